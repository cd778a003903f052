package com.belneto.hunter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import com.belneto.hunter.entity.HunterEntity;

import net.minecraft.class_1309;
import net.minecraft.class_5218;

import standin.Launcher;

/** Starts the mod on the stand-in host as the launcher does, in a run folder emptied once per test JVM. */
final class TestHost {
    static final Path RUN = Path.of(System.getProperty("standin.runDir"));
    private static int worlds;

    private TestHost() {
    }

    /** The launcher on a new world, with "Player" logged in. */
    static synchronized Launcher launch() {
        if (worlds == 0) {
            delete(RUN);
        }
        return new Launcher(RUN.resolve("world" + worlds++));
    }

    /** A new launcher on the same world folder, as a restart of the game would be. */
    static Launcher relaunch(Launcher old) {
        return new Launcher(old.server().method_27050(class_5218.field_24188));
    }

    /** Summons through the launcher's verb and returns the new entity. */
    static class_1309 summon(Launcher launcher, String type, double x, double z) {
        String line = launcher.run("summon " + type + " " + x + " 64 " + z).get(0);
        int id = Integer.parseInt(line.replaceAll("^\\[host] Summoned #(\\d+) .*$", "$1"));
        return (class_1309) launcher.server().method_30002().method_8469(id);
    }

    /** The hunter of the launcher's world. */
    static HunterEntity hunter(Launcher launcher) {
        return HunterManager.findExisting(launcher.server());
    }

    /** Ticks until the condition holds; fails after the given number of ticks. */
    static void tickUntil(Launcher launcher, int maxTicks, BooleanSupplier condition) {
        for (int i = 0; i < maxTicks; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            launcher.tick();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met within " + maxTicks + " ticks");
        }
    }

    static void delete(Path dir) {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(dir)) {
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

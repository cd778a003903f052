package com.belneto.hunter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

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

// Stand-in for Minecraft's MinecraftServer: one overworld, a player manager and the command manager;
// loads the world's entities on start, ticks, saves them on stop, and prints what players are told.
package net.minecraft.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5218;

public class MinecraftServer {
    private final Path worldDir;
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager;
    private final List<String> console = new ArrayList<>();

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.overworld = new class_3218(this, class_1937.field_25179);
        this.commandManager = new class_2170(class_2170.class_5364.INTEGRATED);
    }

    /** getWorlds */
    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    /** getOverworld */
    public class_3218 method_30002() {
        return overworld;
    }

    /** getPlayerManager */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** getCommandManager */
    public class_2170 method_3734() {
        return commandManager;
    }

    /** getSavePath */
    public Path method_27050(class_5218 path) {
        return worldDir.resolve(path.relativePath()).normalize();
    }

    /** Loads the entities saved in the world folder, then fires SERVER_STARTED. */
    public void start() {
        Path saved = worldDir.resolve("entities.json");
        if (Files.exists(saved)) {
            try {
                for (JsonElement entry : JsonParser.parseString(Files.readString(saved)).getAsJsonArray()) {
                    class_1297 entity = class_1297.load(overworld, entry.getAsJsonObject());
                    if (entity != null) {
                        overworld.addEntity(entity);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** Logs a player in at the world spawn with an offline-mode UUID, then fires JOIN. */
    public class_3222 join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(this, overworld, new GameProfile(id, name));
        player.method_5808(0.5, class_1937.FLOOR_Y, 0.5, 0.0F, 0.0F);
        overworld.addEntity(player);
        playerManager.method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), new PacketSender() {
        }, this);
        return player;
    }

    /** One server tick: the world, then END_SERVER_TICK. */
    public void tick() {
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Fires SERVER_STOPPING, then saves every entity but the players to the world folder. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        JsonArray saved = new JsonArray();
        for (class_1297 entity : overworld.entities()) {
            if (!(entity instanceof class_1657)) {
                saved.add(entity.save());
            }
        }
        try {
            Files.createDirectories(worldDir);
            Files.writeString(worldDir.resolve("entities.json"), new GsonBuilder().setPrettyPrinting().create().toJson(saved));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Prints a line of the given kind (chat, feedback, error) and keeps it. */
    public void print(String kind, String message) {
        String line = "[" + kind + "] " + message;
        console.add(line);
        System.out.println(line);
    }

    public List<String> console() {
        return console;
    }
}

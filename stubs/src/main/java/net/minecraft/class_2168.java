// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, where, and with what
// permission; its feedback and errors are printed by the server's console.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_1297 entity;
    private final class_243 position;
    private final int level;

    public class_2168(MinecraftServer server, class_3218 world, class_1297 entity, class_243 position, int level) {
        this.server = server;
        this.world = world;
        this.entity = entity;
        this.position = position;
        this.level = level;
    }

    /** The source of a player's commands. */
    public static class_2168 of(class_3222 player) {
        return new class_2168(player.field_13995, player.method_51469(), player, player.method_73189(), player.permissionLevel());
    }

    /** getServer */
    public MinecraftServer method_9211() {
        return server;
    }

    /** getWorld */
    public class_3218 method_9225() {
        return world;
    }

    /** getEntity */
    public class_1297 method_9228() {
        return entity;
    }

    /** getPosition */
    public class_243 method_9222() {
        return position;
    }

    /** hasPermissionLevel */
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /** sendFeedback; with broadcast the operators would see it too, and here the console shows it either way. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        server.print("feedback", feedback.get().getString());
    }

    /** sendError */
    public void method_9213(class_2561 message) {
        server.print("error", message.getString());
    }
}

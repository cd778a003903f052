// Stand-in for Minecraft's MinecraftClient (class_310): the one client of this process, connected to
// the integrated server as the logged-in player; its tick fires END_CLIENT_TICK.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    private MinecraftServer server;
    private class_3222 player;

    /** getInstance */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Joins the server as that player; the launcher does this when it logs the player in. */
    public void connect(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer server() {
        return server;
    }

    public class_3222 player() {
        return player;
    }

    /** One client tick: only its END_CLIENT_TICK listeners do anything here. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}

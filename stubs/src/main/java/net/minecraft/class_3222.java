// Stand-in for Minecraft's ServerPlayerEntity (class_3222): the logged-in player on the server; its
// chat is printed by the server's console.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    /** server */
    public final MinecraftServer field_13995;
    private int permissionLevel;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
    }

    /** getServerWorld */
    public class_3218 method_51469() {
        return (class_3218) method_73183();
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        field_13995.print("chat", message.getString());
    }

    @Override
    public boolean method_64475(int level) {
        return permissionLevel >= level;
    }

    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    public int permissionLevel() {
        return permissionLevel;
    }
}

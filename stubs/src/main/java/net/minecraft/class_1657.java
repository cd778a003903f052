// Stand-in for Minecraft's PlayerEntity (class_1657): a player with a game profile, in survival mode.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        setUuid(profile.id());
    }

    /** getGameProfile */
    public GameProfile method_7334() {
        return profile;
    }

    /** isCreative: players here play in survival. */
    public boolean method_68878() {
        return false;
    }

    /** sendMessage */
    public abstract void method_7353(class_2561 message, boolean overlay);

    /** hasPermissionLevel */
    public abstract boolean method_64475(int level);

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43470(profile.name());
    }
}

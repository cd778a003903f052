// Stand-in for Fabric API's KeyBindingHelper: adds a mod's key bindings to the game's keys.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> KEYS = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 binding) {
        KEYS.add(binding);
        return binding;
    }

    /** The registered key binding on this key code, or null (the keyboard's part). */
    public static class_304 byCode(int code) {
        return KEYS.stream().filter(key -> key.code() == code).findFirst().orElse(null);
    }
}

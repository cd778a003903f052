package com.belneto.hunter.client;

import com.belneto.hunter.network.SummonHunterPacket;
import com.belneto.hunter.network.ToggleModePacket;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import org.lwjgl.glfw.GLFW;

/**
 * Keyboard shortcuts for the two whistle commands. The keys are remappable in the
 * Controls screen under the hunter category; the defaults below are just starting
 * points.
 *
 * The game counts key-binding presses only while no screen is open, so neither
 * key fires while a GUI is open.
 *
 * H : toggles the mode (ToggleModePacket)
 * G : summons the hunter (SummonHunterPacket)
 */
public final class ModKeybinds {

    /**
     * Holds only static mappings and nested handler holders; never instantiated.
     */
    private ModKeybinds() {
    }

    // One category header groups both rows in the Controls screen.
    public static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("hunter", "hunter"));

    /**
     * The string ids are translation keys. CATEGORY's key, key.category.hunter.hunter, must match a
     * language entry, or the Controls header shows the raw key.
     */
    public static final class_304 TOGGLE_MODE = new class_304(
            "key.hunter.toggle_mode", GLFW.GLFW_KEY_H, CATEGORY);

    public static final class_304 SUMMON = new class_304(
            "key.hunter.summon", GLFW.GLFW_KEY_G, CATEGORY);

    /** The registration half: adds both key bindings to the game's keys. */
    public static final class Registration {
        /**
         * Static handler holder; never instantiated.
         */
        private Registration() {
        }

        /**
         * Called once from HunterModClient.onInitializeClient, before the game options load. Only
         * the client entrypoint calls it, so a dedicated server never loads this class.
         */
        public static void onRegisterKeyMappings() {
            KeyBindingHelper.registerKeyBinding(TOGGLE_MODE);
            KeyBindingHelper.registerKeyBinding(SUMMON);
        }
    }

    /** The input half: polls the keys at the end of every client tick. */
    public static final class Input {
        /**
         * Static handler holder; never instantiated.
         */
        private Input() {
        }

        // wasPressed() rather than isPressed(), so taps are counted rather than sampled.
        public static void onClientTick(class_310 client) {
            // Drain the counter so every mode tap produces exactly one command.
            while (TOGGLE_MODE.method_1436()) {
                // Five taps within one tick send five separate toggle packets.
                ClientPlayNetworking.send(new ToggleModePacket());
            }

            // Several summon taps in one tick send a single summon.
            boolean summon = false;
            // The loop must drain every pending click even though only one packet is sent.
            // Otherwise leftover clicks would trigger summons on later ticks.
            while (SUMMON.method_1436()) {
                summon = true;
            }
            if (summon) {
                ClientPlayNetworking.send(new SummonHunterPacket());
            }
        }
    }
}

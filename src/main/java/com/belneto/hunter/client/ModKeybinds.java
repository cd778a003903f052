package com.belneto.hunter.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.belneto.hunter.network.ModNetwork;
import com.belneto.hunter.network.SummonHunterPacket;
import com.belneto.hunter.network.ToggleModePacket;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * Keyboard shortcuts for the two whistle commands. The keys are remappable in the
 * Controls screen under the hunter category; the defaults below are just starting
 * points.
 *
 * {@link KeyConflictContext#IN_GAME} on both keys: neither should fire while a
 * GUI is open.
 *
 * H : toggles the mode (ToggleModePacket)
 * G : summons the hunter (SummonHunterPacket)
 */
public final class ModKeybinds {

    /**
     * Holds only static mappings and nested subscribers; never instantiated.
     */
    private ModKeybinds() {
    }

    // One category header groups both rows in the Controls screen.
    public static final String CATEGORY = "key.categories.hunter";

    /**
     * The string ids are translation keys. CATEGORY must match a language entry, or the Controls
     * header shows the raw key.
     */
    public static final KeyMapping TOGGLE_MODE = new KeyMapping(
            "key.hunter.toggle_mode", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_H, CATEGORY);

    public static final KeyMapping SUMMON = new KeyMapping(
            "key.hunter.summon", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G, CATEGORY);

    /** The MOD bus half: registering a key mapping is one of the events that fires there. */
    @Mod.EventBusSubscriber(modid = "hunter", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Registration {
        /**
         * Static subscriber holder; never instantiated.
         */
        private Registration() {
        }

        /**
         * Registration is only accepted during this event. Dist.CLIENT keeps a dedicated server
         * from loading this class.
         */
        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(TOGGLE_MODE);
            event.register(SUMMON);
        }
    }

    /** The FORGE bus half: polls the keys every client tick. */
    @Mod.EventBusSubscriber(modid = "hunter", value = Dist.CLIENT)
    public static final class Input {
        /**
         * Static subscriber holder; never instantiated.
         */
        private Input() {
        }

        // consumeClick() rather than isDown(), so taps are counted rather than sampled.
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Client ticks fire twice, START and END. Acting on one phase polls each key once per
            // tick.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }

            // Drain the counter so every mode tap produces exactly one command.
            while (TOGGLE_MODE.m_90859_()) {
                // Five taps within one tick send five separate toggle packets.
                ModNetwork.CHANNEL.sendToServer(new ToggleModePacket());
            }

            // Several summon taps in one tick send a single summon.
            boolean summon = false;
            // The loop must drain every pending click even though only one packet is sent.
            // Otherwise leftover clicks would trigger summons on later ticks.
            while (SUMMON.m_90859_()) {
                summon = true;
            }
            if (summon) {
                ModNetwork.CHANNEL.sendToServer(new SummonHunterPacket());
            }
        }
    }
}

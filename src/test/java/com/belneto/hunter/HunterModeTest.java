/*
 * Covers switching the hunter's mode from the client. Each H press sends one `ToggleModePacket`,
 * and the server answers in chat on the next tick. Modes cycle Hunter, Rampage, Bodyguard and back
 * to Hunter. The server replies differently for a request naming the current mode, an out-of-range
 * ordinal, a hunter owned by someone else, and no hunter at all. The last test shows how Bodyguard
 * and Rampage choose targets differently.
 */
package com.belneto.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.belneto.hunter.config.HunterConfig;
import com.belneto.hunter.entity.HunterEntity;
import com.belneto.hunter.entity.HunterMode;
import com.belneto.hunter.network.ToggleModePacket;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2540;

import org.junit.jupiter.api.Test;

import standin.Launcher;

class HunterModeTest {

    @Test
    void pressingHCyclesTheModeOnePacketPerTapAndWrapsAround() {
        Launcher launcher = TestHost.launch();
        HunterEntity hunter = TestHost.hunter(launcher);

        // The press only queues the packet; its chat reply appears on the following tick.
        launcher.run("press H");
        assertEquals("[chat] Hunter mode: Rampage - killing everything that is not a player", launcher.run("tick").get(0));
        assertSame(HunterMode.RAMPAGE, hunter.getMode());

        launcher.run("press H");
        launcher.run("press H");
        // Two presses before one tick give two replies, one per packet, wrapping from Bodyguard to
        // Hunter.
        assertEquals(List.of("[chat] Hunter mode: Bodyguard - escorting closely, engaging only real threats",
                "[chat] Hunter mode: Hunter - ranging wide and engaging on sight"), launcher.run("tick").subList(0, 2));
        assertSame(HunterMode.HUNTER, hunter.getMode());
    }

    @Test
    void theServerRepliesToTheCurrentModeAnUnknownOrdinalSomeoneElsesHunterAndNoHunter() {
        Launcher launcher = TestHost.launch();
        HunterEntity hunter = TestHost.hunter(launcher);

        // Asking for the mode already set changes nothing and says so.
        assertEquals(List.of("[chat] Hunter is already in Hunter mode."), send(launcher, new ToggleModePacket(HunterMode.HUNTER)));

        hunter.setMode(HunterMode.RAMPAGE);
        // A payload of true followed by ordinal 7, which names no mode, still moves the hunter
        // from Rampage to Hunter.
        send(launcher, ToggleModePacket.CODEC.decode(new class_2540().writeBoolean(true).method_10804(7)));
        assertSame(HunterMode.HUNTER, hunter.getMode());

        hunter.setOwner(launcher.server().join("Other"));
        // The no-argument packet is refused because the hunter's owner is not the sender.
        assertEquals(List.of("[chat] That hunter is not yours to command."), send(launcher, new ToggleModePacket()));

        hunter.method_31472();
        // With the hunter gone, the sender is told they have none.
        assertEquals(List.of("[chat] You have no hunter right now."), send(launcher, new ToggleModePacket()));
    }

    @Test
    void bodyguardLeavesAnOrdinaryMobAloneAndRampageHuntsACow() {
        Launcher launcher = TestHost.launch();
        HunterEntity hunter = TestHost.hunter(launcher);
        // The original value is saved so the finally block can restore it. Turning it off lets
        // unprovoked vanilla monsters be targets.
        boolean provocation = HunterConfig.get().vanillaMonstersRequireProvocation;
        HunterConfig.get().vanillaMonstersRequireProvocation = false;
        try {
            // Beyond the guard radius (24) around the owner, within the hunter's scan radius.
            launcher.run("summon zombie 40 64 0");
            launcher.run("summon cow 6 64 -4");
            hunter.setMode(HunterMode.BODYGUARD);
            // Forty ticks give several scans; Bodyguard still picks neither mob.
            launcher.run("tick 40");
            assertNull(hunter.method_5968());

            hunter.setMode(HunterMode.RAMPAGE);
            // Rampage picks a target within 20 ticks, and it is the cow.
            TestHost.tickUntil(launcher, 20, () -> hunter.method_5968() != null);
            assertSame(class_1299.field_6085, hunter.method_5968().method_5864());
            // Once the cow is dead the zombie is next: it was in range all along.
            TestHost.tickUntil(launcher, 200, () -> targetType(hunter) == class_1299.field_6051);
        } finally {
            HunterConfig.get().vanillaMonstersRequireProvocation = provocation;
        }
    }

    /**
     * Returns null when there is no target, so the wait below can poll safely before and between
     * kills.
     */
    private static class_1299<?> targetType(HunterEntity hunter) {
        class_1309 target = hunter.method_5968();
        return target == null ? null : target.method_5864();
    }

    /** Sends the payload from the client and returns what the server printed. */
    private static List<String> send(Launcher launcher, ToggleModePacket packet) {
        List<String> console = launcher.server().console();
        int before = console.size();
        ClientPlayNetworking.send(packet);
        return List.copyOf(console.subList(before, console.size()));
    }
}

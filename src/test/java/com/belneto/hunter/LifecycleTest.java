/*
 * Tests the hunter's life over time and across server restarts. Encounters are logged under
 * numbered session banners in the world's `hunter/encounters.log`. A killed hunter respawns beside
 * its owner after 200 ticks, but not if the owner is offline. A joining player gets a new hunter
 * or adopts an ownerless one. After stop and relaunch, the same hunter is back with its owner,
 * position and mode.
 */
package com.belneto.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneto.hunter.entity.HunterEntity;
import com.belneto.hunter.entity.HunterMode;
import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.class_5218;

import org.junit.jupiter.api.Test;

import standin.Launcher;

class LifecycleTest {
    private final Launcher launcher = TestHost.launch();
    private final HunterEntity hunter = TestHost.hunter(launcher);

    @Test
    void finishedEncountersAreLoggedUnderASessionBannerNumberedAcrossStarts() throws Exception {
        launcher.run("op 2");
        class_1309 zombie = TestHost.summon(launcher, "zombie", 8, 0);
        launcher.run("hit " + zombie.method_5628() + " player 1");
        TestHost.tickUntil(launcher, 200, zombie::method_29504);
        // One more tick after death lets the encounter finish and be recorded.
        launcher.run("tick");
        List<String> summary = launcher.run("/hunter log");
        // The first four summary lines give the count and a breakdown by outcome and by mod.
        assertEquals(List.of("[feedback] Session 1: 1 encounters", "[feedback]   killed             1", "[feedback] By mod:",
                "[feedback]   minecraft          1"), summary.subList(0, 4));

        launcher.run("stop");
        // A restart opens a second session, so the log file holds both banners.
        Launcher restarted = TestHost.relaunch(launcher);
        Path log = restarted.server().method_27050(class_5218.field_24188).resolve("hunter/encounters.log");
        String text = Files.readString(log);
        assertTrue(text.contains(" SESSION 1  -  ") && text.contains(" SESSION 2  -  "));
        // An entry shows the type id, quoted name and outcome.
        assertTrue(text.contains("minecraft:zombie  \"Zombie\"") && text.contains("OUTCOME: killed"));
    }

    @Test
    void aKilledHunterRespawnsNearItsOwnerAfterTheDelayButNotForAnOfflineOwner() {
        launcher.run("hit player hunter:hunter 100000");
        assertTrue(hunter.method_29504());
        // After 199 ticks there is no hunter; the 200th tick brings it back.
        launcher.run("tick 199");
        assertNull(TestHost.hunter(launcher));
        launcher.run("tick");
        HunterEntity respawned = TestHost.hunter(launcher);
        assertNotNull(respawned);
        // The respawned hunter appears within 4 blocks of its owner.
        assertTrue(respawned.method_5858(launcher.player()) < 4 * 4);

        // A player built from a random profile that never joined the server counts as offline.
        class_3222 offline = new class_3222(launcher.server(), launcher.server().method_30002(), new GameProfile(UUID.randomUUID(), "Away"));
        respawned.setOwner(offline);
        launcher.run("hit player hunter:hunter 100000");
        launcher.run("tick 300");
        // With its owner offline, the dead hunter is not back even after 300 ticks.
        assertNull(TestHost.hunter(launcher));
    }

    @Test
    void aJoiningPlayerGetsANewHunterOrTheOwnerlessOne() {
        assertEquals(launcher.player().method_5667(), hunter.getOwnerUuid());
        // The hunter given on joining stands within 3 blocks of the player.
        assertTrue(hunter.method_5858(launcher.player()) < 3 * 3);

        hunter.setOwner(null);
        class_3222 second = launcher.server().join("Second");
        // The ownerless hunter is given to the joining player and no second one is made.
        assertEquals(second.method_5667(), hunter.getOwnerUuid());
        assertEquals(1, HunterManager.count(launcher.server()));
    }

    @Test
    void afterStopAndStartTheHunterIsBackStillOwnedAndInItsMode() {
        launcher.run("tp hunter:hunter 7 64 3");
        hunter.setMode(HunterMode.BODYGUARD);
        launcher.run("stop");
        Launcher restarted = TestHost.relaunch(launcher);
        HunterEntity loaded = TestHost.hunter(restarted);
        // The reloaded hunter has the same UUID, owner, x of 7 and Bodyguard mode, and is the only
        // one.
        assertEquals(hunter.method_5667(), loaded.method_5667());
        assertEquals(restarted.player().method_5667(), loaded.getOwnerUuid());
        assertEquals(7.0, loaded.method_23317());
        assertSame(HunterMode.BODYGUARD, loaded.getMode());
        assertEquals(1, HunterManager.count(restarted.server()));
    }
}

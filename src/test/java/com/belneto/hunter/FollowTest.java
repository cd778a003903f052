/*
 * Checks how the hunter follows its owner using distances measured after moving the owner with
 * `tp`. Just inside the 24-block teleport distance it walks the whole way. Just beyond, it is put
 * beside the owner within a few ticks. Once caught up, it stays within 12 blocks over 600 ticks
 * while still moving about. A second test compares per-tick speeds across modes for the same
 * 11-block gap.
 */
package com.belneto.hunter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneto.hunter.entity.HunterEntity;
import com.belneto.hunter.entity.HunterMode;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.Launcher;

class FollowTest {

    @Test
    void theHunterWalksAfterItsOwnerTeleportsWhenLeftFarBehindAndWandersNearThemWhenIdle() {
        Launcher launcher = TestHost.launch();
        HunterEntity hunter = TestHost.hunter(launcher);
        class_3222 owner = launcher.player();

        // Just inside followTeleportDistance (24), it walks all the way...
        launcher.run("tp player " + (hunter.method_23317() + 23.5) + " 64 " + hunter.method_23321());
        launcher.run("tick 10");
        // Still more than 16 blocks away after 10 ticks, so it did not teleport.
        assertTrue(hunter.method_5858(owner) > 16 * 16);
        TestHost.tickUntil(launcher, 200, () -> hunter.method_5858(owner) < 4 * 4);

        // ...just beyond, it is put beside its owner.
        launcher.run("tick 2");
        // 24.5 blocks is past the teleport distance.
        launcher.run("tp player " + (hunter.method_23317() + 24.5) + " 64 " + hunter.method_23321());
        // Within 3 ticks it is within 6 blocks, which walking could not achieve.
        TestHost.tickUntil(launcher, 3, () -> hunter.method_5858(owner) < 6 * 6);

        // Sums per-tick horizontal speed to show the idle hunter wanders rather than stands.
        double travelled = 0;
        for (int tick = 0; tick < 600; tick++) {
            launcher.tick();
            travelled += hunter.horizontalSpeed();
            // Checked every tick: wandering never takes it 12 blocks or more from the owner.
            assertTrue(hunter.method_5858(owner) < 12 * 12);
        }
        // More than 3 blocks of movement in total over 600 ticks.
        assertTrue(travelled > 3.0);
    }

    @Test
    void theHunterRunsAfterItsOwnerBeyondTheModesSprintDistance() {
        // 11 blocks: past followStartDistance (10) and Bodyguard's sprint distance (8), within Hunter's (12).
        assertTrue(stepAfterTheOwnerMoves(HunterMode.BODYGUARD) > 1.2 * stepAfterTheOwnerMoves(HunterMode.HUNTER));
    }

    /**
     * Each call launches a fresh host, so the two modes start from the same position. It returns
     * the step taken on the sixth tick after the owner moved 11 blocks away.
     */
    private static double stepAfterTheOwnerMoves(HunterMode mode) {
        Launcher launcher = TestHost.launch();
        HunterEntity hunter = TestHost.hunter(launcher);
        hunter.setMode(mode);
        launcher.run("tp player " + (hunter.method_23317() + 11) + " 64 " + hunter.method_23321());
        launcher.run("tick 6");
        return hunter.horizontalSpeed();
    }
}

package com.belneto.hunter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneto.hunter.entity.HunterEntity;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.Launcher;

class FollowTest {

    @Test
    void theHunterWalksAfterItsOwnerTeleportsWhenLeftFarBehindAndWandersNearThemWhenIdle() {
        Launcher launcher = TestHost.launch();
        HunterEntity hunter = TestHost.hunter(launcher);
        class_3222 owner = launcher.player();

        launcher.run("tp player 16 64 0.5");
        double[] longestStep = {0};
        TestHost.tickUntil(launcher, 200, () -> {
            longestStep[0] = Math.max(longestStep[0], hunter.horizontalSpeed());
            return hunter.method_5858(owner) < 5 * 5;
        });
        assertTrue(longestStep[0] < 1.0);

        launcher.run("tp player 60 64 0.5");
        TestHost.tickUntil(launcher, 30, () -> hunter.method_5858(owner) < 6 * 6);

        double travelled = 0;
        for (int tick = 0; tick < 600; tick++) {
            launcher.tick();
            travelled += hunter.horizontalSpeed();
            assertTrue(hunter.method_5858(owner) < 12 * 12);
        }
        assertTrue(travelled > 3.0);
    }
}

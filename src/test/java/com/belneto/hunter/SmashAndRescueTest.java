/*
 * Checks two hunter behaviours on a new launcher world for each test. The first is a smash that
 * hits several provoked zombies on the same tick. The second is a rescue that teleports to a hurt
 * owner and heals them. Tests change or read HunterConfig, and restoreConfig reloads it after each
 * test so a raised smashChance stays out of later tests.
 */
package com.belneto.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneto.hunter.config.HunterConfig;
import com.belneto.hunter.entity.HunterEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Launcher;

class SmashAndRescueTest {
    /**
     * JUnit makes a new instance per test by default, so every test gets its own world; hunter is
     * declared after launcher because field initializers run in order.
     */
    private final Launcher launcher = TestHost.launch();
    private final HunterEntity hunter = TestHost.hunter(launcher);

    @AfterEach
    void restoreConfig() {
        HunterConfig.load();
    }

    @Test
    void threeHuntableMobsNextToTheTargetBringASmashThatDamagesAndLaunchesThem() {
        HunterConfig.get().smashChance = 1.0;
        List<class_1309> zombies = new ArrayList<>();
        // Three zombies at (10,10), (11,11) and (10,12), each marked provoked on the hunter.
        for (double[] at : new double[][] {{10, 10}, {11, 11}, {10, 12}}) {
            class_1309 zombie = TestHost.summon(launcher, "zombie", at[0], at[1]);
            hunter.markProvoked(zombie);
            zombies.add(zombie);
        }
        // The smash lifts at smashLaunchVertical (1.35), higher than an attack's launchVertical (0.95).
        List<Integer> smashedAt = new ArrayList<>();
        // Stops once two zombies are recorded, or after 200 ticks.
        for (int tick = 0; tick < 200 && smashedAt.size() < 2; tick++) {
            // Taken before the tick, so a zombie killed by the smash on this tick is still
            // checked.
            List<class_1309> alive = zombies.stream().filter(class_1309::method_5805).toList();
            launcher.tick();
            for (class_1309 zombie : alive) {
                // The 1.0 bar lies between the 0.95 and 1.35 lifts noted above.
                if (zombie.method_29504() && zombie.method_18798().field_1351 > 1.0) {
                    smashedAt.add(tick);
                }
            }
        }
        assertEquals(2, smashedAt.size());
        // Both on one tick means a single smash reached more than one zombie.
        assertEquals(smashedAt.get(0), smashedAt.get(1));
    }

    @Test
    void anOwnerLowOnHealthIsRescuedByATeleportAndHealedWhenTheSmashLands() {
        class_3222 owner = launcher.player();
        launcher.run("tp player 30 64 0.5");
        class_1309 zombie = TestHost.summon(launcher, "zombie", 32, 0.5);
        launcher.run("hit " + zombie.method_5628() + " player 15");
        assertEquals(5.0F, owner.method_6032());

        launcher.tick();
        // Squared distance, so 6 * 6 = 36 means within 6 blocks.
        assertTrue(hunter.method_5858(owner) < 6 * 6);
        assertSame(zombie, hunter.method_5968());
        // Health rises from 5 to 17 here, a heal of 12 within at most 12 ticks.
        TestHost.tickUntil(launcher, 12, () -> owner.method_6032() > 5.0F);
        assertEquals(17.0F, owner.method_6032());
        // Reads only the first effect, so the rescue must leave resistance as the owner's sole
        // effect.
        class_1293 resistance = owner.effects().iterator().next();
        assertSame(class_1294.field_5907, resistance.effect());
        // The amplifier is one below the configured level, so level 1 gives amplifier 0.
        assertEquals(HunterConfig.get().rescueResistanceLevel - 1, resistance.amplifier());
    }
}

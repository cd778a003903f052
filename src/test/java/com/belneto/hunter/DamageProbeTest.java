/*
 * Drives `/hunter probe`, which pits the live hunter against a freshly created mob of the named
 * type and reports on the console. Tests read the console after enough ticks for a verdict. A
 * zombie and a cow end KILLED. A zombie whose health falls without dying ends DAMAGEABLE. An armor
 * stand gets a report each second and ends NO DAMAGE LANDED. Unknown or uncreatable types, and a
 * world with no hunter, are refused.
 */
package com.belneto.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.List;

import com.belneto.hunter.config.HunterConfig;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;

import org.junit.jupiter.api.Test;

import standin.Launcher;

class DamageProbeTest {

    @Test
    void probingAZombieAndACowEndsWithTheHunterKillingEach() {
        Launcher launcher = TestHost.launch();
        launcher.run("op 2");
        for (String type : List.of("minecraft:zombie", "minecraft:cow")) {
            // The first reply line goes on with a parenthesised detail; splitting at " (" compares
            // only the part before it.
            assertEquals("[feedback] Probing " + type, launcher.run("/hunter probe " + type).get(0).split(" \\(")[0]);
            // Each type gets up to 100 ticks for the kill line to reach the server console.
            TestHost.tickUntil(launcher, 100, () -> launcher.server().console().contains(
                    "[feedback] " + type + ": KILLED (or removed itself). The hunter can deal with this one."));
        }
    }

    @Test
    void aVictimThatSurvivesWithLessHealthIsDamageable() {
        Launcher launcher = TestHost.launch();
        launcher.run("op 2");
        // With 1000 ticks between attacks, the hunter swings only once in the probe's 10 seconds
        // (200 ticks), so one reduced hit decides the outcome.
        HunterConfig.get().attackIntervalTicks = 1000;
        try {
            launcher.run("/hunter probe minecraft:zombie");
            // Resistance IV leaves a fifth of the hunter's one swing.
            launcher.server().method_30002().method_18198(class_1299.field_6051, zombie -> true).get(0)
                    .method_6092(new class_1293(class_1294.field_5907, 400, 3, false, false, false));
            List<String> out = launcher.run("tick 200");
            // The verdict is the second-to-last line printed during the 200 ticks.
            assertEquals("[feedback] minecraft:zombie: DAMAGEABLE - lost 5.9 of 20.0 HP in 10s.", out.get(out.size() - 2));
        } finally {
            // Reloading from disk undoes the in-memory attack-interval change, even when an
            // assertion fails.
            HunterConfig.load();
        }
    }

    @Test
    void anArmorStandIsReportedEachSecondThenNoDamageAndBadTypesAreRefused() {
        Launcher launcher = TestHost.launch();
        launcher.run("op 2");
        // The type id is checked before anything is created.
        assertEquals(List.of("[error] Unknown entity type: minecraft:pig"), launcher.run("/hunter probe minecraft:pig"));
        // The id resolves but no entity can be created from it, so a separate error is given.
        assertEquals(List.of("[error] Could not create minecraft:player."), launcher.run("/hunter probe minecraft:player"));

        launcher.run("/hunter probe minecraft:armor_stand");
        List<String> out = launcher.run("tick 200");
        // The first nine lines are the per-second health reports: 20.0 HP with 0.0 lost each
        // second.
        assertEquals(Collections.nCopies(9, "[feedback]   minecraft:armor_stand: 20.0 HP (0.0 this second)"), out.subList(0, 9));
        // The tenth line is the verdict after the 10-second window.
        assertEquals("[feedback] minecraft:armor_stand: NO DAMAGE LANDED - lost 0.0 of 20.0 HP in 10s.", out.get(9));
        // The probe removes its armor stand once the verdict is in.
        assertEquals(0, launcher.server().method_30002().method_18198(class_1299.field_6131, stand -> true).size());

        launcher.run("/hunter killall");
        // After killall, the probe is refused before any type is checked.
        assertEquals(List.of("[error] There is no hunter in the world to test with."), launcher.run("/hunter probe minecraft:cow"));
    }
}

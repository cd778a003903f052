/*
 * Tests how the hunter chooses, attacks and gives up on targets, often by calling
 * `HunterTargetGoal` directly or adjusting `HunterConfig` fields. Targets come from provocation (a
 * mob hitting the owner), retaliation (a mob hitting the hunter) or resolver tiers. Within a tier,
 * a switch needs a distance margin. Provocation, retaliation and the blacklist expire after set
 * tick counts. Targets it cannot hurt or reach end up blacklisted and logged with that outcome.
 * `forceDamage` refuses for each listed reason and kills at zero health.
 */
package com.belneto.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneto.hunter.ai.HunterTargetGoal;
import com.belneto.hunter.ai.TargetResolver;
import com.belneto.hunter.config.HunterConfig;
import com.belneto.hunter.entity.HunterEntity;
import com.belneto.hunter.log.Encounter;
import com.belneto.hunter.log.EncounterLog;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Launcher;

/**
 * JUnit builds a new instance per test, so each test gets its own host and hunter from these field
 * initialisers.
 */
class HuntingTest {
    private final Launcher launcher = TestHost.launch();
    private final HunterEntity hunter = TestHost.hunter(launcher);

    /**
     * Reloading from disk undoes the in-memory config edits tests make.
     */
    @AfterEach
    void restoreConfig() {
        HunterConfig.load();
    }

    @Test
    void aZombieThatHitTheOwnerIsAttackedAfterTheWindupLaunchedAndKilledWhileOthersAreLeftAlone() {
        class_1309 zombie = TestHost.summon(launcher, "zombie", 10, 0);
        class_1309 unprovoked = TestHost.summon(launcher, "zombie", -10, 0);
        class_1309 cow = TestHost.summon(launcher, "cow", 0, -8);
        // No mob has hit anyone yet, so 40 ticks pass without a target.
        launcher.run("tick 40");
        assertNull(hunter.method_5968());

        // The zombie deals 3 damage to the player, which marks it provoked.
        launcher.run("hit " + zombie.method_5628() + " player 3");
        assertTrue(hunter.isProvoked(zombie));
        TestHost.tickUntil(launcher, 20, () -> hunter.method_5968() == zombie);
        // Attack reach is measured from the zombie's edge, so its width is added before squaring
        // for the distance test.
        double reach = HunterConfig.get().attackReach + zombie.method_17681();
        TestHost.tickUntil(launcher, 100, () -> hunter.method_5858(zombie) <= reach * reach);
        launcher.run("tick 5");
        // Five ticks in reach and still at full 20 HP: the windup delays the swing.
        assertEquals(20.0F, zombie.method_6032());
        TestHost.tickUntil(launcher, 5, zombie::method_29504);
        // Lifted at launchVertical (0.95, less a tick of gravity), well above a knockback's 0.4.
        assertTrue(zombie.method_18798().field_1351 > HunterConfig.get().launchVertical - 0.15);
        assertEquals(Encounter.Outcome.KILLED, EncounterLog.get().sessionEncounters().get(0).outcome);
        launcher.run("tick 100");
        // The unprovoked zombie and the cow are untouched after 100 more ticks, at their full 20
        // and 10 HP.
        assertTrue(unprovoked.method_5805() && cow.method_5805());
        assertEquals(20.0F, unprovoked.method_6032());
        assertEquals(10.0F, cow.method_6032());
    }

    @Test
    void aTargetWhoseHealthDoesNotFallIsGivenUpAsUnkillableUntilForgotten() {
        launcher.run("op 2");
        // With damage immunity respected, Resistance amplifier 4 (level V) stops every hit, so
        // health never falls.
        HunterConfig.get().bypassDamageImmunity = false;
        class_1309 zombie = TestHost.summon(launcher, "zombie", 34, 0);
        zombie.method_6092(new class_1293(class_1294.field_5907, 100000, 4, false, false, false));
        launcher.run("hit " + zombie.method_5628() + " player 1");

        // After up to 400 ticks of no progress, the zombie is given up as unkillable.
        TestHost.tickUntil(launcher, 400, () -> hunter.isBlacklisted(zombie));
        assertEquals(Encounter.Outcome.UNKILLABLE, EncounterLog.get().sessionEncounters().get(0).outcome);
        // Every hit launched it; back in range, it is still ignored until the list is cleared.
        launcher.run("tp " + zombie.method_5628() + " 34 64 0");
        launcher.run("tick 40");
        assertNull(hunter.method_5968());

        // Clearing the blacklist makes it a target again within 20 ticks.
        launcher.run("/hunter forget");
        TestHost.tickUntil(launcher, 20, () -> hunter.method_5968() == zombie);
    }

    @Test
    void targetsGoByTierAndASameTierSwitchNeedsTheMargin() {
        // The hunter at x 2.5 puts the guarded zombie 9.5 blocks away and the attacker 37.5 blocks
        // away.
        hunter.method_5808(2.5, 64, 2.5, 0, 0);
        class_1309 guarded = TestHost.summon(launcher, "zombie", 12, 2.5);
        class_1309 attacker = TestHost.summon(launcher, "zombie", 40, 2.5);
        hunter.markProvoked(guarded);
        hunter.markProvoked(attacker);
        HunterTargetGoal goal = new HunterTargetGoal(hunter);
        // One direct scan picks the guarded zombie.
        assertTrue(goal.method_6264());
        assertSame(guarded, hunter.method_5968());

        // Retaliation ranks above a guarded vanilla threat, though it does not replace a live target by itself.
        hunter.method_64397(launcher.server().method_30002(), hunter.method_48923().method_48812(attacker), 1.0F);
        assertSame(guarded, hunter.method_5968());
        assertTrue(rescan(goal));
        assertSame(attacker, hunter.method_5968());

        attacker.method_31472();
        // With the attacker gone, the next scan falls back to the guarded zombie.
        assertTrue(rescan(goal));
        assertSame(guarded, hunter.method_5968());
        class_1309 other = TestHost.summon(launcher, "zombie", -3.5, 2.5);
        hunter.markProvoked(other);
        // 6 blocks against 9.5: not closer by the margin of 6.
        assertFalse(rescan(goal));
        // At -0.5 it is 3 blocks away, 6.5 closer than 9.5, which clears the margin of 6.
        other.method_5808(-0.5, 64, 2.5, 0, 0);
        assertTrue(rescan(goal));
        assertSame(other, hunter.method_5968());
    }

    @Test
    void aModdedMobIsTakenAheadOfAProvokedZombieAndAloneIsWorthASmash() {
        // Chance 1.0 makes a smash certain whenever the situation allows one.
        HunterConfig.get().smashChance = 1.0;
        hunter.method_5808(0.5, 64, 0.5, 0, 0);
        class_1309 zombie = TestHost.summon(launcher, "zombie", 10.5, 0.5);
        // Both mobs stand 10 blocks from the hunter, so the ghoul is chosen by tier, not by
        // distance.
        class_1309 ghoul = TestHost.summon(launcher, "othermod:ghoul", -9.5, 0.5);
        hunter.markProvoked(zombie);
        assertTrue(new HunterTargetGoal(hunter).method_6264());
        assertSame(ghoul, hunter.method_5968());

        // Alone, it is enough for a smash: the hunter winds one up as it closes in.
        TestHost.tickUntil(launcher, 40, () -> launcher.run("render").get(3).contains("animation.hunter.smash"));
    }

    @Test
    void provocationAndTheBlacklistExpireAndTheLeashKeepsFarTargetsOut() {
        HunterConfig config = HunterConfig.get();
        // Provocation lasts 20 ticks; the blacklist entry below lasts 30.
        config.provocationMemoryTicks = 20;
        class_1309 far = TestHost.summon(launcher, "zombie", 300, 0);
        hunter.markProvoked(far);
        hunter.blacklist(far, 30);
        // After 19 ticks both entries are still active.
        launcher.run("tick 19");
        assertTrue(hunter.isProvoked(far) && hunter.isBlacklisted(far));
        // The 20th tick ends provocation.
        launcher.run("tick 1");
        assertFalse(hunter.isProvoked(far));
        // Ten more ticks, 30 in all, end the blacklist entry.
        launcher.run("tick 10");
        assertFalse(hunter.isBlacklisted(far));
        // A duration of 0 does not blacklist at all.
        hunter.blacklist(far, 0);
        assertFalse(hunter.isBlacklisted(far));

        // An 8-block leash keeps out the provoked zombie about 10 blocks away.
        config.leashRadius = 8.0;
        class_1309 zombie = TestHost.summon(launcher, "zombie", 10, 0);
        hunter.markProvoked(zombie);
        HunterTargetGoal goal = new HunterTargetGoal(hunter);
        assertFalse(goal.method_6264());
        // With leashRadius 0 the same zombie is accepted at the next scan.
        config.leashRadius = 0.0;
        assertTrue(rescan(goal));
        assertSame(zombie, hunter.method_5968());
    }

    @Test
    void anUnreachableGuardedThreatIsGivenUpAfterTheTeleports() {
        // Gives up after 20 ticks without reaching the target.
        HunterConfig.get().unreachableTimeoutTicks = 20;
        class_1309 zombie = TestHost.summon(launcher, "zombie", 5, 0);
        launcher.run("hit " + zombie.method_5628() + " player 1");
        int teleports = 0;
        // Stops at 300 ticks or once the zombie is blacklisted, whichever comes first.
        for (int tick = 0; tick < 300 && !hunter.isBlacklisted(zombie); tick++) {
            // Kept far beyond its navigation's range, the hunter can only get there by teleporting.
            hunter.method_5808(250.5, 64, 0.5, 0, 0);
            launcher.tick();
            // Within 10 blocks (100 squared) straight after being moved 250 blocks off, the hunter
            // can only have teleported.
            if (hunter.method_5858(zombie) < 100) {
                teleports++;
            }
        }
        // The number of teleports equals maxUnreachableTeleports before the hunter gives up.
        assertEquals(HunterConfig.get().maxUnreachableTeleports, teleports);
        assertEquals(Encounter.Outcome.UNREACHABLE, EncounterLog.get().sessionEncounters().get(0).outcome);
    }

    @Test
    void forceDamageRefusesWhatItMustAndKillsAtZero() {
        class_1309 zombie = TestHost.summon(launcher, "zombie", 300, 0);
        class_3222 player = launcher.player();
        // Zero damage is refused.
        assertFalse(hunter.forceDamage(zombie, 0.0F));
        // A player is refused.
        assertFalse(hunter.forceDamage(player, 5.0F));
        // With field_6008 at 11 the hit is refused; set back to 0, it no longer blocks.
        zombie.field_6008 = 11;
        assertFalse(hunter.forceDamage(zombie, 5.0F));
        zombie.field_6008 = 0;
        HunterConfig.get().bypassDamageImmunity = false;
        // With bypassDamageImmunity off, forceDamage refuses.
        assertFalse(hunter.forceDamage(zombie, 5.0F));
        HunterConfig.get().bypassDamageImmunity = true;

        assertTrue(hunter.forceDamage(zombie, 5.0F));
        // Five damage takes the zombie from 20 to 15 HP.
        assertEquals(15.0F, zombie.method_6032());
        // Fifty damage takes it to zero, and it dies.
        assertTrue(hunter.forceDamage(zombie, 50.0F));
        assertTrue(zombie.method_29504());
        // A dead target is refused, and so is one removed after 20 ticks.
        assertFalse(hunter.forceDamage(zombie, 5.0F));
        launcher.run("tick 20");
        assertTrue(zombie.method_31481());
        assertFalse(hunter.forceDamage(zombie, 5.0F));
    }

    @Test
    void hittingTheHunterProvokesTheAttackerForAWhileButAPlayerIsNeverRemembered() {
        // Retaliation is remembered for only 10 ticks.
        HunterConfig.get().retaliationMemoryTicks = 10;
        class_1309 first = TestHost.summon(launcher, "zombie", 300, 0);
        class_1309 second = TestHost.summon(launcher, "zombie", 300, 10);
        launcher.run("hit " + first.method_5628() + " hunter:hunter 1");
        // The first hit provokes the zombie, marks it for retaliation and targets it, all at once.
        assertTrue(hunter.isProvoked(first) && hunter.isRetaliationTarget(first));
        assertSame(first, hunter.method_5968());
        launcher.run("hit " + second.method_5628() + " hunter:hunter 2");
        assertTrue(hunter.isRetaliationTarget(second));
        // A second attacker is recorded but does not displace the current target.
        assertSame(first, hunter.method_5968());
        launcher.run("tick 10");
        // After 10 ticks the second attacker's retaliation has expired.
        assertFalse(hunter.isRetaliationTarget(second));

        launcher.run("tick 20");
        launcher.run("hit player hunter:hunter 1");
        // A hit from the player leaves no recorded attacker.
        assertNull(hunter.method_6065());
    }

    @Test
    void theResolverChecksTheNeverAttackTagAfterTheExclusionList() {
        // src/test/resources tags villagers hunter:never_attack.
        class_1309 villager = TestHost.summon(launcher, "villager", 300, 0);
        // Outside Rampage, the exclusion list decides first.
        assertEquals(TargetResolver.Layer.EXCLUSION, TargetResolver.resolve(villager, false).layer());
        TargetResolver.Decision rampage = TargetResolver.resolve(villager, true);
        // In Rampage the exclusion layer is skipped, and the never_attack tag still refuses, with
        // its reason.
        assertEquals(new TargetResolver.Decision(false, TargetResolver.Layer.TAG, "tagged hunter:never_attack"), rampage);
    }

    /** Calls the goal until its scan cooldown lets it scan again. */
    private static boolean rescan(HunterTargetGoal goal) {
        boolean switched = false;
        for (int i = 0; i < HunterConfig.get().scanIntervalTicks; i++) {
            switched = goal.method_6264();
        }
        return switched;
    }
}

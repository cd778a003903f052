package com.belneto.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneto.hunter.entity.HunterEntity;

import java.util.List;

import net.minecraft.class_1309;

import org.junit.jupiter.api.Test;

import standin.Launcher;

class RenderTest {
    private final Launcher launcher = TestHost.launch();
    private final HunterEntity hunter = TestHost.hunter(launcher);

    @Test
    void locomotionPlaysIdleWhenStillWalkWhenWalkingAndRunWhenCatchingUpOrChasing() {
        // Up to 400 ticks for the hunter to come to rest, so idle is the expected animation.
        TestHost.tickUntil(launcher, 400, () -> hunter.horizontalSpeed() == 0.0);
        List<String> frame = launcher.run("render");
        assertEquals("[render] " + hunter + " model hunter:hunter, texture hunter:textures/entity/hunter.png,"
                + " animations hunter:hunter, scale 1.25, shadow 0.7", frame.get(0));
        assertEquals("[render]   controller locomotion: animation.hunter.idle at speed 1.00", frame.get(1));

        // Following at walking pace: 0.42 blocks a tick would be speed 2.96, clamped to 2.4.
        launcher.run("tp player " + (hunter.method_23317() + 11) + " 64 " + hunter.method_23321());
        launcher.run("tick 15");
        assertEquals("[render]   controller locomotion: animation.hunter.walk at speed 2.40", launcher.run("render").get(1));

        // Twenty blocks is past the distance at which it breaks into a run.
        launcher.run("tp player " + (hunter.method_23317() + 20) + " 64 " + hunter.method_23321());
        launcher.run("tick 6");
        assertTrue(launcher.run("render").get(1).contains("animation.hunter.run"));

        // A zombie 40 blocks behind that hits the hunter becomes a retaliation target; chasing it
        // plays run.
        class_1309 zombie = TestHost.summon(launcher, "zombie", hunter.method_23317() - 40, hunter.method_23321());
        launcher.run("hit " + zombie.method_5628() + " hunter:hunter 1");
        launcher.run("tick 10");
        assertTrue(launcher.run("render").get(1).contains("animation.hunter.run"));
    }

    @Test
    void theAttackAndSmashTriggersFiredOnTheServerReachTheirControllers() {
        // The player and zombie are 2 blocks apart, far from the hunter.
        launcher.run("tp player 30 64 0.5");
        class_1309 zombie = TestHost.summon(launcher, "zombie", 32, 0.5);
        // A rescue triggers the smash at once; the attack follows once the hunter is in reach.
        launcher.run("hit " + zombie.method_5628() + " player 15");
        launcher.run("tick");
        assertEquals("[render]   controller smash: animation.hunter.smash at speed 1.00", launcher.run("render").get(3));
        TestHost.tickUntil(launcher, 40, () -> launcher.run("render").get(2).contains("animation.hunter.attack"));
    }

    @Test
    void theHeadBoneTurnsByTheLookAngles() {
        hunter.field_6283 = 10.0F;
        hunter.field_6241 = 40.0F;
        hunter.setPitch(20.0F);
        // Head yaw 40 minus body yaw 10 is 30 degrees, 0.524 rad, and pitch 20 is 0.349 rad; both
        // are negated on the bone.
        assertEquals("[render]   bone head rotation: x -0.349, y -0.524, z 0.000 rad", launcher.run("render").get(5));
    }
}

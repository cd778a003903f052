package com.belneto.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belneto.hunter.ai.HunterBodyRotationControl;
import com.belneto.hunter.entity.HunterEntity;

import net.minecraft.class_1309;

import org.junit.jupiter.api.Test;

import standin.Launcher;

class BodyRotationTest {

    @Test
    void movingTheBodyTurnsAtALimitedRateToANearTargetElseTheTravelHeadingAndStillToTheHeldHead() {
        Launcher launcher = TestHost.launch();
        HunterEntity hunter = TestHost.hunter(launcher);
        HunterBodyRotationControl control = new HunterBodyRotationControl(hunter);

        // Travelling +X (yaw -90) with the body at 0: 35% of the gap, capped at bodyTurnDegreesPerTick (25).
        moveTowardsPlusX(hunter, 0.0F);
        control.method_6224();
        assertEquals(-25.0F, hunter.field_6283, 1.0E-3);

        // A target at 45 degrees (yaw -45) within bodyFaceTargetDistance is faced instead: 35% of 20.
        class_1309 zombie = TestHost.summon(launcher, "zombie", 10.8, 10.5);
        hunter.markProvoked(zombie);
        hunter.method_5980(zombie);
        launcher.tick();
        moveTowardsPlusX(hunter, -25.0F);
        control.method_6224();
        assertEquals(-32.0F, hunter.field_6283, 1.0E-3);

        // Standing still, the body turns to the head only once the head has held still for over 10 ticks.
        hunter.method_5808(0.5, 64, 0.5, -90.0F, 0.0F);
        hunter.field_6283 = 0.0F;
        hunter.field_6241 = 60.0F;
        for (int i = 0; i < 11; i++) {
            control.method_6224();
        }
        assertEquals(0.0F, hunter.field_6283);
        control.method_6224();
        assertEquals(21.0F, hunter.field_6283, 1.0E-3);
    }

    /** Facing -90 with the body at bodyYaw, 0.3 blocks towards +X of where the tick began. */
    private static void moveTowardsPlusX(HunterEntity hunter, float bodyYaw) {
        hunter.method_5808(0.5, 64, 0.5, -90.0F, 0.0F);
        hunter.method_5814(0.8, 64, 0.5);
        hunter.field_6283 = bodyYaw;
    }
}

// Stand-in for Minecraft's MobEntity (class_1308): a living entity driven by goal and target selectors,
// navigation, and move, look, jump and body controls.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1308 extends class_1309 {
    /** goalSelector */
    protected final class_1355 field_6201 = new class_1355();
    /** targetSelector */
    protected final class_1355 field_6185 = new class_1355();
    /** experiencePoints */
    protected int field_6194;
    private final Map<class_7, Float> pathfindingPenalties = new EnumMap<>(class_7.class);
    private final class_1333 lookControl;
    private final class_1335 moveControl;
    private final class_1334 jumpControl;
    private final class_1330 bodyControl;
    private final class_1408 navigation;
    private class_1309 target;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.lookControl = new class_1333(this);
        this.moveControl = new class_1335(this);
        this.jumpControl = new class_1334(this);
        this.bodyControl = method_5963();
        this.navigation = method_5965(world);
        if (!world.method_8608()) {
            method_5959();
        }
    }

    /** createMobAttributes */
    public static class_5132.class_5133 createMobAttributes() {
        return createLivingAttributes().method_26868(class_5134.field_23717, 16.0);
    }

    /** initGoals */
    protected void method_5959() {
    }

    /** createBodyControl */
    protected class_1330 method_5963() {
        return new class_1330(this);
    }

    /** createNavigation */
    protected class_1408 method_5965(class_1937 world) {
        return new class_1409(this, world);
    }

    /** initialize: the spawn-time setup; a plain mob keeps its defaults and passes the data on. */
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 entityData) {
        return entityData;
    }

    /** setPathfindingPenalty */
    public void method_5941(class_7 nodeType, float penalty) {
        pathfindingPenalties.put(nodeType, penalty);
    }

    public float pathfindingPenalty(class_7 nodeType) {
        return pathfindingPenalties.getOrDefault(nodeType, 0.0F);
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1335 method_5962() {
        return moveControl;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    public class_1334 method_5993() {
        return jumpControl;
    }

    /** getTarget */
    public class_1309 method_5968() {
        return target;
    }

    /** setTarget */
    public void method_5980(class_1309 target) {
        this.target = target;
    }

    /** setAttacking: this host keeps no attacking flag. */
    public void method_19540(boolean attacking) {
    }

    /** canImmediatelyDespawn: nothing despawns in this host; the answer is only kept for callers. */
    public boolean method_5974(double distanceToClosestPlayer) {
        return true;
    }

    /** setPersistent: nothing despawns in this host. */
    public void method_5971() {
    }

    /** getMaxLookPitchChange */
    public int method_5978() {
        return 40;
    }

    /** getMaxHeadRotation */
    public int method_5986() {
        return 75;
    }

    /** tryAttack: hits with the attack damage attribute and knocks back by the knockback attribute. */
    @Override
    public boolean method_6121(class_3218 world, class_1297 target) {
        float damage = (float) method_45325(class_5134.field_23721);
        boolean hurt = target.method_64397(world, method_48923().method_48812(this), damage);
        double knockback = hasAttribute(class_5134.field_23722) ? method_45325(class_5134.field_23722) : 0.0;
        if (hurt && knockback > 0.0 && target instanceof class_1309 living) {
            double radians = Math.toRadians(method_36454());
            living.takeKnockback(knockback * 0.5, Math.sin(radians), -Math.cos(radians));
        }
        return hurt;
    }

    /**
     * The mob's AI for one tick: the selectors run fully on every other tick and only their
     * every-tick goals in between; then navigation, move, look and jump controls.
     */
    @Override
    void tickAi() {
        boolean full = (field_6012 + method_5628()) % 2 == 0 || field_6012 <= 1;
        field_6185.tick(full);
        field_6201.tick(full);
        navigation.tick();
        moveControl.tick();
        lookControl.tick();
        jumpControl.tick();
    }

    @Override
    void turnHead() {
        bodyControl.method_6224();
    }
}

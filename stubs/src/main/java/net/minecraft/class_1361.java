// Stand-in for Minecraft's LookAtEntityGoal (class_1361): now and then looks at the nearest entity of
// a type within range for a couple of seconds.
package net.minecraft;

import java.util.EnumSet;

/**
 * Minecraft's goal looks at the mob's attack target when it has one and searches only 3 blocks
 * vertically; this stub ignores targets and searches the full range vertically.
 */
public class class_1361 extends class_1352 {
    private final class_1308 mob;
    private final Class<? extends class_1309> targetType;
    private final float range;
    private final float chance;
    private class_1309 target;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range, float chance) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
        this.chance = chance;
        method_6265(EnumSet.of(class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (mob.method_59922().method_43057() >= chance) {
            return false;
        }
        target = null;
        for (class_1309 candidate : mob.method_73183().method_8390(targetType, mob.method_5829().method_1014(range),
                candidate -> candidate != mob && candidate.method_5805())) {
            if (target == null || mob.method_5858(candidate) < mob.method_5858(target)) {
                target = candidate;
            }
        }
        return target != null;
    }

    @Override
    public boolean method_6266() {
        return target.method_5805() && mob.method_5858(target) <= range * range && lookTime > 0;
    }

    @Override
    public void method_6269() {
        lookTime = method_38847(40 + mob.method_59922().method_43048(40));
    }

    @Override
    public void method_6270() {
        target = null;
    }

    @Override
    public void method_6268() {
        mob.method_5988().method_6226(target, 10.0F, mob.method_5978());
        lookTime--;
    }
}

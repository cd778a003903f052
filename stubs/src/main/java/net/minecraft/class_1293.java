// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect with its duration and amplifier.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effect;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles,
            boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> effect() {
        return effect;
    }

    public int amplifier() {
        return amplifier;
    }

    /** Counts one tick down; false once the effect has run out. */
    boolean tick() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect.comp_349().name() + " " + (amplifier + 1) + " (" + duration + "t)";
    }
}

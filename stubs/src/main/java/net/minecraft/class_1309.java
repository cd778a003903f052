// Stand-in for Minecraft's LivingEntity (class_1309): health, attributes, damage with a short
// invulnerability window, armor and resistance, death and removal, attacker memory, status effects.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private final class_5132 attributes;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private float health;
    private float lastDamageTaken;
    private boolean dead;
    private int deathTime;
    private class_1309 attacker;
    private int lastAttackedTime;
    /** headYaw */
    public float field_6241;
    /** bodyYaw */
    public float field_6283;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.attributes = class_5135.method_26873(type);
        this.health = method_6063();
    }

    /** createLivingAttributes */
    public static class_5132.class_5133 createLivingAttributes() {
        return new class_5132.class_5133().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719).method_26867(class_5134.field_23724)
                .method_26867(class_5134.field_23725).method_26867(class_5134.field_47761);
    }

    /** getAttributeValue */
    public double method_45325(class_6880<class_1320> attribute) {
        return attributes.value(attribute);
    }

    public boolean hasAttribute(class_6880<class_1320> attribute) {
        return attributes.has(attribute);
    }

    public float method_6032() {
        return health;
    }

    /** setHealth, kept between 0 and the maximum */
    public void method_6033(float health) {
        this.health = class_3532.method_15363(health, 0.0F, method_6063());
    }

    public float method_6063() {
        return (float) method_45325(class_5134.field_23716);
    }

    /** heal */
    public void method_6025(float amount) {
        if (health > 0.0F) {
            method_6033(health + amount);
        }
    }

    /** isDead */
    public boolean method_29504() {
        return health <= 0.0F;
    }

    @Override
    public boolean method_5805() {
        return !method_31481() && health > 0.0F;
    }

    @Override
    public float method_5791() {
        return field_6241;
    }

    /** addStatusEffect */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    public Collection<class_1293> effects() {
        return effects.values();
    }

    /** getAttacker */
    public class_1309 method_6065() {
        return attacker;
    }

    /** setAttacker: also notes when it happened */
    public void method_6015(class_1309 attacker) {
        this.attacker = attacker;
        this.lastAttackedTime = field_6012;
    }

    /** getLastAttackedTime */
    public int method_6117() {
        return lastAttackedTime;
    }

    /** canTarget */
    public boolean method_18395(class_1309 target) {
        return target.method_5805();
    }

    /** swingHand: the swing is only seen by clients, which are not sent it in this host. */
    public void method_6104(class_1268 hand) {
    }

    /** tryAttack: living entities without a melee attack do nothing. */
    public boolean method_6121(class_3218 world, class_1297 target) {
        return false;
    }

    /**
     * damage: refused while dead or within the invulnerability window (unless the hit is bigger than
     * the last, when only the difference lands); armor and resistance reduce it. Fires AFTER_DAMAGE
     * when the entity survives, onDeath when it does not.
     */
    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (method_31481() || method_29504()) {
            return false;
        }
        float base = amount;
        if (field_6008 > 10) {
            if (amount <= lastDamageTaken) {
                return false;
            }
            float extra = amount - lastDamageTaken;
            lastDamageTaken = amount;
            amount = extra;
        } else {
            lastDamageTaken = amount;
            field_6008 = 20;
        }
        double armor = method_45325(class_5134.field_23724);
        double toughness = method_45325(class_5134.field_23725);
        double armorPoints = Math.clamp(armor - 4.0 * amount / (toughness + 8.0), armor * 0.2, 20.0);
        amount *= (float) (1.0 - armorPoints / 25.0);
        class_1293 resistance = effects.get(class_1294.field_5907);
        if (resistance != null) {
            amount *= Math.max(0.0F, 1.0F - 0.2F * (resistance.amplifier() + 1));
        }
        if (source.method_5529() instanceof class_1309 living) {
            method_6015(living);
        }
        method_6033(health - amount);
        if (health <= 0.0F) {
            method_6078(source);
        } else {
            ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, base, amount, false);
        }
        return true;
    }

    /** takeKnockback, lessened by knockback resistance */
    public void takeKnockback(double strength, double x, double z) {
        strength *= 1.0 - method_45325(class_5134.field_23718);
        double length = Math.sqrt(x * x + z * z);
        if (strength <= 0.0 || length < 1.0E-5) {
            return;
        }
        class_243 v = method_18798();
        method_18800(v.field_1352 / 2.0 - x / length * strength, method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351,
                v.field_1350 / 2.0 - z / length * strength);
    }

    /** onDeath: runs once; the body is removed twenty ticks later. */
    public void method_6078(class_1282 source) {
        if (method_31481() || dead) {
            return;
        }
        dead = true;
    }

    /**
     * Living tick: the invulnerability window, effects and attacker memory count down; a dead entity
     * lies for twenty ticks and is removed; a live one runs its AI, moves and turns.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6008 > 0) {
            field_6008--;
        }
        effects.values().removeIf(effect -> !effect.tick());
        if (attacker != null && (!attacker.method_5805() || field_6012 - lastAttackedTime > 100)) {
            attacker = null;
        }
        if (method_29504()) {
            if (++deathTime >= 20) {
                method_31472();
            }
        } else {
            tickAi();
        }
        move();
        if (!method_29504()) {
            turnHead();
        }
    }

    void tickAi() {
    }

    void turnHead() {
        field_6283 = method_36454();
    }

    @Override
    protected void method_5652(class_11372 view) {
        view.putFloat("Health", health);
    }

    @Override
    protected void method_5749(class_11368 view) {
        method_6033(view.getFloat("Health", method_6063()));
    }
}

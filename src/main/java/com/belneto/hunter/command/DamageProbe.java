package com.belneto.hunter.command;

import com.belneto.hunter.HunterManager;
import com.belneto.hunter.entity.HunterEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Damage probe: spawns one mob of the given type next to the hunter, sets the hunter on it,
 * and reports the mob's health once per second for ten seconds, ending with a verdict on
 * whether the hunter could damage it.
 */
public final class DamageProbe {

    /** 200 ticks = ten seconds. */
    private static final int DURATION_TICKS = 200;
    /** Report progress once per second. */
    private static final int REPORT_INTERVAL = 20;

    /**
     * Per-run state. ticksLeft and untilReport both count down once per server tick.
     */
    private static final class Probe {
        final UUID victimId;
        final String entityId;
        final class_2168 source;
        final float startHealth;
        int ticksLeft = DURATION_TICKS;
        int untilReport = REPORT_INTERVAL;
        float lastHealth;

        Probe(UUID victimId, String entityId, class_2168 source, float startHealth) {
            this.victimId = victimId;
            this.entityId = entityId;
            this.source = source;
            this.startHealth = startHealth;
            this.lastHealth = startHealth;
        }
    }

    /**
     * Several probes can run at once. Each is removed when tickProbe returns true.
     */
    private static final List<Probe> ACTIVE = new ArrayList<>();

    private DamageProbe() {
    }

    /**
     * Returns 1 when the command did something and 0 on any failure, following the command result
     * convention.
     */
    public static int start(class_2168 source, class_1299<?> type) {
        MinecraftServer server = source.method_9211();
        HunterEntity hunter = HunterManager.findExisting(server);
        if (hunter == null) {
            source.method_9213(class_2561.method_43470("There is no hunter in the world to test with."));
            return 0;
        }

        if (!(hunter.method_73183() instanceof class_3218 level)) {
            return 0;
        }

        // Registry id, used in every message.
        String entityId = String.valueOf(class_7923.field_41177.method_10221(type));

        // Creation can return null for types that cannot be built this way, so that case is
        // reported instead of thrown.
        class_1297 spawned = type.method_5883(level, class_3730.field_16462);
        if (spawned == null) {
            source.method_9213(class_2561.method_43470("Could not create " + entityId + "."));
            return 0;
        }

        // Three blocks along X from the hunter, facing a random direction.
        spawned.method_5808(hunter.method_23317() + 3.0D, hunter.method_23318(),
                hunter.method_23321(), level.method_8409().method_43057() * 360.0F, 0.0F);

        // Only Mob instances go through method_5943 with COMMAND and method_5971; other living
        // entities skip both.
        if (spawned instanceof class_1308 mob) {
            mob.method_5943(level, level.method_8404(mob.method_24515()), class_3730.field_16462, null);
            mob.method_5971();
        }

        // A refused entity never entered the level, so it needs no discard.
        if (!level.method_8649(spawned)) {
            source.method_9213(class_2561.method_43470(entityId + " refused to spawn."));
            return 0;
        }

        // A non-living entity still counts as a completed run (returns 1). It is removed at once
        // rather than tracked.
        if (!(spawned instanceof class_1309 living)) {
            // Not a LivingEntity: the hunter cannot target it, so discard it.
            source.method_9226(() -> class_2561.method_43470(
                    entityId + " is NOT a LivingEntity - the hunter can never target or damage it.")
                    .method_27692(class_124.field_1061), false);
            spawned.method_31472();
            return 1;
        }

        // Make sure the hunter pursues this victim.
        hunter.forgive(living);
        hunter.markProvoked(living);
        hunter.method_5980(living);

        // Read after method_5943, so any health set during spawn is the baseline.
        float startHealth = living.method_6032();
        source.method_9226(() -> class_2561.method_43470(String.format(
                "Probing %s (%.1f HP). Watching for %ds...", entityId, startHealth, DURATION_TICKS / 20))
                .method_27692(class_124.field_1054), false);

        // Tracked by UUID rather than by reference. findVictim then finds the entity in any
        // dimension.
        ACTIVE.add(new Probe(living.method_5667(), entityId, source, startHealth));
        return 1;
    }

    /** Registered on END_SERVER_TICK by HunterMod. */
    public static void onServerTick(MinecraftServer server) {
        if (ACTIVE.isEmpty()) {
            return;
        }

        // Iterator removal lets finished probes drop out mid-loop without a concurrent
        // modification error.
        Iterator<Probe> iterator = ACTIVE.iterator();
        while (iterator.hasNext()) {
            Probe probe = iterator.next();
            if (tickProbe(server, probe)) {
                iterator.remove();
            }
        }
    }

    /** @return true when the probe is finished and should be dropped. */
    private static boolean tickProbe(MinecraftServer server, Probe probe) {
        class_1309 probed = findVictim(server, probe.victimId);

        // A missing entity counts as killed, whatever the reason it left the world.
        if (probed == null || !probed.method_5805()) {
            probe.source.method_9226(() -> class_2561.method_43470(
                    probe.entityId + ": KILLED (or removed itself). The hunter can deal with this one.")
                    .method_27692(class_124.field_1060), false);
            return true;
        }

        // Pre-decrement: the verdict is produced on the 200th call, which returns before a
        // progress report.
        if (--probe.ticksLeft <= 0) {
            float lost = probe.startHealth - probed.method_6032();
            // The 0.01 margin ignores float noise. A victim that healed has negative loss and
            // reads as no damage.
            boolean damaged = lost > 0.01F;
            // The victim is discarded so finished probes leave nothing behind.
            probed.method_31472();

            probe.source.method_9226(() -> class_2561.method_43470(String.format(
                    "%s: %s - lost %.1f of %.1f HP in %ds.",
                    probe.entityId,
                    damaged ? "DAMAGEABLE" : "NO DAMAGE LANDED",
                    lost, probe.startHealth, DURATION_TICKS / 20))
                    .method_27692(damaged ? class_124.field_1060 : class_124.field_1061), false);
            return true;
        }

        // Reports land on ticks 20, 40 … 180, so a full run prints nine progress lines and then
        // the verdict.
        if (--probe.untilReport <= 0) {
            probe.untilReport = REPORT_INTERVAL;
            float health = probed.method_6032();
            // Positive means health was lost. A heal or no change prints without a sign, in dark
            // red.
            float sinceLast = probe.lastHealth - health;
            probe.lastHealth = health;

            probe.source.method_9226(() -> class_2561.method_43470(String.format(
                    "  %s: %.1f HP (%s%.1f this second)",
                    probe.entityId, health, sinceLast > 0 ? "-" : "", Math.abs(sinceLast)))
                    .method_27692(sinceLast > 0 ? class_124.field_1080 : class_124.field_1079), false);
        }

        return false;
    }

    /**
     * Returns the first LivingEntity with this UUID. An entity that is not living gives null.
     */
    private static class_1309 findVictim(MinecraftServer server, UUID victimId) {
        for (class_3218 level : server.method_3738()) {
            if (level.method_14190(victimId) instanceof class_1309 living) {
                return living;
            }
        }
        return null;
    }
}

package com.belneto.hunter.command;

import com.belneto.hunter.HunterManager;
import com.belneto.hunter.entity.HunterEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Damage probe: spawns one mob of the given type next to the hunter, sets the hunter on it,
 * and reports the mob's health once per second for ten seconds, ending with a verdict on
 * whether the hunter could damage it.
 */
@Mod.EventBusSubscriber(modid = "hunter")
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
        final CommandSourceStack source;
        final float startHealth;
        int ticksLeft = DURATION_TICKS;
        int untilReport = REPORT_INTERVAL;
        float lastHealth;

        Probe(UUID victimId, String entityId, CommandSourceStack source, float startHealth) {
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
    public static int start(CommandSourceStack source, EntityType<?> type) {
        MinecraftServer server = source.m_81377_();
        HunterEntity hunter = HunterManager.findExisting(server);
        if (hunter == null) {
            source.m_81352_(Component.m_237113_("There is no hunter in the world to test with."));
            return 0;
        }

        if (!(hunter.m_9236_() instanceof ServerLevel level)) {
            return 0;
        }

        // Registry id, used in every message.
        String entityId = String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(type));

        // Creation can return null for types that cannot be built this way, so that case is
        // reported instead of thrown.
        Entity spawned = type.m_20615_(level);
        if (spawned == null) {
            source.m_81352_(Component.m_237113_("Could not create " + entityId + "."));
            return 0;
        }

        // Three blocks along X from the hunter, facing a random direction.
        spawned.m_7678_(hunter.m_20185_() + 3.0D, hunter.m_20186_(),
                hunter.m_20189_(), level.m_213780_().m_188501_() * 360.0F, 0.0F);

        // Only Mob instances go through m_6518_ with COMMAND and m_21530_; other living entities
        // skip both.
        if (spawned instanceof Mob mob) {
            mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.COMMAND, null, null);
            mob.m_21530_();
        }

        // A refused entity never entered the level, so it needs no discard.
        if (!level.m_7967_(spawned)) {
            source.m_81352_(Component.m_237113_(entityId + " refused to spawn."));
            return 0;
        }

        // A non-living entity still counts as a completed run (returns 1). It is removed at once
        // rather than tracked.
        if (!(spawned instanceof LivingEntity living)) {
            // Not a LivingEntity: the hunter cannot target it, so discard it.
            source.m_288197_(() -> Component.m_237113_(
                    entityId + " is NOT a LivingEntity - the hunter can never target or damage it.")
                    .m_130940_(ChatFormatting.RED), false);
            spawned.m_146870_();
            return 1;
        }

        // Make sure the hunter pursues this victim.
        hunter.forgive(living);
        hunter.markProvoked(living);
        hunter.m_6710_(living);

        // Read after m_6518_, so any health set during spawn is the baseline.
        float startHealth = living.m_21223_();
        source.m_288197_(() -> Component.m_237113_(String.format(
                "Probing %s (%.1f HP). Watching for %ds...", entityId, startHealth, DURATION_TICKS / 20))
                .m_130940_(ChatFormatting.YELLOW), false);

        // Tracked by UUID rather than by reference. findVictim then finds the entity in any
        // dimension.
        ACTIVE.add(new Probe(living.m_20148_(), entityId, source, startHealth));
        return 1;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) {
            return;
        }

        // Iterator removal lets finished probes drop out mid-loop without a concurrent
        // modification error.
        Iterator<Probe> iterator = ACTIVE.iterator();
        while (iterator.hasNext()) {
            Probe probe = iterator.next();
            if (tickProbe(event.getServer(), probe)) {
                iterator.remove();
            }
        }
    }

    /** @return true when the probe is finished and should be dropped. */
    private static boolean tickProbe(MinecraftServer server, Probe probe) {
        LivingEntity probed = findVictim(server, probe.victimId);

        // A missing entity counts as killed, whatever the reason it left the world.
        if (probed == null || !probed.m_6084_()) {
            probe.source.m_288197_(() -> Component.m_237113_(
                    probe.entityId + ": KILLED (or removed itself). The hunter can deal with this one.")
                    .m_130940_(ChatFormatting.GREEN), false);
            return true;
        }

        // Pre-decrement: the verdict is produced on the 200th call, which returns before a
        // progress report.
        if (--probe.ticksLeft <= 0) {
            float lost = probe.startHealth - probed.m_21223_();
            // The 0.01 margin ignores float noise. A victim that healed has negative loss and
            // reads as no damage.
            boolean damaged = lost > 0.01F;
            // The victim is discarded so finished probes leave nothing behind.
            probed.m_146870_();

            probe.source.m_288197_(() -> Component.m_237113_(String.format(
                    "%s: %s - lost %.1f of %.1f HP in %ds.",
                    probe.entityId,
                    damaged ? "DAMAGEABLE" : "NO DAMAGE LANDED",
                    lost, probe.startHealth, DURATION_TICKS / 20))
                    .m_130940_(damaged ? ChatFormatting.GREEN : ChatFormatting.RED), false);
            return true;
        }

        // Reports land on ticks 20, 40 … 180, so a full run prints nine progress lines and then
        // the verdict.
        if (--probe.untilReport <= 0) {
            probe.untilReport = REPORT_INTERVAL;
            float health = probed.m_21223_();
            // Positive means health was lost. A heal or no change prints without a sign, in dark
            // red.
            float sinceLast = probe.lastHealth - health;
            probe.lastHealth = health;

            probe.source.m_288197_(() -> Component.m_237113_(String.format(
                    "  %s: %.1f HP (%s%.1f this second)",
                    probe.entityId, health, sinceLast > 0 ? "-" : "", Math.abs(sinceLast)))
                    .m_130940_(sinceLast > 0 ? ChatFormatting.GRAY : ChatFormatting.DARK_RED), false);
        }

        return false;
    }

    /**
     * Returns the first LivingEntity with this UUID. An entity that is not living gives null.
     */
    private static LivingEntity findVictim(MinecraftServer server, UUID victimId) {
        for (ServerLevel level : server.m_129785_()) {
            if (level.m_8791_(victimId) instanceof LivingEntity living) {
                return living;
            }
        }
        return null;
    }
}

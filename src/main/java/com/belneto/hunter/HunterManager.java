package com.belneto.hunter;

import com.belneto.hunter.config.HunterConfig;
import com.belneto.hunter.entity.HunterEntity;
import com.belneto.hunter.registry.ModEntities;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Cross-cutting rules for the single hunter and its relationship to players.
 *
 * <ul>
 *   <li><b>Only one hunter exists.</b> {@link #shouldRefuseJoin} reports when a
 *       second copy of the entity tries to join a level.</li>
 *   <li><b>Respawn after death.</b> A short timer counts down on the server tick
 *       and spawns a fresh hunter near the owner.</li>
 *   <li><b>Defending the owner.</b> Whatever attacks the owner is marked as
 *       having provoked the hunter.</li>
 *   <li><b>Login.</b> An ownerless hunter is bound to the joining player, or a
 *       new one is spawned if configured.</li>
 * </ul>
 */
public final class HunterManager {

    /**
     * Static holder only; all state below is static and shared by every level of the running
     * server.
     */
    private HunterManager() {
    }

    /** Ticks until respawn; negative when no respawn is pending. */
    private static int respawnCountdown = -1;
    /** Whose death scheduled the respawn, so the new hunter spawns near them. */
    @Nullable private static UUID respawnOwner;

    /**
     * Call once at mod start; each call adds another set of listeners.
     */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(HunterManager::onServerTick);
        // Clears a pending respawn so it never carries over into the next server started in the
        // same process.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            respawnCountdown = -1;
            respawnOwner = null;
        });
        ServerLivingEntityEvents.AFTER_DAMAGE.register(
                (entity, source, baseDamage, damageTaken, blocked) -> onLivingDamaged(entity, source));
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> onPlayerLoggedIn(handler.method_32311()));
    }

    // ----- Respawn ----------------------------------------------------------

    /** Schedules a replacement hunter near the given owner, if respawning is enabled. */
    public static void scheduleRespawn(@Nullable UUID ownerUuid) {
        // Config is read at scheduling time, so a changed delay only affects respawns scheduled
        // later.
        HunterConfig cfg = HunterConfig.get();
        if (!cfg.respawnAfterDeath) {
            return;
        }
        // A null owner still arms the timer, but the tick handler then drops the respawn because
        // no player can be found.
        respawnOwner = ownerUuid;
        // At least one tick, so the replacement never spawns in the same tick
        // the old hunter was removed.
        respawnCountdown = Math.max(1, cfg.respawnDelayTicks);
    }

    private static void onServerTick(MinecraftServer server) {
        // Negative means idle; only scheduleRespawn sets it to 1 or more.
        if (respawnCountdown < 0) {
            return;
        }
        // Spawns on the tick the counter reaches 0, so a delay of 40 spawns 40 ticks after
        // scheduling.
        if (--respawnCountdown > 0) {
            return;
        }
        // Disarmed before any check, so every early return below leaves no respawn pending and
        // nothing is retried.
        respawnCountdown = -1;

        if (findExisting(server) != null) {
            respawnOwner = null; // a hunter already exists
            return;
        }
        class_1657 owner = respawnOwner == null ? null : server.method_3760().method_14602(respawnOwner);
        if (owner == null) {
            // The respawn is dropped for good; a later login can still spawn one if
            // autoSpawnOnLogin is set.
            respawnOwner = null; // owner is offline
            return;
        }
        respawnOwner = null;
        if (spawnFor(owner) != null) {
            HunterMod.LOGGER.info("Hunter respawned for {} after being killed.", owner.method_7334().name());
        }
    }

    // ----- Single-instance enforcement -------------------------------------

    /** Number of hunters currently loaded across all dimensions. */
    public static int count(MinecraftServer server) {
        int total = 0;
        // Walks every level on each call, so the cost grows with the number of hunters.
        for (class_3218 level : server.method_3738()) {
            total += level.method_18198(ModEntities.HUNTER, h -> true).size();
        }
        return total;
    }

    @Nullable
    public static HunterEntity findExisting(MinecraftServer server) {
        // Returns the first hunter of the first level that has one; with several, which one wins
        // depends on level order.
        for (class_3218 level : server.method_3738()) {
            List<? extends HunterEntity> found = level.method_18198(ModEntities.HUNTER, h -> true);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    /**
     * Returns {@code true} when the joining entity is a duplicate hunter and
     * must be discarded.
     */
    public static boolean shouldRefuseJoin(class_3218 level, class_1297 joining) {
        // Any other entity always passes.
        if (!(joining instanceof HunterEntity)) {
            return false;
        }
        MinecraftServer server = level.method_8503();
        for (class_3218 other : server.method_3738()) {
            for (HunterEntity existing : other.method_18198(ModEntities.HUNTER, h -> true)) {
                // Skips the joining entity itself, and only live hunters block, so a dead one
                // never blocks its replacement.
                if (existing != joining && existing.method_5805()) {
                    HunterMod.LOGGER.info("Refused a second hunter; one already exists at {} in {}.",
                            existing.method_24515(), other.method_27983().method_29177());
                    return true;
                }
            }
        }
        return false;
    }

    // ----- Player ↔ hunter rules -------------------------------------------

    private static void onLivingDamaged(class_1309 entity, class_1282 source) {
        if (!(entity instanceof class_1657 player) || player.method_73183().method_8608()) {
            return;
        }
        // Only attacks with a living entity as the attacker count; damage without one is ignored.
        if (!(source.method_5529() instanceof class_1309 attacker)) {
            return;
        }
        // Attackers the hunter never targets are ignored.
        if (HunterEntity.isNeverTargetable(attacker)) {
            return;
        }
        MinecraftServer server = player.method_73183().method_8503();
        if (server == null) {
            return;
        }
        HunterEntity hunter = findExisting(server);
        // The hunter striking its own owner never marks itself as provoked.
        if (hunter == null || hunter == attacker) {
            return;
        }
        // Compares by identity, so only the current owner player object counts.
        if (hunter.getOwnerPlayer() != player) {
            return; // only attacks on the owner count
        }
        // Something attacked the owner: the hunter treats it as provoked.
        hunter.markProvoked(attacker);
        hunter.forgive(attacker);
    }

    // ----- Login ------------------------------------------------------------

    /**
     * Binds an ownerless hunter to the joining player, or spawns a new hunter
     * for them when none exists and auto-spawning is enabled.
     */
    private static void onPlayerLoggedIn(class_3222 player) {
        MinecraftServer server = player.method_51469().method_8503();
        if (server == null) {
            return;
        }
        HunterEntity hunter = findExisting(server);
        if (hunter != null) {
            // An owned hunter keeps its owner; the joining player gets nothing.
            if (hunter.getOwnerUuid() == null) {
                hunter.setOwner(player);
            }
            return;
        }
        // Only reached when no hunter was found.
        if (!HunterConfig.get().autoSpawnOnLogin) {
            return;
        }
        spawnFor(player);
    }

    // ----- Spawning ---------------------------------------------------------

    /** Spawns a hunter next to the given player. */
    @Nullable
    public static HunterEntity spawnFor(class_1657 player) {
        // Null covers every failure (wrong level type, creation failed, add refused); callers must
        // check it.
        if (!(player.method_73183() instanceof class_3218 level)) {
            return null;
        }
        HunterEntity hunter = ModEntities.HUNTER.method_5883(level, class_3730.field_16471);
        if (hunter == null) {
            return null;
        }
        // Placed 2 blocks along +X and +Z from the player, facing the player's yaw with level
        // pitch.
        hunter.method_5808(player.method_23317() + 2, player.method_23318(), player.method_23321() + 2,
                player.method_36454(), 0F);
        // Owner is set before the hunter is initialised and added to the level.
        hunter.setOwner(player);
        hunter.method_5943(level, level.method_8404(hunter.method_24515()), class_3730.field_16471, null);
        if (!level.method_8649(hunter)) {
            return null;
        }
        return hunter;
    }
}

package com.belneto.hunter.ai;

import com.belneto.hunter.config.HunterConfig;
import com.belneto.hunter.config.ModeSettings;
import com.belneto.hunter.entity.HunterEntity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_238;

import org.jetbrains.annotations.Nullable;

/**
 * Hunts: finds the single best eligible target within scan range and sets it as
 * the hunter's target, switching only when a clearly better candidate appears.
 */
public class HunterTargetGoal extends class_1352 {

    /** A new candidate must be this much closer to be worth re-targeting away from the current one. */
    private static final double SWITCH_MARGIN = 6.0;

    /** Priority tiers (lower = better). See {@link #tierOf}. */
    private static final int TIER_GUARDING_MODDED = 0;
    private static final int TIER_MODDED_THREATENING_OWNER = 1;
    private static final int TIER_ATTACKING_HUNTER = 2;
    private static final int TIER_MODDED = 3;
    private static final int TIER_GUARDING = 4;
    private static final int TIER_THREATENING_OWNER = 5;
    private static final int TIER_ORDINARY = 6;

    private final HunterEntity hunter;
    private int cooldown;
    @Nullable private class_1657 cachedOwner;

    public HunterTargetGoal(HunterEntity hunter) {
        this.hunter = hunter;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        // Counts down per call; a scanIntervalTicks of 1 or less scans on every call.
        if (--this.cooldown > 0) {
            return false;
        }
        this.cooldown = HunterConfig.get().scanIntervalTicks;

        class_1309 current = this.hunter.method_5968();
        // findBest refreshes cachedOwner, which tierOf reads below, so it must run before them.
        class_1309 best = this.findBest();
        if (best == null) {
            return false;
        }
        // A dead, missing or blacklisted current target is replaced by any candidate, whatever its
        // tier.
        if (current == null || !current.method_5805() || this.hunter.isBlacklisted(current)) {
            this.hunter.method_5980(best);
            return true;
        }
        if (best == current) {
            return false;
        }
        // Switch to a strictly better tier, or a closer target within the same tier.
        int bestTier = tierOf(best);
        int currentTier = tierOf(current);
        if (bestTier < currentTier) {
            this.hunter.method_5980(best);
            return true;
        }
        if (bestTier == currentTier && this.hunter.method_5739(best) + SWITCH_MARGIN < this.hunter.method_5739(current)) {
            this.hunter.method_5980(best);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_6266() {
        // Once a target is chosen, other goals take over; re-evaluation
        // happens after the cooldown in method_6264.
        return false;
    }

    @Nullable
    private class_1309 findBest() {
        this.cachedOwner = this.hunter.getOwnerPlayer();
        ModeSettings settings = this.hunter.modeSettings();

        class_1309 best = null;
        int bestTier = Integer.MAX_VALUE;
        double bestDistSqr = Double.MAX_VALUE;

        for (class_1309 candidate : this.gatherCandidates()) {
            // Blacklisted candidates are skipped unless they are guarded threats.
            if (this.hunter.isBlacklisted(candidate) && !this.hunter.isGuardedThreat(candidate)) {
                continue;
            }
            // Ask the resolver whether the candidate may be targeted at all;
            // rejections are recorded.
            TargetResolver.Decision decision = TargetResolver.resolve(candidate, settings.ignoreExclusions);
            if (!decision.targetable()) {
                TargetResolver.noteSkipped(candidate, decision);
                continue;
            }
            // Some mobs are only targeted once they have provoked the hunter …
            if (this.hunter.requiresProvocation(candidate) && !this.hunter.isProvoked(candidate)) {
                continue;
            }
            // … and nothing outside its leash.
            if (!this.hunter.withinLeash(candidate)) {
                continue;
            }
            // A defensive mode (Bodyguard) keeps to real threats: guarded threats, the
            // retaliation target and threats to the owner.
            if (settings.defensiveOnly && !this.hunter.isGuardedThreat(candidate)
                    && !this.hunter.isRetaliationTarget(candidate) && !threatensOwner(candidate)) {
                continue;
            }
            int tier = tierOf(candidate);
            double distSqr = this.hunter.method_5858(candidate);
            // Strict comparisons: on equal tier and distance the earlier candidate (hunter's
            // radius before owner's) stays.
            if (tier < bestTier || (tier == bestTier && distSqr < bestDistSqr)) {
                best = candidate;
                bestTier = tier;
                bestDistSqr = distSqr;
            }
        }
        return best;
    }

    /** Scan the hunter's radius (and the owner's radius) for living entities. */
    private List<class_1309> gatherCandidates() {
        HunterConfig config = HunterConfig.get();
        List<class_1309> out = new ArrayList<>();
        Set<class_1309> seen = new HashSet<>();

        collectAround(this.hunter.method_23317(), this.hunter.method_23318(), this.hunter.method_23321(),
                config.scanRadius, out, seen);

        // An ownerScanRadius of 0 or less disables the owner scan.
        if (this.cachedOwner != null && config.ownerScanRadius > 0.0) {
            collectAround(this.cachedOwner.method_23317(), this.cachedOwner.method_23318(), this.cachedOwner.method_23321(),
                    config.ownerScanRadius, out, seen);
        }
        return out;
    }

    private void collectAround(double x, double y, double z, double radius, List<class_1309> out, Set<class_1309> seen) {
        // The area is a cube, not a sphere: radius 16 scans a 32-block cube, corners included.
        class_238 area = new class_238(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        for (class_1309 entity : this.hunter.method_73183()
                .method_8390(class_1309.class, area, e -> e != this.hunter && e.method_5805())) {
            // The set keeps entities in both areas from being listed twice.
            if (seen.add(entity)) {
                out.add(entity);
            }
        }
    }

    private int tierOf(class_1309 candidate) {
        HunterConfig config = HunterConfig.get();
        final boolean modded = TargetResolver.isModded(candidate);

        // Guarded threats rank first, modded ones above all others.
        if (this.hunter.isGuardedThreat(candidate)) {
            // Guarded threats outrank everything, even retaliation and owner threats.
            return modded ? TIER_GUARDING_MODDED : TIER_GUARDING;
        }
        if (this.hunter.isRetaliationTarget(candidate)) {
            return TIER_ATTACKING_HUNTER;
        }
        if (config.prioritiseThreatsToOwner && threatensOwner(candidate)) {
            return modded ? TIER_MODDED_THREATENING_OWNER : TIER_THREATENING_OWNER;
        }
        if (config.moddedTargetsAlwaysFirst && modded) {
            return TIER_MODDED;
        }
        return TIER_ORDINARY;
    }

    /** A mob targeting the owner, or the owner's last attacker. */
    private boolean threatensOwner(class_1309 candidate) {
        if (this.cachedOwner == null) {
            return false;
        }
        if (candidate instanceof class_1308 mob && mob.method_5968() == this.cachedOwner) {
            return true;
        }
        // Also true for the owner's last attacker even when it is not a mob.
        return this.cachedOwner.method_6065() == candidate;
    }
}

package com.belneto.hunter.ai;

import com.belneto.hunter.config.HunterConfig;
import com.belneto.hunter.entity.HunterEntity;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_5532;

import org.jetbrains.annotations.Nullable;

/**
 * Walks the hunter around near its owner while it has no live target, with pauses between
 * walks.
 *
 * <p>Generation failure is treated as "pause and retry", not "give up": with no reachable point
 * available the hunter stands still for a second and tries again.
 */
public class HunterWanderGoal extends class_1352 {
	private final HunterEntity hunter;
	private final double speedModifier;

	private double targetX;
	private double targetY;
	private double targetZ;
	private long pauseUntilTick;

	private static final double STUCK_MOVEMENT_SQR = 0.0016;
	private static final int STUCK_TICKS = 30;

	private class_243 lastPosition = class_243.field_1353;
	private int stuckTicks;

	public HunterWanderGoal(HunterEntity hunter, double speedModifier) {
		this.hunter = hunter;
		this.speedModifier = speedModifier;
		// Claims a control flag, so goals holding the same flag cannot run alongside this one.
		this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
	}

	@Override
	public boolean method_6264() {
		// Never wander while a live target exists. The same check in method_6266 ends a walk once
		// a target appears.
		if (this.hunter.method_5968() != null
				&& this.hunter.method_5968().method_5805()) {
			return false;
		}
		// Respect the pause set by method_6270 or by a failed search.
		if (this.hunter.method_73183().method_75260() < this.pauseUntilTick) {
			return false;
		}

		class_1657 owner = this.hunter.getOwnerPlayer();
		if (owner != null) {
			double start = HunterConfig.get().followStartDistance;
			// Squared distances on both sides: a start distance of 10 compares against 100. Beyond
			// that, wandering yields to following.
			if (this.hunter.method_5858(owner) > start * start) {
				return false;
			}
		}

		class_243 destination = this.findDestination(owner);
		if (destination == null) {
			// Nothing reachable: wait a second before trying again.
			this.pauseUntilTick = this.hunter.method_73183().method_75260() + 20;
			return false;
		}

		this.targetX = destination.field_1352;
		this.targetY = destination.field_1351;
		this.targetZ = destination.field_1350;
		return true;
	}

	/**
	 * Picks a wander point within range of the owner when there is one (keeping the hunter near
	 * you rather than drifting), otherwise near itself. Attempts a few times before giving up so
	 * a single bad roll never leaves the hunter still for the whole pause.
	 */
	@Nullable
	private class_243 findDestination(@Nullable class_1657 owner) {
		if (owner == null) {
			// With no owner, a single attempt near the hunter itself.
			return class_5532.method_31510(this.hunter, 6, 3);
		}

		double radius = HunterConfig.get().wanderRadius;
		for (int attempt = 0; attempt < 6; attempt++) {
			class_243 candidate = class_5532.method_31512(
					this.hunter, 6, 3, owner.method_73189(), Math.PI / 2);
			// Candidates are kept only if they fall within wanderRadius of the owner. Six misses
			// return null, and the caller turns that into a pause.
			if (candidate != null && owner.method_5707(candidate) <= radius * radius) {
				return candidate;
			}
		}
		return null;
	}

	@Override
	public boolean method_6266() {
		if (this.hunter.method_5968() != null
				&& this.hunter.method_5968().method_5805()) {
			return false;
		}
		// The walk ends when navigation finishes or is stopped, including the stop issued by the
		// stuck check.
		return !this.hunter.method_5942().method_6357();
	}

	@Override
	public boolean method_38846() {
		// Ticked every game tick, so STUCK_TICKS counts real ticks: 30 ticks is 1.5 s.
		return true;
	}

	@Override
	public void method_6269() {
		this.hunter.method_5942().method_6337(
				this.targetX, this.targetY, this.targetZ, this.speedModifier);
		// Reset here so the first tick compares against the start point, not the zero vector the
		// field starts with.
		this.lastPosition = this.hunter.method_73189();
		this.stuckTicks = 0;
	}

	/**
	 * Abandons the route if the hunter has not physically moved for {@link #STUCK_TICKS} ticks.
	 */
	@Override
	public void method_6268() {
		class_243 position = this.hunter.method_73189();
		// 0.0016 is 0.04 blocks squared. Moving less than that in a tick counts as standing still.
		if (position.method_1025(this.lastPosition) < STUCK_MOVEMENT_SQR) {
			this.stuckTicks++;
			if (this.stuckTicks >= STUCK_TICKS) {
				this.hunter.method_5942().method_6340();
			}
		} else {
			this.stuckTicks = 0;
		}
		this.lastPosition = position;
	}

	@Override
	public void method_6270() {
		this.hunter.method_5942().method_6340();
		this.stuckTicks = 0;

		HunterConfig config = HunterConfig.get();
		int spread = Math.max(1, config.wanderPauseMaxTicks - config.wanderPauseMinTicks);
		// nextInt is exclusive, so with min 40 and max 100 the pause is 40 to 99 ticks. If max is
		// not above min, spread is 1 and the pause is exactly min.
		this.pauseUntilTick = this.hunter.method_73183().method_75260()
				+ config.wanderPauseMinTicks
				+ this.hunter.method_59922().method_43048(spread);
	}
}

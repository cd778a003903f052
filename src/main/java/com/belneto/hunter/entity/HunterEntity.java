package com.belneto.hunter.entity;

import com.belneto.hunter.HunterManager;
import com.belneto.hunter.HunterMod;
import com.belneto.hunter.ai.HunterAttackGoal;
import com.belneto.hunter.ai.HunterBodyRotationControl;
import com.belneto.hunter.ai.HunterFollowOwnerGoal;
import com.belneto.hunter.ai.HunterTargetGoal;
import com.belneto.hunter.ai.HunterWanderGoal;
import com.belneto.hunter.ai.TargetResolver;
import com.belneto.hunter.config.HunterConfig;
import com.belneto.hunter.config.ModeSettings;
import com.belneto.hunter.log.Encounter;
import com.belneto.hunter.log.EncounterLog;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1330;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_14;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1531;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4844;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.animation.object.PlayState;
import software.bernie.geckolib.animation.state.AnimationTest;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The hunter itself: a heavy companion that guards its owner, hunts other mobs,
 * and knocks what it attacks flying with a launching smash. Players, other hunters
 * and armor stands are never targeted, and provocation gates stay in force.
 */
public class HunterEntity extends class_1588 implements GeoEntity {

	/**
	 * Save key for the owner id. Renaming it makes existing hunters load without an owner.
	 */
	private static final String TAG_OWNER = "HunterOwner";
	/** Save key for the mode, stored by its id; a missing or unknown id loads as HUNTER. */
	private static final String TAG_MODE = "HunterMode";

	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.hunter.idle");
	private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.hunter.walk");
	private static final RawAnimation RUN = RawAnimation.begin().thenLoop("animation.hunter.run");
	private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("animation.hunter.attack");
	private static final RawAnimation SMASH = RawAnimation.begin().thenPlay("animation.hunter.smash");

	private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

	@Nullable
	private HunterFollowOwnerGoal followGoal;

	/** Ticks between the smash trigger and its ground impact. */
	private static final int SMASH_IMPACT_TICKS = 12;
	/** Ticks between the attack trigger and its damage. */
	private static final int ATTACK_IMPACT_TICKS = 6;

	/**
	 * Set on the server by updateRunState and read by isRunning for the animation layer.
	 */
	private static final class_2940<Boolean> RUNNING =
			class_2945.method_12791(HunterEntity.class, class_2943.field_13323);
	/** Network id of the current chase target (0 = none). */
	private static final class_2940<Integer> TARGET_ID =
			class_2945.method_12791(HunterEntity.class, class_2943.field_13327);

	private int smashCooldown;
	private int smashWindup;
	/** Whether the windup in progress was triggered by a rescue. Cleared on resolve and on death. */
	private boolean rescuePending;
	private int rescueCooldown;
	/** Throttles the "rescue held back" console line so it does not spam. */
	private int rescueLogCooldown;
	private int attackWindup;
	@Nullable
	private class_1309 pendingAttackTarget;

	/** Ticks of being blocked on the ground before the hunter jumps. */
	private static final int SNAG_TICKS_BEFORE_JUMP = 6;
	private int snagTicks;
	private int snagJumpCooldown;

	@Nullable
	private UUID ownerUuid;
	private HunterMode mode = HunterMode.HUNTER;

	@Nullable
	private Encounter currentEncounter;
	@Nullable
	private UUID currentTargetId;
	private long lastProgressTick;
	/** Closest the hunter has ever got to the current target; a new low counts as progress. */
	private double lastTargetDistanceSqr = Double.MAX_VALUE;
	/** Times the hunter has teleported in for the current target; reset when a new encounter begins. */
	private int unreachableTeleports;

	/** Targets given up on, mapped to the tick their cooldown ends. */
	private final Map<UUID, Long> blacklist = new HashMap<>();
	/** Provoked entities, mapped to the tick the provocation expires. */
	private final Map<UUID, Long> provoked = new HashMap<>();

	@Nullable
	private UUID retaliationTarget;
	private long retaliationExpiry;

	/** Seconds one leg-swing cycle takes at reference speed, so animation speed can track stride. */
	private static final double WALK_CYCLE_SECONDS = 1.2;
	private static final double RUN_CYCLE_SECONDS = 0.75;

	/** Ground speed (blocks/tick) above which movement is treated as a teleport, not a stride. */
	public static final double TELEPORT_SLIDE_SPEED = 1.5;
	/** How fast the smoothed speed follows the instant speed (0 = frozen, 1 = no smoothing). */
	private static final double SPEED_SMOOTHING = 0.25;
	private double smoothedSpeed;

	public HunterEntity(class_1299<? extends class_1588> type, class_1937 level) {
		super(type, level);
		this.field_6194 = 10;
		this.method_5941(class_7.field_18, 0.0F);
		this.method_5941(class_7.field_9, 0.0F);
		this.method_5941(class_7.field_3, 0.0F);
		this.method_5941(class_7.field_6, 12.0F);
		this.method_5941(class_7.field_10, 8.0F);
	}

	public static class_5132.class_5133 createAttributes() {
		// Config values are copied in at the moment this is called.
		HunterConfig config = HunterConfig.get();
		return class_1588.method_26918()
				.method_26868(class_5134.field_47761, config.stepHeight)
				.method_26868(class_5134.field_23716, config.maxHealth)
				.method_26868(class_5134.field_23719, config.movementSpeed)
				.method_26868(class_5134.field_23721, config.attackDamage)
				.method_26868(class_5134.field_23722, config.attackKnockback)
				.method_26868(class_5134.field_23724, config.armor)
				.method_26868(class_5134.field_23725, 8.0)
				// Keeps it from being shoved around by mobs piling on during a fight.
				.method_26868(class_5134.field_23718, 1.0)
				// At least 64 blocks, or the configured scan radius if larger.
				.method_26868(class_5134.field_23717, Math.max(64.0, config.scanRadius));
	}

	@Override
	protected class_1408 method_5965(class_1937 level) {
		class_1409 navigation = new class_1409(this, level);
		navigation.method_6354(true);
		navigation.method_70687(true);
		navigation.method_6342().method_15(true);
		navigation.method_46645(true);
		navigation.method_23964(3.0F);
		return navigation;
	}

	@Override
	protected void method_5959() {
		HunterConfig config = HunterConfig.get();
		// Lower numbers take precedence, so attacking (1) wins over following the owner (2), and
		// following wins over wandering (6).
		this.field_6201.method_6277(0, new class_1347(this));
		this.field_6201.method_6277(1, new HunterAttackGoal(this));
		// Kept in a field because updateRunState asks it whether the hunter is catching up; it is
		// null until goals are registered.
		this.followGoal = new HunterFollowOwnerGoal(this,
				config.followWalkSpeedMultiplier, config.followSprintSpeedMultiplier,
				(float) config.followStartDistance, (float) config.followStopDistance,
				(float) config.followTeleportDistance);
		this.field_6201.method_6277(2, followGoal);
		this.field_6201.method_6277(6, new HunterWanderGoal(this, config.wanderSpeedMultiplier));
		this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 16.0F, 0.25F));
		this.field_6201.method_6277(8, new class_1376(this));

		this.field_6185.method_6277(1, new HunterTargetGoal(this));
	}

	@Override
	public void method_5773() {
		// updateSmoothedSpeed runs on both sides, before the client return, because the animation
		// layer reads smoothedSpeed. Everything after the return runs on the server only.
		super.method_5773();
		this.updateSmoothedSpeed();
		if (this.method_73183().method_8608()) {
			return;
		}
		if (this.smashCooldown > 0) this.smashCooldown--;
		if (this.rescueCooldown > 0) this.rescueCooldown--;
		if (this.rescueLogCooldown > 0) this.rescueLogCooldown--;
		if (this.snagJumpCooldown > 0) this.snagJumpCooldown--;
		// A windup counts down once per server tick and resolves on the tick it reaches zero. With
		// SMASH_IMPACT_TICKS of 12, the smash lands on the twelfth tick after the trigger.
		// Resolving here, before tryRescue and trySmash, clears a finished windup before a new one
		// can start in the same tick.
		if (this.smashWindup > 0 && --this.smashWindup == 0) {
			this.resolveSmash();
		}
		if (this.attackWindup > 0 && --this.attackWindup == 0) {
			this.resolveAttack();
		}
		// Pruning uses the same expiry rule as the lookups, so removing an entry never changes an
		// answer; it only keeps the maps from growing.
		this.blacklist.values().removeIf(expiry -> expiry <= this.tickCount());
		this.provoked.values().removeIf(expiry -> expiry <= this.tickCount());
		this.trackEngagement();
		this.updateRunState();
		this.unstick();
		this.tryRescue();
		this.trySmash();
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
		super.method_5693(builder);
		builder.method_56912(RUNNING, false);
		builder.method_56912(TARGET_ID, 0);
	}

	@Override
	protected class_1330 method_5963() {
		return new HunterBodyRotationControl(this);
	}

	/**
	 * The chased entity, resolved from the synced target id, or null when the hunter
	 * has no living target.
	 */
	@Nullable
	public class_1309 getRenderTarget() {
		int id = this.field_6011.method_12789(TARGET_ID);
		if (id == 0) {
			return null;
		}
		// The id may name an entity that is not loaded or not living; both cases give null.
		return this.method_73183().method_8469(id) instanceof class_1309 living ? living : null;
	}

	private void updateRunState() {
		// Runs while chasing a target it is not stalking, or while catching up to the owner.
		class_1309 target = this.method_5968();
		// Stalked targets are approached without running.
		boolean chasing = target != null && target.method_5805() && !this.isStalking(target);
		boolean catchingUp = this.followGoal != null && this.followGoal.isCatchingUp();
		this.field_6011.method_12778(RUNNING, chasing || catchingUp);

		int targetId = target != null && target.method_5805() ? target.method_5628() : 0;
		// The value is written only when it changes.
		if (this.field_6011.method_12789(TARGET_ID) != targetId) {
			this.field_6011.method_12778(TARGET_ID, targetId);
		}
	}

	public boolean isRunning() {
		return this.field_6011.method_12789(RUNNING);
	}

	/**
	 * True when the target should be stalked rather than sprinted down: a vanilla monster
	 * closer than the configured stalk distance.
	 */
	public boolean isStalking(class_1309 target) {
		double stalk = HunterConfig.get().stalkDistance;
		return TargetResolver.isVanillaMonster(target) && this.method_5858(target) < stalk * stalk;
	}

	/** Chase speed tier for the given target. */
	public double chaseSpeedFor(class_1309 target) {
		HunterConfig config = HunterConfig.get();
		return isStalking(target) ? config.stalkSpeedMultiplier : config.chaseSpeedMultiplier;
	}

	private long tickCount() {
		return this.method_73183().method_75260();
	}

	/**
	 * Jumps when the hunter has been blocked on the ground for several ticks while
	 * chasing a target or following a path.
	 */
	private void unstick() {
		boolean trying = (this.method_5968() != null && this.method_5968().method_5805())
				|| !this.method_5942().method_6357();
		// Moving faster than 0.02 blocks/tick, leaving the ground or no longer being blocked
		// resets the count.
		if (!trying || !this.method_24828() || !this.field_5976 || this.horizontalSpeed() > 0.02) {
			this.snagTicks = 0;
			return;
		}
		// While the hunter stays stuck, jumps come every 25 ticks. The counter is zeroed at each
		// jump, cannot rise during the 20-tick cooldown, and then needs 6 more blocked ticks.
		if (this.snagJumpCooldown > 0) {
			return;
		}
		if (++this.snagTicks >= SNAG_TICKS_BEFORE_JUMP) {
			this.snagTicks = 0;
			this.snagJumpCooldown = 20;
			this.method_5993().method_6233();
		}
	}

	private void trackEngagement() {
		class_1309 target = this.method_5968();
		// A missing, dead or removed target closes any open encounter, and resolveEndedOutcome
		// decides whether it counts as killed or escaped.
		if (target == null || !target.method_5805() || target.method_31481()) {
			if (this.currentEncounter != null) {
				this.finishEncounter(this.resolveEndedOutcome(target));
			}
			return;
		}

		// A target that needs provocation stays provoked while the hunter is on it.
		if (this.requiresProvocation(target)) {
			this.markProvoked(target);
		}

		if (this.currentTargetId == null || !this.currentTargetId.equals(target.method_5667())) {
			if (this.currentEncounter != null) {
				// Target swapped with no death or despawn: counts as escape, nothing better to bill it to.
				this.finishEncounter(Encounter.Outcome.ESCAPED);
			}
			this.beginEncounter(target);
		}

		Encounter encounter = this.currentEncounter;
		if (encounter == null) {
			return;
		}
		encounter.endTick = this.tickCount();
		encounter.lastKnownHealth = target.method_6032();
		if (!encounter.everPathable && this.method_5942().method_6345() != null) {
			// The navigation has had a path at some point during this encounter.
			encounter.everPathable = true;
		}

		HunterConfig config = HunterConfig.get();
		double distanceSqr = this.method_5858(target);
		// Progress means beating the closest distance by more than 1 in squared blocks, or dealing
		// enough damage. Example: from a baseline of 100 (10 blocks), 99.5 does not count but 98.9
		// does.
		if (distanceSqr + 1.0 < this.lastTargetDistanceSqr
				|| encounter.healthDelta() >= config.damageProgressThreshold) {
			this.lastProgressTick = this.tickCount();
		}
		// The baseline still drops to any closer distance, even one too small to count, so
		// creeping in by small steps never adds up to progress.
		this.lastTargetDistanceSqr = Math.min(this.lastTargetDistanceSqr, distanceSqr);
		long engagedFor = this.tickCount() - encounter.startTick;
		long sinceProgress = this.tickCount() - this.lastProgressTick;

		// The unkillable check takes precedence over the unreachable one. The unreachable timeout
		// only applies while navigation is not following a path, so a hunter still walking a path
		// is not written off.
		if (engagedFor > config.unkillableTimeoutTicks
				&& encounter.healthDelta() < config.damageProgressThreshold) {
			// Both timeouts try a teleport first. A successful teleport restarts the progress
			// clock, but the unkillable timeout is measured from the encounter start, which the
			// teleport does not reset.
			if (this.closeTheGap(target)) {
				return;
			}
			// The target is blacklisted and the encounter logged before the target is cleared.
			this.blacklist(target, config.blacklistDurationTicks);
			this.finishEncounter(Encounter.Outcome.UNKILLABLE);
			this.method_5980(null);
		} else if (sinceProgress > config.unreachableTimeoutTicks && this.method_5942().method_6357()) {
			if (this.closeTheGap(target)) {
				return;
			}
			this.blacklist(target, config.blacklistDurationTicks);
			this.finishEncounter(Encounter.Outcome.UNREACHABLE);
			this.method_5980(null);
		}
	}

	/**
	 * Last resort before writing a target off: teleports next to a guarded threat instead,
	 * a limited number of times per target.
	 */
	private boolean closeTheGap(class_1309 target) {
		// Only guarded threats qualify, and only up to maxUnreachableTeleports times;
		// beginEncounter resets the count.
		if (this.isGuardedThreat(target)
				&& this.unreachableTeleports < HunterConfig.get().maxUnreachableTeleports
				&& this.teleportNear(target)) {
			this.unreachableTeleports++;
			// A teleport counts as progress and resets the distance baseline to the new distance.
			this.lastProgressTick = this.tickCount();
			this.lastTargetDistanceSqr = this.method_5858(target);
			return true;
		}
		return false;
	}

	private Encounter.Outcome resolveEndedOutcome(@Nullable class_1309 target) {
		Encounter encounter = this.currentEncounter;
		if (encounter == null) {
			return Encounter.Outcome.ESCAPED;
		}
		if (target != null && target.method_29504()) {
			return Encounter.Outcome.KILLED;
		}
		// Target gone without a death flag: killed if its last seen health was zero, otherwise escaped.
		return encounter.lastKnownHealth <= 0.0
				? Encounter.Outcome.KILLED
				: Encounter.Outcome.ESCAPED;
	}

	private void beginEncounter(class_1309 target) {
		// A new encounter resets the progress clock, the distance baseline and the teleport count.
		this.currentEncounter = new Encounter(target,
				TargetResolver.resolve(target, this.modeSettings().ignoreExclusions), this.tickCount());
		this.currentTargetId = target.method_5667();
		this.lastProgressTick = this.tickCount();
		this.lastTargetDistanceSqr = this.method_5858(target);
		this.unreachableTeleports = 0;
	}

	private void finishEncounter(Encounter.Outcome outcome) {
		Encounter encounter = this.currentEncounter;
		// State is cleared before recording, so the next encounter starts fresh even when no log
		// exists.
		this.currentEncounter = null;
		this.currentTargetId = null;
		this.lastTargetDistanceSqr = Double.MAX_VALUE;
		if (encounter == null) {
			return;
		}
		encounter.outcome = outcome;
		encounter.endTick = this.tickCount();
		EncounterLog log = EncounterLog.get();
		if (log != null) {
			log.record(encounter);
		}
	}

	public void blacklist(class_1309 entity, int durationTicks) {
		// The expiry is an absolute tick. At tick 1000 with a duration of 600, the entity stays
		// blacklisted through tick 1599. A duration of zero or less never blacklists.
		this.blacklist.put(entity.method_5667(), this.tickCount() + durationTicks);
	}

	public boolean isBlacklisted(class_1309 entity) {
		Long expiry = this.blacklist.get(entity.method_5667());
		return expiry != null && expiry > this.tickCount();
	}

	public void clearBlacklist() {
		this.blacklist.clear();
	}

	/** Removes an entity from the blacklist before its cooldown ends. */
	public void forgive(class_1309 entity) {
		this.blacklist.remove(entity.method_5667());
	}

	public void markProvoked(class_1309 entity) {
		// Calling this again restarts the window from now. trackEngagement does so every tick
		// while the hunter is on such a target, so provocation lapses only provocationMemoryTicks
		// after the hunter leaves it.
		this.provoked.put(entity.method_5667(), this.tickCount() + HunterConfig.get().provocationMemoryTicks);
	}

	public boolean isProvoked(class_1309 entity) {
		Long expiry = this.provoked.get(entity.method_5667());
		return expiry != null && expiry > this.tickCount();
	}

	public boolean requiresProvocation(class_1309 entity) {
		return HunterConfig.get().vanillaMonstersRequireProvocation
				&& TargetResolver.isVanillaMonster(entity);
	}

	/**
	 * May the hunter hunt this entity: targetable (past the exclusion list too, unless the mode
	 * ignores it), and provoked if it needs to be.
	 */
	public boolean mayHunt(@Nullable class_1309 candidate) {
		if (candidate == null || !TargetResolver.isTargetable(candidate, this.modeSettings().ignoreExclusions)) {
			return false;
		}
		return !this.requiresProvocation(candidate) || this.isProvoked(candidate);
	}

	/** True for a huntable entity within the guard radius of the owner. */
	public boolean isGuardedThreat(@Nullable class_1309 candidate) {
		HunterConfig config = HunterConfig.get();
		if (candidate == null || config.guardRadius <= 0.0 || !this.mayHunt(candidate)) {
			return false;
		}
		// getOwnerPlayer falls back to the nearest player, so the guard radius may be measured
		// from someone other than the owner.
		class_1657 owner = this.getOwnerPlayer();
		if (owner == null) {
			return false;
		}
		return owner.method_5858(candidate) <= config.guardRadius * config.guardRadius;
	}

	/**
	 * False once the candidate is beyond the leash radius from the owner; always true
	 * without a leash or without an owner.
	 */
	public boolean withinLeash(class_1309 candidate) {
		double leash = HunterConfig.get().leashRadius;
		if (leash <= 0.0) {
			return true;
		}
		class_1657 owner = this.getOwnerPlayer();
		return owner == null || owner.method_5858(candidate) <= leash * leash;
	}

	public void startAttack(class_1309 target) {
		// Calls during a windup are ignored, so the first target chosen is the one struck.
		if (this.attackWindup > 0) {
			return;
		}
		this.triggerAnim("attack", "attack");
		this.method_6104(class_1268.field_5808);
		this.pendingAttackTarget = target;
		// resolveAttack runs 6 ticks later, and a target no longer alive by then is dropped.
		this.attackWindup = ATTACK_IMPACT_TICKS;
	}

	private void resolveAttack() {
		class_1309 target = this.pendingAttackTarget;
		this.pendingAttackTarget = null;
		if (target == null || !target.method_5805()) {
			return;
		}
		if (this.method_73183() instanceof class_3218 serverLevel) {
			// The target may have moved out of reach during the windup.
			double reach = HunterConfig.get().attackReach + target.method_17681() + 1.0;
			// Example: an attackReach of 3 and a 0.6-wide target give 4.6 blocks, compared squared
			// as 21.16.
			if (this.method_5858(target) > reach * reach) {
				return;
			}
			this.method_6121(serverLevel, target);
		}
	}

	@Override
	public boolean method_6121(class_3218 serverLevel, class_1297 target) {
		// Captured before the hit to measure the damage that actually landed.
		float healthBefore = target instanceof class_1309 livingTarget ? livingTarget.method_6032() : 0.0F;
		boolean hurt = super.method_6121(serverLevel, target);
		if (!hurt && target instanceof class_1309 livingTarget) {
			// The vanilla hit was refused; fall back to forcing the damage.
			hurt = this.forceDamage(livingTarget, (float) this.method_45325(class_5134.field_23721));
		}
		if (!hurt) {
			return false;
		}
		if (this.currentEncounter != null && target instanceof class_1309 livingTarget
				&& target.method_5667().equals(this.currentTargetId)) {
			// Only health actually lost on the encounter's target is credited, so a hit that changed
			// nothing, or landed on another mob, adds no damage.
			double dealt = healthBefore - livingTarget.method_6032();
			if (dealt > 0.0) {
				this.currentEncounter.damageDealt += dealt;
				this.currentEncounter.damageApplied = true;
			}
		}

		// Launch the target away from the hunter.
		HunterConfig config = HunterConfig.get();
		double dx = target.method_23317() - this.method_23317();
		double dz = target.method_23321() - this.method_23321();
		// The 0.001 floor avoids dividing by zero when the target is directly above or below the
		// hunter; such a target gets no horizontal push.
		double magnitude = Math.max(0.001, Math.sqrt(dx * dx + dz * dz));
		class_243 current = target.method_18798();
		// The horizontal launch is added to the current velocity, but the vertical one replaces
		// it, so every hit lifts the target by exactly launchVertical.
		target.method_18800(
				current.field_1352 + dx / magnitude * config.launchHorizontal,
				config.launchVertical,
				current.field_1350 + dz / magnitude * config.launchHorizontal);
		target.field_6037 = true;
		spawnImpactParticles(target);
		this.method_5783(class_3417.field_14999, 1.0F, 0.6F);
		return true;
	}

	/**
	 * Lowers the victim's health directly, for hits vanilla damage refused. Skips
	 * never-targetable, dead or removed victims and those deep in invulnerability frames.
	 */
	public boolean forceDamage(class_1309 victim, float amount) {
		// This does nothing unless bypassDamageImmunity is set, and zero or negative amounts are
		// rejected.
		if (!HunterConfig.get().bypassDamageImmunity || amount <= 0.0F) {
			return false;
		}
		if (isNeverTargetable(victim) || victim.method_29504() || victim.method_31481()) {
			return false;
		}
		if (victim.field_6008 > 10) {
			return false;
		}
		// Health is clamped at zero. Only a hit that reaches zero runs the death hook, with a
		// damage source built from this hunter.
		float remaining = Math.max(0.0F, victim.method_6032() - amount);
		victim.method_6033(remaining);
		if (remaining <= 0.0F) {
			victim.method_6078(this.method_48923().method_48812(this));
		}
		return true;
	}

	private void spawnImpactParticles(class_1297 target) {
		if (!(this.method_73183() instanceof class_3218 serverLevel)) {
			return;
		}
		double x = target.method_23317();
		double y = target.method_23318() + target.method_17682() * 0.6;
		double z = target.method_23321();
		serverLevel.method_65096(class_2398.field_11205, x, y, z, 14, 0.35, 0.35, 0.35, 0.45);
		serverLevel.method_65096(class_2398.field_11237, x, y, z, 6, 0.25, 0.25, 0.25, 0.02);
		serverLevel.method_65096(class_2398.field_11209, x, y, z, 4, 0.2, 0.2, 0.2, 0.15);
	}

	private void trySmash() {
		HunterConfig config = HunterConfig.get();
		if (!config.smashEnabled || this.smashCooldown > 0 || this.smashWindup > 0) {
			return;
		}
		class_1309 target = this.method_5968();
		if (target == null || !target.method_5805()) {
			return;
		}
		// Only smash when standing close to the target.
		double reach = this.method_17681() + 3.0;
		// Close means within the hunter's own width plus 3 blocks.
		if (this.method_5858(target) > reach * reach) {
			return;
		}

		List<class_1309> nearby = this.validTargetsInRadius(config.smashRadius);
		// A smash needs either enough huntable entities within smashRadius or, with
		// smashOnModdedTarget, any single modded one.
		boolean swarm = nearby.size() >= config.smashMinTargets;
		boolean worthy = config.smashOnModdedTarget
				&& nearby.stream().anyMatch(TargetResolver::isModded);
		if (!swarm && !worthy) {
			return;
		}
		// A failed roll waits 20 ticks before rolling again.
		if (this.method_59922().method_43058() > config.smashChance) {
			this.smashCooldown = 20;
			return;
		}
		// The full cooldown starts at the trigger, not at the impact, so the gap between smashes
		// includes the windup.
		this.smashCooldown = config.smashCooldownTicks;
		this.smashWindup = SMASH_IMPACT_TICKS;
		this.triggerAnim("smash", "smash");
		this.method_5783(class_3417.field_14733, 1.2F, 0.5F);
	}

	private void resolveSmash() {
		HunterConfig config = HunterConfig.get();
		if (!(this.method_73183() instanceof class_3218 serverLevel)) {
			return;
		}
		// Victims are gathered again at impact. Anything that left the radius during the windup is
		// spared, and anything that entered is hit.
		List<class_1309> victims = this.validTargetsInRadius(config.smashRadius);
		// Example: an attack damage of 20 with a smashDamageMultiplier of 1.5 deals 30 to each
		// victim.
		float damage = (float) (this.method_45325(class_5134.field_23721) * config.smashDamageMultiplier);
		for (class_1309 victim : victims) {
			float healthBefore = victim.method_6032();
			victim.method_64397(serverLevel, this.method_48923().method_48812(this), damage);
			if (victim.method_6032() >= healthBefore) {
				// The regular hit was refused; force it.
				this.forceDamage(victim, damage);
			}
			double dx = victim.method_23317() - this.method_23317();
			double dz = victim.method_23321() - this.method_23321();
			double magnitude = Math.max(0.001, Math.sqrt(dx * dx + dz * dz));
			class_243 current = victim.method_18798();
			victim.method_18800(
					current.field_1352 + dx / magnitude * config.smashLaunchHorizontal,
					config.smashLaunchVertical,
					current.field_1350 + dz / magnitude * config.smashLaunchHorizontal);
			victim.field_6037 = true;

			// Only damage to the current target is credited to the encounter; other victims are
			// hit but not logged.
			if (this.currentEncounter != null && victim.method_5667().equals(this.currentTargetId)) {
				double dealt = healthBefore - victim.method_6032();
				if (dealt > 0.0) {
					this.currentEncounter.damageDealt += dealt;
					this.currentEncounter.damageApplied = true;
				}
			}
		}

		this.spawnSmashParticles();
		this.method_5783(class_3417.field_15152.comp_349(), 0.7F, 1.6F);

		// The flag is cleared before applying, so each windup grants at most one rescue.
		if (this.rescuePending) {
			this.rescuePending = false;
			this.applyRescue();
		}
	}

	/**
	 * When the owner's health is low and something is attacking them, the hunter teleports
	 * in, targets the threat and winds up a smash; the heal and resistance land with it.
	 */
	private void tryRescue() {
		HunterConfig config = HunterConfig.get();
		if (!config.rescueEnabled || this.rescueCooldown > 0 || this.smashWindup > 0) {
			return;
		}

		class_1657 owner = this.getOwnerPlayer();
		if (owner == null || !owner.method_5805() || owner.method_7325() || owner.method_68878()) {
			return;
		}
		// Example: with 20 max health and a rescueHealthFraction of 0.3, a rescue can start at 6
		// health or less.
		if (owner.method_6032() > owner.method_6063() * config.rescueHealthFraction) {
			return;
		}

		class_1309 threat = this.findThreatTo(owner);
		if (threat == null) {
			this.noteRescueDeclined(owner);
			return;
		}
		// Cooldowns are spent before the teleport. A rescue with no room to land still uses them
		// and still winds up the smash where the hunter stands.
		this.rescueCooldown = config.rescueCooldownTicks;
		// Shares the smash cooldown: a rescue is the same weapon, just squeezed off early.
		this.smashCooldown = Math.max(this.smashCooldown, config.smashCooldownTicks);

		boolean landed = this.teleportNear(owner);

		// Provoking must come before targeting, because the method_5980 override refuses a target
		// that needs provocation until it is marked provoked.
		if (threat.method_5805() && !isNeverTargetable(threat)) {
			this.markProvoked(threat);
			this.method_5980(threat);
		}

		// The rescue itself is applied when the smash lands.
		this.rescuePending = true;
		// This windup blocks trySmash and further rescues until it resolves. The owner is healed
		// at its impact, not on this tick.
		this.smashWindup = SMASH_IMPACT_TICKS;
		this.triggerAnim("smash", "smash");
		this.method_5783(class_3417.field_38075, 1.4F, 0.6F);

		if (config.logToConsole) {
			HunterMod.LOGGER.info("Hunter rescue: {} at {} health, threat {}{}",
					owner.method_7334().name(),
					String.format("%.1f", owner.method_6032()),
					TargetResolver.entityId(threat),
					landed ? "" : " (no room to teleport in)");
		}
	}

	/** The threat to the owner: whoever recently hurt them, else a nearby mob targeting them. */
	@Nullable
	private class_1309 findThreatTo(class_1657 owner) {
		HunterConfig config = HunterConfig.get();
		class_1309 attacker = owner.method_6065();
		// The last attacker counts only while the gap between the owner's field_6012 and
		// method_6117 is within rescueRecentDamageTicks.
		if (attacker != null && !isNeverTargetable(attacker)
				&& owner.field_6012 - owner.method_6117() <= config.rescueRecentDamageTicks) {
			return attacker;
		}
		double radius = config.rescueAggroRadius;
		// No distance check follows the box query, and the first matching mob in list order is
		// returned.
		for (class_1308 mob : this.method_73183().method_8390(class_1308.class,
				owner.method_5829().method_1014(radius),
				candidate -> candidate != this && candidate.method_5805()
						&& candidate.method_5968() == owner)) {
			if (!isNeverTargetable(mob)) {
				return mob;
			}
		}
		return null;
	}

	private void noteRescueDeclined(class_1657 owner) {
		if (!HunterConfig.get().logToConsole || this.rescueLogCooldown > 0) {
			return;
		}
		// At most one "held" line is logged per 100 ticks.
		this.rescueLogCooldown = 100;
		HunterMod.LOGGER.info("Hunter rescue held: {} is at {} health but nothing is attacking them.",
				owner.method_7334().name(), String.format("%.1f", owner.method_6032()));
	}

	private void applyRescue() {
		HunterConfig config = HunterConfig.get();
		class_1657 owner = this.getOwnerPlayer();
		// The owner is looked up again at impact. If none is found, the smash still lands but
		// nobody is healed; with the fallback, the heal can go to the nearest player.
		if (owner == null || !owner.method_5805()) {
			return;
		}
		owner.method_6025((float) config.rescueHealAmount);
		owner.method_6092(new class_1293(class_1294.field_5907, config.rescueResistanceTicks,
				Math.max(0, config.rescueResistanceLevel - 1), false, true, true));
		// Turn the owner's attackers onto the hunter.
		this.pullAggroFrom(owner);
		this.spawnRescueParticles(owner);
		this.method_5783(class_3417.field_14931, 1.0F, 0.7F);
	}

	private void pullAggroFrom(class_1657 owner) {
		double radius = HunterConfig.get().rescueAggroRadius;
		List<class_1308> nearby = this.method_73183().method_8390(class_1308.class,
				owner.method_5829().method_1014(radius),
				candidate -> candidate != this && candidate.method_5805());
		for (class_1308 mob : nearby) {
			// Only mobs targeting the owner or last hurt by the owner are pulled; other mobs in
			// range are left alone.
			if (mob.method_5968() != owner && mob.method_6065() != owner) {
				continue;
			}
			// Aim the mob at the hunter, and let the hunter fight back if it needs provoking.
			mob.method_5980(this);
			mob.method_6015(this);
			if (this.requiresProvocation(mob)) {
				this.markProvoked(mob);
			}
		}
	}

	private void spawnRescueParticles(class_1657 owner) {
		if (!(this.method_73183() instanceof class_3218 serverLevel)) {
			return;
		}
		double x = owner.method_23317();
		double y = owner.method_23318() + owner.method_17682() * 0.5;
		double z = owner.method_23321();
		serverLevel.method_65096(class_2398.field_11201, x, y + 0.6, z, 14, 0.5, 0.6, 0.5, 0.02);
		serverLevel.method_65096(class_2398.field_11220, x, y, z, 60, 0.6, 0.8, 0.6, 0.3);
		serverLevel.method_65096(class_2398.field_11207, x, y, z, 25, 0.5, 0.9, 0.5, 0.08);
	}

	/**
	 * Tries random positions around the anchor, at least two blocks off it horizontally,
	 * for a walkable spot with room for the hunter, and moves there.
	 *
	 * @return true once the hunter has been moved
	 */
	public boolean teleportNear(class_1297 anchorEntity) {
		class_2338 anchor = anchorEntity.method_24515();
		for (int attempt = 0; attempt < 24; attempt++) {
			// The spread widens as attempts fail: 3 blocks for attempts 0–7, 4 for 8–15 and 5 for
			// 16–23. The height varies by up to 2 blocks either way.
			int spread = 3 + attempt / 8;
			int x = anchor.method_10263() + this.randomIntInclusive(-spread, spread);
			int y = anchor.method_10264() + this.randomIntInclusive(-2, 2);
			int z = anchor.method_10260() + this.randomIntInclusive(-spread, spread);
			// Spots within 2 blocks of the anchor on both axes are skipped, so the hunter does not
			// land on top of it.
			if (Math.abs(x - anchorEntity.method_23317()) < 2.0 && Math.abs(z - anchorEntity.method_23321()) < 2.0) {
				continue;
			}
			class_2338 destination = new class_2338(x, y, z);
			if (this.canTeleportOnto(destination)) {
				this.method_5808(x + 0.5, y, z + 0.5, this.method_36454(), this.method_36455());
				this.method_5942().method_6340();
				return true;
			}
		}
		return false;
	}

	private boolean canTeleportOnto(class_2338 pos) {
		class_7 type = class_14.method_57625(this, pos);
		if (type != class_7.field_12) {
			return false;
		}
		// The offset is taken between block positions, so the hunter's current box is shifted by
		// whole blocks onto the candidate spot.
		class_2338 offset = pos.method_10059(this.method_24515());
		return this.method_73183().method_8587(this, this.method_5829().method_996(offset));
	}

	/** Inclusive range, named for what it means rather than nextInt's exclusive bound. */
	private int randomIntInclusive(int min, int max) {
		// Example: (-3, 3) draws from a bound of 7 and adds -3, giving -3 to 3. max must not be
		// below min.
		return this.method_59922().method_43048(max - min + 1) + min;
	}

	private void spawnSmashParticles() {
		if (!(this.method_73183() instanceof class_3218 serverLevel)) {
			return;
		}
		double x = this.method_23317();
		double y = this.method_23318() + 0.15;
		double z = this.method_23321();
		class_2680 ground = serverLevel.method_8320(this.method_24515().method_10074());
		if (!ground.method_26215()) {
			serverLevel.method_65096(new class_2388(class_2398.field_11217, ground),
					x, y, z, 90, 2.2, 0.15, 2.2, 0.35);
		}
		serverLevel.method_65096(class_2398.field_11236, x, y + 0.5, z, 5, 1.4, 0.2, 1.4, 0.0);
		serverLevel.method_65096(class_2398.field_11237, x, y, z, 40, 2.0, 0.1, 2.0, 0.06);
		serverLevel.method_65096(class_2398.field_23114, x, y, z, 18, 1.6, 0.1, 1.6, 0.08);
	}

	private List<class_1309> validTargetsInRadius(double radius) {
		return this.method_73183().method_8390(class_1309.class,
				this.method_5829().method_1014(radius),
				candidate -> candidate != this && candidate.method_5805()
						&& this.method_5858(candidate) <= radius * radius
						&& this.mayHunt(candidate));
	}

	@Override
	public void method_6078(class_1282 cause) {
		// Drop any in-flight windup so a death mid-swing cannot resolve a strike later.
		this.smashWindup = 0;
		this.attackWindup = 0;
		this.rescuePending = false;
		this.pendingAttackTarget = null;
		// The encounter is closed as KILLED_THE_HUNTER before the vanilla death handling runs.
		if (this.currentEncounter != null) {
			this.finishEncounter(Encounter.Outcome.KILLED_THE_HUNTER);
		}
		if (!this.method_73183().method_8608()) {
			// The respawn is scheduled on the server only, with the stored owner id, which may be
			// null.
			HunterManager.scheduleRespawn(this.ownerUuid);
		}
		super.method_6078(cause);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// The controller and animation names "attack" and "smash" must match the triggerAnim
		// calls. The attack blends in over 3 ticks; the smash starts at once.
		controllers.add(new AnimationController<>("locomotion", 3, this::locomotion));
		controllers.add(new AnimationController<>("attack", 3, state -> PlayState.STOP)
				.triggerableAnim("attack", ATTACK));
		controllers.add(new AnimationController<>("smash", 0, state -> PlayState.STOP)
				.triggerableAnim("smash", SMASH));
	}

	/** Ground speed in blocks per tick, measured across ticks rather than trusting velocity. */
	public double horizontalSpeed() {
		double dx = this.method_23317() - this.field_6014;
		double dz = this.method_23321() - this.field_5969;
		return Math.sqrt(dx * dx + dz * dz);
	}

	/**
	 * Eased ground speed for the animation layer. Moves faster than a stride, such as
	 * teleports, are ignored so they do not throw the animation speed off.
	 */
	private void updateSmoothedSpeed() {
		double instant = this.horizontalSpeed();
		if (instant > TELEPORT_SLIDE_SPEED) {
			return;
		}
		// Example: a smoothed speed of 0.1 and an instant speed of 0.2 give 0.125 after one tick.
		// Teleport ticks leave the value untouched instead of pulling it toward a spike.
		this.smoothedSpeed += (instant - this.smoothedSpeed) * SPEED_SMOOTHING;
	}

	private PlayState locomotion(AnimationTest<HunterEntity> state) {
		if (!state.isMoving()) {
			state.setControllerSpeed(1.0F);
			return state.setAndContinue(IDLE);
		}
		boolean running = this.isRunning();
		// The stride has a floor of 0.5 blocks, so a tiny or zero setting cannot blow up the
		// division.
		double stride = Math.max(0.5, HunterConfig.get().strideLengthBlocks);
		double cycleSeconds = running ? RUN_CYCLE_SECONDS : WALK_CYCLE_SECONDS;
		// Ground covered per full leg-swing, scaled back to the stride the cycle was authored around.
		double speed = this.smoothedSpeed * 20.0 * cycleSeconds / stride;
		state.setControllerSpeed((float) class_3532.method_15350(speed, 0.4, 2.4));
		return state.setAndContinue(running ? RUN : WALK);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.animationCache;
	}

	public void setOwner(@Nullable class_1657 player) {
		this.ownerUuid = player == null ? null : player.method_5667();
	}

	@Nullable
	public UUID getOwnerUuid() {
		return this.ownerUuid;
	}

	public HunterMode getMode() {
		return this.mode;
	}

	public void setMode(HunterMode mode) {
		this.mode = mode;
	}

	/**
	 * The current mode's defaults. Only defensiveOnly, ignoreExclusions and followSprintDistance
	 * are read; the other knobs come from hunter.json.
	 */
	public ModeSettings modeSettings() {
		return switch (this.mode) {
			case BODYGUARD -> ModeSettings.bodyguardDefaults();
			case HUNTER -> ModeSettings.hunterDefaults();
			case RAMPAGE -> ModeSettings.rampageDefaults();
		};
	}

	@Nullable
	public class_1657 getOwnerPlayer() {
		if (this.ownerUuid != null) {
			// An owner that is not found in this level or is not alive is treated as absent.
			class_1657 owner = this.method_73183().method_18470(this.ownerUuid);
			if (owner != null && owner.method_5805()) {
				return owner;
			}
		}
		// Owner not found or dead: fall back to the nearest player.
		return this.method_73183().method_18460(this, 64.0);
	}

	@Override
	protected void method_5652(class_11372 output) {
		super.method_5652(output);
		if (this.ownerUuid != null) {
			output.method_71468(TAG_OWNER, class_4844.field_25122, this.ownerUuid);
		}
		output.method_71468(TAG_MODE, Codec.STRING, this.mode.id());
	}

	@Override
	protected void method_5749(class_11368 input) {
		super.method_5749(input);
		// A missing tag loads as no owner, so getOwnerPlayer falls back to the nearest player.
		this.ownerUuid = input.method_71426(TAG_OWNER, class_4844.field_25122).orElse(null);
		this.mode = HunterMode.byId(input.method_71426(TAG_MODE, Codec.STRING).orElse(null), HunterMode.HUNTER);
	}

	/** Entities the hunter never targets: players, other hunters and armor stands. */
	public static boolean isNeverTargetable(@Nullable class_1309 candidate) {
		if (candidate == null) {
			return true;
		}
		if (candidate instanceof class_1657) {
			return true;
		}
		if (candidate instanceof HunterEntity) {
			return true; // Hunters don't hunt hunters.
		}
		if (candidate instanceof class_1531) {
			return true;
		}
		return false;
	}

	@Override
	public void method_5980(@Nullable class_1309 target) {
		// A refused target leaves the current target in place, while null always goes through and
		// clears it.
		if (target != null && isNeverTargetable(target)) {
			return;
		}
		// Entities that need provocation are refused until provoked.
		if (target != null && this.requiresProvocation(target) && !this.isProvoked(target)) {
			return;
		}
		super.method_5980(target);
	}

	@Override
	public boolean method_18395(class_1309 target) {
		if (isNeverTargetable(target)) {
			return false;
		}
		if (this.requiresProvocation(target) && !this.isProvoked(target)) {
			return false;
		}
		return super.method_18395(target);
	}

	@Override
	public boolean method_64397(class_3218 serverLevel, class_1282 source, float damage) {
		boolean result = super.method_64397(serverLevel, source, damage);
		// A player is never kept as the hunter's last attacker.
		if (this.method_6065() instanceof class_1657) {
			this.method_6015(null);
		}

		if (result && HunterConfig.get().retaliateWhenAttacked
				&& source.method_5529() instanceof class_1309 attacker
				&& !isNeverTargetable(attacker)) {
			// Hitting the hunter provokes it and makes the attacker its retaliation target.
			this.markProvoked(attacker);
			this.forgive(attacker); // Provocation overrides any exhaustion cooldown.
			this.retaliationTarget = attacker.method_5667();
			this.retaliationExpiry = this.tickCount() + HunterConfig.get().retaliationMemoryTicks;
			// The attacker replaces the current target only when there is no live one. Either way
			// it is remembered for retaliationMemoryTicks.
			class_1309 current = this.method_5968();
			if (current == null || !current.method_5805()) {
				this.method_5980(attacker);
			}
		}
		return result;
	}

	/** True while the given entity is the remembered attacker the hunter retaliates against. */
	public boolean isRetaliationTarget(@Nullable class_1309 candidate) {
		// A null or expired entry gives false; the expiry is never cleared, only outdated.
		return candidate != null
				&& this.retaliationTarget != null
				&& this.retaliationTarget.equals(candidate.method_5667())
				&& this.retaliationExpiry > this.tickCount();
	}

	@Override
	public boolean method_5974(double distanceToClosestPlayer) {
		// The hunter never despawns.
		return false;
	}
}

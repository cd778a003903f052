package com.belneto.hunter.ai;

import com.belneto.hunter.config.HunterConfig;
import com.belneto.hunter.entity.HunterEntity;
import com.belneto.hunter.log.EncounterLog;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1588;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * Decides whether an entity may be attacked, and says why.
 *
 * <p>Resolution order, strictest first:
 * <ol>
 *   <li>Never-targetable entities (players, hunters, armor stands), dead or removed entities
 *       and spectators</li>
 *   <li>User exclusion list, unless the caller ignores it (the hunter in Rampage mode)</li>
 *   <li>User inclusion list</li>
 *   <li>Entity tags ({@code hunter:never_attack} wins over {@code hunter:always_attack})</li>
 *   <li>Vanilla hostiles, when disabled in the config</li>
 *   <li>Fall back to "attack"</li>
 * </ol>
 */
public final class TargetResolver {
	private TargetResolver() {
	}

	/** Which resolution layer produced a decision. Recorded in the encounter log. */
	public enum Layer {
		NEVER,
		EXCLUSION,
		INCLUSION,
		TAG,
		CLASS
	}

	/** Result of resolving one entity. */
	public record Decision(boolean targetable, Layer layer, String reason) {
	}

	/**
	 * Entity types tagged {@code hunter:always_attack} are targetable unless the user list or
	 * {@code hunter:never_attack} says otherwise. Data-driven, so packs can add tags without a
	 * recompile.
	 */
	public static final class_6862<class_1299<?>> ALWAYS_ATTACK = class_6862.method_40092(
			class_7924.field_41266, class_2960.method_60655("hunter", "always_attack"));

	/** Tag an entity type {@code hunter:never_attack} to exclude it from hunting. */
	public static final class_6862<class_1299<?>> NEVER_ATTACK = class_6862.method_40092(
			class_7924.field_41266, class_2960.method_60655("hunter", "never_attack"));

	/** Non-minecraft namespace, probably from a mod. */
	public static boolean isModded(class_1309 entity) {
		// An unregistered type yields "unregistered:unknown", so it counts as modded.
		return !entityId(entity).startsWith("minecraft:");
	}

	/** Vanilla minecraft: entity implementing the {@code Enemy} marker. */
	public static boolean isVanillaMonster(@Nullable class_1309 entity) {
		return entity != null && !isModded(entity) && entity instanceof class_1569;
	}

	public static String entityId(class_1309 entity) {
		class_2960 key = class_7923.field_41177.method_10221(entity.method_5864());
		return key == null ? "unregistered:unknown" : key.toString();
	}

	/**
	 * Full resolution; ignoreExclusions skips the user exclusion list. Always safe to call; never
	 * mutates the entity.
	 */
	public static Decision resolve(@Nullable class_1309 candidate, boolean ignoreExclusions) {
		if (candidate == null) {
			return new Decision(false, Layer.NEVER, "null candidate");
		}
		// Checked before liveness, so players, hunters and armor stands always report this reason.
		if (HunterEntity.isNeverTargetable(candidate)) {
			return new Decision(false, Layer.NEVER, "player, hunter, or armor stand");
		}
		if (!candidate.method_5805() || candidate.method_31481()) {
			return new Decision(false, Layer.NEVER, "not alive");
		}
		if (candidate.method_7325()) {
			return new Decision(false, Layer.NEVER, "spectator");
		}

		String id = entityId(candidate);
		HunterConfig config = HunterConfig.get();

		// Exclusion is checked before inclusion, so an id on both lists is not targeted.
		if (!ignoreExclusions && config.exclusionList.contains(id)) {
			return new Decision(false, Layer.EXCLUSION, "in exclusion list");
		}
		if (config.inclusionList.contains(id)) {
			return new Decision(true, Layer.INCLUSION, "in inclusion list");
		}

		// Either user list overrides tags. Among tags, never_attack is checked first, so a type
		// with both tags is not targeted.
		if (candidate.method_5864().method_20210(NEVER_ATTACK)) {
			return new Decision(false, Layer.TAG, "tagged hunter:never_attack");
		}
		if (candidate.method_5864().method_20210(ALWAYS_ATTACK)) {
			return new Decision(true, Layer.TAG, "tagged hunter:always_attack");
		}

		// Vanilla hostiles as a class, behind a config switch.
		if (!config.attackVanillaHostiles
				&& candidate instanceof class_1588
				&& "minecraft".equals(id.substring(0, Math.max(0, id.indexOf(':'))))) {
			return new Decision(false, Layer.CLASS, "vanilla hostile, disabled in config");
		}

		// What reaches here is neutral world entities, modded mobs, and anything entirely new.
		// Fail open.
		return new Decision(true, Layer.CLASS, "unknown entity, fail-open");
	}

	/** Convenience for hot paths. */
	public static boolean isTargetable(@Nullable class_1309 candidate, boolean ignoreExclusions) {
		return resolve(candidate, ignoreExclusions).targetable();
	}

	/**
	 * Records a skipped entity in the encounter log, except never-targetable ones. Best-effort
	 * and only meant for give-up paths.
	 */
	public static void noteSkipped(class_1309 candidate, Decision decision) {
		// Never-targetable skips are not logged. With no open log the note is dropped.
		if (decision.layer() == Layer.NEVER) return;
		EncounterLog log = EncounterLog.get();
		if (log != null) {
			log.recordSkipped(entityId(candidate), decision.layer().name(), decision.reason());
		}
	}

}

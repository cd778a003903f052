package com.belneto.hunter.log;

import com.belneto.hunter.ai.TargetResolver;

import net.minecraft.class_1309;

/**
 * One hunted target, from engagement until the encounter's outcome is decided.
 */
public class Encounter {

	/**
	 * These labels are the text written to the encounter log and counted in its summary.
	 */
	public enum Outcome {
		KILLED("killed"),
		UNKILLABLE("unkillable"),
		ESCAPED("escaped"),
		KILLED_THE_HUNTER("killed_the_hunter"),
		UNREACHABLE("unreachable");

		public final String label;
		Outcome(String label) { this.label = label; }
	}

	public final String entityId;
	public final String displayName;
	public final String namespace;
	public final TargetResolver.Layer decidedBy;
	public final String decisionReason;
	public final double startHealth;
	public final long startTick;

	/** Last polled health. */
	public double lastKnownHealth;
	/** Total damage accumulated while engaged. */
	public double damageDealt;
	/** Whether any damage was ever measured. */
	public boolean damageApplied;
	/** Whether a path to this target ever existed. */
	public boolean everPathable;
	public long endTick;

	/**
	 * Stays ESCAPED unless set before recording, so an encounter logged without an outcome reads
	 * as escaped.
	 */
	public Outcome outcome = Outcome.ESCAPED;

	public Encounter(class_1309 target, TargetResolver.Decision decision, long tick) {
		this.entityId = TargetResolver.entityId(target);
		this.displayName = target.method_5476().getString();
		int colon = entityId.indexOf(':');
		// "minecraft:cow" gives "minecraft". An id with no colon, or one starting with it, gives
		// "unknown".
		this.namespace = colon > 0 ? entityId.substring(0, colon) : "unknown";
		this.decidedBy = decision.layer();
		this.decisionReason = decision.reason();
		this.startHealth = target.method_6032();
		this.lastKnownHealth = startHealth;
		this.startTick = tick;
		// Starts equal to startTick, so the duration is zero until endTick is advanced.
		this.endTick = tick;
	}

	public float durationSeconds() {
		// Uses 20 ticks per second, so 130 ticks gives 6.5. An endTick before startTick gives 0.
		return Math.max(0L, endTick - startTick) / 20f;
	}

	/** Positive means health was lost. */
	public double healthDelta() {
		// Negative when lastKnownHealth ended above startHealth.
		return startHealth - lastKnownHealth;
	}
}

package com.belneto.hunter.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belneto.hunter.HunterMod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Tunables for what counts as prey and how the Hunter behaves.
 * Loaded from and saved to {@code hunter.json} in the config directory.
 */
public final class HunterConfig {

	/**
	 * Gson maps each public field by its Java name. Renaming a field makes an existing file's
	 * value for it be ignored and the default be used instead, and the next save drops the old
	 * key.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * This is resolved when the class is first loaded, so the Fabric loader must already be
	 * running by then.
	 */
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("hunter.json");
	/**
	 * Starts as defaults, so get() never returns null, even before load() has run.
	 */
	private static HunterConfig instance = new HunterConfig();

	/**
	 * Fetch this on each use rather than keeping it, because load() swaps in a new object instead
	 * of updating this one.
	 */
	public static HunterConfig get() { return instance; }

	// ================================================================
	//  Detection
	// ================================================================

	/** Detection radius, in blocks. */
	public double scanRadius = 64.0;

	/** How often the world is scanned for prey, in ticks. */
	public int scanIntervalTicks = 4;

	/** Entity ids never hunted. */
	public List<String> exclusionList = new ArrayList<>(List.of(
			"minecraft:villager",
			"minecraft:wandering_trader",
			"minecraft:iron_golem",
			"minecraft:snow_golem",
			"minecraft:allay",

			"minecraft:cat",
			"minecraft:ocelot",
			"minecraft:wolf",
			"minecraft:parrot",
			"minecraft:horse",
			"minecraft:donkey",
			"minecraft:mule",
			"minecraft:llama",
			"minecraft:trader_llama",
			"minecraft:camel",

			"minecraft:cow",
			"minecraft:mooshroom",
			"minecraft:sheep",
			"minecraft:pig",
			"minecraft:chicken",
			"minecraft:rabbit",
			"minecraft:goat",
			"minecraft:panda",
			"minecraft:fox",
			"minecraft:bee",

			"minecraft:axolotl",
			"minecraft:frog",
			"minecraft:tadpole",
			"minecraft:turtle",
			"minecraft:dolphin",
			"minecraft:squid",
			"minecraft:glow_squid",
			"minecraft:cod",
			"minecraft:salmon",
			"minecraft:tropical_fish",
			"minecraft:pufferfish",

			"minecraft:bat",
			"minecraft:sniffer",
			"minecraft:strider"
	));

	/** Entity ids explicitly included as prey. */
	public List<String> inclusionList = new ArrayList<>();

	/** Whether vanilla hostile monsters are hunted. */
	public boolean attackVanillaHostiles = true;

	/** Whether the Hunter's hits bypass the target's damage immunity. */
	public boolean bypassDamageImmunity = true;

	/** Hostiles only engage after being provoked
	 *  (see {@link #provocationMemoryTicks}). */
	public boolean vanillaMonstersRequireProvocation = true;

	/** How long a provocation is remembered, in ticks.
	 *  600 ticks is thirty seconds. */
	public int provocationMemoryTicks = 600;

	/** Whether the Hunter retaliates when attacked. */
	public boolean retaliateWhenAttacked = true;

	/** How long retaliation is remembered, in ticks. */
	public int retaliationMemoryTicks = 200;

	/** Modded targets are attacked before ordinary vanilla prey
	 *  when both are in range. */
	public boolean moddedTargetsAlwaysFirst = true;

	// ================================================================
	//  Combat
	// ================================================================

	/** Threats near the owner are hunted ahead of ordinary prey. */
	public boolean prioritiseThreatsToOwner = true;

	/** Radius around the owner searched for threats, in blocks. */
	public double ownerScanRadius = 48.0;

	/** Radius around the owner that is guarded, in blocks. */
	public double guardRadius = 24.0;

	/** Teleports toward an unreachable target before giving up on it. */
	public int maxUnreachableTeleports = 3;

	/** Ticks without health loss before a target counts as unkillable.
	 *  200 ticks is ten seconds. */
	public int unkillableTimeoutTicks = 200;

	/** How long a target can stay impossible-to-path-to before it is
	 *  abandoned as unreachable. 120 ticks is six seconds. */
	public int unreachableTimeoutTicks = 120;

	/** How long a given-up target is blacklisted, in ticks.
	 *  1200 ticks is a minute. */
	public int blacklistDurationTicks = 1200;

	/** Minimum health loss that counts as progress against the target. */
	public double damageProgressThreshold = 1.0;

	/** Hunter's maximum health. */
	public double maxHealth = 400.0;

	/** Hunter's base melee damage per swing. */
	public double attackDamage = 30.0;

	/** Hunter's movement speed attribute. */
	public double movementSpeed = 0.42;

	/** Hunter's armour value. */
	public double armor = 15.0;

	/** Knockback strength on hits. */
	public double attackKnockback = 4.0;

	/** Upward launch velocity of struck targets. */
	public double launchVertical = 0.95;

	/** Horizontal launch velocity of struck targets. */
	public double launchHorizontal = 1.6;

	// ================================================================
	//  Ground smash
	// ================================================================

	/** Whether the ground smash is enabled. */
	public boolean smashEnabled = true;

	/** Minimum ticks between smashes (200 is ten seconds). */
	public int smashCooldownTicks = 200;

	/** Radius of the smash, in blocks. */
	public double smashRadius = 6.0;

	/** Damage dealt by a smash, as a multiple of {@link #attackDamage}. */
	public double smashDamageMultiplier = 2.0;

	/** A smash only fires when at least this many targets are inside the radius,
	 *  unless a modded target is among them. */
	public int smashMinTargets = 3;

	/** Chance that an available smash fires at all. 0 to 1. */
	public double smashChance = 0.4;

	/** A lone modded target still warrants a smash. */
	public boolean smashOnModdedTarget = true;

	/** Vertical launch velocity of a smash. */
	public double smashLaunchVertical = 1.35;

	/** Horizontal launch velocity of a smash. */
	public double smashLaunchHorizontal = 2.2;

	// ================================================================
	//  Rescue
	// ================================================================

	/** Whether the Hunter rescues its owner. */
	public boolean rescueEnabled = true;

	/** Owner health fraction below which Hunter intervenes. */
	public double rescueHealthFraction = 0.35;

	/** How recently the owner must have been hurt for a rescue, in ticks. */
	public int rescueRecentDamageTicks = 100;

	/** Rescue cooldown. 900 ticks is forty-five seconds. */
	public int rescueCooldownTicks = 900;

	/** Health returned to the owner on rescue. */
	public double rescueHealAmount = 12.0;

	/** Level of the resistance effect applied on rescue. */
	public int rescueResistanceLevel = 10;

	/** Duration of that resistance, in ticks. */
	public int rescueResistanceTicks = 200;

	/** Radius around the owner within which hostiles are drawn onto Hunter on rescue, in blocks. */
	public double rescueAggroRadius = 24.0;

	/** Step height, in blocks. */
	public double stepHeight = 2.0;

	// ================================================================
	//  Death
	// ================================================================

	/** Whether the Hunter comes back after dying. */
	public boolean respawnAfterDeath = true;

	/** Ticks after death before the Hunter respawns. */
	public int respawnDelayTicks = 200;

	// ================================================================
	//  Spawning
	// ================================================================

	/** Whether the Hunter spawns when the player logs in. */
	public boolean autoSpawnOnLogin = true;

	// ================================================================
	//  Leash
	// ================================================================

	/** Leash radius around the player, in blocks. */
	public double leashRadius = 0.0;

	/** Back under this distance, he stops following. */
	public double followStopDistance = 4.0;

	/** Beyond this distance, he teleports instead of walking. */
	public double followTeleportDistance = 24.0;

	/** Walking speed while following, as a multiple of {@link #movementSpeed}. */
	public double followWalkSpeedMultiplier = 1.0;

	/** Sprinting speed while following, as a multiple of {@link #movementSpeed}. */
	public double followSprintSpeedMultiplier = 1.3;

	/** Walking speed during idle wandering, as a multiple of {@link #movementSpeed}. */
	public double wanderSpeedMultiplier = 0.28;

	/** Charge speed when attacking, as a multiple of {@link #movementSpeed}. */
	public double chaseSpeedMultiplier = 1.25;

	/** Distance kept while stalking, in blocks. */
	public double stalkDistance = 14.0;

	/** Stalking pace, as a multiple of {@link #movementSpeed}. */
	public double stalkSpeedMultiplier = 0.85;

	/** Radius for idle wandering, in blocks. */
	public double wanderRadius = 7.0;

	/** Beyond this distance, he starts following. */
	public double followStartDistance = 10.0;

	/** Pause between wander legs, in ticks (60 is three seconds). */
	public int wanderPauseMinTicks = 60;
	/**
	 * Upper bound of the pause between wander legs. normalise() keeps it at least one tick above
	 * the minimum, so a minimum of 60 with a maximum of 30 becomes 61.
	 */
	public int wanderPauseMaxTicks = 180;

	// ================================================================
	//  Cosmetics
	// ================================================================

	/** Maximum body turn per tick, in degrees. */
	public double bodyTurnDegreesPerTick = 25.0;

	/** Distance in blocks covered in one walk-animation cycle. */
	public double strideLengthBlocks = 3.4;

	/** Distance within which the body turns to face the target, in blocks. */
	public double bodyFaceTargetDistance = 24.0;

	/** Maximum angle, in degrees, by which the body may lead its movement direction. */
	public double maxBodyLeadDegrees = 45.0;

	// ================================================================
	//  Combat tuning
	// ================================================================

	/** Attack reach, in blocks. */
	public double attackReach = 3.0;

	/** Ticks between swings (20 ticks is one second). */
	public int attackIntervalTicks = 20;

	// ================================================================
	//  Logging
	// ================================================================

	/** Mirror encounter lines to the console as well as the encounter log. */
	public boolean logToConsole = true;

	/** Also record entities that were skipped as targets. */
	public boolean logSkippedEntities = false;

	// ================================================================
	//  Load / save
	// ================================================================

	public static void load() {
		// A missing file is replaced by a freshly written default one. If that write fails, save()
		// only logs it and the defaults still apply.
		if (!Files.exists(PATH)) {
			instance = new HunterConfig();
			save();
			HunterMod.LOGGER.info("Wrote default hunter config to {}", PATH);
			return;
		}

		// Keys absent from the file keep their field defaults, because Gson builds the object
		// through the no-arg constructor first.
		try (Reader reader = Files.newBufferedReader(PATH)) {
			HunterConfig loaded = GSON.fromJson(reader, HunterConfig.class);
			// An empty file parses to null, which leaves the current instance as it was and writes
			// nothing.
			if (loaded != null) {
				instance = loaded;
				// Clamping must come before save(), so out-of-range values are written back in
				// range and any missing keys are added to the file.
				instance.normalise();
				HunterMod.LOGGER.info("Loaded hunter config from {}", PATH);
				// write the normalised config back to the file
				save();
			}
		} catch (Exception e) {
			// The unreadable file is not overwritten here, so its contents stay on disk while the
			// defaults run.
			HunterMod.LOGGER.error("Could not read {} - falling back to defaults: {}", PATH, e.toString());
			instance = new HunterConfig();
		}
	}

	/**
	 * Replaces the file with the current instance. A missing config directory is created first,
	 * and write failures are logged, never thrown.
	 */
	public static void save() {
		try {
			Files.createDirectories(PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(PATH)) {
				GSON.toJson(instance, writer);
			}
		} catch (IOException e) {
			HunterMod.LOGGER.error("Could not write {}: {}", PATH, e.toString());
		}
	}

	/**
	 * Reports the values after normalising. With the defaults this gives "radius 64, scan every
	 * 4t, unkillable after 10.0s, 39 excluded, 0 included".
	 */
	public static String reload() {
		load();
		return "radius %.0f, scan every %dt, unkillable after %.1fs, %d excluded, %d included".formatted(
				instance.scanRadius,
				instance.scanIntervalTicks,
				instance.unkillableTimeoutTicks / 20f,
				instance.exclusionList.size(),
				instance.inclusionList.size());
	}

	/**
	 * Brings hand-edited values back into range in place. For example, scanRadius 1000 becomes 256
	 * and scanIntervalTicks 0 becomes 1. Fields not listed here, such as leashRadius and the
	 * follow distances, are used as read.
	 */
	private void normalise() {
		scanRadius = Math.clamp(scanRadius, 4.0, 256.0);
		ownerScanRadius = Math.clamp(ownerScanRadius, 0.0, 256.0);
		guardRadius = Math.clamp(guardRadius, 0.0, 256.0);
		maxUnreachableTeleports = Math.max(0, maxUnreachableTeleports);
		scanIntervalTicks = Math.max(1, scanIntervalTicks);
		unkillableTimeoutTicks = Math.max(20, unkillableTimeoutTicks);
		unreachableTimeoutTicks = Math.max(20, unreachableTimeoutTicks);
		blacklistDurationTicks = Math.max(20, blacklistDurationTicks);
		provocationMemoryTicks = Math.max(20, provocationMemoryTicks);
		maxHealth = Math.max(1.0, maxHealth);
		movementSpeed = Math.clamp(movementSpeed, 0.01, 2.0);
		bodyTurnDegreesPerTick = Math.clamp(bodyTurnDegreesPerTick, 1.0, 90.0);
		strideLengthBlocks = Math.clamp(strideLengthBlocks, 0.5, 32.0);
		bodyFaceTargetDistance = Math.clamp(bodyFaceTargetDistance, 0.0, 256.0);
		maxBodyLeadDegrees = Math.clamp(maxBodyLeadDegrees, 0.0, 90.0);
		wanderRadius = Math.max(2.0, wanderRadius);
		wanderPauseMinTicks = Math.max(0, wanderPauseMinTicks);
		// Must run after the minimum is clamped, since the maximum is derived from it and is kept
		// strictly greater.
		wanderPauseMaxTicks = Math.max(wanderPauseMinTicks + 1, wanderPauseMaxTicks);
		attackIntervalTicks = Math.max(1, attackIntervalTicks);
		attackReach = Math.max(0.5, attackReach);
		rescueHealthFraction = Math.clamp(rescueHealthFraction, 0.0, 1.0);
		// The int arguments select Math.clamp(long, int, int), which returns int, so no cast is
		// needed.
		rescueResistanceLevel = Math.clamp(rescueResistanceLevel, 1, 128);
		rescueResistanceTicks = Math.max(1, rescueResistanceTicks);
		rescueCooldownTicks = Math.max(20, rescueCooldownTicks);
		rescueRecentDamageTicks = Math.max(1, rescueRecentDamageTicks);
		respawnDelayTicks = Math.max(1, respawnDelayTicks);
		rescueAggroRadius = Math.clamp(rescueAggroRadius, 0.0, 256.0);
		smashCooldownTicks = Math.max(20, smashCooldownTicks);
		smashRadius = Math.clamp(smashRadius, 0.5, 64.0);
		smashChance = Math.clamp(smashChance, 0.0, 1.0);
		smashMinTargets = Math.max(1, smashMinTargets);
		stalkDistance = Math.max(0.0, stalkDistance);
		stepHeight = Math.clamp(stepHeight, 0.5, 8.0);
		// A JSON null for either list would otherwise reach exclusions() and inclusions() as null.
		if (exclusionList == null) exclusionList = new ArrayList<>();
		if (inclusionList == null) inclusionList = new ArrayList<>();
	}

	/**
	 * Returns a fresh copy on each call. Duplicates in the list collapse, list order is kept, and
	 * changing the set leaves the config untouched.
	 */
	public Set<String> exclusions() {
		return new LinkedHashSet<>(exclusionList);
	}

	/**
	 * Follows the same copy rules as exclusions().
	 */
	public Set<String> inclusions() {
		return new LinkedHashSet<>(inclusionList);
	}
}

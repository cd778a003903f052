/*
 * Registers the permission-gated /hunter command tree and implements each subcommand against the
 * server's levels, the hunter manager, the config and the encounter log. The public register hooks
 * Fabric's command registration callback, which hands the dispatcher to the private register that
 * builds the literal tree. Each leaf calls a static handler that replies through the command
 * source. Most handlers return 1 on success and 0 on refusal, but killall returns the count
 * removed and probe returns DamageProbe's result. killall and forget walk every server level and
 * act on each loaded hunter.
 */
package com.belneto.hunter.command;

import com.mojang.brigadier.CommandDispatcher;
import com.belneto.hunter.HunterManager;
import com.belneto.hunter.config.HunterConfig;
import com.belneto.hunter.entity.HunterEntity;
import com.belneto.hunter.log.EncounterLog;
import com.belneto.hunter.registry.ModEntities;

import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2232;
import net.minecraft.class_2277;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7923;

/**
 * {@code /hunter spawn | killall | reload | log | forget | probe <entity type>}.
 */
public final class HunterCommand {
	private HunterCommand() {
	}

	public static void register() {
		CommandRegistrationCallback.EVENT.register(
				(dispatcher, registryAccess, environment) -> register(dispatcher));
	}

	private static void register(CommandDispatcher<class_2168> dispatcher) {
		// spawn without an argument uses the command source's own position, and with pos uses the
		// parsed coordinates.
		dispatcher.register(class_2170.method_9247("hunter")
				.requires(class_2170.method_71774(class_2170.field_31839))
				.then(class_2170.method_9247("spawn")
						.executes(ctx -> spawn(ctx.getSource(), ctx.getSource().method_9222()))
						.then(class_2170.method_9244("pos", class_2277.method_9737())
								.executes(ctx -> spawn(ctx.getSource(),
										class_2277.method_9736(ctx, "pos")))))
				.then(class_2170.method_9247("killall")
						.executes(ctx -> killAll(ctx.getSource())))
				.then(class_2170.method_9247("reload")
						.executes(ctx -> reload(ctx.getSource())))
				.then(class_2170.method_9247("log")
						.executes(ctx -> dumpLog(ctx.getSource())))
				.then(class_2170.method_9247("forget")
						.executes(ctx -> forget(ctx.getSource())))
				.then(class_2170.method_9247("probe")
						.then(class_2170.method_9244("entity", class_2232.method_9441())
								.executes(ctx -> probe(ctx.getSource(),
										class_2232.method_9443(ctx, "entity"))))));
	}

	private static int spawn(class_2168 source, class_243 pos) {
		class_3218 level = source.method_9225();

		// Only one hunter may exist at a time; refuse rather than stacking a second.
		HunterEntity existing = HunterManager.findExisting(source.method_9211());
		if (existing != null) {
			source.method_9213(class_2561.method_43470("A hunter already exists at "
					+ existing.method_24515().method_23854()
					+ ". Only one may exist at a time - use /hunter killall first."));
			return 0;
		}

		// A null result from creating the entity is reported as a failure rather than dereferenced
		// further down.
		HunterEntity hunter = ModEntities.HUNTER.method_5883(level, class_3730.field_16462);
		if (hunter == null) {
			source.method_9213(class_2561.method_43470("Failed to create the hunter."));
			return 0;
		}

		// Yaw is a random float scaled by 360, so the hunter faces a random direction from 0 up to
		// 360 degrees, with level pitch.
		hunter.method_5808(pos.field_1352, pos.field_1351, pos.field_1350,
				level.method_8409().method_43057() * 360.0f, 0.0f);

		// An owner is only set when a player runs the command, so from a console or command block
		// the hunter spawns with no owner.
		if (source.method_9228() instanceof class_1657 player) {
			hunter.setOwner(player);
		}

		// Initial spawn setup runs before the entity joins the world, using the local difficulty
		// at the hunter's block position.
		hunter.method_5943(level, level.method_8404(hunter.method_24515()),
				class_3730.field_16462, null);

		// If the level refuses the entity, nothing was added, so the command reports 0.
		if (!level.method_8649(hunter)) {
			source.method_9213(class_2561.method_43470("The hunter was rejected on spawn."));
			return 0;
		}

		source.method_9226(() -> class_2561.method_43470("Hunter spawned."), true);
		return 1;
	}

	private static int killAll(class_2168 source) {
		int removed = 0;
		for (class_3218 level : source.method_9211().method_3738()) {
			// The always-true predicate matches every hunter, but only entities currently loaded
			// in that level are returned.
			List<? extends HunterEntity> hunters = level.method_18198(
					ModEntities.HUNTER, hunter -> true);
			for (HunterEntity hunter : hunters) {
				hunter.method_31472();
				removed++;
			}
		}
		// Copied to a local that is never reassigned because the message lambda cannot capture the
		// counter that the loop mutates.
		int total = removed;
		source.method_9226(() -> class_2561.method_43470("Removed " + total + " hunter(s)."), true);
		return total;
	}

	private static int reload(class_2168 source) {
		String summary = HunterConfig.reload();
		source.method_9226(() -> class_2561.method_43470("Config reloaded: " + summary)
				.method_27692(class_124.field_1060), true);
		// This note is sent with the broadcast flag off, so only the sender sees it, unlike the
		// summary above.
		source.method_9226(() -> class_2561.method_43470(
						"Note: health, damage and speed are entity attributes and only apply to a newly"
								+ " spawned hunter. Run /hunter killall then /hunter spawn to pick them up.")
				.method_27692(class_124.field_1080), false);
		return 1;
	}

	private static int dumpLog(class_2168 source) {
		EncounterLog log = EncounterLog.get();
		// With no open encounter log, the command fails with 0 instead of printing nothing.
		if (log == null) {
			source.method_9213(class_2561.method_43470("The encounter log is not open."));
			return 0;
		}
		// Each summary line goes out as its own message, not broadcast.
		for (String line : log.summarise()) {
			source.method_9226(() -> class_2561.method_43470(line), false);
		}
		return 1;
	}

	/** Runs the damage probe on the entity type with this id. */
	private static int probe(class_2168 source, class_2960 id) {
		// Checked first: the game's entity type registry answers an unknown id with its default type.
		if (!class_7923.field_41177.method_10250(id)) {
			source.method_9213(class_2561.method_43470("Unknown entity type: " + id));
			return 0;
		}
		class_1299<?> type = class_7923.field_41177.method_63535(id);
		return DamageProbe.start(source, type);
	}

	/**
	 * Clears the ignore list on every loaded hunter, so targets it dropped can be chosen again.
	 */
	private static int forget(class_2168 source) {
		// forget returns 1 even when no hunter is loaded, whereas killall returns 0 in that case.
		int cleared = 0;
		for (class_3218 level : source.method_9211().method_3738()) {
			for (HunterEntity hunter : level.method_18198(ModEntities.HUNTER, hunter -> true)) {
				hunter.clearBlacklist();
				cleared++;
			}
		}
		int total = cleared;
		source.method_9226(() -> class_2561.method_43470("Cleared the ignore list on "
				+ total + " hunter(s); dropped targets are fair game again."), true);
		return 1;
	}
}

/*
 * Keeps a per-world, append-only log of the Hunter's encounters and an in-memory list of this
 * session's encounters. start resolves the world's save directory, numbers the new session from
 * the banners already in the file, writes a banner and publishes the instance; get() stays null
 * until that succeeds and is null again after stop. record writes one block per finished Encounter
 * and keeps it for summarise, which aggregates only the current session. Each write opens and
 * closes the file, so nothing is buffered across calls.
 */
package com.belneto.hunter.log;

import com.belneto.hunter.HunterMod;
import com.belneto.hunter.config.HunterConfig;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Append-only record of every target the Hunter touches, written to
 * {@code <world>/hunter/encounters.log}.
 *
 * Every outcome is written at the moment it is recorded rather than
 * summarised at shutdown.
 */
public final class EncounterLog {

	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("HH:mm:ss");
	private static final DateTimeFormatter BANNER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private static EncounterLog instance;

	private final Path file;
	private final List<Encounter> session = new ArrayList<>();
	private int sessionNumber = 1;

	private EncounterLog(Path file) {
		this.file = file;
	}

	public static EncounterLog get() {
		return instance;
	}

	public static void start(MinecraftServer server) {
		try {
			Path dir = server.method_27050(class_5218.field_24188).resolve("hunter");
			Files.createDirectories(dir);
			Path file = dir.resolve("encounters.log");

			EncounterLog log = new EncounterLog(file);
			// A file holding two banners gives session 3; a missing or unreadable file counts as
			// zero banners, giving session 1.
			log.sessionNumber = countExistingSessions(file) + 1;
			instance = log;
			log.writeSessionBanner();
		} catch (IOException e) {
			HunterMod.LOGGER.error("Could not open the encounter log: {}", e.toString());
		}
	}

	public static void stop() {
		instance = null;
	}

	/** Counts the session banners already in the file. */
	private static int countExistingSessions(Path file) {
		if (!Files.exists(file)) {
			return 0;
		}
		try (Stream<String> lines = Files.lines(file, StandardCharsets.UTF_8)) {
			// The text block strips the common tab indentation but keeps the single space before
			// SESSION, so this prefix matches only banner lines.
			return (int) lines
					.filter(line -> line.startsWith(" SESSION "))
					.count();
		} catch (IOException e) {
			return 0;
		}
	}

	private void writeSessionBanner() {
		// The leading blank line separates this banner from the previous session's last entry.
		append("""

				================================================================
				 SESSION %d  -  %s
				================================================================
				""".formatted(sessionNumber, BANNER.format(LocalDateTime.now())));
	}

	/** Record one finished encounter. Called when the outcome is determined. */
	public void record(Encounter encounter) {
		session.add(encounter);

		// A start health of zero or less is shown as "no health value" instead of a start-to-last
		// trajectory.
		String health = encounter.startHealth <= 0
				? "no health value"
				: "health %.1f -> %.1f".formatted(encounter.startHealth, encounter.lastKnownHealth);

		// The %-3s fields pad yes and no to three characters so the damage columns line up across
		// entries.
		String line = """
				[%s]  %s  "%s"
				          mod: %s
				          targeted via %s (%s)
				          pathable: %-3s   damage landed: %-3s   dealt: %.1f
				          %s   engaged %.1fs
				          OUTCOME: %s%s
				""".formatted(
				STAMP.format(LocalDateTime.now()),
				encounter.entityId, encounter.displayName,
				encounter.namespace,
				encounter.decidedBy, encounter.decisionReason,
				encounter.everPathable ? "yes" : "no",
				encounter.damageApplied ? "yes" : "no", encounter.damageDealt,
				health, encounter.durationSeconds(),
				encounter.outcome.label, outcomeNote(encounter));

		append(line);

		// The flag is read on every call, so a config reload takes effect without restarting the
		// log.
		if (HunterConfig.get().logToConsole) {
			HunterMod.LOGGER.info("[encounter] {} \"{}\" -> {} ({}s, {} damage)",
					encounter.entityId,
					encounter.displayName,
					encounter.outcome.label,
					"%.1f".formatted(encounter.durationSeconds()),
					"%.1f".formatted(encounter.damageDealt));
		}
	}

	private static String outcomeNote(Encounter e) {
		// The switch covers all five outcomes with no default, so a new Outcome constant will not
		// compile until it gets a case here.
		return switch (e.outcome) {
			case UNKILLABLE -> "  (no measurable damage in %.1fs)".formatted(e.durationSeconds());
			case ESCAPED -> "  (removed from world with health remaining)";
			case UNREACHABLE -> "  (no path, gave up)";
			case KILLED_THE_HUNTER -> "  (!!)";
			case KILLED -> "";
		};
	}

	/** An entity that was looked at and skipped, and why. Gated by
	 * a config flag. */
	public void recordSkipped(String entityId, String layer, String reason) {
		// The flag is checked per call, so toggling it in the config applies immediately.
		if (!HunterConfig.get().logSkippedEntities) {
			return;
		}
		append("[%s]  skipped %s - %s (%s)%n".formatted(STAMP.format(LocalDateTime.now()), entityId, layer, reason));
	}

	private void append(String text) {
		// CREATE with APPEND recreates a deleted file and never truncates. A write failure is only
		// logged, so record still keeps the encounter in the session list.
		try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8,
				StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
			w.write(text);
		} catch (IOException e) {
			HunterMod.LOGGER.error("Could not write to the encounter log: {}", e.toString());
		}
	}

	public Path file() {
		return file;
	}

	public List<Encounter> sessionEncounters() {
		// Returns the live list rather than a copy, so changes by callers also change what
		// summarise reports.
		return session;
	}

	/**
	 * The at-a-glance readout: what this session picked up, broken down by
	 * outcome and by mod, and which targets proved unkillable.
	 */
	public List<String> summarise() {
		List<String> out = new ArrayList<>();
		if (session.isEmpty()) {
			out.add("No encounters yet this session.");
			out.add("Log file: " + file);
			return out;
		}

		// Insertion order is first-seen order: for killed, escaped, killed, the output lists
		// killed 2, then escaped 1.
		Map<Encounter.Outcome, Integer> byOutcome = new LinkedHashMap<>();
		Map<String, Integer> byMod = new LinkedHashMap<>();
		for (Encounter e : session) {
			byOutcome.merge(e.outcome, 1, Integer::sum);
			byMod.merge(e.namespace, 1, Integer::sum);
		}

		out.add("Session %d: %d encounters".formatted(sessionNumber, session.size()));

		byOutcome.forEach((outcome, count) -> out.add("  %-18s %d".formatted(outcome.label, count)));

		out.add("By mod:");
		byMod.forEach((mod, count) -> out.add("  %-18s %d".formatted(mod, count)));

		// distinct() lists an entity id once even if several of its encounters ended as
		// unkillable.
		List<String> unkillable = session.stream()
				.filter(encounter -> encounter.outcome == Encounter.Outcome.UNKILLABLE)
				.map(encounter -> encounter.entityId)
				.distinct()
				.toList();
		if (!unkillable.isEmpty()) {
			out.add("Unkillable: " + String.join(", ", unkillable));
		}

		out.add("Log file: " + file);
		return out;
	}
}

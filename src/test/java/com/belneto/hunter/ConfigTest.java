/*
 * Exercises `/hunter reload` as the route by which a hand-edited `hunter.json` reaches the live
 * `HunterConfig`. A plain reload reports the default settings. An edited file has out-of-range
 * values clamped, missing keys such as the exclusion list filled in, and the corrected values
 * written back to disk. A file that is not valid JSON leaves the live config at defaults and is
 * not overwritten.
 */
package com.belneto.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belneto.hunter.config.HunterConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Launcher;

class ConfigTest {

    @Test
    void reloadClampsAHandEditedConfigKeepsAnUnreadableOneAndReportsTheDefaults() throws Exception {
        Launcher launcher = TestHost.launch();
        launcher.run("op 2");
        Path file = TestHost.RUN.resolve("config/hunter.json");

        // Only the first reply line is compared; the summary shows the defaults: radius 64, a scan
        // every 4 ticks, 39 excluded entries.
        assertEquals(List.of("[feedback] Config reloaded: radius 64, scan every 4t, unkillable after 10.0s, 39 excluded, 0 included"),
                launcher.run("/hunter reload").subList(0, 1));

        // scanRadius 1000 is above its ceiling, and a wander pause maximum of 10 is below its
        // minimum of 50.
        Files.writeString(file, "{\"scanRadius\": 1000, \"wanderPauseMinTicks\": 50, \"wanderPauseMaxTicks\": 10}");
        launcher.run("/hunter reload");
        JsonObject written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        // The clamp is written back to the file: 1000 becomes 256.
        assertEquals(256.0, written.get("scanRadius").getAsDouble());
        // A maximum below the minimum is raised to one above it: 50 gives 51.
        assertEquals(51, written.get("wanderPauseMaxTicks").getAsInt());
        // The missing exclusionList key is filled with the 39 default entries.
        assertEquals(39, written.getAsJsonArray("exclusionList").size());
        assertEquals(256.0, HunterConfig.get().scanRadius);

        Files.writeString(file, "{ not json");
        launcher.run("/hunter reload");
        // After a failed parse the live config is at defaults (64), not the 256 loaded just
        // before.
        assertEquals(64.0, HunterConfig.get().scanRadius);
        // The unreadable file is left exactly as the user wrote it.
        assertEquals("{ not json", Files.readString(file));
    }
}

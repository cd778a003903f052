/*
 * Checks the `/hunter` command tree against a launched host, in order. Killall is refused until
 * the player has permission level 2. With permission, it removes the hunter that joining created,
 * which lets spawn succeed. A second spawn is then refused while that hunter lives. Forget clears
 * a blacklist entry, and log answers that the session has no encounters.
 */
package com.belneto.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.belneto.hunter.entity.HunterEntity;

import java.util.List;

import net.minecraft.class_1309;

import org.junit.jupiter.api.Test;

import standin.Launcher;

class CommandsTest {

    @Test
    void spawnIsRefusedWhileAHunterLivesAndKillallForgetAndLogAnswer() {
        Launcher launcher = TestHost.launch();
        // Before `op 2` the subcommand is not offered at all, so the host reports it as unknown
        // rather than as forbidden.
        assertEquals("[error] Unknown or incomplete command: hunter killall", launcher.run("/hunter killall").get(0));
        launcher.run("op 2");
        // The one hunter counted here is the one the player was given on joining; removing it is
        // what lets the next spawn through.
        assertEquals(List.of("[feedback] Removed 1 hunter(s)."), launcher.run("/hunter killall"));
        // With no coordinates given, the hunter is spawned for and owned by the running player.
        assertEquals(List.of("[feedback] Hunter spawned."), launcher.run("/hunter spawn"));
        HunterEntity hunter = TestHost.hunter(launcher);
        assertEquals(0.5, hunter.method_23317());
        assertEquals(launcher.player().method_5667(), hunter.getOwnerUuid());

        // The refusal names the position of the live hunter in whole blocks, so the 0.5 x above
        // reads as 0 here.
        assertEquals(List.of("[error] A hunter already exists at 0, 64, 0. Only one may exist at a time - use /hunter killall first."),
                launcher.run("/hunter spawn 10 64 10"));

        class_1309 zombie = TestHost.summon(launcher, "zombie", 300, 0);
        // A blacklist entry long enough (1000 ticks) that only `/hunter forget` can end it within
        // the test.
        hunter.blacklist(zombie, 1000);
        assertEquals(List.of("[feedback] Cleared the ignore list on 1 hunter(s); dropped targets are fair game again."),
                launcher.run("/hunter forget"));
        assertFalse(hunter.isBlacklisted(zombie));
        // Only the first line of the reply is checked; nothing has been killed, so the session log
        // is still empty.
        assertEquals("[feedback] No encounters yet this session.", launcher.run("/hunter log").get(0));
    }
}

package com.belneto.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneto.hunter.entity.HunterEntity;
import com.belneto.hunter.network.SummonHunterPacket;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.junit.jupiter.api.Test;

import standin.Launcher;

class SummonHunterTest {

    @Test
    void pressingGBringsTheHunterFromAfarOnlyAtPermissionLevelTwo() {
        Launcher launcher = TestHost.launch();
        HunterEntity hunter = TestHost.hunter(launcher);
        // Within the follow goal's teleport distance, so only the summon can bring it at once.
        launcher.run("tp hunter:hunter 20 64 0");

        launcher.run("press G");
        assertEquals("[chat] You are not allowed to summon the hunter.", launcher.run("tick").get(0));
        assertTrue(hunter.method_23317() > 19.0);

        launcher.run("op 2");
        launcher.run("press G");
        launcher.run("press G");
        List<String> out = launcher.run("tick");
        assertEquals(List.of("[chat] Hunter brought to you."), out.subList(0, out.size() - 1));
        // Directly behind the player, who faces +Z.
        assertEquals("(0.50, 64.00, -2.00)", hunter.method_73189().toString());
        // Both taps were taken: the next tick sends nothing.
        out = launcher.run("tick");
        assertEquals(List.of(), out.subList(0, out.size() - 1));
    }

    @Test
    void withNoRoomBesideThePlayerTheNewHunterSpawnsOnThePlayersSpot() {
        Launcher launcher = TestHost.launch();
        launcher.run("op 2");
        launcher.run("/hunter killall");
        // Under the floor, every spot tried beside the player is in solid blocks.
        launcher.run("tp player 0.5 50 0.5");

        ClientPlayNetworking.send(new SummonHunterPacket());

        List<String> console = launcher.server().console();
        assertEquals("[chat] Hunter spawned beside you.", console.get(console.size() - 1));
        assertEquals("(0.50, 50.00, 0.50)", TestHost.hunter(launcher).method_73189().toString());
    }
}

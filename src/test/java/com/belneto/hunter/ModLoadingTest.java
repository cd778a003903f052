/*
 * Checks what loading the mod's main entrypoint sets up. It writes the default config file and
 * registers the hunter entity with its default attributes. It registers the spawn egg and lists it
 * in an item group. The second test confirms that `summon` and the spawn egg are refused while a
 * live hunter exists, and work again once it has no health.
 */
package com.belneto.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneto.hunter.config.HunterConfig;
import com.belneto.hunter.registry.ModEntities;
import com.belneto.hunter.registry.ModItems;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_5135;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import standin.Launcher;

class ModLoadingTest {

    @Test
    void loadingTheMainEntrypointWritesTheConfigAndRegistersTheHunter() throws Exception {
        Launcher launcher = TestHost.launch();

        Path config = TestHost.RUN.resolve("config/hunter.json");
        // The file on disk must equal a freshly constructed HunterConfig serialised by Gson.
        assertEquals(new Gson().toJsonTree(new HunterConfig()), JsonParser.parseString(Files.readString(config)));
        assertSame(ModEntities.HUNTER, class_7923.field_41177.method_63535(class_2960.method_60655("hunter", "hunter")));
        // The hunter's default attribute container gives this attribute 400.
        assertEquals(400.0, class_5135.method_26873(ModEntities.HUNTER).value(class_5134.field_23716));
        assertSame(ModItems.HUNTER_SPAWN_EGG, class_7923.field_41178.method_63535(class_2960.method_60655("hunter", "hunter_spawn_egg")));
        // The egg is listed when that item group is built.
        assertTrue(ItemGroupEvents.build(class_7706.field_40205).items().contains(ModItems.HUNTER_SPAWN_EGG));
    }

    @Test
    void summonAndTheSpawnEggAreRefusedWhileALiveHunterExists() {
        Launcher launcher = TestHost.launch();
        // autoSpawnOnLogin gave the player a hunter.
        assertEquals(1, HunterManager.count(launcher.server()));
        // Both ways of adding a second hunter are refused while one lives, and the count stays at
        // 1.
        assertEquals(List.of("[error] Unable to summon entity"), launcher.run("summon hunter:hunter 3 64 3"));
        assertEquals(List.of("[error] The spawn egg spawned nothing"), launcher.run("egg 2 64 2"));
        assertEquals(1, HunterManager.count(launcher.server()));
        // Other mobs can still be summoned.
        assertTrue(launcher.run("summon zombie 5 64 5").get(0).startsWith("[host] Summoned"));

        // A dead hunter no longer blocks its replacement.
        TestHost.hunter(launcher).method_6033(0.0F);
        assertEquals(List.of("[host] The spawn egg spawned its mob"), launcher.run("egg 2 64 2"));
    }
}

package com.belneto.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneto.hunter.config.HunterConfig;
import com.belneto.hunter.entity.HunterEntity;
import com.belneto.hunter.registry.ModEntities;
import com.belneto.hunter.registry.ModItems;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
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
        assertEquals(new Gson().toJsonTree(new HunterConfig()), JsonParser.parseString(Files.readString(config)));
        assertSame(ModEntities.HUNTER, class_7923.field_41177.method_63535(class_2960.method_60655("hunter", "hunter")));
        assertEquals(400.0, class_5135.method_26873(ModEntities.HUNTER).value(class_5134.field_23716));
        assertSame(ModItems.HUNTER_SPAWN_EGG, class_7923.field_41178.method_63535(class_2960.method_60655("hunter", "hunter_spawn_egg")));
        assertTrue(ItemGroupEvents.build(class_7706.field_40205).items().contains(ModItems.HUNTER_SPAWN_EGG));

        launcher.run("op 2");
        List<String> out = launcher.run("/hunter log");
        assertEquals("[feedback] No encounters yet this session.", out.get(0));
    }

    @Test
    void theWovenSpawnEntityRefusesASecondLiveHunterOnly() {
        Launcher launcher = TestHost.launch();
        class_3218 world = launcher.server().method_30002();
        // autoSpawnOnLogin gave the player a hunter.
        assertEquals(1, HunterManager.count(launcher.server()));

        HunterEntity second = ModEntities.HUNTER.method_5883(world, class_3730.field_16462);
        assertFalse(world.method_8649(second));
        assertEquals(1, HunterManager.count(launcher.server()));

        class_1297 zombie = class_1299.field_6051.method_5883(world, class_3730.field_16462);
        assertTrue(world.method_8649(zombie));

        // A dead hunter no longer blocks its replacement.
        HunterManager.findExisting(launcher.server()).method_6033(0.0F);
        assertTrue(world.method_8649(ModEntities.HUNTER.method_5883(world, class_3730.field_16462)));
    }
}

package com.belneto.hunter;

import com.belneto.hunter.command.DamageProbe;
import com.belneto.hunter.command.HunterCommand;
import com.belneto.hunter.config.HunterConfig;
import com.belneto.hunter.entity.HunterEntity;
import com.belneto.hunter.log.EncounterLog;
import com.belneto.hunter.network.ModNetwork;
import com.belneto.hunter.registry.ModEntities;
import com.belneto.hunter.registry.ModItems;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_7706;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Hunter: a mob that hunts down other mobs for its owner. There is only
 * ever one of them in a world.
 */
public class HunterMod implements ModInitializer {
    public static final String MOD_ID = "hunter";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Loaded first because the registrations and handlers below read HunterConfig.get().
        HunterConfig.load();

        ModEntities.register();
        ModItems.register();
        // Must come after ModEntities.register so ModEntities.HUNTER is set.
        FabricDefaultAttributeRegistry.register(ModEntities.HUNTER, HunterEntity.createAttributes());
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205)
                .register(entries -> entries.method_45421(ModItems.HUNTER_SPAWN_EGG));

        // Encounter log: starts when the server has started, stops when it shuts down.
        ServerLifecycleEvents.SERVER_STARTED.register(EncounterLog::start);
        // HunterManager adds its own SERVER_STOPPING handler; the two do not depend on each other.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> EncounterLog.stop());

        HunterManager.register();
        HunterCommand.register();
        // The mode and summon payloads the key bindings send, and the damage probe's ticking.
        ModNetwork.register();
        ServerTickEvents.END_SERVER_TICK.register(DamageProbe::onServerTick);
    }
}

/*
 * Registers the mod's two client-to-server play payloads, ToggleModePacket and SummonHunterPacket.
 * Each one's ID is bound to its CODEC and then to that packet's handle method as a global server
 * receiver.
 */
package com.belneto.hunter.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class ModNetwork {
    private ModNetwork() {
    }

    /**
     * Registers both client-to-server payload types and their server receivers; called once from
     * HunterMod.onInitialize.
     */
    public static void register() {
        // Each payload type is registered before its receiver is bound to the same ID.
        PayloadTypeRegistry.playC2S().register(ToggleModePacket.ID, ToggleModePacket.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(ToggleModePacket.ID, ToggleModePacket::handle);

        PayloadTypeRegistry.playC2S().register(SummonHunterPacket.ID, SummonHunterPacket.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(SummonHunterPacket.ID, SummonHunterPacket::handle);
    }
}

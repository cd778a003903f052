package com.belneto.hunter.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    private static final String PROTOCOL = "2";

    private ModNetwork() {
    }

    /**
     * A peer reporting this PROTOCOL or no channel at all is accepted; any other protocol string
     * is refused on either side.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("hunter", "main"),
        () -> PROTOCOL,
        version -> PROTOCOL.equals(version) || NetworkRegistry.ABSENT.equals(version),
        version -> PROTOCOL.equals(version) || NetworkRegistry.ABSENT.equals(version)
    );

    public static void register() {
        // Ids follow registration order, so both sides must register the same packets in the same
        // order.
        int id = 0;

        CHANNEL.messageBuilder(ToggleModePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
            .encoder(ToggleModePacket::encode)
            .decoder(ToggleModePacket::new)
            .consumerMainThread(ToggleModePacket::handle)
            .add();

        CHANNEL.messageBuilder(SummonHunterPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
            .encoder(SummonHunterPacket::encode)
            .decoder(SummonHunterPacket::new)
            .consumerMainThread(SummonHunterPacket::handle)
            .add();
    }
}

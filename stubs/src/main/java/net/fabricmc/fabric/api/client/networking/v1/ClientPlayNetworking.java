// Stand-in for Fabric API's ClientPlayNetworking: sends a payload from the client to the integrated
// server, encoded with its registered codec into a byte buffer and decoded again on the server side.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        if (client.player() == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        deliver(payload.method_56479(), payload, client);
    }

    /** The server drops a payload that has no receiver. */
    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void deliver(class_8710.class_9154<T> id, class_8710 payload, class_310 client) {
        class_9139<? super class_2540, T> codec = PayloadTypeRegistry.playC2S().codec(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + id.id() + " is not registered");
        }
        class_2540 buf = new class_2540();
        codec.encode(buf, (T) payload);
        T received = codec.decode(buf);
        ServerPlayNetworking.PlayPayloadHandler<T> receiver = ServerPlayNetworking.receiver(id);
        if (receiver != null) {
            receiver.receive(received, new ServerPlayNetworking.Context(client.server(), client.player()));
        }
    }
}

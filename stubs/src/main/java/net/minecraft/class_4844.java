// Stand-in for Minecraft's Uuids (class_4844): the UUID codec that saves a UUID as four ints.
package net.minecraft;

import com.google.gson.JsonArray;
import com.mojang.serialization.Codec;

import java.util.UUID;

public final class class_4844 {
    private class_4844() {
    }

    /** INT_STREAM_CODEC */
    public static final Codec<UUID> field_25122 = Codec.of(uuid -> {
        JsonArray ints = new JsonArray();
        ints.add((int) (uuid.getMostSignificantBits() >> 32));
        ints.add((int) uuid.getMostSignificantBits());
        ints.add((int) (uuid.getLeastSignificantBits() >> 32));
        ints.add((int) uuid.getLeastSignificantBits());
        return ints;
    }, data -> {
        // Extra ints past four are ignored here; the game rejects any list not exactly four long.
        JsonArray ints = data.getAsJsonArray();
        return new UUID(join(ints.get(0).getAsInt(), ints.get(1).getAsInt()), join(ints.get(2).getAsInt(), ints.get(3).getAsInt()));
    });

    private static long join(int high, int low) {
        return (long) high << 32 | low & 0xFFFFFFFFL;
    }
}

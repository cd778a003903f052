// Stand-in for Minecraft's ReadView (class_11368): where an entity reads its saved data back.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.Optional;

public class class_11368 {
    private final JsonObject data;

    public class_11368(JsonObject data) {
        this.data = data;
    }

    /** read(key, codec): empty when the key is missing. */
    public <T> Optional<T> method_71426(String key, Codec<T> codec) {
        return data.has(key) ? Optional.of(codec.decode(data.get(key))) : Optional.empty();
    }

    public float getFloat(String key, float fallback) {
        return data.has(key) ? data.get(key).getAsFloat() : fallback;
    }
}

// Stand-in for Minecraft's WriteView (class_11372): where an entity writes its saved data.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public class class_11372 {
    private final JsonObject data;

    public class_11372(JsonObject data) {
        this.data = data;
    }

    /** put(key, codec, value) */
    public <T> void method_71468(String key, Codec<T> codec, T value) {
        data.add(key, codec.encode(value));
    }

    public void putFloat(String key, float value) {
        data.addProperty(key, value);
    }
}

// Stand-in for Minecraft's TagKey (class_6862): a tag whose members are read from
// data/<namespace>/tags/<registry>/<path>.json on the class path.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
    /** Each tag's members, read once: the class path does not change while the game runs. */
    private static final Map<class_6862<?>, Set<class_2960>> MEMBERS = new ConcurrentHashMap<>();

    /** of */
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    /** Whether the entry id is listed in this tag, directly or through a nested #tag. */
    public boolean contains(class_2960 entry) {
        return MEMBERS.computeIfAbsent(this, tag -> members(id, new HashSet<>())).contains(entry);
    }

    private Set<class_2960> members(class_2960 tag, Set<class_2960> seen) {
        Set<class_2960> out = new HashSet<>();
        if (!seen.add(tag)) {
            return out;
        }
        String file = "data/" + tag.namespace() + "/tags/" + registry.value().path() + "/" + tag.path() + ".json";
        try (InputStream in = class_6862.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) {
                return out; // a tag no data pack defines is empty
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement value : json.getAsJsonArray("values")) {
                String name = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                if (name.startsWith("#")) {
                    out.addAll(members(class_2960.parse(name.substring(1)), seen));
                } else {
                    out.add(class_2960.parse(name));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}

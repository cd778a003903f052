// The launcher: does the host's part. It loads the mod through fabric.mod.json (main, then client
// entrypoints), starts the stand-in server on a world folder, logs one player in and reads console
// lines like a server console. Everything printed has a prefix: [chat], [feedback], [error], [host],
// [render]. Run data goes under the folder named by the system property standin.runDir (default "run").
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1826;
import net.minecraft.class_1935;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5617;
import net.minecraft.class_7706;
import net.minecraft.class_897;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

public final class Launcher {
    private static boolean modsLoaded;

    private final Path worldDir;
    private final Map<class_1299<?>, class_897<?, ?>> renderers = new HashMap<>();
    private MinecraftServer server;
    private class_3222 player;

    /**
     * Loads the mod if this process has not yet, starts the server on the world folder, logs "Player" in
     * and connects the client as them.
     */
    public Launcher(Path worldDir) {
        this.worldDir = worldDir;
        loadMods();
        server = new MinecraftServer(worldDir);
        server.start();
        player = server.join("Player");
        class_310.method_1551().connect(server, player);
    }

    public static void main(String[] args) throws IOException {
        Launcher launcher = new Launcher(Path.of(System.getProperty("standin.runDir", "run")).resolve("world"));
        launcher.server.print("host", "Player joined. Type a command (/hunter ...) or a verb: op, tick, summon, egg, hit, tp, press, list, render, stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            launcher.run(line);
        }
        launcher.run("stop");
    }

    /** Calls every main entrypoint, then every client entrypoint, named in fabric.mod.json; once per process. */
    public static synchronized void loadMods() {
        if (modsLoaded) {
            return;
        }
        modsLoaded = true;
        JsonObject entrypoints;
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            entrypoints = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("entrypoints");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Only the "main" and "client" lists are read, each entry as a plain class-name string,
        // and only from the first fabric.mod.json the class loader finds. Fabric Loader also runs
        // "server" entrypoints, accepts object entries that name a language adapter, and gathers
        // the entrypoints of every mod. It runs client entrypoints only in a client environment,
        // whereas here both lists run in one process.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) instantiate(name.getAsString())).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) instantiate(name.getAsString())).onInitializeClient();
        }
    }

    private static Object instantiate(String className) {
        try {
            // Each entrypoint is created only through its no-argument constructor. Fabric's
            // default adapter also accepts Class::field and Class::method references.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    public MinecraftServer server() {
        return server;
    }

    public class_3222 player() {
        return player;
    }

    /** One tick of the game: the server's, then the integrated client's. */
    public void tick() {
        server.tick();
        class_310.method_1551().tick();
    }

    /** Runs one console line and returns what it printed. */
    public List<String> run(String line) {
        List<String> console = server.console();
        int before = console.size();
        try {
            // Text after a # is a note, as in the README's examples.
            execute(line.replaceFirst("(^|\\s)#.*$", "").trim());
        } catch (RuntimeException e) {
            server.print("error", e.toString());
        }
        return List.copyOf(console.subList(before, console.size()));
    }

    private void execute(String line) {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "" -> {
            }
            case "op" -> {
                player.setPermissionLevel(Integer.parseInt(words[1]));
                server.print("host", "Player has permission level " + words[1]);
            }
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    tick();
                }
                server.print("host", "Ticked " + ticks + "; world time " + server.method_30002().method_75260());
            }
            case "summon" -> summon(words);
            case "egg" -> egg(words);
            case "hit" -> hit(words);
            case "tp" -> {
                class_1297 entity = entity(words[1]);
                entity.method_5808(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                        entity.method_36454(), entity.method_36455());
                server.print("host", "Teleported " + describe(entity));
            }
            case "press" -> press(words);
            case "list" -> server.method_30002().entities().forEach(entity -> server.print("host", describe(entity)));
            case "render" -> render();
            case "stop" -> {
                server.stop();
                server.print("host", "Stopped; the world is saved in " + worldDir);
            }
            default -> {
                if (line.startsWith("/")) {
                    server.method_3734().execute(class_2168.of(player), line);
                } else {
                    server.print("error", "Unknown verb: " + words[0]);
                }
            }
        }
    }

    /** summon <type> <x> <y> <z>: as the game's /summon, through the world's spawnEntity. */
    private void summon(String[] words) {
        class_1299<?> type = class_1299.byId(class_2960.parse(words[1]));
        if (type == null) {
            server.print("error", "Unknown entity type " + words[1]);
            return;
        }
        class_3218 world = server.method_30002();
        class_1297 entity = type.method_5883(world, class_3730.field_16462);
        if (entity == null) {
            server.print("error", "Unable to summon entity");
            return;
        }
        entity.method_5808(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0.0F, 0.0F);
        if (entity instanceof class_1308 mob) {
            mob.method_5943(world, world.method_8404(entity.method_24515()), class_3730.field_16462, null);
        }
        if (world.method_8649(entity)) {
            server.print("host", "Summoned " + describe(entity));
        } else {
            server.print("error", "Unable to summon entity");
        }
    }

    /** egg <x> <y> <z>: the player uses the first spawn egg of the spawn-eggs tab on that spot. */
    private void egg(String[] words) {
        for (class_1935 item : ItemGroupEvents.build(class_7706.field_40205).items()) {
            if (item instanceof class_1826 egg) {
                boolean spawned = egg.use(player, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                server.print(spawned ? "host" : "error", spawned ? "The spawn egg spawned its mob" : "The spawn egg spawned nothing");
                return;
            }
        }
        server.print("error", "No spawn egg in the spawn-eggs tab");
    }

    /** hit <attacker> <victim> [amount]: the attacker damages the victim, by default with its attack damage. */
    private void hit(String[] words) {
        class_1297 attacker = entity(words[1]);
        class_1297 victim = entity(words[2]);
        float amount = words.length > 3 ? Float.parseFloat(words[3])
                : attacker instanceof class_1309 living && living.hasAttribute(class_5134.field_23721)
                ? (float) living.method_45325(class_5134.field_23721) : 1.0F;
        boolean hurt = victim.method_64397(server.method_30002(), attacker instanceof class_1657 p
                ? attacker.method_48923().method_48802(p)
                : attacker.method_48923().method_48812((class_1309) attacker), amount);
        server.print("host", attacker + (hurt ? " hit " : " could not hurt ") + describe(victim));
    }

    /** press <key>: the key binding on that letter is pressed once; the next client tick acts on it. */
    private void press(String[] words) {
        char letter = Character.toUpperCase(words[1].charAt(0));
        class_304 key = words[1].length() == 1 && letter >= 'A' && letter <= 'Z'
                ? KeyBindingHelper.byCode(GLFW.GLFW_KEY_A + (letter - 'A')) : null;
        if (key == null) {
            server.print("error", "No key binding on " + words[1]);
            return;
        }
        key.press();
        server.print("host", "Pressed " + letter + " (" + key.translationKey() + " under " + key.category().translationKey() + ")");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void render() {
        for (class_1297 entity : server.method_30002().entities()) {
            class_5617 factory = EntityRendererRegistry.get(entity.method_5864());
            if (factory != null) {
                class_897 renderer = renderers.computeIfAbsent(entity.method_5864(), type -> factory.create(new class_5617.class_5618()));
                ((List<String>) renderer.render(entity)).forEach(line -> server.print("render", line));
            }
        }
    }

    /** An entity by network id, or the first of a type ("player", "zombie", "hunter:hunter"). */
    private class_1297 entity(String ref) {
        List<class_1297> entities = server.method_30002().entities();
        for (class_1297 entity : entities) {
            if (ref.matches("\\d+") ? entity.method_5628() == Integer.parseInt(ref)
                    : entity.method_5864() == class_1299.byId(class_2960.parse(ref))) {
                return entity;
            }
        }
        throw new IllegalArgumentException("No entity " + ref);
    }

    /** id, type, position, health, target and effects */
    public static String describe(class_1297 entity) {
        StringBuilder out = new StringBuilder(entity.toString()).append(" at ").append(entity.method_73189());
        if (entity instanceof class_1309 living) {
            out.append(String.format(" health %.1f/%.1f", living.method_6032(), living.method_6063()));
            if (living instanceof class_1308 mob && mob.method_5968() != null) {
                out.append(" target ").append(mob.method_5968());
            }
            if (!living.effects().isEmpty()) {
                out.append(" effects ").append(living.effects().stream().map(Object::toString).collect(Collectors.joining(", ")));
            }
        }
        return out.toString();
    }
}

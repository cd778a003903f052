// Stand-in for GeckoLib's GeoEntityRenderer: renders an animated entity from its GeoModel. This host has
// no screen, so a frame resolves and reads the model, texture and animation assets (a missing one is an
// error), runs the entity's controllers, takes each bone's rest rotation from the model file, lets the
// renderer adjust the bones (adjustModelBonesForRender) and describes the result in text, every bone of
// the model file with its rotation.
package software.bernie.geckolib.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.animation.state.AnimationTest;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.BoneSnapshots;
import software.bernie.geckolib.renderer.base.GeoRenderState;
import software.bernie.geckolib.renderer.base.RenderPassInfo;

public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable, R extends class_10017 & GeoRenderState>
        extends class_897<T, R> {
    private final GeoModel<T> model;
    private float scale = 1.0F;

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoEntityRenderer<T, R> withScale(float scale) {
        this.scale = scale;
        return this;
    }

    /** Called with the posed bones just before they are drawn; the base renderer leaves them as they are. */
    public void adjustModelBonesForRender(RenderPassInfo<R> renderPass, BoneSnapshots boneSnapshots) {
    }

    /** The render state of a living entity carries its look angles: head yaw against the body, and pitch. */
    @SuppressWarnings("unchecked")
    protected R createRenderState(T entity) {
        R state = (R) (entity instanceof class_1309 ? new class_10042() : new class_10017());
        state.age = entity.field_6012;
        if (entity instanceof class_1309 living && state instanceof class_10042 livingState) {
            livingState.field_53447 = class_3532.wrapDegrees(living.field_6241 - living.field_6283);
            livingState.field_53448 = living.method_36455();
        }
        return state;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<String> render(T entity) {
        R state = createRenderState(entity);
        class_2960 modelId = model.getModelResource(state);
        class_2960 textureId = model.getTextureResource(state);
        class_2960 animationsId = model.getAnimationResource(entity);
        JsonObject geo = readJson(asset(modelId, "geckolib/models/", ".geo.json"));
        // Only the texture's presence is checked here, and a missing one throws, whereas the game
        // draws its missing-texture pattern instead.
        asset(textureId, "", "");
        JsonObject animations = readJson(asset(animationsId, "geckolib/animations/", ".animation.json")).getAsJsonObject("animations");

        List<String> out = new ArrayList<>();
        out.add(entity + " model " + modelId + ", texture " + textureId + ", animations " + animationsId
                + ", scale " + scale + ", shadow " + shadowRadius());
        double dx = entity.method_23317() - entity.field_6014;
        double dz = entity.method_23321() - entity.field_5969;
        boolean moving = dx * dx + dz * dz > 1.0E-6;
        for (AnimationController controller : entity.getAnimatableInstanceCache().getManager().getControllers()) {
            controller.process(new AnimationTest(controller, moving), state.age,
                    name -> lengthTicks(animations, (String) name));
            RawAnimation playing = controller.getCurrentRawAnimation();
            if (playing != null) {
                playing.getAnimationStages().forEach(stage -> lengthTicks(animations, stage.animationName()));
            }
            out.add("  controller " + controller.getName() + ": "
                    + (playing == null ? "nothing" : playing + " at speed " + String.format("%.2f", controller.getAnimationSpeed())));
        }

        BoneSnapshots bones = new BoneSnapshots();
        for (JsonElement element : geo.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones")) {
            JsonObject bone = element.getAsJsonObject();
            float[] rotation = new float[3];
            if (bone.has("rotation")) {
                for (int i = 0; i < 3; i++) {
                    rotation[i] = (float) Math.toRadians(bone.getAsJsonArray("rotation").get(i).getAsFloat());
                }
            }
            bones.add(new BoneSnapshots.BoneSnapshot(bone.get("name").getAsString(), rotation[0], rotation[1], rotation[2]));
        }
        adjustModelBonesForRender(new RenderPassInfo<>(state), bones);
        for (BoneSnapshots.BoneSnapshot bone : bones.all()) {
            out.add(String.format("  bone %s rotation: x %.3f, y %.3f, z %.3f rad",
                    bone.getName(), bone.getRotX(), bone.getRotY(), bone.getRotZ()));
        }
        return out;
    }

    /** An animation's length in ticks; an animation the file does not have is an error. */
    private static double lengthTicks(JsonObject animations, String name) {
        JsonObject animation = animations.getAsJsonObject(name);
        if (animation == null) {
            throw new IllegalStateException("Unable to find animation " + name);
        }
        // An animation without animation_length counts as zero ticks here, whereas GeckoLib takes
        // the length from its last keyframe; with one, seconds turn into ticks at 20 a second, so
        // 1.5 gives 30.
        return animation.has("animation_length") ? animation.get("animation_length").getAsDouble() * 20.0 : 0.0;
    }

    private static String asset(class_2960 id, String folder, String suffix) {
        String path = "assets/" + id.namespace() + "/" + folder + id.path() + suffix;
        if (GeoEntityRenderer.class.getClassLoader().getResource(path) == null) {
            throw new IllegalStateException("Unable to find asset " + path + " for " + id);
        }
        return path;
    }

    private static JsonObject readJson(String path) {
        try (InputStream in = GeoEntityRenderer.class.getClassLoader().getResourceAsStream(path)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

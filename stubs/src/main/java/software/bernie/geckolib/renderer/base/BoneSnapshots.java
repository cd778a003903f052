// Stand-in for GeckoLib's BoneSnapshots: the model's bones by name, with their rotations in radians.
package software.bernie.geckolib.renderer.base;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class BoneSnapshots {
    private final Map<String, BoneSnapshot> bones = new LinkedHashMap<>();

    public void add(BoneSnapshot bone) {
        bones.put(bone.getName(), bone);
    }

    /** Every bone, in the model file's order. */
    public Collection<BoneSnapshot> all() {
        return bones.values();
    }

    /** Runs the action on the named bone when the model has it. */
    public void ifPresent(String name, Consumer<BoneSnapshot> action) {
        BoneSnapshot bone = bones.get(name);
        if (bone != null) {
            action.accept(bone);
        }
    }

    /** One bone's rotation. */
    public static class BoneSnapshot {
        private final String name;
        private float rotX;
        private float rotY;
        private float rotZ;

        public BoneSnapshot(String name, float rotX, float rotY, float rotZ) {
            this.name = name;
            this.rotX = rotX;
            this.rotY = rotY;
            this.rotZ = rotZ;
        }

        public String getName() {
            return name;
        }

        public float getRotX() {
            return rotX;
        }

        public float getRotY() {
            return rotY;
        }

        public float getRotZ() {
            return rotZ;
        }

        public void setRotX(float rotX) {
            this.rotX = rotX;
        }

        public void setRotY(float rotY) {
            this.rotY = rotY;
        }
    }
}

// Stand-in for Minecraft's Item (class_1792): a registered item with its settings.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    protected class_1793 settings() {
        return settings;
    }

    /** Settings */
    public static class class_1793 {
        private class_1299<?> spawnEggType;

        /** registryKey: the key the item is registered under; this host does not keep it. */
        public class_1793 method_63686(class_5321<class_1792> key) {
            return this;
        }

        /** The entity type a spawn egg with these settings spawns. */
        public class_1793 method_72499(class_1299<?> type) {
            this.spawnEggType = type;
            return this;
        }

        class_1299<?> spawnEggType() {
            return spawnEggType;
        }
    }
}

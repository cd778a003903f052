// Stand-in for Minecraft's EntityRenderer (class_897): turns an entity into a render state and draws it.
// This host has no screen; a frame is described in text instead.
package net.minecraft;

import java.util.List;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    /** shadowRadius */
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
    }

    /** One frame of the entity, described line by line. */
    public abstract List<String> render(T entity);

    public float shadowRadius() {
        return field_4673;
    }
}

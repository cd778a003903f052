// Stand-in for Minecraft's CommandRegistryAccess (class_7157): handed to command registration; the
// mod's commands look nothing up through it.
package net.minecraft;

public class class_7157 {
}

// Stand-in for Minecraft's LocalDifficulty (class_1266): this host plays at one difficulty everywhere.
package net.minecraft;

public class class_1266 {
}

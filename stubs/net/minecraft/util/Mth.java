// Stand-in for Minecraft's Mth: clamps.
package net.minecraft.util;

/**
 * With min above max these return min; the game's return max for larger values.
 */
public final class Mth {
    private Mth() {}

    public static int m_14045_(int value, int min, int max) { return Math.max(min, Math.min(max, value)); }
    public static double m_14008_(double value, double min, double max) { return Math.max(min, Math.min(max, value)); }
}

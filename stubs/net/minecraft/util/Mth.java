// Stand-in for Minecraft 1.20.1's Mth (host; see stubs/README.md)
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int m_14107_(double v) { return (int) Math.floor(v); }
    public static int m_14045_(int v, int lo, int hi) { return Math.min(Math.max(v, lo), hi); }
    public static double m_14008_(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
}

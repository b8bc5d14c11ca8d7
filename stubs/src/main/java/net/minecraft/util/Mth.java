// Stand-in for Minecraft's Mth: the one maths helper the mod uses.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /** clamp */
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}

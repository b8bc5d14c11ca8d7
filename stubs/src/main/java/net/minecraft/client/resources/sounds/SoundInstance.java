// Stand-in for Minecraft's SoundInstance: a sound's name and position.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * A concrete class here; in Minecraft SoundInstance is an interface.
 */
public class SoundInstance {
    public final ResourceLocation location;
    public final double x;
    public final double y;
    public final double z;

    public SoundInstance(ResourceLocation location, double x, double y, double z) {
        this.location = location;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getLocation */
    public ResourceLocation m_7904_() {
        return location;
    }

    /** getX */
    public double m_7772_() {
        return x;
    }

    /** getY */
    public double m_7780_() {
        return y;
    }

    /** getZ */
    public double m_7778_() {
        return z;
    }
}

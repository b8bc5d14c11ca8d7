// Stand-in for Minecraft's Options: the game settings the mod reads.
package net.minecraft.client;

public class Options {
    /** hideGui */
    public boolean f_92062_;
}

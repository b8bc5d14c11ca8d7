// Stand-in for Minecraft's Block: a block kind with its display name.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;

public class Block {
    public Component name = new TextComponent("Block");

    /** getName */
    public Component m_49954_() {
        return name;
    }

    @Override
    public String toString() {
        return "Block{" + name.getString() + "}";
    }
}

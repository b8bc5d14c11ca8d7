// Stand-in for Minecraft's Slot: an item slot at a screen position.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
    public ItemStack item;
    /** x */
    public int f_40220_;
    /** y */
    public int f_40221_;

    public Slot(ItemStack item, int x, int y) {
        this.item = item;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** getItem */
    public ItemStack m_7993_() {
        return item;
    }
}

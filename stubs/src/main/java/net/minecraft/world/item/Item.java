// Stand-in for Minecraft's Item: an item kind with its registry name.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Item {
    public ResourceLocation registryName;

    public ResourceLocation getRegistryName() {
        return registryName;
    }
}

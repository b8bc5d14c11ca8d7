// Stand-in for Minecraft's TooltipComponent: a non-text tooltip entry.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}

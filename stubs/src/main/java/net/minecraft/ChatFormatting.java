// Stand-in for Minecraft's ChatFormatting: the chat colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xAAAAAA), GREEN(0x55FF55), YELLOW(0xFFFF55), GOLD(0xFFAA00);

    private final Integer color;

    ChatFormatting(int color) {
        this.color = color;
    }

    /** getColor */
    public Integer m_126665_() {
        return color;
    }
}

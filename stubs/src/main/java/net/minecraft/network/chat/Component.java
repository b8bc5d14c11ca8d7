// Stand-in for Minecraft's Component: a chat/GUI text.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    String getString();
}

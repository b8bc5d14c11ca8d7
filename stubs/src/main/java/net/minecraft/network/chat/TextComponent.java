// Stand-in for Minecraft's TextComponent: a plain text holder with the formatting it was given.
package net.minecraft.network.chat;

import java.util.Optional;
import net.minecraft.ChatFormatting;

public class TextComponent implements Component {
    public final String text;
    public ChatFormatting formatting;

    public TextComponent(String text) {
        this.text = text;
    }

    /** withStyle(ChatFormatting) */
    public TextComponent m_130940_(ChatFormatting formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public <T> Optional<T> m_5651_(ContentConsumer<T> consumer) {
        return consumer.accept(text);
    }

    @Override
    public String toString() {
        return text;
    }
}

// Stand-in for Minecraft's StringSplitter: splits text at line breaks (widths are not measured).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextComponent;

/**
 * Splits only at newlines, ignoring maxWidth, unlike Minecraft, which also wraps.
 */
public class StringSplitter {
    /** splitLines */
    public List<FormattedText> m_92414_(FormattedText text, int maxWidth, Style style) {
        StringBuilder all = new StringBuilder();
        text.m_5651_(piece -> {
            all.append(piece);
            return Optional.empty();
        });
        List<FormattedText> lines = new ArrayList<>();
        for (String line : all.toString().split("\n", -1)) {
            lines.add(new TextComponent(line));
        }
        return lines;
    }
}

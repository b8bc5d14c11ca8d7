// Stand-in for Minecraft's Font: records every text it is asked to draw; 6 pixels per character.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.StringSplitter;

public class Font {
    public record Drawn(String text, float x, float y, int color, boolean shadow) {}

    /** lineHeight */
    public final int f_92710_ = 9;
    public final List<Drawn> drawn = new ArrayList<>();
    public StringSplitter splitter = new StringSplitter();

    /** drawShadow */
    public int m_92750_(PoseStack poseStack, String text, float x, float y, int color) {
        drawn.add(new Drawn(text, x, y, color, true));
        return (int) x + m_92895_(text);
    }

    /** width */
    public int m_92895_(String text) {
        return 6 * text.length();
    }

    /** getSplitter */
    public StringSplitter m_92865_() {
        return splitter;
    }
}

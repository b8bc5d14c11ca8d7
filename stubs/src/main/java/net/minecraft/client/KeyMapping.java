// Stand-in for Minecraft's KeyMapping: a key binding with queued clicks and a held state.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    public final String name;
    public final KeyConflictContext context;
    public final InputConstants.Key key;
    public final String category;
    /** Clicks not yet consumed. */
    public int clicks;
    public boolean down;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Key key, String category) {
        this.name = name;
        this.context = context;
        this.key = key;
        this.category = category;
    }

    /** A press, as the game would queue it. */
    public void click() {
        clicks++;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    /** consumeClick */
    public boolean m_90859_() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }

    /** isDown */
    public boolean m_90857_() {
        return down;
    }
}

// Stand-in for Minecraft's Screen: a GUI screen with its size.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    public final Component title;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    public boolean closed;

    protected Screen(Component title) {
        this.title = title;
    }

    /** onClose */
    public void m_7379_() {
        closed = true;
    }
}

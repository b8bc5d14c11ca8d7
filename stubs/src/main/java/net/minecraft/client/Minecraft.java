// Stand-in for Minecraft's Minecraft: the one client instance, whose state a test or the start sets.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** player */
    public LocalPlayer f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /** font */
    public Font f_91062_ = new Font();
    /** gameRenderer */
    public GameRenderer f_91063_ = new GameRenderer();
    /** options */
    public Options f_91066_ = new Options();

    public SoundManager soundManager = new SoundManager();
    public RenderBuffers renderBuffers = new RenderBuffers();
    /** Null while not connected to a server. */
    public ClientPacketListener connection;
    public boolean singleplayerServer;

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** getConnection */
    public ClientPacketListener m_91403_() {
        return connection;
    }

    /** hasSingleplayerServer */
    public boolean m_91091_() {
        return singleplayerServer;
    }
}

// Stand-in for Minecraft's SoundManager: the set of sounds playing.
package net.minecraft.client.sounds;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public final Set<SoundInstance> playing = new LinkedHashSet<>();

    /** isActive */
    public boolean m_120403_(SoundInstance sound) {
        return playing.contains(sound);
    }

    /** stop */
    public void m_120399_(SoundInstance sound) {
        playing.remove(sound);
    }
}

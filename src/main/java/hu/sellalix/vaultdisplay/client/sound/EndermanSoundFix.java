package hu.sellalix.vaultdisplay.client.sound;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Stops Enderman sounds that are still playing near an Enderman when it dies.
 *
 * <p>Every Enderman sound that starts is remembered with its position and start time; when an
 * Enderman dies on the client, the remembered sounds close to it are stopped.
 */
public final class EndermanSoundFix {
    private static final String SOUND_PREFIX = "entity.enderman.";

    /** How close, in blocks, a sound must be to the dead Enderman to be stopped. */
    private static final double MATCH_RADIUS = 3.0;

    /** How long, in game ticks, a started sound is remembered. */
    private static final int MEMORY_TICKS = 200;

    /** Most sounds remembered at once; the oldest is dropped first. */
    private static final int MEMORY_SIZE = 64;

    /**
     * Entries are only ever appended, so index 0 is always the oldest.
     */
    private static final List<Noted> PLAYING = new ArrayList<>();

    private EndermanSoundFix() {}

    private record Noted(SoundInstance instance, double x, double y, double z, long time) {}

    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        if (!VaultDisplayConfig.get().endermanSoundFix) {
            return;
        }

        SoundInstance sound = event.getSound();
        // Only sounds whose name starts with SOUND_PREFIX are remembered. The event itself is
        // never changed.
        if (sound == null || !sound.m_7904_().m_135815_().startsWith(SOUND_PREFIX)) {
            return;
        }

        // Expired entries are pruned first, so the size cap only drops a live entry when all 64
        // were noted within the last 200 ticks.
        prune();
        if (PLAYING.size() >= MEMORY_SIZE) {
            PLAYING.remove(0);
        }
        PLAYING.add(new Noted(sound, sound.m_7772_(), sound.m_7780_(), sound.m_7778_(), now()));
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!VaultDisplayConfig.get().endermanSoundFix) {
            return;
        }

        Entity entity = event.getEntity();
        if (!(entity instanceof EnderMan) || entity.f_19853_ == null || !entity.f_19853_.f_46443_) {
            return;
        }

        SoundManager sounds = Minecraft.m_91087_().m_91106_();
        Iterator<Noted> iterator = PLAYING.iterator();
        while (iterator.hasNext()) {
            Noted noted = iterator.next();

            double dx = noted.x() - entity.m_20185_();
            double dy = noted.y() - entity.m_20186_();
            double dz = noted.z() - entity.m_20189_();
            // Squared distances avoid a square root; a radius of 3 blocks gives a bound of 9.
            if (dx * dx + dy * dy + dz * dz > MATCH_RADIUS * MATCH_RADIUS) {
                continue;
            }

            // The entry is forgotten whether or not the check below passes, so one death clears
            // every nearby entry.
            iterator.remove();
            if (sounds.m_120403_(noted.instance())) {
                sounds.m_120399_(noted.instance());
            }
        }
    }

    private static void prune() {
        if (PLAYING.isEmpty()) {
            return;
        }
        long cutoff = now() - MEMORY_TICKS;
        PLAYING.removeIf(noted -> noted.time() < cutoff);
    }

    private static long now() {
        Minecraft minecraft = Minecraft.m_91087_();
        // With no level loaded the time is 0, so every entry noted then shares that time.
        return minecraft.f_91073_ == null ? 0 : minecraft.f_91073_.m_46467_();
    }

    /** Forgets every remembered sound. */
    public static void reset() {
        PLAYING.clear();
    }
}

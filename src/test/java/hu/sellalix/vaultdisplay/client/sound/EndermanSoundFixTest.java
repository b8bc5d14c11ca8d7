/*
 * Tests that an enderman's death on the client stops enderman sounds playing close to it, by
 * posting PlaySoundEvent and LivingDeathEvent on the Forge event bus. setUp makes this test's
 * ClientLevel the current level and switches the fix on. tearDown puts back the old level and
 * switch, empties the playing set and calls EndermanSoundFix.reset so nothing carries over into
 * the next test.
 */
package hu.sellalix.vaultdisplay.client.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class EndermanSoundFixTest {
    private final Minecraft mc = Minecraft.m_91087_();
    private final ClientLevel level = new ClientLevel();
    private final SoundManager sounds = mc.m_91106_();
    private boolean oldSwitch;
    private ClientLevel oldLevel;

    @BeforeEach
    void setUp() {
        Host.boot();
        oldSwitch = VaultDisplayConfig.get().endermanSoundFix;
        oldLevel = mc.f_91073_;
        mc.f_91073_ = level;
        VaultDisplayConfig.get().endermanSoundFix = true;
    }

    @AfterEach
    void tearDown() {
        mc.f_91073_ = oldLevel;
        sounds.playing.clear();
        VaultDisplayConfig.get().endermanSoundFix = oldSwitch;
        EndermanSoundFix.reset();
    }

    /**
     * Each sound sits at (x, 0, 0) and joins the playing set before its event is posted.
     */
    private SoundInstance play(String name, double x) {
        SoundInstance sound = new SoundInstance(ResourceLocation.fromNamespaceAndPath("minecraft", name), x, 0, 0);
        sounds.playing.add(sound);
        MinecraftForge.EVENT_BUS.post(new PlaySoundEvent(sound));
        return sound;
    }

    /**
     * The entity's level is set before the death is posted; a plain Level rather than a
     * ClientLevel is used below for a server-side death.
     */
    private static void die(LivingEntity entity, Level in) {
        entity.f_19853_ = in;
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(entity));
    }

    @Test
    void deathStopsOnlyNearbyEndermanSounds() {
        play("entity.enderman.scream", 2.9);
        SoundInstance far = play("entity.enderman.stare", 3.1);
        SoundInstance other = play("entity.zombie.ambient", 0);
        die(new EnderMan(), level);
        // The scream at 2.9 is stopped, while the stare at 3.1 and the zombie sound remain. Only
        // enderman sounds are stopped, and the cut-off lies between 2.9 and 3.1.
        assertEquals(Set.of(far, other), sounds.playing);
    }

    @Test
    void switchOffOtherDeathsAndServerSideStopNothing() {
        // The scream must survive a non-enderman death, a death in a plain Level and a death with
        // the switch off.
        SoundInstance scream = play("entity.enderman.scream", 0);
        die(new LivingEntity(), level);
        die(new EnderMan(), new Level());
        VaultDisplayConfig.get().endermanSoundFix = false;
        die(new EnderMan(), level);
        // This sound is played while the switch is off, and it must still survive the later death
        // after the switch is back on.
        SoundInstance unnoted = play("entity.enderman.scream", 0);
        VaultDisplayConfig.get().endermanSoundFix = true;
        level.gameTime = 500;
        play("entity.enderman.stare", 50);
        die(new EnderMan(), level);
        // Only these two sounds are checked; the stare at x 50 is not.
        assertTrue(sounds.playing.containsAll(Set.of(scream, unnoted)));
    }
}

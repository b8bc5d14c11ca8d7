/*
 * Checks novaEffectsHidden at both ends. While it is set, the three nova message handlers record
 * no spawn and each of the five nova particle classes returns f_107434_ from m_7556_. Once it is
 * cleared, the handlers record their calls and every particle returns NovaExplosionParticle.SHEET.
 */
package hu.sellalix.vaultdisplay.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.client.particles.NovaDotParticle;
import iskallia.vault.client.particles.NovaExplosionCloudParticle;
import iskallia.vault.client.particles.NovaExplosionParticle;
import iskallia.vault.client.particles.NovaExplosionWaveParticle;
import iskallia.vault.client.particles.NovaSpeedParticle;
import iskallia.vault.network.message.ArcaneNovaParticleMessage;
import iskallia.vault.network.message.NovaParticleMessage;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.particle.ParticleRenderType;

import org.junit.jupiter.api.Test;

import standin.Host;

class NovaEffectsHiddenTest {

    /**
     * These references are bound to one instance of each particle class, so the same objects are
     * asked again after the switch flips.
     */
    private static final List<Supplier<ParticleRenderType>> PARTICLES = List.of(
            new NovaExplosionParticle()::m_7556_, new NovaExplosionWaveParticle()::m_7556_,
            new NovaExplosionCloudParticle()::m_7556_, new NovaDotParticle()::m_7556_,
            new NovaSpeedParticle()::m_7556_);

    private static void receiveNovaMessages() {
        NovaParticleMessage.spawnParticles(new NovaParticleMessage());
        NovaParticleMessage.spawnForKind(new NovaParticleMessage());
        ArcaneNovaParticleMessage.spawnParticles(new ArcaneNovaParticleMessage());
    }

    @Test
    void novaMessagesSpawnNothingAndNovaParticlesDoNotRenderWhileHidden() {
        Host.boot();
        // The SPAWNED lists are static, so they are emptied before and after the test; leftover
        // records from other tests would break the exact list comparisons.
        NovaParticleMessage.SPAWNED.clear();
        ArcaneNovaParticleMessage.SPAWNED.clear();
        try {
            VaultDisplayConfig.get().novaEffectsHidden = true;
            receiveNovaMessages();
            assertEquals(List.of(), NovaParticleMessage.SPAWNED);
            assertEquals(List.of(), ArcaneNovaParticleMessage.SPAWNED);
            PARTICLES.forEach(p -> assertEquals(ParticleRenderType.f_107434_, p.get()));

            VaultDisplayConfig.get().novaEffectsHidden = false;
            receiveNovaMessages();
            // spawnForKind is recorded under its own name, so the two NovaParticleMessage calls
            // give two entries in call order.
            assertEquals(List.of("spawnParticles", "spawnForKind"), NovaParticleMessage.SPAWNED);
            assertEquals(List.of("spawnParticles"), ArcaneNovaParticleMessage.SPAWNED);
            PARTICLES.forEach(p -> assertEquals(NovaExplosionParticle.SHEET, p.get()));
        } finally {
            VaultDisplayConfig.get().novaEffectsHidden = false;
            NovaParticleMessage.SPAWNED.clear();
            ArcaneNovaParticleMessage.SPAWNED.clear();
        }
    }
}

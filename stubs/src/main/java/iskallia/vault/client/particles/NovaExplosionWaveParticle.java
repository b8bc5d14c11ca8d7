// Stand-in for the_vault's NovaExplosionWaveParticle: reports the render type it draws with.
package iskallia.vault.client.particles;

import net.minecraft.client.particle.ParticleRenderType;

public class NovaExplosionWaveParticle {
    /** getRenderType */
    public ParticleRenderType m_7556_() {
        return NovaExplosionParticle.SHEET;
    }
}

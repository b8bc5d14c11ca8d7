// Stand-in for the_vault's NovaExplosionCloudParticle: reports the render type it draws with.
package iskallia.vault.client.particles;

import net.minecraft.client.particle.ParticleRenderType;

public class NovaExplosionCloudParticle {
    /** getRenderType */
    public ParticleRenderType m_7556_() {
        return NovaExplosionParticle.SHEET;
    }
}

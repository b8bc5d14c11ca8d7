// Stand-in for the_vault's NovaExplosionParticle: reports the render type it draws with.
package iskallia.vault.client.particles;

import net.minecraft.client.particle.ParticleRenderType;

public class NovaExplosionParticle {
    /** The sheet all nova particles draw on (anything but f_107434_, no render). */
    public static final ParticleRenderType SHEET = new ParticleRenderType() {
        @Override
        public String toString() {
            return "NOVA_SHEET";
        }
    };

    /** getRenderType */
    public ParticleRenderType m_7556_() {
        return SHEET;
    }
}

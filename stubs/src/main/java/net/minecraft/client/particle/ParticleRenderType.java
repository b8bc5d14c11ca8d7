// Stand-in for Minecraft's ParticleRenderType: how a particle is drawn.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    /** NO_RENDER */
    ParticleRenderType f_107434_ = new ParticleRenderType() {
        @Override
        public String toString() {
            return "NO_RENDER";
        }
    };
}

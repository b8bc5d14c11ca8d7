// Stand-in for Minecraft's LivingEntity: an entity that can be dying.
package net.minecraft.world.entity;

public class LivingEntity extends Entity {
    public boolean dying;

    /** isDeadOrDying */
    public boolean m_21224_() {
        return dying;
    }
}

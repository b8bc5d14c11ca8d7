// Stand-in for Minecraft's VoxelShape: only whether the shape is empty.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean empty) {
    /** isEmpty */
    public boolean m_83281_() {
        return empty;
    }
}

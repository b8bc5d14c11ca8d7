// Stand-in for Minecraft's BlockPos: an integer block position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The block holding this point. */
    public BlockPos(Vec3 pos) {
        this((int) Math.floor(pos.f_82479_), (int) Math.floor(pos.f_82480_), (int) Math.floor(pos.f_82481_));
    }

    /** getX */
    public int m_123341_() {
        return x;
    }

    /** getY */
    public int m_123342_() {
        return y;
    }

    /** getZ */
    public int m_123343_() {
        return z;
    }

    /** asLong: x and z in 26 bits each, y in 12. */
    public long m_121878_() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    /** offset */
    public BlockPos m_142082_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    /** relative */
    public BlockPos m_142300_(Direction direction) {
        // The vertical step is dropped here, unlike Minecraft, whose relative also moves one block
        // up or down for UP and DOWN.
        return m_142082_(direction.stepX, 0, direction.stepZ);
    }

    /** above */
    public BlockPos m_7494_() {
        return m_142082_(0, 1, 0);
    }

    /** below */
    public BlockPos m_7495_() {
        return m_142082_(0, -1, 0);
    }

    /** immutable */
    public BlockPos m_7949_() {
        return this;
    }

    /** distSqr */
    public double m_123331_(BlockPos other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}

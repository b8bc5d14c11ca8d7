// Stand-in for Minecraft's Vec3: a point in the world.
package net.minecraft.world.phys;

public class Vec3 {
    /** x */
    public final double f_82479_;
    /** y */
    public final double f_82480_;
    /** z */
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    /** distanceToSqr */
    public double m_82557_(Vec3 other) {
        double dx = f_82479_ - other.f_82479_;
        double dy = f_82480_ - other.f_82480_;
        double dz = f_82481_ - other.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceTo */
    public double m_82554_(Vec3 other) {
        return Math.sqrt(m_82557_(other));
    }

    @Override
    public String toString() {
        return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")";
    }
}

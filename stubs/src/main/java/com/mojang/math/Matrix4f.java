// Stand-in for Mojang's Matrix4f: holds only a translation.
package com.mojang.math;

public class Matrix4f {
    public float x;
    public float y;
    public float z;

    public Matrix4f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}

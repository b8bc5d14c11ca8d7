// Stand-in for Mojang's Matrix3f: a normal matrix, with no content here.
package com.mojang.math;

public class Matrix3f {
}

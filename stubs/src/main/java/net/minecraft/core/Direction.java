// Stand-in for Minecraft's Direction: the four horizontal directions.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Has no UP or DOWN, which Minecraft's Direction has.
 */
public enum Direction {
    NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

    final int stepX;
    final int stepZ;

    Direction(int stepX, int stepZ) {
        this.stepX = stepX;
        this.stepZ = stepZ;
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL;

        @Override
        public Iterator<Direction> iterator() {
            return Arrays.asList(NORTH, EAST, SOUTH, WEST).iterator();
        }
    }
}

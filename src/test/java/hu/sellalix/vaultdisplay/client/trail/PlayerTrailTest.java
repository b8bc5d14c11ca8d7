/*
 * Walks the player over blocks in TrailWorld and checks the line vertices that one rendered frame
 * draws, told apart by alpha: the trail, the way back drawn while tracking, the explored lines and
 * the origin marker. The tests cover the length clamp, the shortest way back around an obstacle,
 * moves too long to link, and a dimension change ending everything.
 */
package hu.sellalix.vaultdisplay.client.trail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class PlayerTrailTest extends TrailWorld {

    @Test
    void trailKeepsTheClampedLengthAndIsDrawnAsJoinedSegments() {
        VaultDisplayConfig.get().trailEnabled = true;
        VaultDisplayConfig.get().trailLength = 3;
        // Two ticks on each square still give one trail point per square.
        for (int x = 0; x < 10; x++) {
            walk(x, 0);
            walk(x, 0);
        }
        List<Vertex> trail = drawn(TRAIL);
        // Clamped to 8 blocks, 2..9: seven segments, each starting where the last one ended.
        assertEquals(14, trail.size());
        // The first vertex is at the block centre, 0.25 above y 64, in the TRAIL alpha 192.
        assertEquals(new Vertex(2.5F, 64.25F, 0.5F, 0.43529412F, 0.827451F, 1.0F, 192 / 255.0F), trail.get(0));
        assertEquals(9.5F, trail.get(13).x());
        for (int i = 1; i < 13; i += 2) {
            assertEquals(trail.get(i), trail.get(i + 1));
        }
    }

    @Test
    void trackingDrawsTheFewestHopsWayBackAroundAnObstacle() {
        // This lays a floor at y 63 from (-1, -1) to (5, 4), and the block at (2, 64, 0) stands on
        // it between the start and the end of the walk.
        for (int x = -1; x <= 5; x++) {
            for (int z = -1; z <= 4; z++) {
                solid(x, 63, z);
            }
        }
        solid(2, 64, 0);
        walk(0, 0);
        press(TRACKING_KEY);
        assertTrue(VaultDisplayConfig.get().trailEnabled);
        assertEquals("Tracking from here", lastMessage());
        // The walk goes along x 0 to z 3, across to x 4 and back down to (4, 0).
        int[][] route = {{0, 1}, {0, 2}, {0, 3}, {1, 3}, {2, 3}, {3, 3}, {4, 3}, {4, 2}, {4, 1}, {4, 0}};
        for (int[] at : route) {
            walk(at[0], at[1]);
        }

        // Eight hops, all of them through (2, 2), a square beside the walk never stood on.
        List<Vertex> back = drawn(WAY_BACK);
        assertEquals(16, back.size());
        assertEquals(List.of(4.5F, 0.5F, 0.5F, 0.5F), List.of(back.get(0).x(), back.get(0).z(), back.get(15).x(), back.get(15).z()));
        assertTrue(back.stream().anyMatch(v -> v.x() == 2.5F && v.z() == 2.5F));
        assertEquals(20, drawn(EXPLORED).size());
        List<Vertex> marker = drawn(ORIGIN);
        assertEquals(10, marker.size());
        // The origin marker starts at the block corner (0, 0), 0.05 above y 64.
        assertEquals(List.of(0F, 64.05F, 0F), List.of(marker.get(0).x(), marker.get(0).y(), marker.get(0).z()));

        press(TRACKING_KEY);
        assertEquals("Tracking off", lastMessage());
        assertEquals(List.of(), drawn(WAY_BACK));
        assertEquals(List.of(), drawn(ORIGIN));
        // Ending tracking removes the way back and the marker but keeps the trail.
        assertFalse(drawn(TRAIL).isEmpty());
    }

    @Test
    void aMoveOfMoreThanThreeBlocksIsNotLinked() {
        solid(0, 63, 0);
        solid(3, 63, 0);
        solid(7, 63, 0);
        walk(0, 0);
        press(TRACKING_KEY);
        walk(3, 0);
        // A move of three blocks still links, giving one way-back segment.
        assertEquals(2, drawn(WAY_BACK).size());
        walk(7, 0);
        // The four-block move to x 7 drops the way back and adds no explored line. The trail still
        // joins all three points in two segments.
        assertEquals(List.of(), drawn(WAY_BACK));
        assertEquals(2, drawn(EXPLORED).size());
        assertEquals(4, drawn(TRAIL).size());
    }

    @Test
    void changingDimensionClearsTheTrailAndEndsTracking() {
        solid(0, 63, 0);
        walk(0, 0);
        press(TRACKING_KEY);
        walk(1, 0);
        assertFalse(drawn(TRAIL).isEmpty());
        // Switching to the nether's key and ticking once ends tracking and leaves no line of any
        // alpha.
        level.dimension = new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "the_nether"));
        tick();
        assertFalse(PlayerTrail.isTracking());
        assertEquals(List.of(), drawn(ANY));
    }
}

// Stand-in for the_vault's SummonGreedPixelsMessage: a greed pixel payout; records the pixels spawned.
package iskallia.vault.network.message;

import java.util.ArrayList;
import java.util.List;

public class SummonGreedPixelsMessage {
    public static final List<SummonGreedPixelsMessage> SPAWNED = new ArrayList<>();

    private final double x;
    private final double y;
    private final double z;
    private final int targetEntityId;
    private final int value;

    public SummonGreedPixelsMessage(double x, double y, double z, int targetEntityId, int value) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.targetEntityId = targetEntityId;
        this.value = value;
    }

    /** Client handler. */
    public static void spawnParticles(SummonGreedPixelsMessage message) {
        SPAWNED.add(message);
    }
}

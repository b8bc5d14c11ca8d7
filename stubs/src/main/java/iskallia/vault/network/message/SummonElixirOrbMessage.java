// Stand-in for the_vault's SummonElixirOrbMessage: an elixir orb payout; records the orbs spawned.
package iskallia.vault.network.message;

import java.util.ArrayList;
import java.util.List;

public class SummonElixirOrbMessage {
    public static final List<SummonElixirOrbMessage> SPAWNED = new ArrayList<>();

    private final double x;
    private final double y;
    private final double z;
    private final int size;
    /** Read by the mod through reflection. */
    private final int amount;

    public SummonElixirOrbMessage(double x, double y, double z, int size, int amount) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
        this.amount = amount;
    }

    /** Client handler. */
    public static void spawnParticles(SummonElixirOrbMessage message) {
        SPAWNED.add(message);
    }
}

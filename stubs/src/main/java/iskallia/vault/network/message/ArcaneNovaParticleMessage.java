// Stand-in for the_vault's ArcaneNovaParticleMessage: records each arcane nova particle spawn it ran.
package iskallia.vault.network.message;

import java.util.ArrayList;
import java.util.List;

public class ArcaneNovaParticleMessage {
    public static final List<String> SPAWNED = new ArrayList<>();

    /** Client handler. */
    public static void spawnParticles(ArcaneNovaParticleMessage message) {
        SPAWNED.add("spawnParticles");
    }
}

// Stand-in for the_vault's NovaParticleMessage: records each nova particle spawn it ran.
package iskallia.vault.network.message;

import java.util.ArrayList;
import java.util.List;

public class NovaParticleMessage {
    public static final List<String> SPAWNED = new ArrayList<>();

    /** Client handler. */
    public static void spawnParticles(NovaParticleMessage message) {
        SPAWNED.add("spawnParticles");
    }

    public static void spawnForKind(NovaParticleMessage message) {
        SPAWNED.add("spawnForKind");
    }
}

// Stand-in for the_vault's ClientGreedTreeData: the local player's greed tier and reputation, set by tests.
package iskallia.vault.client.data;

public class ClientGreedTreeData {
    public static int greedTier;
    public static int greedReputation;

    public static int getGreedTier() {
        return greedTier;
    }

    public static int getGreedReputation() {
        return greedReputation;
    }
}

// Stand-in for the_vault's Runner: a listener taking part in the run.
package iskallia.vault.core.vault.player;

public class Runner extends Listener {
}

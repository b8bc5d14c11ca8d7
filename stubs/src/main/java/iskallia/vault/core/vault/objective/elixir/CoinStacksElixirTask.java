// Stand-in for the_vault's CoinStacksElixirTask: elixir from coin piles.
package iskallia.vault.core.vault.objective.elixir;

public class CoinStacksElixirTask extends ElixirTask {
}

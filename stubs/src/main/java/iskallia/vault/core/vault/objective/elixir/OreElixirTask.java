// Stand-in for the_vault's OreElixirTask: elixir from ores.
package iskallia.vault.core.vault.objective.elixir;

public class OreElixirTask extends ElixirTask {
}

// Stand-in for the_vault's MobElixirTask: elixir from an entity group.
package iskallia.vault.core.vault.objective.elixir;

import iskallia.vault.core.data.FieldKey;

import net.minecraft.resources.ResourceLocation;

public class MobElixirTask extends ElixirTask {
    public static final FieldKey<ResourceLocation> GROUP = new FieldKey<>("group");
}

// Stand-in for the_vault's ModConfigs: the loaded configs, null until a test loads one.
package iskallia.vault.init;

import iskallia.vault.config.ElixirConfig;
import iskallia.vault.config.EntityGroupDefinitionsConfig;
import iskallia.vault.config.GreedConfig;

public class ModConfigs {
    public static ElixirConfig ELIXIR;
    public static EntityGroupDefinitionsConfig ENTITY_GROUP_DEFINITIONS;
    /** Present from the start: the mod reads it without a null check. */
    public static GreedConfig GREED = new GreedConfig();
}

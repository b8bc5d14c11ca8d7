// Stand-in for the_vault's EntityGroupDefinitionsConfig: named entity groups.
package iskallia.vault.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

public class EntityGroupDefinitionsConfig {
    /** Fed by tests. */
    public final List<EntityGroupDefinition> groups = new ArrayList<>();

    public List<EntityGroupDefinition> getGroups() {
        return groups;
    }

    public Optional<EntityGroupDefinition> getGroup(LivingEntity entity) {
        return groups.stream().filter(group -> group.members.test(entity)).findFirst();
    }

    public static class EntityGroupDefinition {
        private final String id;
        private final String displayName;
        /** Which entities belong, fed by tests. */
        public Predicate<LivingEntity> members = entity -> false;

        public EntityGroupDefinition(String id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }

        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}

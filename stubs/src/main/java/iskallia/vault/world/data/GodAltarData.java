// Stand-in for the_vault's GodAltarData: the client's active god altar challenges, filled by tests.
package iskallia.vault.world.data;

import iskallia.vault.task.Task;

import java.util.ArrayList;
import java.util.List;

public class GodAltarData {
    public static final List<Entry> CLIENT = new ArrayList<>();

    public static class Entry {
        private final Task task;

        public Entry(Task task) {
            this.task = task;
        }

        public Task getTask() {
            return task;
        }
    }
}

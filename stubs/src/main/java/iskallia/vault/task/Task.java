// Stand-in for the_vault's Task: a task that can draw itself through a renderer context.
package iskallia.vault.task;

import iskallia.vault.task.renderer.context.GodAltarRendererContext;

public abstract class Task {
    public void onRender(GodAltarRendererContext context) {
    }
}

// Stand-in for the_vault's GodAltarTask: a god's challenge; draws its text lines through the context's font.
package iskallia.vault.task;

import iskallia.vault.task.renderer.context.GodAltarRendererContext;

import java.util.ArrayList;
import java.util.List;

public class GodAltarTask extends Task {
    /** The god giving the challenge. */
    public record God(String name) {
        public String getName() {
            return name;
        }
    }

    public final List<String> lines = new ArrayList<>();
    private final God god;
    private final TimedTask child;

    public GodAltarTask(God god, TimedTask child) {
        this.god = god;
        this.child = child;
    }

    public God getGod() {
        return god;
    }

    public TimedTask getChild() {
        return child;
    }

    @Override
    public void onRender(GodAltarRendererContext context) {
        for (int i = 0; i < lines.size(); i++) {
            context.font.m_92750_(context.poseStack, lines.get(i), 0, i * 10, 0xFFFFFF);
        }
    }
}

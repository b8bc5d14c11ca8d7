/*
 * Checks the god altar challenge panel. When enabled, it draws nothing without a challenge and
 * shows a sample challenge in the editor. It renders a live entry's task at the panel origin and
 * skips it while the bounty status key is held. While the panel is on, the stock GodAltarOverlay
 * does not render; it renders again once the panel is switched off.
 */
package hu.sellalix.vaultdisplay.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Matrix4f;

import hu.sellalix.vaultdisplay.config.GodAltarHudSettings;

import iskallia.vault.client.gui.overlay.GodAltarOverlay;
import iskallia.vault.init.ModKeybinds;
import iskallia.vault.task.Task;
import iskallia.vault.task.renderer.context.GodAltarRendererContext;
import iskallia.vault.world.data.GodAltarData;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GodAltarHudModuleTest extends HudPanels {

    @Test
    void challengeDrawnAtThePanelOriginAndTheStockOverlayHiddenWhileOn() throws Exception {
        GodAltarHudModule panel = find(GodAltarHudModule.class);
        List<String> rendered = new ArrayList<>();
        GodAltarData.Entry entry = new GodAltarData.Entry(new Task() {
            @Override
            public void onRender(GodAltarRendererContext context) {
                Matrix4f pose = context.poseStack.m_85850_().m_85861_();
                // The task records the translation it was drawn at and the partial ticks it was
                // given; draw passes 0.5.
                rendered.add(pose.x + "," + pose.y + "," + context.partialTicks);
            }
        });
        GodAltarOverlay overlay = new GodAltarOverlay();
        try (AutoCloseable restore = keep()) {
            GodAltarHudSettings.get().enabled = true;
            assertEquals(List.of(), draw(panel, false));
            assertEquals(List.of("Velara's Challenge | 1:30", " - Slay Vault Mobs | 12/50"), draw(panel, true));

            GodAltarData.CLIENT.add(entry);
            draw(panel, false);
            // -11, 5 is where the panel translated the pose before asking the task to draw.
            assertEquals(List.of("-11.0,5.0,0.5"), rendered);
            ModKeybinds.bountyStatusKey.setDown(true);
            draw(panel, false);
            // With the key held the panel skips the task, so nothing new is recorded.
            assertEquals(1, rendered.size());

            overlay.render(null, new PoseStack(), 0, 0, 0);
            // The stock overlay counts its renders: 0 while the panel is enabled, 1 once the
            // enabled button is pressed.
            assertEquals(0, overlay.renders);
            press(panel, "enabled");
            overlay.render(null, new PoseStack(), 0, 0, 0);
            assertEquals(1, overlay.renders);
        } finally {
            // CLIENT and the keybind are shared static state, so both are put back even when an
            // assertion fails.
            GodAltarData.CLIENT.remove(entry);
            ModKeybinds.bountyStatusKey.setDown(false);
        }
    }
}

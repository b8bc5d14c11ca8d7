/*
 * Checks the Elixir Sources HUD panel by drawing it the way the_vault's HUD and its editor do,
 * then comparing the drawn texts. It covers the rows in each display mode, the shared or final
 * heading, hiding once complete, and how the settings buttons and sliders are written to
 * elixir-hud.json. Each test builds an ElixirVault in try-with-resources, sets ElixirHudSettings
 * fields directly and reads the texts back through the two hud helpers. The settings test restores
 * and saves the defaults afterwards, because the file stays on disk for later tests.
 */
package hu.sellalix.vaultdisplay.client.hud;

import static hu.sellalix.vaultdisplay.client.elixir.ElixirVault.goal;
import static hu.sellalix.vaultdisplay.client.elixir.ElixirVault.orb;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import hu.sellalix.vaultdisplay.client.elixir.ElixirVault;
import hu.sellalix.vaultdisplay.config.ElixirHudSettings;

import iskallia.vault.block.VaultOreBlock;
import iskallia.vault.client.render.InventoryHudRenderer;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;
import iskallia.vault.client.render.hud.module.settings.SliderSetting;
import iskallia.vault.client.render.hud.module.settings.ToggleButtonSetting;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class ElixirSourceHudModuleTest {

    private static ElixirSourceHudModule module() {
        return (ElixirSourceHudModule) InventoryHudRenderer.getModules().stream()
                .filter(m -> m instanceof ElixirSourceHudModule).findFirst().orElseThrow();
    }

    /** The texts the panel draws, drawn as the_vault's HUD (or its editor) does. */
    private static List<String> hud(boolean editing) {
        var font = Minecraft.m_91087_().f_91062_;
        // The font's drawn list is cleared first, so the returned texts come only from this render
        // and not from earlier tests.
        font.drawn.clear();
        ModuleRenderContext context = new ModuleRenderContext(new PoseStack(), 0, editing);
        // Outside the editor the panel renders only when isHidden is false, as the HUD does; the
        // editor always renders, so its preview appears.
        if (editing || !module().isHidden(context)) module().render(context);
        return font.drawn.stream().map(d -> d.text()).toList();
    }

    private static List<String> hud(String mode, int texts) {
        ElixirHudSettings.get().mode = mode;
        List<String> drawn = hud(false);
        // Math.min keeps subList in range when fewer texts are drawn: DISABLED draws none, so
        // hud("DISABLED", 9) becomes subList(0, 0), an empty list.
        return drawn.subList(0, Math.min(texts, drawn.size()));
    }

    @Test
    void drawsTheRowsInItsFourModesAndThePreviewInTheEditor() {
        try (ElixirVault v = new ElixirVault()) {
            v.chest(10);
            v.block(20, new VaultOreBlock());
            orb(10, 9, 3);
            orb(20, 9, 4);
            v.tick();
            // ALL reads 2/7 and shows ??? for a source without an orb, such as Gilded Chest.
            // DISCOVERED lists only the chest and the ore, so it reads 2/2. BEST keeps only the
            // larger of the two, Ores at 4.
            assertEquals(List.of("Elixir Sources", "2/7", "Wooden Chest", "3", "Gilded Chest", "???"), hud("ALL", 6));
            assertEquals(List.of("Elixir Sources", "2/2", "Wooden Chest", "3", "Ores", "4"), hud("DISCOVERED", 9));
            assertEquals(List.of("Best Elixir Source", "Ores", "4"), hud("BEST", 9));
            assertEquals(List.of(), hud("DISABLED", 9));
            v.tick();
            orb(10, 9, 3);
            ElixirHudSettings.get().mode = "ALL";
            v.tick();
            assertEquals(List.of("Elixir Sources", "0/7", "Wooden Chest", "???"), hud("ALL", 4));
            // The editor preview draws sample rows such as Hordes 5 and Assassins ~1-3, even
            // though this vault has neither.
            assertTrue(hud(true).containsAll(List.of("Hordes", "5", "Assassins", "~1-3")));
        }
    }

    @Test
    void headingSaysFinalOrSharedAndThePanelHidesWhenFull() {
        try (ElixirVault v = new ElixirVault()) {
            ElixirVault.statedAmounts(false);
            v.goals.put(UUID.randomUUID(), goal(0, 100));
            v.goals.put(UUID.randomUUID(), goal(0, 100));
            ElixirHudSettings.get().hideWhenComplete = false;
            v.bar(100);
            // With two goals in the vault, the heading count is marked shared.
            assertEquals("0/7 shared", hud("ALL", 2).get(1));
            // Only the vault's own goal is left, so after the next tick the heading reads final.
            v.goals.values().removeIf(g -> g != v.goal);
            v.tick();
            assertEquals(List.of("Elixir Sources", "0/7 final", "Wooden Chest", "-"), hud("ALL", 4));
            ElixirHudSettings.get().hideWhenComplete = true;
            // With the bar at 100 and hideWhenComplete on, isHidden is true and nothing at all is
            // drawn.
            assertEquals(List.of(), hud(false));
        }
    }

    @Test
    void settingsCycleToggleAndSlideIntoElixirHudJson() throws Exception {
        ElixirHudSettings s = ElixirHudSettings.get();
        try {
            s.mode = "ALL";
            s.heading = s.background = s.hideWhenComplete = true;
            var settings = module().getSettings();
            // One press of each toggle moves mode from ALL to DISCOVERED and turns heading,
            // background and hideWhenComplete from true to false, as the saved JSON then shows.
            settings.forEach(m -> { if (m instanceof ToggleButtonSetting b) b.press(); });
            ((SliderSetting) settings.get(4)).setValue(0.75f);
            ((SliderSetting) settings.get(5)).setValue(0.5f);
            // Whitespace is stripped, so the substring checks do not depend on the JSON
            // indentation; slider positions 0.75 and 0.5 are saved as scale 1.25 and sourceRange
            // 34.
            String saved = Files.readString(Path.of("config/vaultdisplay/elixir-hud.json")).replaceAll("\\s", "");
            assertTrue(saved.contains("\"mode\":\"DISCOVERED\"") && saved.contains("\"scale\":1.25,\"heading\":false,"
                    + "\"background\":false,\"hideWhenComplete\":false,\"sourceRange\":34"), saved);
            ToggleButtonSetting contents = (ToggleButtonSetting) settings.get(0);
            // From DISCOVERED, three more presses of the contents button must land back on All.
            for (int i = 0; i < 3; i++) contents.press();
            assertEquals("All", contents.getValue());
        } finally {
            // Defaults are restored and saved even if an assertion fails, because elixir-hud.json
            // persists between tests.
            s.mode = "ALL";
            s.heading = s.background = s.hideWhenComplete = true;
            s.scale = 1f;
            s.sourceRange = 16;
            ElixirHudSettings.save();
        }
    }
}

package hu.sellalix.vaultdisplay.client.hud;

import com.mojang.blaze3d.vertex.PoseStack;

import hu.sellalix.vaultdisplay.config.ConfigPaths;

import iskallia.vault.client.render.InventoryHudRenderer;
import iskallia.vault.client.render.hud.InventoryHudHelper;
import iskallia.vault.client.render.hud.module.InventoryHudModule;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;
import iskallia.vault.client.render.hud.module.settings.ButtonSetting;
import iskallia.vault.client.render.hud.module.settings.ModuleSetting;
import iskallia.vault.client.render.hud.module.settings.SliderSetting;
import iskallia.vault.client.render.hud.module.settings.ToggleButtonSetting;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.player.LocalPlayer;

import standin.Host;

/** Base of the panel tests: finds a panel the host put in the_vault's HUD, draws it, presses its settings. */
abstract class HudPanels {

    static <T> T find(Class<T> type) {
        Host.boot();
        return type.cast(InventoryHudRenderer.getModules().stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    /** Presses the buttons with these ids; a number moves the size slider to it. */
    static void press(InventoryHudModule<?> panel, Object... ids) {
        for (Object id : ids) {
            for (ModuleSetting s : panel.getSettings()) {
                if (s instanceof SliderSetting slider && id instanceof Float value && s.id.equals("size")) slider.setValue(value);
                if (s instanceof ButtonSetting button && s.id.equals(id)) button.press();
                if (s instanceof ToggleButtonSetting toggle && s.id.equals(id)) toggle.press();
            }
        }
    }

    /** As the HUD (or its editor) draws it; returns the texts, leaves items and blits in their lists. */
    static List<String> draw(InventoryHudModule<ModuleRenderContext> panel, boolean editing) {
        Font font = Minecraft.m_91087_().f_91062_;
        font.drawn.clear();
        InventoryHudHelper.DRAWN.clear();
        GuiComponent.BLITS.clear();
        ModuleRenderContext context = new ModuleRenderContext(new PoseStack(), 0.5F, editing);
        if (editing || !panel.isHidden(context)) panel.render(context);
        return font.drawn.stream().map(Font.Drawn::text).toList();
    }

    static List<Path> files() throws Exception {
        try (Stream<Path> files = Files.list(ConfigPaths.directory())) {
            return files.toList();
        }
    }

    /** Sets a local player; closing puts back the player and the settings files, and reloads them. */
    static AutoCloseable keep() throws Exception {
        Host.boot();
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        Map<Path, String> saved = new HashMap<>();
        for (Path file : files()) saved.put(file, Files.readString(file));
        minecraft.f_91074_ = new LocalPlayer();
        return () -> {
            minecraft.f_91074_ = player;
            for (Path file : saved.keySet()) Files.writeString(file, saved.get(file));
            Host.command("/vaultdisplay reload");
        };
    }
}

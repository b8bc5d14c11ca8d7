package hu.sellalix.vaultdisplay.client.hud;

import com.mojang.blaze3d.vertex.PoseStack;

import hu.sellalix.vaultdisplay.config.GodAltarHudSettings;

import iskallia.vault.client.gui.helper.UIHelper;
import iskallia.vault.client.render.HudPosition;
import iskallia.vault.client.render.hud.module.AbstractHudModule;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;
import iskallia.vault.client.render.hud.module.settings.ModuleSetting;
import iskallia.vault.client.render.hud.module.settings.SliderSetting;
import iskallia.vault.client.render.hud.module.settings.ToggleButtonSetting;
import iskallia.vault.init.ModKeybinds;
import iskallia.vault.task.GodAltarTask;
import iskallia.vault.task.TimedTask;
import iskallia.vault.task.renderer.context.GodAltarRendererContext;
import iskallia.vault.util.Alignment;
import iskallia.vault.world.data.GodAltarData;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.TextComponent;

/**
 * Keeps a vault god altar's challenge on screen as a movable HUD module.
 *
 * <p>Each task draws itself through a HUD renderer context built from the module's pose stack,
 * shifted so its content starts at the module's origin.
 *
 * <p>Anchored on the middle left by default.
 */
public class GodAltarHudModule extends AbstractHudModule<ModuleRenderContext> {

    /** Horizontal shift that puts the task's drawn content on the module's left edge. */
    private static final int CONTENT_LEFT = 11;
    /** Vertical offset of the task's drawn content; the pose stack is moved by its negation. */
    private static final int CONTENT_TOP = -5;
    /** Height reserved for the challenge. */
    private static final int CONTENT_HEIGHT = 27;
    /** Extra pixel of width for the text shadow. */
    private static final int SHADOW_OFFSET = 1;

    /** Y position of the task line in the editor preview. */
    private static final int TASK_LINE_Y = 17;

    /** Text colour of the editor preview. */
    private static final int COLOR_PREVIEW = 0xFFCCCCCC;
    /**
     * PREVIEW_TASK also sets the minimum width in contentWidth, because real task lines are not
     * measured.
     */
    private static final String PREVIEW_TIMER = "Velara's Challenge | 1:30";
    private static final String PREVIEW_TASK = " - Slay Vault Mobs | 12/50";

    public GodAltarHudModule() {
        super("god_altar", "Vault God Challenge",
            "Shows the challenge an activated vault god altar has given you.");
    }

    @Override
    protected void renderModule(ModuleRenderContext context) {
        // Read fresh on every call. An empty list means no challenge is active.
        List<GodAltarData.Entry> entries = GodAltarData.CLIENT;
        PoseStack poseStack = context.getPoseStack();
        // With no challenge, only the editor draws something. In game, isHidden already hides the
        // module.
        if (entries.isEmpty()) {
            if (context.isEditing()) {
                renderPreview(poseStack);
            }
            return;
        }

        Font renderer = Minecraft.m_91087_().f_91062_;
        // Shift the pose stack so the task's content lines up with the module's origin.
        poseStack.m_85836_();
        // Negating the constants moves the content 11 to the left and 5 down.
        poseStack.m_85837_(-CONTENT_LEFT, -CONTENT_TOP, 0);
        for (GodAltarData.Entry entry : entries) {
            // Every entry is drawn from the same shifted origin.
            entry.getTask().onRender(GodAltarRendererContext.forHud(poseStack, context.getPartialTicks(), renderer));
        }
        poseStack.m_85849_();
    }

    /** Sample lines for the editor while no challenge is active. */
    private static void renderPreview(PoseStack poseStack) {
        Font font = Minecraft.m_91087_().f_91062_;
        font.m_92750_(poseStack, PREVIEW_TIMER, 0, 0, COLOR_PREVIEW);
        font.m_92750_(poseStack, PREVIEW_TASK, 0, TASK_LINE_Y, COLOR_PREVIEW);
    }

    /** Width of the widest timer line, at least as wide as the sample task line. */
    private static int contentWidth(List<GodAltarData.Entry> entries) {
        Font font = Minecraft.m_91087_().f_91062_;
        // Starts from the sample task line's width, so the module is never narrower than that.
        int width = font.m_92895_(PREVIEW_TASK);
        for (GodAltarData.Entry entry : entries) {
            // Only GodAltarTask entries with a child add their timer line. Any other entry leaves
            // the width at the sample minimum.
            if (entry.getTask() instanceof GodAltarTask altarTask) {
                var child = altarTask.getChild();
                if (child == null) {
                    continue;
                }
                width = Math.max(width, font.m_92895_(timerLine(altarTask, child)));
            }
        }
        // The extra pixel keeps the text shadow inside the module's width.
        return width + SHADOW_OFFSET;
    }

    /** The challenge's title with the time remaining. */
    private static String timerLine(GodAltarTask altarTask, TimedTask child) {
        // Shows the time left, the duration minus the time elapsed, in UIHelper's time format.
        String timer = UIHelper.formatTimeString(child.getDuration() - child.getElapsed());
        return altarTask.getGod().getName() + "'s Challenge | " + timer;
    }

    private static int previewWidth() {
        Font font = Minecraft.m_91087_().f_91062_;
        return Math.max(font.m_92895_(PREVIEW_TIMER), font.m_92895_(PREVIEW_TASK)) + SHADOW_OFFSET;
    }

    @Override
    protected int baseWidth(ModuleRenderContext context) {
        List<GodAltarData.Entry> entries = GodAltarData.CLIENT;
        return entries.isEmpty() ? previewWidth() : contentWidth(entries);
    }

    @Override
    protected int baseHeight(ModuleRenderContext context) {
        // The height is fixed at 27, whatever the number of entries.
        return CONTENT_HEIGHT;
    }

    @Override
    public boolean isHidden(ModuleRenderContext context) {
        if (!GodAltarHudSettings.get().enabled) {
            return true;
        }
        // Hidden while the bounty status key is held.
        if (ModKeybinds.bountyStatusKey != null && ModKeybinds.bountyStatusKey.m_90857_()) {
            return true;
        }
        return GodAltarData.CLIENT.isEmpty();
    }

    // --- HudModule contract: delegate to GodAltarHudSettings ---

    public HudPosition getPosition() {
        GodAltarHudSettings cfg = GodAltarHudSettings.get();
        // The last two arguments match the anchors set by resetToDefaultPosition.
        return HudAnchors.position(cfg.anchorH, cfg.anchorV, cfg.offsetX, cfg.offsetY,
            Alignment.Horizontal.LEFT, Alignment.Vertical.MIDDLE);
    }

    public void setPosition(HudPosition pos) {
        if (pos == null) {
            return;
        }
        GodAltarHudSettings cfg = GodAltarHudSettings.get();
        cfg.anchorH = pos.getScreenAnchor().getHorizontal().name();
        cfg.anchorV = pos.getScreenAnchor().getVertical().name();
        cfg.offsetX = pos.getOffsetX();
        cfg.offsetY = pos.getOffsetY();
        GodAltarHudSettings.save();
    }

    public float getScale() {
        return GodAltarHudSettings.get().clampedScale();
    }

    public void resetToDefaultPosition() {
        GodAltarHudSettings cfg = GodAltarHudSettings.get();
        cfg.anchorH = Alignment.Horizontal.LEFT.name();
        cfg.anchorV = Alignment.Vertical.MIDDLE.name();
        cfg.offsetX = 5;
        // The module sits one content height above the middle anchor.
        cfg.offsetY = -CONTENT_HEIGHT;
        cfg.scale = GodAltarHudSettings.DEFAULT_SCALE;
        GodAltarHudSettings.save();
    }

    public List<ModuleSetting> getSettings() {
        return List.of(
            new ToggleButtonSetting("enabled", new TextComponent("Enabled"),
                new TextComponent("Off hands the challenge back to the vault, which draws it at the"
                    + " left edge and cannot be moved."),
                () -> GodAltarHudSettings.get().enabled ? "ON" : "OFF", () -> {
                GodAltarHudSettings.get().enabled = !GodAltarHudSettings.get().enabled;
                GodAltarHudSettings.save();
            }),
            new SliderSetting("size", new TextComponent("Size"),
                new TextComponent("Controls the size of the challenge."),
                () -> new TextComponent("Size"),
                () -> GodAltarHudSettings.get().clampedScale() - GodAltarHudSettings.MIN_SCALE,
                value -> {
                    GodAltarHudSettings.get().scale = value + GodAltarHudSettings.MIN_SCALE;
                    GodAltarHudSettings.save();
                })
        );
    }
}

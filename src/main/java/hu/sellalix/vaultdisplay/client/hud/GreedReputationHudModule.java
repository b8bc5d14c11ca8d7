/*
 * Draws a HUD element with a greed icon and a Tier or Phase label above a reputation progress bar,
 * with a "reputation / threshold" count under the bar. renderModule reads tier and reputation from
 * ClientGreedTreeData and the threshold for that tier from ModConfigs.GREED. While a rebirth
 * objective fight is running, it swaps the label for the phase returned by activeTrialPhase. In
 * edit mode it uses fixed sample values and skips the trial lookup. Everything is centred within
 * the width from baseWidth, and position, scale and visibility are stored in the shared
 * GreedHudSettings, which is saved after each change.
 */
package hu.sellalix.vaultdisplay.client.hud;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import hu.sellalix.vaultdisplay.config.GreedHudSettings;

import iskallia.vault.client.data.ClientGreedTreeData;
import iskallia.vault.client.gui.framework.ScreenTextures;
import iskallia.vault.client.render.HudPosition;
import iskallia.vault.client.render.hud.module.AbstractHudModule;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;
import iskallia.vault.client.render.hud.module.settings.ModuleSetting;
import iskallia.vault.client.render.hud.module.settings.SliderSetting;
import iskallia.vault.client.render.hud.module.settings.ToggleButtonSetting;
import iskallia.vault.core.vault.ClientVaults;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.objective.Objectives;
import iskallia.vault.core.vault.objective.RebirthObjective;
import iskallia.vault.init.ModConfigs;
import iskallia.vault.util.Alignment;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;

/**
 * Greed tier (or trial phase) row with the reputation progress bar and its
 * count underneath.
 */
public class GreedReputationHudModule extends AbstractHudModule<ModuleRenderContext> {

    /**
     * Sheet bound before both m_93133_ calls that draw the bar track and its fill.
     */
    private static final ResourceLocation VAULT_HUD = ResourceLocation.fromNamespaceAndPath("the_vault", "textures/gui/vault_hud.png");

    private static final int ICON_SIZE = 16;
    private static final int BAR_WIDTH = 83;
    private static final int BAR_HEIGHT = 5;
    private static final int GAP = 2;

    /**
     * Edit-mode samples: 350 of 500 gives a progress of 0.7, which fills (int)(83 * 0.7) = 58 bar
     * pixels.
     */
    private static final int SAMPLE_TIER = 2;
    private static final int SAMPLE_REPUTATION = 350;
    private static final int SAMPLE_THRESHOLD = 500;

    public GreedReputationHudModule() {
        super("greed_reputation", "Greed Reputation", "Shows your greed tier and reputation.");
    }

    /**
     * 1-based phase the trial rebirth objective is currently in, or -1 when not
     * running one.
     */
    private static int activeTrialPhase() {
        // Each missing link yields -1: no active vault, no OBJECTIVES entry, a null Objectives, or
        // no RebirthObjective.
        Optional<Vault> active = ClientVaults.getActive();
        if (active.isEmpty() || !active.get().has(Vault.OBJECTIVES)) return -1;

        Objectives objectives = active.get().get(Vault.OBJECTIVES);
        if (objectives == null) return -1;

        Optional<RebirthObjective> rebirth = objectives.findFirst(RebirthObjective.class);
        if (rebirth.isEmpty()) return -1;

        RebirthObjective objective = rebirth.get();
        // Only a fight that has started and whose trial has not ended counts. Absent flags read as
        // false.
        if (!objective.getOr(RebirthObjective.FIGHT_STARTED, false) || objective.getOr(RebirthObjective.TRIAL_ENDED, false)) {
            return -1;
        }
        // CURRENT_PHASE is 0-based and defaults to 0, so a started fight without that value
        // reports phase 1.
        return objective.getOr(RebirthObjective.CURRENT_PHASE, 0) + 1;
    }

    /**
     * Returns early when there is no player, or, outside edit mode, when the tier is below 1.
     */
    @Override
    protected void renderModule(ModuleRenderContext context) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        boolean editing = context.isEditing();
        int tier = editing ? SAMPLE_TIER : ClientGreedTreeData.getGreedTier();
        if (tier < 1 && !editing) {
            return;
        }

        // During a running trial the phase is shown in place of the tier.
        int phase = editing ? -1 : activeTrialPhase();
        boolean inTrial = phase > 0;

        int reputation = editing ? SAMPLE_REPUTATION : ClientGreedTreeData.getGreedReputation();
        // The threshold is looked up for the real tier even during a trial, because only the label
        // switches to the phase.
        int threshold = editing ? SAMPLE_THRESHOLD : ModConfigs.GREED.getReputationThreshold(tier);
        // Clamped to 1 and forced to 0 for a non-positive threshold, so a threshold of 0 never
        // divides. For example, 600 of 500 gives 1.0 and a full bar.
        float progress = threshold > 0 ? Math.min(1.0F, reputation / (float) threshold) : 0.0F;

        PoseStack poseStack = context.getPoseStack();
        Font font = minecraft.f_91062_;
        // Layout uses the same width that baseWidth reports, so the centring below lines up with
        // the element's box.
        int width = baseWidth(context);

        poseStack.m_85836_();
        poseStack.m_85837_(0, 0, 200);

        // Fixed layout: the tier/phase row on top, the bar under it.
        String label = inTrial ? "Phase: " + phase : "Tier: " + tier;
        int rowWidth = ICON_SIZE + GAP + font.m_92895_(label);
        // Centres the icon-and-label row within the fixed width. A label shorter than the widest
        // sample, such as Tier: 2, is shifted right by half the difference.
        int rowX = (width - rowWidth) / 2;

        RenderSystem.m_157427_(GameRenderer::m_172817_);
        RenderSystem.m_157429_(1, 1, 1, 1);
        ScreenTextures.TAB_ICON_GREED.blit(poseStack, rowX, 0, 0, ICON_SIZE, ICON_SIZE);

        // Phase labels are drawn in gold (0xFFD700), tier labels in white.
        font.m_92750_(poseStack, label, rowX + ICON_SIZE + GAP, (ICON_SIZE - font.f_92710_) / 2.0F,
                inTrial ? 0xFFD700 : 0xFFFFFF);

        // The bar starts 2 pixels below the 16-pixel row, matching the ICON_SIZE + 2 in
        // baseHeight.
        int barY = ICON_SIZE + 2;
        int barX = (width - BAR_WIDTH) / 2;

        // Empty bar track, then the filled part over it.
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        RenderSystem.m_157429_(1, 1, 1, 1);
        RenderSystem.m_157456_(0, VAULT_HUD);
        GuiComponent.m_93133_(poseStack, barX, barY, 1, 1, BAR_WIDTH, BAR_HEIGHT, 256, 256);

        // Truncates toward zero: 350 of 500 on the 83-pixel bar gives 58, and any progress below
        // 1/83 draws no fill at all.
        int filled = (int) (BAR_WIDTH * progress);
        if (filled > 0) {
            GuiComponent.m_93133_(poseStack, barX, barY, 1, 7, filled, BAR_HEIGHT, 256, 256);
        }

        String text = reputation + " / " + threshold;
        poseStack.m_85837_(0, 0, 50);
        // Centred under the bar and turns green (0x55FF55) once reputation reaches the threshold.
        // With a threshold of 0, any non-negative reputation counts as reached.
        font.m_92750_(poseStack, text, barX + (BAR_WIDTH - font.m_92895_(text)) / 2.0F, barY + BAR_HEIGHT + 2,
                reputation >= threshold ? 0x55FF55 : 0xFFFFFF);

        poseStack.m_85849_();
    }

    /**
     * Fixed width from the sample labels Tier: 3 and Phase: 99 rather than the live label, so the
     * box does not change as the tier changes. The 83-pixel bar sets the width unless those labels
     * are wider.
     */
    @Override
    protected int baseWidth(ModuleRenderContext context) {
        Font font = Minecraft.m_91087_().f_91062_;
        int rowWidth = ICON_SIZE + GAP + Math.max(font.m_92895_("Tier: 3"), font.m_92895_("Phase: 99"));
        return Math.max(BAR_WIDTH, rowWidth);
    }

    /**
     * Sums the 16-pixel row, 2 pixels, the 5-pixel bar, 2 pixels and one text line. With f_92710_
     * at 9 this is 34.
     */
    @Override
    protected int baseHeight(ModuleRenderContext context) {
        // Tier row, bar, then the count text under the bar.
        return ICON_SIZE + 2 + BAR_HEIGHT + 2 + Minecraft.m_91087_().f_91062_.f_92710_;
    }

    /**
     * Only reputationEnabled hides the element. With no tier, renderModule simply draws nothing
     * while the element stays shown.
     */
    @Override
    public boolean isHidden(ModuleRenderContext context) {
        return !GreedHudSettings.get().reputationEnabled;
    }

    /**
     * Same anchor parsing and CENTER/BOTTOM fallback as the coin module, applied to the reputation
     * fields.
     */
    public HudPosition getPosition() {
        GreedHudSettings settings = GreedHudSettings.get();
        return HudAnchors.position(settings.reputationAnchorH, settings.reputationAnchorV,
                settings.reputationOffsetX, settings.reputationOffsetY,
                Alignment.Horizontal.CENTER, Alignment.Vertical.BOTTOM);
    }

    /**
     * A null position is ignored and nothing is saved.
     */
    public void setPosition(HudPosition pos) {
        if (pos == null) {
            return;
        }
        GreedHudSettings settings = GreedHudSettings.get();
        settings.reputationAnchorH = pos.getScreenAnchor().getHorizontal().name();
        settings.reputationAnchorV = pos.getScreenAnchor().getVertical().name();
        settings.reputationOffsetX = pos.getOffsetX();
        settings.reputationOffsetY = pos.getOffsetY();
        GreedHudSettings.save();
    }

    public float getScale() {
        return GreedHudSettings.get().clampedReputationScale();
    }

    /**
     * Restores CENTER/BOTTOM anchoring, offsets 9 and -91, and a scale of 1, then saves.
     */
    public void resetToDefaultPosition() {
        GreedHudSettings settings = GreedHudSettings.get();
        settings.reputationAnchorH = Alignment.Horizontal.CENTER.name();
        settings.reputationAnchorV = Alignment.Vertical.BOTTOM.name();
        settings.reputationOffsetX = 9;
        settings.reputationOffsetY = -91;
        settings.reputationScale = 1F;
        GreedHudSettings.save();
    }

    /**
     * Offers only enabled and size. The slider stores value + MIN_SCALE, mirroring its read of
     * clampedReputationScale minus MIN_SCALE.
     */
    public List<ModuleSetting> getSettings() {
        return List.of(
                new ToggleButtonSetting("enabled", new TextComponent("Enabled"), new TextComponent("Show or hide this element entirely."),
                        () -> GreedHudSettings.get().reputationEnabled ? "ON" : "OFF",
                        () -> { GreedHudSettings.get().reputationEnabled = !GreedHudSettings.get().reputationEnabled; GreedHudSettings.save(); }),
                new SliderSetting("size", new TextComponent("Size"), new TextComponent("Controls the size of the reputation bar."),
                        () -> new TextComponent("Size"),
                        () -> GreedHudSettings.get().clampedReputationScale() - GreedHudSettings.MIN_SCALE,
                        value -> { GreedHudSettings.get().reputationScale = value + GreedHudSettings.MIN_SCALE; GreedHudSettings.save(); })
        );
    }
}

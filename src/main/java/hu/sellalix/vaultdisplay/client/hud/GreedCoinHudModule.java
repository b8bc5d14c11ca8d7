/*
 * Draws a HUD element showing how many greed coins sit in a coin pouch worn in a Curios slot, with
 * the count placed around a greed coin icon. renderModule finds the pouch with findPouch, reads
 * its count with coinsIn, formats it with format and lays out icon and text by the
 * coinTextPosition setting. baseWidth and baseHeight size the element for that same setting,
 * measuring the sample value 1,234 rather than the live count. Position, scale, visibility and
 * options are all read from and written to the shared GreedHudSettings instance, and every method
 * or lambda that changes it calls GreedHudSettings.save right afterwards.
 */
package hu.sellalix.vaultdisplay.client.hud;

import com.mojang.blaze3d.vertex.PoseStack;

import hu.sellalix.vaultdisplay.config.GreedHudSettings;

import iskallia.vault.client.render.HudPosition;
import iskallia.vault.client.render.hud.InventoryHudHelper;
import iskallia.vault.client.render.hud.module.AbstractHudModule;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;
import iskallia.vault.client.render.hud.module.settings.ModuleSetting;
import iskallia.vault.client.render.hud.module.settings.SliderSetting;
import iskallia.vault.client.render.hud.module.settings.ToggleButtonSetting;
import iskallia.vault.init.ModItems;
import iskallia.vault.integration.IntegrationCurios;
import iskallia.vault.item.CoinPouchItem;
import iskallia.vault.util.Alignment;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.util.Tuple;
import net.minecraft.world.item.ItemStack;

public class GreedCoinHudModule extends AbstractHudModule<ModuleRenderContext> {

    private static final int ICON_SIZE = 16;
    private static final int GAP = 2;

    /**
     * Cycle order for the Text Position button: next steps through it and wraps from ONTOP back to
     * RIGHT. RIGHT has no case of its own in renderModule and takes the default branch there, as
     * does any unknown value.
     */
    private static final String[] TEXT_POSITIONS = {"RIGHT", "LEFT", "BELOW", "ABOVE", "ONTOP"};

    /**
     * Icon stack shared by all instances, built lazily by icon() and rebuilt whenever it is null
     * or its m_41619_ check holds.
     */
    private static ItemStack icon;

    public GreedCoinHudModule() {
        super("greed_coin", "Greed Coin", "Shows the greed coins in your coin pouch.");
    }

    /**
     * Creates the GREED_COIN stack on first call rather than at class load, then hands back the
     * same cached stack on later calls.
     */
    private static ItemStack icon() {
        if (icon == null || icon.m_41619_()) {
            icon = new ItemStack(ModItems.GREED_COIN);
        }
        return icon;
    }

    /**
     * Walks every Curios slot list of the local player in map iteration order and returns the
     * first stack that fails the m_41619_ check and whose item is a CoinPouchItem. With no player,
     * no Curios map or no pouch it returns ItemStack.f_41583_, which coinsIn turns into 0.
     */
    private static ItemStack findPouch() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return ItemStack.f_41583_;
        }
        Map<String, List<Tuple<ItemStack, Integer>>> curios = IntegrationCurios.getCuriosItemStacks(player);
        if (curios == null) {
            return ItemStack.f_41583_;
        }
        for (List<Tuple<ItemStack, Integer>> slot : curios.values()) {
            for (Tuple<ItemStack, Integer> entry : slot) {
                ItemStack stack = entry.m_14418_();
                if (!stack.m_41619_() && stack.m_41720_() instanceof CoinPouchItem) {
                    return stack;
                }
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Reads GreedCoinStackSize from the compound stored under Inventory in the pouch's tag. It
     * gives 0 when the m_41619_ check holds, when m_41783_ returns null, or when the key test on
     * the inventory compound fails.
     */
    private static int coinsIn(ItemStack pouch) {
        if (pouch.m_41619_() || pouch.m_41783_() == null) {
            return 0;
        }

        CompoundTag inventory = pouch.m_41783_().m_128469_("Inventory");

        return inventory.m_128441_("GreedCoinStackSize") ? inventory.m_128451_("GreedCoinStackSize") : 0;
    }

    /**
     * Formats by the coinFormat setting. Example: 1,234 gives 1.23k in SHORT, 1,234 in LONG and
     * 1234 otherwise, and 999,995 gives 1.00M in SHORT. Any value other than SHORT or LONG, FULL
     * included, prints the plain number.
     */
    private static String format(int count) {
        return switch (GreedHudSettings.get().coinFormat) {
            // From 999,995 on, "%.2fk" would round up to "1000.00k", so the millions take over there.
            case "SHORT" -> count >= 999_995
                    ? String.format("%.2fM", count / 1_000_000.0)
                    : count >= 1_000
                        ? String.format("%.2fk", count / 1_000.0)
                        : String.valueOf(count);
            // %,d and %.2f use the default locale, so the grouping and decimal marks follow the
            // player's system settings.
            case "LONG" -> String.format("%,d", count);
            default -> String.valueOf(count);
        };
    }

    /**
     * Draws nothing when there is no player, or when the pouch holds no coins outside edit mode.
     * While editing with no coins it shows 1,234, the same sample that baseWidth measures, so the
     * preview fills the box exactly.
     */
    @Override
    protected void renderModule(ModuleRenderContext context) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        boolean editing = context.isEditing();
        int coins = coinsIn(findPouch());
        if (coins <= 0 && !editing) {
            return;
        }
        if (editing && coins <= 0) {
            coins = 1_234;
        }

        GreedHudSettings settings = GreedHudSettings.get();
        String text = format(coins);
        // Gold uses the m_126665_ value of ChatFormatting.GOLD. Otherwise the count is drawn in
        // white.
        int color = settings.coinColoured ? ChatFormatting.GOLD.m_126665_() : 0xFFFFFF;
        PoseStack poseStack = context.getPoseStack();

        Font font = minecraft.f_91062_;
        int textWidth = font.m_92895_(text);
        // Offset that centres one line of text of height f_92710_ on the 16-pixel icon. With
        // f_92710_ at 9 this is (16 - 9) / 2 = 3 under integer division.
        int textY = (ICON_SIZE - font.f_92710_) / 2;
        // Shared centre line for the stacked BELOW and ABOVE layouts. For text 40 wide the centre
        // is 20, so the icon starts at 12 and the text at 0.
        int centre = Math.max(ICON_SIZE, textWidth) / 2;

        // This m_85836_ pairs with the m_85849_ at the end of the method, and the m_85837_ call
        // with 0, 0, 200 applies to every branch below.
        poseStack.m_85836_();
        poseStack.m_85837_(0, 0, 200);

        switch (settings.coinTextPosition) {
            // Mirrors the default order: text from x 0, then the icon just after it at textWidth +
            // GAP.
            case "LEFT" -> {
                font.m_92750_(poseStack, text, 0, textY, color);
                InventoryHudHelper.renderScaledGuiItem(poseStack, icon(), textWidth + GAP, 0, false);
            }
            case "BELOW" -> {
                InventoryHudHelper.renderScaledGuiItem(poseStack, icon(), centre - ICON_SIZE / 2, 0, false);
                font.m_92750_(poseStack, text, centre - textWidth / 2.0F, ICON_SIZE + 1, color);
            }
            case "ABOVE" -> {
                font.m_92750_(poseStack, text, centre - textWidth / 2.0F, 0, color);
                InventoryHudHelper.renderScaledGuiItem(poseStack, icon(), centre - ICON_SIZE / 2, font.f_92710_ + 1, false);
            }
            // The icon sits at the origin, and a nested m_85836_ / m_85837_(0, 0, 200) / m_85849_
            // group wraps the text. The text is centred over the icon, so text 40 wide starts at
            // (16 - 40) / 2 = -12 and overhangs both edges.
            case "ONTOP" -> {
                InventoryHudHelper.renderScaledGuiItem(poseStack, icon(), 0, 0, false);
                poseStack.m_85836_();
                poseStack.m_85837_(0, 0, 200);
                font.m_92750_(poseStack, text, (ICON_SIZE - textWidth) / 2.0F, textY, color);
                poseStack.m_85849_();
            }
            // Handles RIGHT and any unrecognised position: icon at the origin, text starting GAP
            // pixels past it.
            default -> {
                InventoryHudHelper.renderScaledGuiItem(poseStack, icon(), 0, 0, false);
                font.m_92750_(poseStack, text, ICON_SIZE + GAP, textY, color);
            }
        }

        poseStack.m_85849_();
    }

    /**
     * Measures the sample 1,234 in the current coinFormat rather than the live count, so the box
     * stays the same size as the coin total changes. RIGHT and LEFT place icon and text side by
     * side; every other position stacks or overlays them and takes the wider of the two.
     */
    @Override
    protected int baseWidth(ModuleRenderContext context) {
        int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(format(1_234));
        return switch (GreedHudSettings.get().coinTextPosition) {
            case "RIGHT", "LEFT" -> ICON_SIZE + GAP + textWidth;
            default -> Math.max(ICON_SIZE, textWidth);
        };
    }

    /**
     * BELOW and ABOVE stack the icon, a 1-pixel gap and one text line, matching the ICON_SIZE + 1
     * and f_92710_ + 1 offsets in renderModule. The side-by-side and ONTOP layouts fit within the
     * icon height.
     */
    @Override
    protected int baseHeight(ModuleRenderContext context) {
        return switch (GreedHudSettings.get().coinTextPosition) {
            case "BELOW", "ABOVE" -> ICON_SIZE + 1 + Minecraft.m_91087_().f_91062_.f_92710_;
            default -> ICON_SIZE;
        };
    }

    /**
     * Depends only on coinEnabled. An empty pouch is handled separately, by renderModule returning
     * early.
     */
    @Override
    public boolean isHidden(ModuleRenderContext context) {
        return !GreedHudSettings.get().coinEnabled;
    }

    /**
     * Rebuilds the position from the stored anchor names and offsets. HudAnchors falls back to
     * CENTER and BOTTOM when a stored name is missing or is not an enum constant.
     */
    public HudPosition getPosition() {
        GreedHudSettings settings = GreedHudSettings.get();
        return HudAnchors.position(settings.coinAnchorH, settings.coinAnchorV,
                settings.coinOffsetX, settings.coinOffsetY,
                Alignment.Horizontal.CENTER, Alignment.Vertical.BOTTOM);
    }

    /**
     * Stores the anchors as enum names, which HudAnchors parses back in getPosition. A null
     * position leaves the settings untouched and nothing is saved.
     */
    public void setPosition(HudPosition pos) {
        if (pos == null) {
            return;
        }
        GreedHudSettings settings = GreedHudSettings.get();
        settings.coinAnchorH = pos.getScreenAnchor().getHorizontal().name();
        settings.coinAnchorV = pos.getScreenAnchor().getVertical().name();
        settings.coinOffsetX = pos.getOffsetX();
        settings.coinOffsetY = pos.getOffsetY();
        GreedHudSettings.save();
    }

    /**
     * Returns clampedCoinScale rather than the raw coinScale field.
     */
    public float getScale() {
        return GreedHudSettings.get().clampedCoinScale();
    }

    /**
     * Restores CENTER/BOTTOM anchoring, offsets 162 and -42, and a scale of 1, then saves.
     */
    public void resetToDefaultPosition() {
        GreedHudSettings settings = GreedHudSettings.get();
        settings.coinAnchorH = Alignment.Horizontal.CENTER.name();
        settings.coinAnchorV = Alignment.Vertical.BOTTOM.name();
        settings.coinOffsetX = 162;
        settings.coinOffsetY = -42;
        settings.coinScale = 1F;
        GreedHudSettings.save();
    }

    /**
     * Each lambda calls GreedHudSettings.get() again, so buttons show the current values. The
     * slider works in a range shifted by MIN_SCALE: it reads clampedCoinScale minus MIN_SCALE and
     * writes value plus MIN_SCALE, so a slider value of 0 stores MIN_SCALE. Format cycles SHORT,
     * LONG, FULL, and any unknown value moves to SHORT.
     */
    public List<ModuleSetting> getSettings() {
        return List.of(
                new ToggleButtonSetting("enabled", new TextComponent("Enabled"), new TextComponent("Show or hide this element entirely."),
                        () -> GreedHudSettings.get().coinEnabled ? "ON" : "OFF",
                        () -> { GreedHudSettings.get().coinEnabled = !GreedHudSettings.get().coinEnabled; GreedHudSettings.save(); }),
                new SliderSetting("size", new TextComponent("Size"), new TextComponent("Controls the size of the coin counter."),
                        () -> new TextComponent("Size"),
                        () -> GreedHudSettings.get().clampedCoinScale() - GreedHudSettings.MIN_SCALE,
                        value -> { GreedHudSettings.get().coinScale = value + GreedHudSettings.MIN_SCALE; GreedHudSettings.save(); }),
                new ToggleButtonSetting("text_position", new TextComponent("Text Position"), new TextComponent("Where the count sits relative to the coin."),
                        () -> GreedHudSettings.get().coinTextPosition,
                        () -> { GreedHudSettings s = GreedHudSettings.get(); s.coinTextPosition = next(TEXT_POSITIONS, s.coinTextPosition); GreedHudSettings.save(); }),
                new ToggleButtonSetting("format", new TextComponent("Format"), new TextComponent("How the number is written."),
                        () -> switch (GreedHudSettings.get().coinFormat) {
                            case "SHORT" -> "Short (1.23k)";
                            case "LONG" -> "Long (1,234)";
                            default -> "Full";
                        },
                        () -> { GreedHudSettings s = GreedHudSettings.get(); s.coinFormat = switch (s.coinFormat) { case "SHORT" -> "LONG"; case "LONG" -> "FULL"; default -> "SHORT"; }; GreedHudSettings.save(); }),
                new ToggleButtonSetting("coloured_text", new TextComponent("Coloured Text"), new TextComponent("Gold instead of white for the count."),
                        () -> GreedHudSettings.get().coinColoured ? "ON" : "OFF",
                        () -> { GreedHudSettings.get().coinColoured = !GreedHudSettings.get().coinColoured; GreedHudSettings.save(); })
        );
    }

    /**
     * Returns the option after current, wrapping from the last to the first, so ONTOP gives RIGHT.
     * A current value not in the array, null included, restarts at options[0].
     */
    private static String next(String[] options, String current) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(current)) {
                return options[(i + 1) % options.length];
            }
        }
        return options[0];
    }
}

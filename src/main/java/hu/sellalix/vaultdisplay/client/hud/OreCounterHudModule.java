/*
 * Draws a ranked list of ore names and counts from OreTally as a HUD module, with an optional
 * heading (title plus the sum of the drawn counts) and an optional dark panel behind it. rows
 * rebuilds the list on every call, and renderModule, baseWidth and baseHeight each call it and
 * share widthOf and heightOf, so the reported size matches what is drawn. Every setting, the
 * position and the scale live in the shared OreHudSettings object. Each change made here writes
 * the field and calls OreHudSettings.save straight away.
 */
package hu.sellalix.vaultdisplay.client.hud;

import com.mojang.blaze3d.vertex.PoseStack;

import hu.sellalix.vaultdisplay.client.ore.OreTally;
import hu.sellalix.vaultdisplay.config.OreHudSettings;

import iskallia.vault.client.gui.screen.custom.UIColors;
import iskallia.vault.client.render.HudPosition;
import iskallia.vault.client.render.hud.module.AbstractHudModule;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;
import iskallia.vault.client.render.hud.module.settings.ButtonSetting;
import iskallia.vault.client.render.hud.module.settings.ModuleSetting;
import iskallia.vault.client.render.hud.module.settings.SliderSetting;
import iskallia.vault.client.render.hud.module.settings.ToggleButtonSetting;
import iskallia.vault.util.Alignment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The "Ores Mined" HUD element: a list of mined vault ores with their counts,
 * taken from {@link OreTally}, either for the current vault or for the session.
 */
public class OreCounterHudModule extends AbstractHudModule<ModuleRenderContext> {
    private static final int LINE_HEIGHT = 10;
    private static final int VALUE_GAP = 10;
    private static final int PADDING = 4;
    /**
     * With the heading on, rows start 14 pixels down: one LINE_HEIGHT for the title line, the
     * separator at y 11, then a small gap.
     */
    private static final int HEADER_HEIGHT = 14;

    private static final int COLOR_PANEL = 0x99000000;
    private static final int COLOR_TITLE = 0xFFFCBA03;
    private static final int COLOR_SEPARATOR = 0xFF383838;
    private static final int COLOR_LABEL = 0xFFE8E8E8;
    private static final int COLOR_COUNT = 0x7BE86F;
    private static final int COLOR_TOTAL = 0xFF888888;

    /** The most lines the module will draw. */
    private static final int MAX_ROWS = 10;

    public OreCounterHudModule() {
        super("ore_counter", "Ore Counter", "Shows how many of each vault ore you have mined.");
    }

    /**
     * One drawn line: the label is resolved once in rows, and both fields drive the sort order.
     */
    private record Row(String label, int count) {}

    /**
     * Any mode other than "SESSION" in any letter case, including null, means per-vault counts,
     * because equalsIgnoreCase on the literal returns false for null.
     */
    private static boolean sessionMode() {
        return "SESSION".equalsIgnoreCase(OreHudSettings.get().mode);
    }

    /** The rows to draw, most-mined first, at most {@link #MAX_ROWS}. Sample rows while editing. */
    private static List<Row> rows(boolean editing) {
        // While the module is being edited, these fixed rows are returned and OreTally is not read
        // at all.
        if (editing) {
            return List.of(
                    new Row("Alexandrite Ore", 24),
                    new Row("Larimar Ore", 17),
                    new Row("Ashium Ore", 9)
            );
        }

        // The flag picks between the per-vault and the session tally. Each entry becomes one Row
        // below.
        Map<ResourceLocation, Integer> counts = OreTally.counts(sessionMode());

        List<Row> rows = new ArrayList<>(counts.size());
        counts.forEach((id, count) -> rows.add(new Row(nameOf(id), count)));

        // Most-mined first. Ties go alphabetical, so two equal blocks do not
        // swap places between frames.
        rows.sort(Comparator.comparingInt(Row::count).reversed().thenComparing(Row::label));

        // The slice is copied so callers get a standalone list rather than a view of the full one.
        // Example: 14 mined ores give the 10 highest, and the heading total then sums only those
        // 10.
        return rows.size() > MAX_ROWS ? new ArrayList<>(rows.subList(0, MAX_ROWS)) : rows;
    }

    /**
     * The display name of the block with this id, or the id's path when no such
     * block is registered.
     */
    private static String nameOf(ResourceLocation id) {
        Block block = ForgeRegistries.BLOCKS.getValue(id);

        return block == null ? id.m_135815_() : block.m_49954_().getString();
    }

    /**
     * Sums only the rows passed in, so after the MAX_ROWS cut it can be lower than everything
     * mined.
     */
    private static int total(List<Row> rows) {
        int total = 0;

        for (Row row : rows) {
            total += row.count();
        }

        return total;
    }

    @Override
    protected void renderModule(ModuleRenderContext context) {
        // An empty list means nothing has been mined yet, and then nothing is drawn, not even the
        // panel or heading.
        List<Row> rows = rows(context.isEditing());

        if (rows.isEmpty()) {
            return;
        }

        OreHudSettings settings = OreHudSettings.get();
        Font font = Minecraft.m_91087_().f_91062_;
        PoseStack poseStack = context.getPoseStack();
        int width = widthOf(rows, settings);
        int height = heightOf(rows, settings);

        if (settings.background) {
            // The panel starts at -PADDING and grows by 2 × PADDING, so the content keeps its
            // origin at 0,0. Example: content 100×44 gives a 108×52 panel at (-4, -4).
            UIColors.drawRoundedRect(poseStack, -PADDING, -PADDING, width + PADDING * 2, height + PADDING * 2, 3, COLOR_PANEL);
        }

        int y = 0;

        if (settings.heading) {
            font.m_92750_(poseStack, title(), 0, 0, COLOR_TITLE);

            String totalText = String.valueOf(total(rows));

            // The total ends at the right edge of the panel width, measured the same way widthOf
            // measures the count column, so it lines up with the counts below.
            font.m_92750_(poseStack, totalText, width - font.m_92895_(totalText), 0, COLOR_TOTAL);
            // A one-pixel line at y 11, inside the HEADER_HEIGHT band, so it never overlaps the
            // first row.
            UIColors.fill(poseStack, 0, LINE_HEIGHT + 1, width, 1, COLOR_SEPARATOR);

            y += HEADER_HEIGHT;
        }

        for (Row row : rows) {
            font.m_92750_(poseStack, row.label(), 0, y, COLOR_LABEL);

            String count = String.valueOf(row.count());

            // Counts are placed against the same right edge as the total, which gives a
            // right-aligned column.
            font.m_92750_(poseStack, count, width - font.m_92895_(count), y, COLOR_COUNT);

            y += LINE_HEIGHT;
        }
    }

    private static String title() {
        // The title changes with the mode, so its width feeds into widthOf as well.
        return sessionMode() ? "Ores Mined (session)" : "Ores Mined";
    }

    // Geometry, shared by renderModule and baseWidth/baseHeight so the size
    // reported matches what is drawn.

    private static int widthOf(List<Row> rows, OreHudSettings settings) {
        Font font = Minecraft.m_91087_().f_91062_;

        // With the heading on, the title and the total set minimum column widths, so heading text
        // never runs past the panel.
        int labelWidth = settings.heading ? font.m_92895_(title()) : 0;
        int countWidth = settings.heading ? font.m_92895_(String.valueOf(total(rows))) : 0;

        for (Row row : rows) {
            labelWidth = Math.max(labelWidth, font.m_92895_(row.label()));
            countWidth = Math.max(countWidth, font.m_92895_(String.valueOf(row.count())));
        }

        // Example: the widest label is 80 and the widest count is 12, giving 80 + 10 + 12 = 102.
        return labelWidth + VALUE_GAP + countWidth;
    }

    private static int heightOf(List<Row> rows, OreHudSettings settings) {
        // Example: heading on with 3 rows gives 14 + 3 × 10 = 44.
        return (settings.heading ? HEADER_HEIGHT : 0) + rows.size() * LINE_HEIGHT;
    }

    @Override
    protected int baseWidth(ModuleRenderContext context) {
        List<Row> rows = rows(context.isEditing());

        // With no rows, a fixed 70-wide, one-line size is reported even though renderModule draws
        // nothing.
        return rows.isEmpty() ? 70 : widthOf(rows, OreHudSettings.get());
    }

    @Override
    protected int baseHeight(ModuleRenderContext context) {
        List<Row> rows = rows(context.isEditing());

        return rows.isEmpty() ? LINE_HEIGHT : heightOf(rows, OreHudSettings.get());
    }

    @Override
    public boolean isHidden(ModuleRenderContext context) {
        // Only the enabled switch hides the module. An empty tally still leaves it unhidden, just
        // undrawn.
        return !OreHudSettings.get().enabled;
    }

    // Placement, stored in OreHudSettings.

    public HudPosition getPosition() {
        OreHudSettings settings = OreHudSettings.get();

        // The horizontal and vertical anchors are stored as enum names. The RIGHT and MIDDLE pair
        // is passed alongside them and matches the pair resetToDefaultPosition writes.
        return HudAnchors.position(
                settings.anchorH, settings.anchorV,
                settings.offsetX, settings.offsetY,
                Alignment.Horizontal.RIGHT, Alignment.Vertical.MIDDLE
        );
    }

    public void setPosition(HudPosition pos) {
        // A null position changes and saves nothing.
        if (pos == null) {
            return;
        }

        OreHudSettings settings = OreHudSettings.get();

        // Stored as enum names, the same string form getPosition reads back through HudAnchors.
        settings.anchorH = pos.getScreenAnchor().getHorizontal().name();
        settings.anchorV = pos.getScreenAnchor().getVertical().name();
        settings.offsetX = pos.getOffsetX();
        settings.offsetY = pos.getOffsetY();

        OreHudSettings.save();
    }

    public float getScale() {
        return OreHudSettings.get().clampedScale();
    }

    public void resetToDefaultPosition() {
        OreHudSettings settings = OreHudSettings.get();

        settings.anchorH = Alignment.Horizontal.RIGHT.name();
        settings.anchorV = Alignment.Vertical.MIDDLE.name();
        // Default offsets paired with the RIGHT and MIDDLE anchors above. Scale also goes back to
        // 1.0 and is saved in the same call.
        settings.offsetX = -4;
        settings.offsetY = 20;
        settings.scale = 1.0F;

        OreHudSettings.save();
    }

    public List<ModuleSetting> getSettings() {
        return List.of(
                new ToggleButtonSetting(
                        "enabled",
                        new TextComponent("Enabled"),
                        new TextComponent("Show or hide this element entirely."),
                        () -> OreHudSettings.get().enabled ? "ON" : "OFF",
                        () -> {
                            // Each toggle flips the field and saves at once, so nothing waits for
                            // the settings screen to close.
                            OreHudSettings.get().enabled = !OreHudSettings.get().enabled;
                            OreHudSettings.save();
                        }
                ),
                new ToggleButtonSetting(
                        "mode",
                        new TextComponent("Counts"),
                        new TextComponent("This vault only, or every vault since the game started. The session total is kept in memory and starts over on restart."),
                        () -> sessionMode() ? "Session" : "This vault",
                        () -> {
                            // From session mode this writes "VAULT"; from any other stored value
                            // it writes "SESSION".
                            OreHudSettings.get().mode = sessionMode() ? "VAULT" : "SESSION";
                            OreHudSettings.save();
                        }
                ),
                new ToggleButtonSetting(
                        "heading",
                        new TextComponent("Heading"),
                        new TextComponent("Draw the heading and the total above the list."),
                        () -> OreHudSettings.get().heading ? "ON" : "OFF",
                        () -> {
                            OreHudSettings.get().heading = !OreHudSettings.get().heading;
                            OreHudSettings.save();
                        }
                ),
                new ToggleButtonSetting(
                        "background",
                        new TextComponent("Background"),
                        new TextComponent("Draw a dark panel behind the list."),
                        () -> OreHudSettings.get().background ? "ON" : "OFF",
                        () -> {
                            OreHudSettings.get().background = !OreHudSettings.get().background;
                            OreHudSettings.save();
                        }
                ),
                new SliderSetting(
                        "size",
                        new TextComponent("Size"),
                        new TextComponent("Controls the size of the list."),
                        () -> new TextComponent("Size"),
                        () -> OreHudSettings.get().clampedScale() - OreHudSettings.MIN_SCALE,
                        value -> {
                            // The slider works from zero, so MIN_SCALE is added back here, and the
                            // getter above subtracts it from the clamped scale. Example: slider
                            // 0.5 stores MIN_SCALE + 0.5.
                            OreHudSettings.get().scale = value + OreHudSettings.MIN_SCALE;
                            OreHudSettings.save();
                        }
                ),
                new ButtonSetting(
                        "reset",
                        new TextComponent("Reset Counts"),
                        new TextComponent("Clears the session total. The vault you are in keeps counting from what the vault itself reports."),
                        () -> new TextComponent("Reset"),
                        OreTally::reset
                )
        );
    }
}

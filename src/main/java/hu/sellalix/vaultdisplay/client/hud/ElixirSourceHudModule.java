/*
 * Draws the current vault's elixir source rows from ElixirSourceTracker, or a fixed sample while
 * the HUD editor is open, filtered by the configured ElixirHudMode. Every frame, layout() compares
 * its inputs with the ones it last used and rebuilds a cached Layout only when something differs.
 * draw, baseWidth and baseHeight all read that one cache, so size and drawing stay in step. Every
 * setting is read from ElixirHudSettings, and each change made here is written back and saved
 * straight away.
 */
package hu.sellalix.vaultdisplay.client.hud;

import com.mojang.blaze3d.vertex.PoseStack;

import hu.sellalix.vaultdisplay.client.elixir.ElixirSourceKey;
import hu.sellalix.vaultdisplay.client.elixir.ElixirSourceTracker;
import hu.sellalix.vaultdisplay.config.ElixirHudSettings;
import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.client.gui.screen.custom.UIColors;
import iskallia.vault.client.render.HudPosition;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;
import iskallia.vault.client.render.hud.module.settings.ModuleSetting;
import iskallia.vault.client.render.hud.module.settings.SliderSetting;
import iskallia.vault.client.render.hud.module.settings.ToggleButtonSetting;
import iskallia.vault.client.render.hud.module.vault.InVaultModule;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.player.Listener;
import iskallia.vault.util.Alignment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.TextComponent;

/**
 * Lists what each elixir source pays in the vault you are in.
 *
 * <p>The values come from {@link ElixirSourceTracker}. Estimated values are prefixed with
 * {@value #ESTIMATE_PREFIX} and drawn in their own colour.
 */
public class ElixirSourceHudModule extends InVaultModule<ModuleRenderContext> {

    private static final String UNKNOWN = "???";
    private static final String SETTLED = "-";
    /**
     * Row spacing: each list row advances LINE_HEIGHT pixels, the heading takes HEADER_HEIGHT, and
     * VALUE_GAP is the minimum space between the label column and the right-aligned value column.
     */
    private static final int LINE_HEIGHT = 10;
    private static final int VALUE_GAP = 12;
    private static final int PADDING = 4;
    private static final int HEADER_HEIGHT = 14;

    private static final int COLOR_PANEL = 0x99000000;
    private static final int COLOR_TITLE = 0xFFFCBA03;
    private static final int COLOR_SEPARATOR = 0xFF383838;
    private static final int COLOR_COUNTER = 0xFF888888;
    private static final int COLOR_LABEL = 0xFFE8E8E8;
    private static final int COLOR_UNKNOWN = 0xFF888888;
    private static final int COLOR_VALUE = 0xD48AFF;
    private static final int COLOR_GREED_VALUE = 0xFFC83D;
    private static final int COLOR_ESTIMATE = 0xFF5555;
    private static final String ESTIMATE_PREFIX = "~";

    /** Stands in for real data in the editor, so the list can be seen and placed before a vault. */
    private static final List<ElixirSourceTracker.HudRow> PREVIEW = buildPreview();

    /** The cached rows, texts and measurements computed for the current inputs. */
    private static final class Layout {
        /**
         * With no rows, draw returns at once and baseWidth/baseHeight fall back to a 60 by
         * LINE_HEIGHT box.
         */
        private static final Layout EMPTY = new Layout(List.of(), "", null, false, UNKNOWN, 0, 0);

        private final List<ElixirSourceTracker.HudRow> rows;
        private final String title;
        /**
         * Null when no counter goes on the heading line, which happens in BEST mode.
         */
        private final String counter;
        private final boolean header;
        /**
         * Text drawn for rows that have no value: UNKNOWN, or SETTLED once the tracker reports the
         * vault settled.
         */
        private final String blank;
        /**
         * Content size without PADDING; the background panel adds PADDING on every side.
         */
        private final int width;
        private final int height;

        private Layout(List<ElixirSourceTracker.HudRow> rows, String title, String counter,
            boolean header, String blank, int width, int height) {
            this.rows = rows;
            this.title = title;
            this.counter = counter;
            this.header = header;
            this.blank = blank;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Cache keys for layout(). The source list is compared by identity, so a new list instance
     * forces a rebuild, while the same instance reuses the cached Layout as long as the other keys
     * also match.
     */
    private Layout layout;
    private List<ElixirSourceTracker.HudRow> layoutSource;
    private ElixirHudMode layoutMode;
    private boolean layoutHeader;
    private boolean layoutSettled;
    private boolean layoutShared;
    private String layoutTitle;

    public ElixirSourceHudModule() {
        super("elixir_sources", "Elixir Sources",
            "Shows what each elixir source is worth in the vault you are in.");
    }

    /**
     * The vault and listener arguments are not used; the tracker supplies all live data.
     */
    protected void renderVault(ModuleRenderContext context, Vault vault, Listener listener) {
        draw(context);
    }

    protected void renderEditing(ModuleRenderContext context) {
        draw(context);
    }

    /**
     * Draws at the module origin. Values are right-aligned by subtracting their width from the
     * layout width. For example, with width 87 and a 12-pixel "~1-3", the value is drawn at x 75.
     */
    private void draw(ModuleRenderContext context) {
        Layout frame = layout(context);
        if (frame.rows.isEmpty()) {
            return;
        }
        ElixirHudSettings settings = ElixirHudSettings.get();
        Font font = Minecraft.m_91087_().f_91062_;
        PoseStack poseStack = context.getPoseStack();

        if (settings.background) {
            UIColors.drawRoundedRect(poseStack, -PADDING, -PADDING,
                frame.width + PADDING * 2, frame.height + PADDING * 2, 3, COLOR_PANEL);
        }

        int row = 0;
        if (frame.header) {
            font.m_92750_(poseStack, frame.title, 0, 0, COLOR_TITLE);
            if (frame.counter != null) {
                font.m_92750_(poseStack, frame.counter,
                    frame.width - font.m_92895_(frame.counter), 0, COLOR_COUNTER);
            }
            // One-pixel separator at y 11 (HEADER_HEIGHT minus 3), which leaves a gap before the
            // first row at y 14.
            UIColors.fill(poseStack, 0, HEADER_HEIGHT - 3, frame.width, 1, COLOR_SEPARATOR);
            row += HEADER_HEIGHT;
        }

        for (ElixirSourceTracker.HudRow entry : frame.rows) {
            font.m_92750_(poseStack, entry.label(), 0, row, COLOR_LABEL);
            String value = valueText(entry, frame.blank);
            // Rows without a value use COLOR_UNKNOWN, estimates use COLOR_ESTIMATE, and exact
            // values switch to COLOR_GREED_VALUE during a greed rush.
            int exactColor = ElixirSourceTracker.isGreedRush() ? COLOR_GREED_VALUE : COLOR_VALUE;
            int color = entry.value() == null ? COLOR_UNKNOWN
                : entry.exact() ? exactColor : COLOR_ESTIMATE;
            font.m_92750_(poseStack, value, frame.width - font.m_92895_(value), row, color);
            row += LINE_HEIGHT;
        }
    }

    private Layout layout(ModuleRenderContext context) {
        // The editor always shows PREVIEW, so a module can be placed before entering a vault.
        List<ElixirSourceTracker.HudRow> source =
            context.isEditing() ? PREVIEW : ElixirSourceTracker.getRows();
        ElixirHudMode mode = ElixirHudMode.current();
        boolean header = ElixirHudSettings.get().heading;
        // The blank value standing in for ??? flips to "-" once the tracker reports the vault settled.
        boolean settled = !context.isEditing() && ElixirSourceTracker.isSettled();
        // Also forced false in the editor, so the preview counter never gets the " shared" or "
        // final" suffix.
        boolean shared = !context.isEditing() && ElixirSourceTracker.isHelpAmbiguous();
        // Computed up front so the layout cache notices when the title changes.
        String title = context.isEditing() ? defaultTitle(mode) : title(mode);
        // Any change in source, mode, heading, settled or shared state, or title text, invalidates
        // the cache. Otherwise the previous Layout, including its font measurements, is reused.
        if (layout != null && source == layoutSource && mode == layoutMode
            && header == layoutHeader && settled == layoutSettled && shared == layoutShared
            && title.equals(layoutTitle)) {
            return layout;
        }
        layoutSource = source;
        layoutMode = mode;
        layoutHeader = header;
        layoutSettled = settled;
        layoutShared = shared;
        layoutTitle = title;
        // The editing flag is not stored as a key because it already changes the source, settled
        // and shared keys.
        layout = build(source, mode, header, settled, title, context.isEditing());
        return layout;
    }

    private static Layout build(List<ElixirSourceTracker.HudRow> source, ElixirHudMode mode,
        boolean header, boolean settled, String title, boolean editing) {
        // Outside the editor, DISABLED mode or being outside a source vault yields no rows. In the
        // editor, the list is built regardless.
        if (!editing && (mode == ElixirHudMode.DISABLED || !ElixirSourceTracker.isInSourceVault())) {
            return Layout.EMPTY;
        }
        List<ElixirSourceTracker.HudRow> selected = select(source, mode);
        if (selected.isEmpty()) {
            return Layout.EMPTY;
        }
        // In BEST mode there is only ever one row, so no counter is shown.
        String counter = mode == ElixirHudMode.BEST ? null
            : counter(selected) + suffix(settled, editing);
        String blank = settled ? SETTLED : UNKNOWN;

        Font font = Minecraft.m_91087_().f_91062_;
        // Title width joins the label column only when the heading is drawn.
        int labelWidth = header ? font.m_92895_(title) : 0;
        // The counter is right-aligned on the title line, so the value column must be at least as
        // wide as it.
        int valueWidth = header && counter != null ? font.m_92895_(counter) : 0;
        for (ElixirSourceTracker.HudRow entry : selected) {
            labelWidth = Math.max(labelWidth, font.m_92895_(entry.label()));
            valueWidth = Math.max(valueWidth, font.m_92895_(valueText(entry, blank)));
        }
        // Worked example: a 60-pixel title, labels at most 50, a 15-pixel counter and values at
        // most 10 give width 60 + 12 + 15 = 87. With a heading and six rows, height is 14 + 6 * 10
        // = 74.
        int width = labelWidth + VALUE_GAP + valueWidth;
        int height = (header ? HEADER_HEIGHT : 0) + selected.size() * LINE_HEIGHT;
        return new Layout(selected, title, counter, header, blank, width, height);
    }

    /** The text drawn for a row's value: the blank for unknowns, estimates marked with the prefix. */
    private static String valueText(ElixirSourceTracker.HudRow entry, String blank) {
        // An estimate such as "1-3" becomes "~1-3". An exact "5" stays "5".
        if (entry.value() == null) {
            return blank;
        }
        return entry.exact() ? entry.value() : ESTIMATE_PREFIX + entry.value();
    }

    private static String title(ElixirHudMode mode) {
        // While helping, the teammate's name replaces the usual title; otherwise the title depends
        // on mode and greed rush.
        if (ElixirSourceTracker.isHelping()) {
            String name = helpedName();
            return name == null ? "Helping a teammate" : "Helping " + name;
        }
        return defaultTitle(mode);
    }

    private static String defaultTitle(ElixirHudMode mode) {
        // For example, BEST mode during a greed rush gives "Best Greed Source"; ALL mode otherwise
        // gives "Elixir Sources".
        String what = ElixirSourceTracker.isGreedRush() ? "Greed" : "Elixir";
        return mode == ElixirHudMode.BEST ? "Best " + what + " Source" : what + " Sources";
    }

    /** The name of the player whose goal is being helped, if they are in the player list. */
    private static String helpedName() {
        // Returns null when there is no goal owner, no server connection, or the owner is missing
        // from the player list; the title then falls back to "Helping a teammate".
        UUID id = ElixirSourceTracker.getGoalOwner();
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        if (id == null || connection == null) {
            return null;
        }
        PlayerInfo info = connection.m_104949_(id);
        return info == null ? null : info.m_105312_().getName();
    }

    private static String suffix(boolean settled, boolean editing) {
        // A shared-help state outranks the settled state. The editor never reports it.
        if (!editing && ElixirSourceTracker.isHelpAmbiguous()) {
            return " shared";
        }
        return settled ? " final" : "";
    }

    /** How many of the rows have an exact value, e.g. "4/6". */
    private static String counter(List<ElixirSourceTracker.HudRow> entries) {
        // Only exact rows count as known, so estimates count toward the total but not the
        // numerator. The preview's Assassins estimate, for example, is left out of the first
        // number.
        int known = 0;
        for (ElixirSourceTracker.HudRow entry : entries) {
            if (entry.exact()) {
                known++;
            }
        }
        return known + "/" + entries.size();
    }

    /** The rows to draw: everything, only the discovered, or just the best of those so far. */
    private static List<ElixirSourceTracker.HudRow> select(List<ElixirSourceTracker.HudRow> source,
        ElixirHudMode mode) {
        if (mode == ElixirHudMode.ALL) {
            // ALL returns the source list unchanged, including rows without a value.
            return source;
        }
        List<ElixirSourceTracker.HudRow> known = new ArrayList<>();
        for (ElixirSourceTracker.HudRow entry : source) {
            // Every row with a value, estimates included.
            if (entry.value() != null) {
                known.add(entry);
            }
        }
        // If no row has a value, BEST also returns the empty list, and build turns that into
        // Layout.EMPTY.
        if (mode == ElixirHudMode.DISCOVERED || known.isEmpty()) {
            return known;
        }

        // Starts from the first known row. A row with a null best is skipped, a higher best
        // replaces the winner, and on equal best values an earlier row is kept unless only the
        // later one is exact. In the preview, the row valued 7 wins.
        ElixirSourceTracker.HudRow winner = known.get(0);
        for (ElixirSourceTracker.HudRow entry : known) {
            if (entry.best() == null) {
                continue;
            }
            boolean improves = winner.best() == null
                || entry.best() > winner.best()
                // On a tie, an exact value wins over an estimate.
                || (entry.best().equals(winner.best()) && entry.exact() && !winner.exact());
            if (improves) {
                winner = entry;
            }
        }
        return List.of(winner);
    }

    /** The editor sample: known values, unknown rows and one estimate. */
    private static List<ElixirSourceTracker.HudRow> buildPreview() {
        // PREVIEW is built once, so layout() sees the same list instance each frame in the editor
        // and keeps its cache.
        List<ElixirSourceTracker.HudRow> sample = new ArrayList<>();
        // One value per default source, in order; sources past the end stay unknown.
        String[] values = {"2", "7", "4", null, null, "3"};
        List<ElixirSourceKey> keys = ElixirSourceKey.defaults();
        for (int i = 0; i < keys.size(); i++) {
            // Each non-null sample string is parsed as the row's best value, so "7" gives best 7.
            String value = i < values.length ? values[i] : null;
            Integer best = value == null ? null : Integer.valueOf(value);
            sample.add(new ElixirSourceTracker.HudRow(keys.get(i).getLabel(), value, best, true));
        }
        sample.add(new ElixirSourceTracker.HudRow("Hordes", "5",
            5, true));
        sample.add(new ElixirSourceTracker.HudRow("Assassins", "1-3",
            3, false));
        // The two extra rows sit after the defaults: an exact Hordes row and an estimated
        // Assassins range whose best is its upper end.
        return List.copyOf(sample);
    }

    @Override
    protected int baseWidth(ModuleRenderContext context) {
        Layout frame = layout(context);
        // Reads the same cached layout as draw, so the reported size matches what is drawn.
        return frame.rows.isEmpty() ? 60 : frame.width;
    }

    @Override
    protected int baseHeight(ModuleRenderContext context) {
        Layout frame = layout(context);
        return frame.rows.isEmpty() ? LINE_HEIGHT : frame.height;
    }

    @Override
    public boolean isHidden(ModuleRenderContext ctx) {
        // Checks run in order: the global elixir feature switch and DISABLED mode, then presence
        // in a source vault, then the optional hide-once-the-goal-is-full setting.
        if (!VaultDisplayConfig.get().elixirFeatures
            || ElixirHudMode.current() == ElixirHudMode.DISABLED) {
            return true;
        }
        if (!ElixirSourceTracker.isInSourceVault()) {
            return true;
        }
        return ElixirHudSettings.get().hideWhenComplete && ElixirSourceTracker.isGoalComplete();
    }

    // --- HudModule contract: delegate to ElixirHudSettings ---

    public HudPosition getPosition() {
        ElixirHudSettings cfg = ElixirHudSettings.get();
        // Stored anchors are kept as enum names and parsed back through horizontal and vertical,
        // so a bad value falls back to LEFT/TOP instead of failing.
        return HudPosition.of(horizontal(cfg.anchorH), vertical(cfg.anchorV), cfg.offsetX, cfg.offsetY);
    }

    public void setPosition(HudPosition pos) {
        // A null position leaves the saved settings untouched.
        if (pos == null) {
            return;
        }
        ElixirHudSettings cfg = ElixirHudSettings.get();
        cfg.anchorH = pos.getScreenAnchor().getHorizontal().name();
        cfg.anchorV = pos.getScreenAnchor().getVertical().name();
        cfg.offsetX = pos.getOffsetX();
        cfg.offsetY = pos.getOffsetY();
        ElixirHudSettings.save();
    }

    public float getScale() {
        return ElixirHudSettings.get().clampedScale();
    }

    public void resetToDefaultPosition() {
        ElixirHudSettings cfg = ElixirHudSettings.get();
        // The default is the top-left anchor, 8 pixels right and 60 down, at scale 1.
        cfg.anchorH = Alignment.Horizontal.LEFT.name();
        cfg.anchorV = Alignment.Vertical.TOP.name();
        cfg.offsetX = 8;
        cfg.offsetY = 60;
        cfg.scale = 1.0f;
        ElixirHudSettings.save();
    }

    public List<ModuleSetting> getSettings() {
        return List.of(
            new ToggleButtonSetting("contents", new TextComponent("Contents"),
                new TextComponent("All: every source, with ??? for the ones not recognised yet."
                    + " Discovered: only the ones already worked out. Best only: just the most"
                    + " valuable one. Disabled also stops the tracking itself."),
                () -> ElixirHudMode.current().getDisplayName(), () -> {
                // Each press steps to the next mode in declaration order, wrapping from DISABLED
                // back to ALL.
                ElixirHudSettings.get().mode = ElixirHudMode.current().next().name();
                ElixirHudSettings.save();
            }),
            new ToggleButtonSetting("heading", new TextComponent("Heading"),
                new TextComponent("Draw the heading and the discovered counter above the list."),
                () -> ElixirHudSettings.get().heading ? "ON" : "OFF", () -> {
                ElixirHudSettings.get().heading = !ElixirHudSettings.get().heading;
                ElixirHudSettings.save();
            }),
            new ToggleButtonSetting("background", new TextComponent("Background"),
                new TextComponent("Draw a dark panel behind the list. Easier to read over bright"
                    + " vault floors."),
                () -> ElixirHudSettings.get().background ? "ON" : "OFF", () -> {
                ElixirHudSettings.get().background = !ElixirHudSettings.get().background;
                ElixirHudSettings.save();
            }),
            new ToggleButtonSetting("hide_when_full", new TextComponent("Hide when full"),
                new TextComponent("Hide the list once your own elixir goal is full and there is"
                    + " nothing left to farm for it."),
                () -> ElixirHudSettings.get().hideWhenComplete ? "ON" : "OFF", () -> {
                ElixirHudSettings.get().hideWhenComplete = !ElixirHudSettings.get().hideWhenComplete;
                ElixirHudSettings.save();
            }),
            new SliderSetting("size", new TextComponent("Size"),
                new TextComponent("Controls the size of the elixir source list."),
                () -> new TextComponent("Size"),
                () -> ElixirHudSettings.get().clampedScale() - ElixirHudSettings.MIN_SCALE,
                value -> {
                    ElixirHudSettings.get().scale = value + ElixirHudSettings.MIN_SCALE;
                    ElixirHudSettings.save();
                }),
            // How close a payout has to happen to count as yours, from 4 to 64 blocks.
            new SliderSetting("range", new TextComponent("Detection range"),
                new TextComponent("How close a payout has to happen to count as yours. Orb packets"
                    + " are sent to everyone in the vault, so a tight range keeps an ally's loot"
                    + " from being measured as your own. Ignored when you are running the vault"
                    + " alone, where there is no ally to confuse it with."),
                () -> new TextComponent("Range: " + ElixirHudSettings.get().sourceRange + " blocks"),
                () -> (ElixirHudSettings.get().sourceRange - ElixirHudSettings.MIN_SOURCE_RANGE) / 60f,
                value -> {
                    ElixirHudSettings.get().sourceRange = Math.round(ElixirHudSettings.MIN_SOURCE_RANGE + value * 60);
                    ElixirHudSettings.save();
                })
        );
    }

    /**
     * Catches both an unknown name and a null name (valueOf throws for null), so missing settings
     * fall back to LEFT.
     */
    private static Alignment.Horizontal horizontal(String name) {
        try {
            return Alignment.Horizontal.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return Alignment.Horizontal.LEFT;
        }
    }

    /**
     * Same fallback rule as horizontal, defaulting to TOP.
     */
    private static Alignment.Vertical vertical(String name) {
        try {
            return Alignment.Vertical.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return Alignment.Vertical.TOP;
        }
    }
}

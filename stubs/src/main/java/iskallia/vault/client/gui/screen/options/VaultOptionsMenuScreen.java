// Stand-in for the_vault's Vault Options menu screen: vault tabs, a page body and a footer, drawn on an OptionsCanvas.
package iskallia.vault.client.gui.screen.options;

import iskallia.vault.client.gui.framework.render.NineSlice;
import iskallia.vault.client.gui.screen.options.entry.OptionEntry;
import iskallia.vault.client.gui.screen.options.entry.OptionsCatalogue;
import iskallia.vault.client.gui.screen.options.page.EntriesTabPage;
import iskallia.vault.client.gui.screen.options.page.OptionsPage;
import iskallia.vault.client.gui.screen.options.page.SearchPage;
import iskallia.vault.client.gui.screen.options.row.OptionsRow;
import iskallia.vault.client.gui.screen.options.ui.OptionsCanvas;
import iskallia.vault.client.gui.screen.options.ui.OptionsInput;
import iskallia.vault.client.gui.screen.options.ui.OptionsTextField;
import iskallia.vault.client.gui.screen.options.ui.OptionsWidgets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.TextComponent;

/**
 * Each drawMenu frame records the active tab (null while rules show), the page and its rows for
 * tests, alongside toasts and a page-change count. Subviews form a stack, so the newest one pushed
 * is shown. selectTab clears the rules view and all subviews but not the search text, so a
 * non-blank search still outranks the chosen tab.
 */
public class VaultOptionsMenuScreen extends Screen implements OptionsMenu {
    private static final NineSlice.TextureRegion WINDOW = new NineSlice.TextureRegion("options_window");

    public record Toast(String message, Runnable undo) {}

    private final OptionsCanvas canvas = new OptionsCanvas();
    private final OptionsInput input = new OptionsInput();
    private final OptionsWidgets widgets = new OptionsWidgets();
    private final List<OptionEntry> clientEntries = OptionsCatalogue.clientEntries();
    private final Deque<OptionsPage> subviews = new ArrayDeque<>();
    private final OptionsTextField search = new OptionsTextField();
    private boolean showingRules;
    private long openedAtMs;
    private OptionsMenuTab tab = OptionsMenuTab.values()[0];

    // What a test reads or sets.
    public final Screen lastScreen;
    public final List<Toast> toasts = new ArrayList<>();
    public boolean worldOpen = true;
    public int pageChanges;
    /** The active vault tab and the page with its rows, as the last drawMenu had them. */
    public MenuTab drawnActiveTab;
    public OptionsPage drawnPage;
    public List<OptionsRow> drawnRows = List.of();

    public VaultOptionsMenuScreen(Screen lastScreen) {
        super(new TextComponent("Vault Options"));
        this.lastScreen = lastScreen;
        this.openedAtMs = this.input.now();
    }

    public OptionsCanvas canvas() { return this.canvas; }

    public OptionsInput input() { return this.input; }

    public OptionsWidgets widgets() { return this.widgets; }

    public OptionsTextField search() { return this.search; }

    public boolean showingRules() { return this.showingRules; }

    /** One frame: the window, the vault tabs' hit areas, the page and the footer. */
    public void drawMenu() {
        MenuTab activeTab = this.showingRules ? null : this.tab;
        this.drawnActiveTab = activeTab;
        this.canvas.nineSlice(WINDOW, 0.0F, 0.0F, this.f_96543_, this.f_96544_);
        this.input.hit(this.canvas, "search", 8.0F, 8.0F, 120.0F, 16.0F);
        for (OptionsMenuTab each : OptionsMenuTab.values()) {
            // Tab hit areas sit just left of the window, 28 apart by ordinal: GAMEPLAY at y 6, HUD
            // at y 62.
            this.input.hit(this.canvas, "tab:" + each.name(), -24.0F, 6.0F + each.ordinal() * 28.0F, 24.0F, 28.0F)
                    .onClick(() -> this.selectTab(each));
        }
        this.drawnPage = this.currentPage();
        this.drawnRows = this.drawnPage.rows(this);
        this.drawFooter();
    }

    public void drawFooter() {
        this.widgets.button("footer:done", "Done", this.f_96543_ - 57.0F, this.f_96544_ - 26.0F, 50.0F, 20.0F)
                .onClick(this::m_7379_)
                .draw();
    }

    /** Rules, then an open subview, then search results, then the selected vault tab. */
    public OptionsPage currentPage() {
        if (this.showingRules) {
            return new EntriesTabPage("World Rules", "rules", List.of());
        }
        if (!this.subviews.isEmpty()) {
            return this.subviews.peek();
        }
        if (!this.search.value().isBlank()) {
            return new SearchPage(this.clientEntries, this.search.value());
        }
        OptionsMenuTab selected = this.tab;
        return new EntriesTabPage(selected.displayName(), "tab:" + selected.name(),
                this.clientEntries.stream().filter(entry -> entry.tab() == selected).toList());
    }

    public void selectTab(OptionsMenuTab tab) {
        this.tab = tab;
        this.showingRules = false;
        this.subviews.clear();
        this.onPageChanged();
    }

    private void onPageChanged() {
        this.pageChanges++;
    }

    private void openRules() {
        this.showingRules = true;
        this.onPageChanged();
    }

    @Override
    public void showToast(String message, Runnable undo) {
        this.toasts.add(new Toast(message, undo));
    }

    @Override
    public boolean isWorldOpen() {
        return this.worldOpen;
    }

    @Override
    public void openSubview(OptionsPage page) {
        this.subviews.push(page);
        this.onPageChanged();
    }
}

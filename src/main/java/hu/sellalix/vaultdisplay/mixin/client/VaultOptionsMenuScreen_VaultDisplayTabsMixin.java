package hu.sellalix.vaultdisplay.mixin.client;

import hu.sellalix.vaultdisplay.client.options.AddonOptionsPage;
import hu.sellalix.vaultdisplay.client.options.AddonTabs;
import hu.sellalix.vaultdisplay.client.options.VaultDisplayOptions;

import iskallia.vault.client.atlas.TextureAtlasRegion;
import iskallia.vault.client.gui.button.VaultButtonTint;
import iskallia.vault.client.gui.framework.ScreenTextures;
import iskallia.vault.client.gui.screen.options.MenuTab;
import iskallia.vault.client.gui.screen.options.OptionsMenu;
import iskallia.vault.client.gui.screen.options.OptionsMenuTab;
import iskallia.vault.client.gui.screen.options.VaultOptionsMenuScreen;
import iskallia.vault.client.gui.screen.options.WorldRules;
import iskallia.vault.client.gui.screen.options.entry.OptionEntry;
import iskallia.vault.client.gui.screen.options.page.OptionsPage;
import iskallia.vault.client.gui.screen.options.page.PatreonPage;
import iskallia.vault.client.gui.screen.options.ui.OptionsCanvas;
import iskallia.vault.client.gui.screen.options.ui.OptionsInput;
import iskallia.vault.client.gui.screen.options.ui.OptionsTextField;
import iskallia.vault.client.gui.screen.options.ui.OptionsWidgets;

import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds the add-on settings tabs to the right edge of the Vault Options menu and
 * shows the selected tab's page in the menu body, with its own footer.
 */
@Mixin(value = VaultOptionsMenuScreen.class, remap = false)
public abstract class VaultOptionsMenuScreen_VaultDisplayTabsMixin {
    /** The largest window size the menu is drawn at. */
    @Unique
    private static final int vaultdisplay$MAX_WINDOW_WIDTH = 360;
    @Unique
    private static final int vaultdisplay$MAX_WINDOW_HEIGHT = 262;

    /** The tab strip hangs off the right edge, so it needs room to hang into. */
    @Unique
    private static final int vaultdisplay$SIDE_ROOM = 70;

    /** Added to the centred window x. */
    @Unique
    private static final int vaultdisplay$TABS_OFFSET_X = 12;

    /** Tab size and the first tab's offset from the window top. */
    @Unique
    private static final int vaultdisplay$TAB_WIDTH = 24;
    @Unique
    private static final int vaultdisplay$TAB_HEIGHT = 28;
    @Unique
    private static final int vaultdisplay$TAB_TOP = 6;

    /**
     * Extra hit width of the selected tab, and how far selected and hovered tabs
     * are drawn in over the window edge.
     */
    @Unique
    private static final int vaultdisplay$TAB_SELECTED_OVERHANG = 4;
    @Unique
    private static final int vaultdisplay$TAB_SELECTED_OVERLAP = 3;
    @Unique
    private static final int vaultdisplay$TAB_SELECTED_EXTRA = 7;

    /** How far the tabs slide when the menu opens, in pixels. */
    @Unique
    private static final int vaultdisplay$TAB_SLIDE_PIXELS = 10;

    /** Injection targets inside drawMenu. */
    @Unique
    private static final String vaultdisplay$NINE_SLICE = "Liskallia/vault/client/gui/screen/options/ui/OptionsCanvas;nineSlice(Liskallia/vault/client/gui/framework/render/NineSlice$TextureRegion;FFFF)V";
    /**
     * These must match the target's method descriptors exactly. The hooks use ordinal 0, the first
     * such call in drawMenu.
     */
    @Unique
    private static final String vaultdisplay$HIT = "Liskallia/vault/client/gui/screen/options/ui/OptionsInput;hit(Liskallia/vault/client/gui/screen/options/ui/OptionsCanvas;Ljava/lang/String;FFFF)Liskallia/vault/client/gui/screen/options/ui/OptionsInput$Hit;";

    /**
     * The tab we were on when the menu last closed. Static, because the menu is a
     * fresh screen every time it opens.
     */
    @Unique
    @Nullable
    private static String vaultdisplay$rememberedTab;

    @Shadow @Final private OptionsCanvas canvas;
    @Shadow @Final private OptionsInput input;
    @Shadow @Final private OptionsWidgets widgets;
    @Shadow @Final private List<OptionEntry> clientEntries;
    @Shadow @Final private Deque<OptionsPage> subviews;
    @Shadow @Final private OptionsTextField search;
    @Shadow private boolean showingRules;
    @Shadow private long openedAtMs;

    /** Pages per add-on tab, created on first use. */
    @Unique
    @Nullable private Map<MenuTab, AddonOptionsPage> vaultdisplay$pages;

    /** The add-on tab that owns the body, or null on a vault tab. */
    @Unique
    @Nullable private MenuTab vaultdisplay$selected;

    @Shadow
    private void onPageChanged() {
        // Never runs; calls go to the target screen's method.
        throw new AssertionError();
    }

    @Shadow
    private void openRules() {
        throw new AssertionError();
    }

    @Inject(method = "<init>(Lnet/minecraft/client/gui/screens/Screen;)V", at = @At("TAIL"), remap = false)
    private void vaultdisplay$restoreTab(Screen lastScreen, CallbackInfo ci) {
        // The remembered tab is restored only when this mod draws the tabs. If no tab has that
        // name any more, the menu opens on a vault tab.
        if (vaultdisplay$rememberedTab == null || !vaultdisplay$leads()) {
            return;
        }

        for (MenuTab tab : AddonTabs.of(this.clientEntries)) {
            // Matched by name, because only the name is remembered.
            if (tab.name().equals(vaultdisplay$rememberedTab)) {
                this.vaultdisplay$selected = tab;
                return;
            }
        }
    }

    /**
     * Shows the selected add-on tab's page unless the rules, a subview or a
     * search is showing.
     */
    @Inject(method = "currentPage", at = @At("HEAD"), cancellable = true, remap = false)
    private void vaultdisplay$addonPage(CallbackInfoReturnable<OptionsPage> cir) {
        if (vaultdisplay$showsAddonPage()) {
            cir.setReturnValue(vaultdisplay$page(this.vaultdisplay$selected));
        }
    }

    /** Picking a vault tab leaves the add-on tab. */
    @Inject(method = "selectTab", at = @At("HEAD"), remap = false)
    private void vaultdisplay$leaveAddonTab(OptionsMenuTab tab, CallbackInfo ci) {
        // Only leaving an add-on tab needs a page refresh. vaultdisplay$select(null) also forgets
        // the tab for the next open.
        if (this.vaultdisplay$selected != null) {
            this.vaultdisplay$select(null);
            this.onPageChanged();
        }
    }

    /** While an add-on page is showing, no vault tab is drawn as active. */
    @ModifyVariable(method = "drawMenu", at = @At("STORE"), ordinal = 0, remap = false)
    private MenuTab vaultdisplay$hideVaultTab(MenuTab activeTab) {
        // Unlike vaultdisplay$showsAddonPage, an open subview does not bring back the vault tab's
        // highlight.
        return this.vaultdisplay$selected != null && !this.showingRules && this.search.value().isBlank()
                ? null
                : activeTab;
    }

    /** Unselected tabs are drawn before the window panel, so the panel covers their inner edge. */
    @Inject(method = "drawMenu",
            at = @At(value = "INVOKE", target = vaultdisplay$NINE_SLICE, ordinal = 0, remap = false),
            remap = false)
    private void vaultdisplay$drawTabsBehind(CallbackInfo ci) {
        // The selected pass checks the selection instead of leads. A selection only comes from a
        // click on a drawn tab or a restore, and both require leading.
        if (!this.showingRules && this.vaultdisplay$leads()) {
            this.vaultdisplay$drawTabs(false);
        }
    }

    /** The selected tab is drawn over the panel, before the menu's first hit test. */
    @Inject(method = "drawMenu",
            at = @At(value = "INVOKE", target = vaultdisplay$HIT, ordinal = 0, remap = false),
            remap = false)
    private void vaultdisplay$drawSelectedTab(CallbackInfo ci) {
        if (!this.showingRules && this.vaultdisplay$selected != null) {
            this.vaultdisplay$drawTabs(true);
        }
    }

    /** Footer for add-on pages: reset page, world rules, Patreon and done. */
    @Inject(method = "drawFooter", at = @At("HEAD"), cancellable = true, remap = false)
    private void vaultdisplay$drawAddonFooter(CallbackInfo ci) {
        if (!this.vaultdisplay$showsAddonPage()) {
            return;
        }
        // Cancelling replaces the vault footer entirely while an add-on page shows.
        ci.cancel();

        // The casts go through Object because the mixin class is not declared as these types. At
        // run time this is the target screen.
        Screen screen = (Screen) (Object) this;
        OptionsMenu menu = (OptionsMenu) (Object) this;
        int windowWidth = this.vaultdisplay$windowWidth(screen);
        int windowHeight = this.vaultdisplay$windowHeight(screen);
        float x = this.vaultdisplay$windowX(screen, windowWidth);
        int footerButtonHeight = 20;
        // 6 px bottom margin under a 20 px row. With windowY 9 and height 262, footerY is 245.
        float footerY = this.vaultdisplay$windowY(screen, windowHeight) + windowHeight - 6.0F - footerButtonHeight;

        // Resets only the settings on this tab.
        AddonOptionsPage page = this.vaultdisplay$page(this.vaultdisplay$selected);
        // Read once per frame, so the disabled state and tooltip agree within a frame.
        boolean canReset = page.hasChanges();
        this.widgets.button("footer:reset", "Reset Page", x + 7.0F, footerY, 70.0F, footerButtonHeight)
                .tint(VaultButtonTint.DANGER)
                .disabled(!canReset)
                .onClick(() -> menu.showToast("Page reset.", page.resetAll()))
                .tooltip(() -> List.of(
                        new TextComponent("Reset Page"),
                        new TextComponent(
                                canReset
                                        ? "Puts every setting on this tab back to its default. You can undo it."
                                        : "Nothing changed on this tab."
                        ).m_130940_(ChatFormatting.GRAY)
                ))
                .draw();

        boolean inWorld = menu.isWorldOpen();
        // Buttons sit 4 px apart: 7–77, 81–157, then 161–217.
        this.widgets.button("footer:rules", "World Rules", x + 81.0F, footerY, 76.0F, footerButtonHeight)
                .tint(VaultButtonTint.INFO)
                .disabled(!inWorld)
                .onClick(this::openRules)
                .tooltip(() -> List.of(
                        new TextComponent("World Rules"),
                        new TextComponent(
                                !inWorld
                                        ? "Open a world to see its rules."
                                        : WorldRules.canEdit()
                                        ? "Vault timer, loot, crystals, co-op and more for this world."
                                        : "See this world's rules. Only the owner or an op can change them."
                        ).m_130940_(ChatFormatting.GRAY)
                ))
                .draw();

        // Without the Patreon page its slot stays empty, and Done keeps its place.
        if (AddonTabs.hasPatreonPage()) {
            this.widgets.button("footer:patreon", "Patreon", x + 161.0F, footerY, 56.0F, footerButtonHeight)
                    .tint(VaultButtonTint.INFO)
                    .onClick(() -> menu.openSubview(new PatreonPage()))
                    .tooltip(() -> List.of(
                            new TextComponent("Patreon"),
                            new TextComponent("What each tier gives, and how your name shows if you're a patron.")
                                    .m_130940_(ChatFormatting.GRAY)
                    ))
                    .draw();
        }

        // Right-aligned with the same 7 px margin as Reset Page on the left.
        this.widgets.button("footer:done", "Done", x + windowWidth - 7.0F - 50.0F, footerY, 50.0F, footerButtonHeight)
                .tint(VaultButtonTint.CONFIRM)
                .onClick(screen::m_7379_)
                .draw();
    }

    /** Whether this mod's tab leads the add-on tabs, so only one mod draws them. */
    @Unique
    private boolean vaultdisplay$leads() {
        return AddonTabs.leads(AddonTabs.of(this.clientEntries), VaultDisplayOptions.TAB);
    }

    /**
     * The condition the body and footer hooks key on. Overlays win over the
     * add-on page, so the rules and search keep working while a tab is selected.
     */
    @Unique
    private boolean vaultdisplay$showsAddonPage() {
        return this.vaultdisplay$selected != null
                && !this.showingRules
                && this.subviews.isEmpty()
                && this.search.value().isBlank();
    }

    /** Sets the selected tab and remembers it for the next time the menu opens. */
    @Unique
    private void vaultdisplay$select(@Nullable MenuTab tab) {
        this.vaultdisplay$selected = tab;
        // Static, so it outlives this screen. Null means the menu reopens on a vault tab.
        vaultdisplay$rememberedTab = tab == null ? null : tab.name();
    }

    /** The page for a tab, built once and kept: edits live as long as the menu. */
    @Unique
    private AddonOptionsPage vaultdisplay$page(MenuTab tab) {
        // Pages live only as long as this screen instance.
        if (this.vaultdisplay$pages == null) {
            this.vaultdisplay$pages = new HashMap<>();
        }
        // drawTab asks for every tab's page for its change marker. So each tab's page is built on
        // its first draw, not on first selection.
        return this.vaultdisplay$pages.computeIfAbsent(tab, key -> new AddonOptionsPage(key, this.clientEntries));
    }

    /** Window size and position on screen. */
    @Unique
    private int vaultdisplay$windowWidth(Screen screen) {
        // At most 360, leaving 70 px for the tabs. A 400 px wide screen gives 330.
        return Math.min(vaultdisplay$MAX_WINDOW_WIDTH, screen.f_96543_ - vaultdisplay$SIDE_ROOM);
    }

    @Unique
    private int vaultdisplay$windowHeight(Screen screen) {
        // Leaves at least 5 px above and below.
        return Math.min(vaultdisplay$MAX_WINDOW_HEIGHT, screen.f_96544_ - 10);
    }

    @Unique
    private float vaultdisplay$windowX(Screen screen, int windowWidth) {
        // With a 480 px screen and a 360 px window: 60 + 12 = 72. The tabs and footer use this
        // same x, so they move with the window.
        return Math.round((screen.f_96543_ - windowWidth) / 2.0F) + vaultdisplay$TABS_OFFSET_X;
    }

    @Unique
    private float vaultdisplay$windowY(Screen screen, int windowHeight) {
        return Math.round((screen.f_96544_ - windowHeight) / 2.0F);
    }

    /**
     * Draws either the unselected tabs or the selected one, down the right edge
     * of the window.
     */
    @Unique
    private void vaultdisplay$drawTabs(boolean selectedPass) {
        Screen screen = (Screen) (Object) this;
        int windowWidth = this.vaultdisplay$windowWidth(screen);
        float tabX = this.vaultdisplay$windowX(screen, windowWidth) + windowWidth;
        float top = this.vaultdisplay$windowY(screen, this.vaultdisplay$windowHeight(screen)) + vaultdisplay$TAB_TOP;

        // During a search nothing counts as active. All tabs then draw in the unselected pass and
        // none in the selected pass.
        MenuTab active = this.search.value().isBlank() ? this.vaultdisplay$selected : null;
        List<MenuTab> tabs = AddonTabs.of(this.clientEntries);
        for (int index = 0; index < tabs.size(); index++) {
            MenuTab tab = tabs.get(index);
            // An identity check, so vaultdisplay$selected must be an instance taken from
            // AddonTabs.of.
            boolean selected = tab == active;
            if (selected != selectedPass) {
                continue;
            }
            // Y comes from the index in the full list, so both passes put each tab in the same
            // slot. The third tab sits at top + 56.
            this.vaultdisplay$drawTab(tab, tabX, top + index * vaultdisplay$TAB_HEIGHT,
                    OptionsMenuTab.values().length + index, selected);
        }
    }

    /** Draws one tab with its slide-in and hover animation, change marker and hit area. */
    @Unique
    private void vaultdisplay$drawTab(MenuTab tab, float tabX, float tabY, int order, boolean selected) {
        long now = this.input.now();
        // Each tab starts its slide this many milliseconds after the menu opened: order × 34, then
        // takes 220 ms, clamped to 0..1. The order counts on from the vault tabs, so the add-on
        // tabs follow them. For example, order 6 starts at 204 ms and settles at 424 ms.
        float slideIn = vaultdisplay$easeOutBack(Mth.m_14036_((now - this.openedAtMs - order * 34L) / 220.0F, 0.0F, 1.0F));
        // Offset while the tab slides out from behind the window.
        float slide = Math.round((1.0F - slideIn) * vaultdisplay$TAB_SLIDE_PIXELS);

        String key = "addontab:" + tab.name();
        // The spring moves toward 1 while the tab is selected. After deselecting, reach above 0.5
        // keeps the selected sprite until it has eased back past halfway.
        float reach = this.input.spring("reach:" + key, selected ? 1.0F : 0.0F, 20.0F);
        boolean hovered = this.input.isHovered(key);

        if (selected || reach > 0.5F) {
            // The selected tab is drawn partly over the window edge.
            float reachOffset = Math.round((1.0F - reach) * vaultdisplay$TAB_SELECTED_OVERHANG);
            canvas.sprite(
                    ScreenTextures.TAB_BACKGROUND_RIGHT_SELECTED,
                    tabX - vaultdisplay$TAB_SELECTED_OVERLAP - slide - reachOffset,
                    tabY
            );
        } else {
            TextureAtlasRegion background = hovered
                    ? ScreenTextures.TAB_BACKGROUND_RIGHT_SELECTED
                    : ScreenTextures.TAB_BACKGROUND_RIGHT;
            // Hovered tabs show the selected background, shifted toward the window.
            float backgroundX = hovered ? tabX - vaultdisplay$TAB_SELECTED_EXTRA + 1 : tabX;
            canvas.sprite(background, backgroundX - slide, tabY);
        }

        {
            float hoverLift = input.spring("tabhover:" + key, hovered ? 1.0F : 0.0F, 24.0F);
            float iconX = tabX + 2 - slide + Math.round(hoverLift);
            ItemStack item = AddonTabs.itemOf(tab);
            if (item.m_41619_()) {
                this.canvas.sprite(tab.icon(), iconX, tabY + 6.0F, 16.0F, 16.0F);
            } else {
                this.canvas.item(item, iconX, tabY + 6.0F, 16.0F);
            }
        }

        // A dot in the corner marks tabs with changed settings.
        boolean changed = this.vaultdisplay$page(tab).hasChanges();
        if (changed) {
            // Drawn in the tab's own sliding frame, so it moves with the tab.
            this.canvas.fill(
                    tabX + vaultdisplay$TAB_WIDTH - 5.0F - slide,
                    tabY + 3.0F,
                    2.0F,
                    2.0F,
                    0xFFFF55
            );
        }

        // The selected tab's hit area reaches further over the window edge.
        int overhang = selected
                ? vaultdisplay$TAB_SELECTED_OVERHANG
                : 0;
        // The hit area ignores the slide, so a tab can be clicked at its resting place while it is
        // still sliding. A selected tab is 24 + 4 = 28 wide, the extra 4 to the left over the window.
        this.input.hit(this.canvas, key, tabX - overhang, tabY, vaultdisplay$TAB_WIDTH + overhang, vaultdisplay$TAB_HEIGHT)
                .onClick(() -> {
                    // Clearing subviews and search makes vaultdisplay$showsAddonPage true, so the
                    // page shows at once. Select runs before onPageChanged so the refresh sees the
                    // new tab.
                    OptionsWidgets.playClick();
                    this.vaultdisplay$select(tab);
                    this.subviews.clear();
                    this.search.setValue("");
                    this.onPageChanged();
                })
                .tooltip(() -> changed
                        ? List.of(
                                new TextComponent(tab.displayName()),
                                new TextComponent("Has changed settings").m_130940_(ChatFormatting.YELLOW)
                        )
                        : List.of(new TextComponent(tab.displayName())));
    }

    /** Ease-out-back curve for the slide-in. */
    @Unique
    private static float vaultdisplay$easeOutBack(float x) {
        // 0 maps to 0 and 1 maps to 1, but it overshoots in between. At 0.7 it gives about 1.074,
        // so the slide rounds to −1 and the tab briefly passes its resting place by a pixel.
        return 1.0F + 2.6F * (float) Math.pow(x - 1.0F, 3) + 1.6F * (float) Math.pow(x - 1.0F, 2);
    }
}

package hu.sellalix.vaultdisplay.client.options;

import iskallia.vault.VaultMod;
import iskallia.vault.client.atlas.TextureAtlasRegion;
import iskallia.vault.client.gui.screen.options.MenuTab;
import iskallia.vault.init.ModTextureAtlases;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;

/**
 * A tab owned by this addon, so its entries render in the same menu as vault's own tabs.
 */
public final class AddonTab implements MenuTab {
    private final String name;
    private final String displayName;
    private final TextureAtlasRegion icon;
    @Nullable
    private final Supplier<ItemStack> itemSupplier;
    @Nullable
    private ItemStack item;

    /**
     * @param iconName the icon's name in the screen atlas, under {@code gui/screen/options/}.
     */
    public AddonTab(String name, String displayName, String iconName) {
        this(name, displayName, iconName, null);
    }

    /**
     * @param iconName see {@link #AddonTab(String, String, String)}.
     * @param item     supplies the tab's item, or null for none.
     */
    public AddonTab(String name, String displayName, String iconName, @Nullable Supplier<ItemStack> item) {
        this.name = name;
        this.displayName = displayName;
        // The icon is always looked up in vault's namespace and screen atlas. For example,
        // "addon_vaultdisplay" becomes gui/screen/options/addon_vaultdisplay there.
        this.icon = TextureAtlasRegion.of(ModTextureAtlases.SCREEN, VaultMod.id("gui/screen/options/" + iconName));
        this.itemSupplier = item;
    }

    @Override
    public String name() {
        return this.name;
    }

    @Override
    public String displayName() {
        return this.displayName;
    }

    @Override
    public TextureAtlasRegion icon() {
        return this.icon;
    }

    /**
     * The tab's item, resolved from the supplier on first use; an empty stack when there is no
     * supplier.
     */
    public ItemStack item() {
        // The supplier is called on first use, not at construction. A non-null stack is kept and
        // reused. If the supplier returns null, nothing is kept, so the next call asks it again
        // and null is returned.
        if (this.item == null) {
            this.item = this.itemSupplier == null ? ItemStack.f_41583_ : this.itemSupplier.get();
        }
        return this.item;
    }
}

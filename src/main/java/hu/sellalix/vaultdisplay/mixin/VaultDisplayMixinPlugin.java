package hu.sellalix.vaultdisplay.mixin;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fml.loading.LoadingModList;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Skips mixins whose target (or another required class) is not shipped in TheVault's mod file,
 * so they are not applied against a TheVault build that lacks those classes.
 */
public class VaultDisplayMixinPlugin implements IMixinConfigPlugin {

    /** Mixins that are only applied when their target class is part of TheVault's mod file. */
    private static final Set<String> NEEDS_VAULT_TARGET = Set.of(
            "hu.sellalix.vaultdisplay.mixin.client.VaultAccessibilityScreen_VaultDisplayOptionsMixin",
            "hu.sellalix.vaultdisplay.mixin.client.OptionsCatalogue_VaultDisplayOptionsMixin",
            "hu.sellalix.vaultdisplay.mixin.client.VaultOptionsMenuScreen_VaultDisplayTabsMixin",
            "hu.sellalix.vaultdisplay.mixin.client.SearchPage_VaultDisplayTabsMixin"
    );

    /** Mixin to the class that must be part of TheVault's mod file for it to be applied. */
    private static final Map<String, String> NEEDS_VAULT_CLASS = Map.of(
            "hu.sellalix.vaultdisplay.mixin.client.SplitTabContent_FooterLayoutMixin",
            "iskallia.vault.client.gui.screen.options.ui.OptionsWidgets"
    );

    /** Cached lookup result per class name. */
    private static final Map<String, Boolean> IN_VAULT = new HashMap<>();

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        // Null tells Mixin to use the refmap named in the mixin config.
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // An entry in NEEDS_VAULT_CLASS takes precedence over the target check. For those mixins,
        // only the listed class decides, not targetClassName.
        String requiredClass = NEEDS_VAULT_CLASS.get(mixinClassName);
        if (requiredClass != null) {
            return isInVault(requiredClass);
        }
        // A mixin in neither collection is always applied.
        return !NEEDS_VAULT_TARGET.contains(mixinClassName) || isInVault(targetClassName);
    }

    /**
     * True when the {@code the_vault} mod file contains the given class.
     */
    private static boolean isInVault(String className) {
        // Results are cached per name, including false from a failed lookup, so a failure is never
        // retried.
        return IN_VAULT.computeIfAbsent(className, name -> {
            try {
                // If the the_vault mod file is absent, every lookup is false and the gated mixins
                // are skipped.
                ModFileInfo vault = LoadingModList.get().getModFileById("the_vault");
                return vault != null
                        && Files.exists(vault.getFile().findResource(
                                name.replace('.', '/') + ".class"));
            } catch (Throwable t) {
                // Never break startup over this: treat the class as absent.
                return false;
            }
        });
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        // Null means no mixins beyond those listed in the config.
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}

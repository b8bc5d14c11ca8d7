/*
 * Appends five VaultDisplay HUD panels to TheVault's inventory HUD module list once that list has
 * been built.
 */
package hu.sellalix.vaultdisplay.mixin.client;

import hu.sellalix.vaultdisplay.client.hud.ElixirSourceHudModule;
import hu.sellalix.vaultdisplay.client.hud.GodAltarHudModule;
import hu.sellalix.vaultdisplay.client.hud.GreedCoinHudModule;
import hu.sellalix.vaultdisplay.client.hud.GreedReputationHudModule;
import hu.sellalix.vaultdisplay.client.hud.OreCounterHudModule;

import iskallia.vault.client.render.InventoryHudRenderer;
import iskallia.vault.client.render.hud.module.InventoryHudModule;

import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Registers VaultDisplay's HUD panels into TheVault's inventory HUD by appending them to the
 * {@code MODULES} list after {@code initModules} has run.
 */
@OnlyIn(Dist.CLIENT)
@Mixin(value = InventoryHudRenderer.class, remap = false)
public class InventoryHudRenderer_ModulesMixin {

    /**
     * Gives access to the target's private static module list; it must be mutable for the adds
     * below to work.
     */
    @Shadow
    @Final
    private static List<InventoryHudModule> MODULES;

    /**
     * Runs at the end of initModules, so the added modules follow the ones that method creates;
     * each run appends another set, as nothing checks for duplicates.
     */
    @Inject(method = "initModules", at = @At("TAIL"), remap = false)
    private static void vaultdisplay$addModules(CallbackInfo ci) {
        // The order of these adds is the order the panels take in the list.
        MODULES.add(new ElixirSourceHudModule());
        MODULES.add(new GreedCoinHudModule());
        MODULES.add(new GreedReputationHudModule());
        MODULES.add(new OreCounterHudModule());
        MODULES.add(new GodAltarHudModule());
    }
}

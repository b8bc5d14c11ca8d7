/*
 * Draws the compass height marker from the end of the compass HUD module's render pass, using the
 * pose stack the module was drawn with.
 */
package hu.sellalix.vaultdisplay.mixin.client;

import hu.sellalix.vaultdisplay.client.compass.CompassHeightMarker;

import iskallia.vault.client.render.hud.module.CompassHudModule;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the height marker after the compass HUD module, except while the HUD
 * is being edited.
 */
@Mixin(value = CompassHudModule.class, remap = false)
public class CompassHudModule_HeightMarkerMixin {

    /**
     * TAIL runs after the module has finished drawing, so the marker is painted over the compass
     * rather than under it.
     */
    @Inject(method = "renderModule", at = @At("TAIL"), remap = false)
    private void vaultdisplay$drawHeightMarker(ModuleRenderContext context, CallbackInfo ci) {
        if (context.isEditing()) {
            return;
        }
        // Passing the context's pose stack keeps the marker in the same transformed space as the
        // module.
        CompassHeightMarker.render(context.getPoseStack());
    }
}

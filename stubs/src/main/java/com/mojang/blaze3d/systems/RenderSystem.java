// Stand-in for Mojang's RenderSystem: render state calls, which do nothing here.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private RenderSystem() {
    }

    /** disableDepthTest */
    public static void m_69465_() {
    }

    /** enableDepthTest */
    public static void m_69482_() {
    }

    /** lineWidth */
    public static void m_69832_(float width) {
    }

    /** setShader */
    public static void m_157427_(Supplier<ShaderInstance> shader) {
    }

    /** setShaderColor */
    public static void m_157429_(float r, float g, float b, float a) {
    }

    /** setShaderTexture */
    public static void m_157456_(int unit, ResourceLocation texture) {
    }
}

// Stand-in for Minecraft's GameRenderer: holds the camera and names the shaders.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");

    public Camera camera = new Camera();

    /** getMainCamera */
    public Camera m_109153_() {
        return camera;
    }

    /** getPositionTexShader */
    public static ShaderInstance m_172817_() {
        return POSITION_TEX;
    }
}

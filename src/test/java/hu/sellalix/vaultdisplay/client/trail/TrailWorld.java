/*
 * Base class for the trail tests. Before each test it makes its own player and level Minecraft's
 * current ones, and after each test it puts the old ones back. Its helpers place the player, post
 * client ticks, click keys and render a frame. Lines are told apart by colour alpha, so drawn
 * filters the render buffer's recorded vertices by the alpha asked for.
 */
package hu.sellalix.vaultdisplay.client.trail;

import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.PoseStack;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ClientRegistry;
import net.minecraftforge.client.event.RenderLevelLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Host;

/** The stand-in world the trail tests walk in: a level, a player, ticks, key presses and a frame. */
abstract class TrailWorld {
    /**
     * Alpha out of 255 for each line kind; ANY turns the filter off.
     */
    static final int TRAIL = 192, WAY_BACK = 255, ORIGIN = 224, EXPLORED = 56, ANY = -1;
    static final String TRAIL_KEY = "key.vaultdisplay.trail", TRACKING_KEY = "key.vaultdisplay.trail_tracking";
    final Minecraft mc = Minecraft.m_91087_();
    final ClientLevel level = new ClientLevel();
    final LocalPlayer player = new LocalPlayer();
    private LocalPlayer oldPlayer;
    private ClientLevel oldLevel;

    @BeforeEach
    void join() {
        Host.boot();
        oldPlayer = mc.f_91074_;
        oldLevel = mc.f_91073_;
        reset();
        player.f_19853_ = level;
        mc.f_91074_ = player;
        mc.f_91073_ = level;
    }

    @AfterEach
    void leave() {
        reset();
        // Releases the trail key in case a HOLD test left it down.
        key(TRAIL_KEY).setDown(false);
        mc.f_91074_ = oldPlayer;
        mc.f_91073_ = oldLevel;
    }

    /** Toggle mode, default length, and the trail switched off, which clears everything. */
    private static void reset() {
        VaultDisplayConfig config = VaultDisplayConfig.get();
        config.trailKeyMode = "TOGGLE";
        config.trailLength = 64;
        config.trailEnabled = true;
        // Because trailEnabled was set true just above, toggle always lands on off, whatever the
        // previous test left behind.
        PlayerTrail.toggle();
    }

    void solid(int x, int y, int z) {
        level.blocks.put(new BlockPos(x, y, z), new BlockState(new Block(), false, true));
    }

    /** Stands the player on block (x, 64, z) and lets a client tick pass. */
    void walk(int x, int z) {
        // The player is centred on the block, so trail vertices land at x + 0.5 and z + 0.5.
        player.position = new Vec3(x + 0.5, 64, z + 0.5);
        tick();
    }

    static void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    static KeyMapping key(String name) {
        // reduce keeps the last registered mapping with that name, and orElseThrow fails the test
        // if none is registered.
        return ClientRegistry.KEY_MAPPINGS.stream().filter(k -> k.name.equals(name)).reduce((a, b) -> b).orElseThrow();
    }

    static void press(String name) {
        // Each press is followed by one tick, so the test can check the message and config
        // straight after it.
        key(name).click();
        tick();
    }

    /** Renders one frame; the line vertices drawn in the colour with this alpha (ANY: all). */
    List<Vertex> drawn(int alpha) {
        // The buffer is cleared first so that only this frame's vertices come back.
        List<Vertex> vertices = mc.m_91269_().m_110104_().builder.vertices;
        vertices.clear();
        MinecraftForge.EVENT_BUS.post(new RenderLevelLastEvent(new PoseStack()));
        // The alpha must equal alpha / 255.0F exactly as a float; TRAIL, for example, gives 192 /
        // 255.0F.
        return vertices.stream().filter(v -> alpha == ANY || v.a() == alpha / 255.0F).toList();
    }

    String lastMessage() {
        // Throws IndexOutOfBoundsException if the player has had no message yet.
        return player.messages.get(player.messages.size() - 1).text().getString();
    }
}

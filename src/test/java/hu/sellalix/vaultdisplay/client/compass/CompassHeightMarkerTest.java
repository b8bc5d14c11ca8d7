/*
 * Checks the compass height marker in three places: after the HUD compass module, over hotbar
 * slots holding the vault compass, and over the compass's container slot. setUp puts the local
 * player at y 64 in an active vault whose listener holds the compass target. target() moves that
 * target and clears the recorded drawing. The expected output depends on whether the target lies
 * above or below the player. tearDown restores the player, the vault and the switch.
 */
package hu.sellalix.vaultdisplay.client.compass;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.client.gui.screen.custom.UIColors;
import iskallia.vault.client.render.InventoryHudRenderer;
import iskallia.vault.client.render.hud.module.CompassHudModule;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;
import iskallia.vault.core.vault.ClientVaults;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.player.Listener;
import iskallia.vault.core.vault.player.Listeners;
import iskallia.vault.init.ModItems;
import iskallia.vault.item.VaultCompassMode;
import iskallia.vault.world.data.VaultPlayerCompassData;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGameOverlayEvent.PostLayer;
import net.minecraftforge.client.gui.ForgeIngameGui;
import net.minecraftforge.client.gui.GuiUtils;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class CompassHeightMarkerTest {
    /**
     * The mode for checks where it should not matter; ORE_ROOM is used once, and no marker is
     * drawn for it.
     */
    private static final VaultCompassMode ANY = VaultCompassMode.DEFAULT;
    private final Minecraft mc = Minecraft.m_91087_();
    private final LocalPlayer player = new LocalPlayer();
    private final Listener listener = new Listener();
    private boolean oldSwitch;
    private LocalPlayer oldPlayer;
    private Vault oldVault;

    @BeforeEach
    void setUp() {
        Host.boot();
        oldSwitch = VaultDisplayConfig.get().compassHeightMarker;
        oldPlayer = mc.f_91074_;
        oldVault = ClientVaults.getActive().orElse(null);
        mc.f_91074_ = player;
        player.position = new Vec3(0.5, 64, 0.5);
        Vault vault = new Vault();
        vault.set(Vault.LISTENERS, new Listeners());
        vault.get(Vault.LISTENERS).byPlayer.put(player.uuid, listener);
        ClientVaults.setActive(vault);
        VaultDisplayConfig.get().compassHeightMarker = true;
    }

    @AfterEach
    void tearDown() {
        mc.f_91074_ = oldPlayer;
        ClientVaults.setActive(oldVault);
        VaultPlayerCompassData.CLIENT.remove(player.uuid);
        VaultDisplayConfig.get().compassHeightMarker = oldSwitch;
        target(64, ANY);
    }

    /**
     * Also records compass info for the player in VaultPlayerCompassData.CLIENT. It empties
     * GRADIENTS and FILLS so each check sees only what the next render drew.
     */
    private void target(int y, VaultCompassMode mode) {
        listener.set(Listener.COMPASS_TARGET, new BlockPos(0, y, 0));
        VaultPlayerCompassData.CLIENT.put(player.uuid, new VaultPlayerCompassData.CompassInfo(mode));
        GuiUtils.GRADIENTS.clear();
        UIColors.FILLS.clear();
    }

    /** Gradients, then the arrow rows of the given colour. */
    private static List<String> drawn(int color) {
        return java.util.stream.Stream.concat(
                GuiUtils.GRADIENTS.stream().map(g -> String.format("%d %d %d %d %x %x",
                        g.left(), g.top(), g.right(), g.bottom(), g.startColor(), g.endColor())),
                UIColors.FILLS.stream().filter(r -> r.color() == color).map(r -> r.x() + "," + r.y() + "," + r.width()))
                .toList();
    }

    @Test
    void hudModuleDrawsArrowAndShadingAfterItself() {
        CompassHudModule module = (CompassHudModule) InventoryHudRenderer.getModules().stream()
                .filter(m -> m instanceof CompassHudModule).findFirst().orElseThrow();
        PoseStack pose = new PoseStack();
        Runnable hud = () -> module.render(new ModuleRenderContext(pose, 0, false));
        // Target 4 above the player gives a gradient over the 16 by 16 module from b07be86f at the
        // top to 0. It then gives four rows of width 2, 4, 6 and 8 at y -4 to -1, all centred on x
        // 8, with the tip uppermost.
        target(68, ANY);
        hud.run();
        assertEquals(List.of("0 0 16 16 b07be86f 0", "7,-4,2", "6,-3,4", "5,-2,6", "4,-1,8"), drawn(0xB07BE86F));
        // Target 4 below the player gives the gradient reversed. The rows sit under the module at
        // y 16 to 19, widest first, with the tip lowest.
        target(60, ANY);
        hud.run();
        assertEquals(List.of("0 0 16 16 0 b0ff5555", "4,16,8", "5,17,6", "6,18,4", "7,19,2"), drawn(0xB0FF5555));
        // One pose is left on the stack, so whatever the marker pushes it also pops.
        assertEquals(1, pose.poses.size());
        // Only the last of these runs is checked for gradients: an ORE_ROOM target 16 above draws
        // none. The module itself drew on all five calls.
        module.render(new ModuleRenderContext(pose, 0, true));
        target(67, ANY);
        hud.run();
        target(80, VaultCompassMode.ORE_ROOM);
        hud.run();
        assertEquals(List.of(), GuiUtils.GRADIENTS);
        assertEquals(5, module.drawn.size());
    }

    @Test
    void hotbarSlotsHoldingTheCompassAreTinted() {
        player.inventory.f_35974_.set(2, new ItemStack(ModItems.VAULT_COMPASS));
        player.inventory.f_35974_.set(5, new ItemStack(ModItems.GREED_COIN));
        Window window = new Window(320, 240);
        target(60, ANY);
        MinecraftForge.EVENT_BUS.post(new PostLayer(new PoseStack(), window, ForgeIngameGui.HOTBAR_ELEMENT));
        // In a 320 by 240 window, slot 2 covers x 112 to 128 and y 221 to 237, shaded for a target
        // below.
        assertEquals(List.of("112 221 128 237 0 b0ff5555"), drawn(0));
        target(68, ANY);
        // A layer other than HOTBAR_ELEMENT draws nothing, and the hotbar layer draws nothing once
        // the switch is off.
        MinecraftForge.EVENT_BUS.post(new PostLayer(new PoseStack(), window, (g, p, t, w, h) -> { }));
        VaultDisplayConfig.get().compassHeightMarker = false;
        MinecraftForge.EVENT_BUS.post(new PostLayer(new PoseStack(), window, ForgeIngameGui.HOTBAR_ELEMENT));
        assertEquals(List.of(), GuiUtils.GRADIENTS);
    }

    @Test
    void inventorySlotHookTintsTheCompassSlot() {
        AbstractContainerScreen<Object> screen = new AbstractContainerScreen<>(null);
        target(68, ANY);
        screen.renderSlot(new PoseStack(), new Slot(new ItemStack(ModItems.GREED_COIN), 10, 40));
        screen.renderSlot(new PoseStack(), new Slot(new ItemStack(ModItems.VAULT_COMPASS), 30, 40));
        // Only the compass slot at 30, 40 gets a 16-pixel gradient, and both slots still went
        // through renderSlot.
        assertEquals(List.of("30 40 46 56 b07be86f 0"), drawn(0));
        assertEquals(2, screen.renderedSlots.size());
    }
}

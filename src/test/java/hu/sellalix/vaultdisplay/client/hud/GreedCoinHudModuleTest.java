/*
 * Checks the greed coin panel. It reads the coin count from a pouch among the player's curios and
 * draws it beside a greed coin icon. Its buttons change the text position, number format and
 * colour, and each press is saved to greed-hud.json. keep() restores the player and the settings
 * files, while the curios map is put back separately in finally.
 */
package hu.sellalix.vaultdisplay.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.sellalix.vaultdisplay.config.ConfigPaths;
import hu.sellalix.vaultdisplay.config.GreedHudSettings;

import iskallia.vault.client.render.hud.InventoryHudHelper;
import iskallia.vault.init.ModItems;
import iskallia.vault.integration.IntegrationCurios;
import iskallia.vault.item.CoinPouchItem;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font.Drawn;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Tuple;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class GreedCoinHudModuleTest extends HudPanels {

    @Test
    void pouchCoinsAreDrawnBesideTheIconAndTheButtonsAreSaved() throws Exception {
        GreedCoinHudModule panel = find(GreedCoinHudModule.class);
        var curios = IntegrationCurios.curios;
        List<Drawn> drawn = Minecraft.m_91087_().f_91062_.drawn;
        try (AutoCloseable restore = keep()) {
            GreedHudSettings s = GreedHudSettings.get();
            s.coinEnabled = true;
            s.coinTextPosition = "RIGHT";
            s.coinFormat = "SHORT";
            s.coinColoured = false;
            IntegrationCurios.curios = Map.of();
            assertEquals(List.of(), draw(panel, false));
            // Without a pouch the HUD draws nothing, but the editor still shows a sample count.
            assertEquals(List.of("1.23k"), draw(panel, true));

            ItemStack pouch = new ItemStack(new CoinPouchItem());
            pouch.tag = new CompoundTag();
            pouch.tag.values.put("Inventory", new CompoundTag());
            pouch.tag.m_128469_("Inventory").values.put("GreedCoinStackSize", 1234);
            // The pouch is second in the belt list, behind a plain item, and its 1234 is stored as
            // GreedCoinStackSize inside the Inventory tag.
            IntegrationCurios.curios = Map.of("belt", List.of(new Tuple<>(new ItemStack(new Item()), 0), new Tuple<>(pouch, 1)));
            draw(panel, false);
            // In SHORT format 1234 draws as 1.23k, at x 18 to the right of the icon, in white with
            // shadow because colouring is off.
            assertEquals(List.of(new Drawn("1.23k", 18, 3, 0xFFFFFF, true)), drawn);
            assertEquals(ModItems.GREED_COIN, InventoryHudHelper.DRAWN.get(0).stack().m_41720_());

            press(panel, "text_position", "format", "coloured_text");
            draw(panel, false);
            // After one press of each button the count shows all digits with a separator in
            // 0xFFAA00, the text sits at x 0 and the icon moves to x 32.
            assertEquals(List.of(new Drawn("1,234", 0, 3, 0xFFAA00, true)), drawn);
            assertEquals(32, InventoryHudHelper.DRAWN.get(0).x());
            // A second press of position and format, plus enabled, turns the panel off.
            press(panel, "text_position", "format", "enabled");
            assertEquals(List.of(), draw(panel, false));
            // (?s) lets .* cross line breaks, and \\s* allows any whitespace between the three
            // adjacent keys, which must appear in this order.
            assertTrue(Files.readString(ConfigPaths.file("greed-hud.json")).matches("(?s).*\"coinEnabled\": false.*"
                    + "\"coinTextPosition\": \"BELOW\",\\s*\"coinFormat\": \"FULL\",\\s*\"coinColoured\": true.*"));
        } finally {
            IntegrationCurios.curios = curios;
        }
    }
}

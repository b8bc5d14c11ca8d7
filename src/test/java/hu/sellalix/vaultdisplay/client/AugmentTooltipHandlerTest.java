/*
 * Posts a RenderTooltipEvent.GatherComponents for an item of the_vault and reads the list back.
 * With augmentTooltipFix on and the item named augment, a text line holding a newline is replaced
 * in place by one line per part. Other text lines and the icon component keep their places. Any
 * other item, or the switch off, leaves the list as it was.
 */
package hu.sellalix.vaultdisplay.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.datafixers.util.Either;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

import standin.Host;

class AugmentTooltipHandlerTest {
    /**
     * Builds the three entries, posts them for an item named the_vault:<item>, and maps each entry
     * to its text or to icon. The shared config's switch is restored in finally.
     */
    private static List<String> gather(String item, boolean on) {
        Host.boot();
        boolean old = VaultDisplayConfig.get().augmentTooltipFix;
        VaultDisplayConfig.get().augmentTooltipFix = on;
        try {
            Item kind = new Item();
            kind.registryName = ResourceLocation.fromNamespaceAndPath("the_vault", item);
            List<Either<FormattedText, TooltipComponent>> list = new ArrayList<>(List.of(
                    Either.left(new TextComponent("Augment")), Either.left(new TextComponent("a\nb")), Either.right(new TooltipComponent() { })));
            MinecraftForge.EVENT_BUS.post(new RenderTooltipEvent.GatherComponents(new ItemStack(kind), list));
            return list.stream().map(e -> e.left().isPresent() ? e.left().get().toString() : "icon").toList();
        } finally {
            VaultDisplayConfig.get().augmentTooltipFix = old;
        }
    }

    @Test
    void augmentLineWithBreakIsSplitAndOtherEntriesKept() {
        assertEquals(List.of("Augment", "a", "b", "icon"), gather("augment", true));
    }

    @Test
    void otherItemOrSwitchOffLeavesTheListAlone() {
        assertEquals(List.of("Augment", "a\nb", "icon"), gather("vault_compass", true));
        assertEquals(List.of("Augment", "a\nb", "icon"), gather("augment", false));
    }
}

/*
 * Rewrites the tooltip of the_vault:augment items while it is being gathered, but only when the
 * augmentTooltipFix setting is on. A first pass looks for any text entry that contains '\n' and
 * returns if it finds none. Otherwise a second pass builds a new list: each such entry is replaced
 * by the lines the font's string splitter returns, and every other entry is copied unchanged. The
 * event's own list is then cleared and refilled in the same order.
 */
package hu.sellalix.vaultdisplay.client;

import com.mojang.datafixers.util.Either;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.StringSplitter;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Splits augment tooltip lines that contain line breaks into separate tooltip lines.
 *
 * <p>Only text entries that contain a newline are restructured; every other entry, including
 * custom {@link net.minecraft.world.inventory.tooltip.TooltipComponent} entries, is kept as it is.
 */
@Mod.EventBusSubscriber(modid = "vaultdisplay", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AugmentTooltipHandler {

    /**
     * The stack's item registry name must equal this for the handler to act, so the_vault augments
     * are the only items it changes.
     */
    private static final ResourceLocation AUGMENT =
            ResourceLocation.fromNamespaceAndPath("the_vault", "augment");

    /** Too wide to wrap anything, so only the line breaks split a line. */
    private static final int NO_WIDTH_LIMIT = 1 << 20;

    private AugmentTooltipHandler() {}

    @SubscribeEvent
    public static void onGatherComponents(RenderTooltipEvent.GatherComponents event) {
        // The setting is read on each tooltip gather, so flipping it with /vaultdisplay augment
        // takes effect on the next hover.
        if (!VaultDisplayConfig.get().augmentTooltipFix) {
            return;
        }
        ItemStack stack = event.getItemStack();
        // The tooltip is left untouched when the first check on the stack holds or when the item's
        // registry name differs from the_vault:augment.
        if (stack.m_41619_() || !AUGMENT.equals(stack.m_41720_().getRegistryName())) {
            return;
        }

        List<Either<FormattedText, TooltipComponent>> elements = event.getTooltipElements();
        // This pre-scan means a tooltip with no line breaks costs no copy and no list rewrite.
        boolean work = false;
        for (Either<FormattedText, TooltipComponent> element : elements) {
            Optional<FormattedText> text = element.left();
            if (text.isPresent() && containsLineBreak(text.get())) {
                work = true;
                break;
            }
        }
        if (!work) {
            return;
        }

        StringSplitter splitter = Minecraft.m_91087_().f_91062_.m_92865_();
        // The extra 8 is only starting room for the added lines, and the list grows if more are
        // needed.
        List<Either<FormattedText, TooltipComponent>> split = new ArrayList<>(elements.size() + 8);
        for (Either<FormattedText, TooltipComponent> element : elements) {
            Optional<FormattedText> text = element.left();
            if (text.isEmpty() || !containsLineBreak(text.get())) {
                split.add(element);
                continue;
            }
            List<FormattedText> lines = splitter.m_92414_(text.get(), NO_WIDTH_LIMIT, Style.f_131099_);
            // If the splitter returns nothing, the original entry is kept so the text is never
            // dropped.
            if (lines.isEmpty()) {
                split.add(element);
                continue;
            }
            for (FormattedText line : lines) {
                split.add(Either.left(line));
            }
        }
        // The list object held by the event is edited in place, so the rewrite reaches the tooltip
        // through it. Clear followed by addAll keeps the original order.
        elements.clear();
        elements.addAll(split);
    }

    private static boolean containsLineBreak(FormattedText text) {
        // The callback yields a value for any text piece that contains '\n'. The visit's result is
        // therefore present exactly when some piece has a line break.
        return text.m_5651_(content -> content.indexOf('\n') >= 0
                ? Optional.of(Boolean.TRUE) : Optional.empty()).isPresent();
    }
}

/*
 * Renders the split tab at x 10, y 20 in a 200 by 200 area, then checks the board size, the footer
 * text's y and the button position.
 */
package hu.sellalix.vaultdisplay.client.options;

import static org.junit.jupiter.api.Assertions.assertEquals;

import iskallia.vault.client.gui.screen.player.legacy.SplitTabContent;
import iskallia.vault.client.gui.screen.options.ui.OptionsWidgets.Button;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;

class SplitTabFooterLayoutTest {

    @Test
    void boardIsShorterAndFooterTextAndButtonMoveUp() {
        Host.boot();
        SplitTabContent split = new SplitTabContent();
        split.renderModern(10, 20, 200, 200);
        // Unwoven: a 160 high board, text at y 20 + 8 + board + 10, button at 10 + 200 - 58, 20 + 8 + board + 6.
        assertEquals(List.of(184, 155), List.of(split.boardWidth, split.boardHeight));
        // 187 = 20 + 8 + 155 + 4, so the text sits four below the board rather than ten.
        assertEquals(187f, split.canvas.draws.get(0).y());
        Button button = split.widgets.buttons.get(0);
        // Here y 184 = 20 + 8 + 155 + 1 and x 155 = 10 + 200 - 55.
        assertEquals(List.of(155f, 184f), List.of(button.x, button.y));
    }
}

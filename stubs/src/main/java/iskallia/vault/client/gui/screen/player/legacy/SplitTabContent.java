// Stand-in for the_vault's SplitTabContent: a split player tab whose modern layout has a board and a footer.
package iskallia.vault.client.gui.screen.player.legacy;

import iskallia.vault.client.gui.screen.options.ui.OptionsCanvas;
import iskallia.vault.client.gui.screen.options.ui.OptionsWidgets;

public class SplitTabContent {
    public final OptionsCanvas canvas = new OptionsCanvas();
    public final OptionsWidgets widgets = new OptionsWidgets();
    /** The board size the last renderModern laid out. */
    public int boardWidth;
    public int boardHeight;

    /** Board above, footer text and a footer button below it. */
    public void renderModern(float x, float y, int width, int height) {
        this.boardWidth = Math.max(40, width - 16);
        this.boardHeight = Math.max(40, height - 40);
        float footerY = y + 8.0F + this.boardHeight;
        this.canvas.text("Footer", x + 8.0F, footerY + 10.0F, 0xFFFFFF, false);
        this.widgets.button("split:footer", "Back", x + width - 58.0F, footerY + 6.0F, 50.0F, 20.0F).draw();
    }
}

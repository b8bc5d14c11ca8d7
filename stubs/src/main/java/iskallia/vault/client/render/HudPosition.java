// Stand-in for the_vault's HudPosition: a screen anchor plus an offset from it.
package iskallia.vault.client.render;

import iskallia.vault.util.Alignment;

public final class HudPosition {
    private final Anchor screenAnchor;
    private final float offsetX;
    private final float offsetY;

    private HudPosition(Anchor screenAnchor, float offsetX, float offsetY) {
        this.screenAnchor = screenAnchor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public static HudPosition of(Alignment.Horizontal horizontal, Alignment.Vertical vertical, float offsetX, float offsetY) {
        return new HudPosition(new Anchor(horizontal, vertical), offsetX, offsetY);
    }

    public Anchor getScreenAnchor() {
        return screenAnchor;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /** The screen edge or corner the offset is measured from. */
    public static final class Anchor {
        private final Alignment.Horizontal horizontal;
        private final Alignment.Vertical vertical;

        public Anchor(Alignment.Horizontal horizontal, Alignment.Vertical vertical) {
            this.horizontal = horizontal;
            this.vertical = vertical;
        }

        public Alignment.Horizontal getHorizontal() {
            return horizontal;
        }

        public Alignment.Vertical getVertical() {
            return vertical;
        }
    }
}

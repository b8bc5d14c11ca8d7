// Stand-in for the_vault's OptionsInput: hit areas (clickable by a test), hover state, clock, springs.
package iskallia.vault.client.gui.screen.options.ui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.LongSupplier;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class OptionsInput {
    public static final class Hit {
        public final String key;
        public final float x, y, width, height;
        public Runnable action;
        public Supplier<List<Component>> tooltip;

        Hit(String key, float x, float y, float width, float height) {
            this.key = key;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public Hit onClick(Runnable action) {
            this.action = action;
            return this;
        }

        public Hit tooltip(Supplier<List<Component>> tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        /** A player's click on this area. */
        public void click() {
            if (this.action != null) {
                this.action.run();
            }
        }
    }

    /** Every hit area registered, in order (across frames until a test clears it). */
    public final List<Hit> hits = new ArrayList<>();
    /** Keys of the areas under the mouse; set by a test. */
    public final Set<String> hovered = new HashSet<>();
    /** The clock in ms; a test may fix it. */
    public LongSupplier clock = System::currentTimeMillis;

    public long now() {
        return this.clock.getAsLong();
    }

    /** Springs settle at once here: the target is returned. */
    public float spring(String key, float target, float speed) {
        return target;
    }

    public boolean isHovered(String key) {
        return this.hovered.contains(key);
    }

    public Hit hit(OptionsCanvas canvas, String key, float x, float y, float width, float height) {
        Hit hit = new Hit(key, x, y, width, height);
        this.hits.add(hit);
        return hit;
    }
}

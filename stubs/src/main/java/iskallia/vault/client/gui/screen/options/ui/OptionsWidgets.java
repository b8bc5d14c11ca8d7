// Stand-in for the_vault's OptionsWidgets: records the buttons asked for; a test can click them.
package iskallia.vault.client.gui.screen.options.ui;

import iskallia.vault.client.gui.button.VaultButtonTint;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class OptionsWidgets {
    /** How often the click sound was played. */
    public static int clicksPlayed;

    public final List<Button> buttons = new ArrayList<>();

    public static void playClick() {
        clicksPlayed++;
    }

    public Button button(String id, String label, float x, float y, float width, float height) {
        Button button = new Button(id, label, x, y, width, height);
        this.buttons.add(button);
        return button;
    }

    public static final class Button {
        public final String id;
        public final String label;
        public final float x, y, width, height;
        public VaultButtonTint tint;
        public boolean disabled;
        public boolean drawn;
        public Runnable action;
        public Supplier<List<Component>> tooltip;

        Button(String id, String label, float x, float y, float width, float height) {
            this.id = id;
            this.label = label;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public Button tint(VaultButtonTint tint) {
            this.tint = tint;
            return this;
        }

        public Button disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public Button onClick(Runnable action) {
            this.action = action;
            return this;
        }

        public Button tooltip(Supplier<List<Component>> tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public void draw() {
            this.drawn = true;
        }

        /** A player's click: does nothing while disabled. */
        public void click() {
            if (!this.disabled && this.action != null) {
                this.action.run();
            }
        }
    }
}

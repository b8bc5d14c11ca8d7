// Stand-in for the_vault's TabbedScreen: a tabbed settings screen holding the components added to it.
package iskallia.vault.client.gui.screen.custom;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class TabbedScreen extends Screen {
    public final Screen lastScreen;
    public final int panelWidth;
    public final int panelHeight;
    /** Every component added, in order (UISpacer, UILabel, UIToggle, UISlider, UICycleButton). */
    public final List<Object> components = new ArrayList<>();

    protected TabbedScreen(Component title, Screen lastScreen, int panelWidth, int panelHeight) {
        super(title);
        this.lastScreen = lastScreen;
        this.panelWidth = panelWidth;
        this.panelHeight = panelHeight;
    }

    protected void addComponent(Object component) {
        this.components.add(component);
    }
}

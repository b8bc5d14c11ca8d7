// Stand-in for Xaero's minimap HudModule: a HUD module's on/off switch.
package xaero.hud.module;

public class HudModule {
    private boolean active = true;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}

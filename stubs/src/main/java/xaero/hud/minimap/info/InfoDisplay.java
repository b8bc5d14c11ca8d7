// Stand-in for Xaero's minimap InfoDisplay: one info line's state.
package xaero.hud.minimap.info;

public class InfoDisplay<T> {
    private T state;

    public InfoDisplay(T state) {
        this.state = state;
    }

    public T getState() {
        return state;
    }

    public void setState(T state) {
        this.state = state;
    }
}

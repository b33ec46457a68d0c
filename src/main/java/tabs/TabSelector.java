package tabs;

/** Holds the tab selection listener type that CallbackAdapter lists (it declares nothing). */
public final class TabSelector {
    private TabSelector() {
    }

    public interface Listener {
    }
}

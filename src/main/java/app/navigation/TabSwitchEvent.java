package app.navigation;

/**
 * Asks the main screen to switch tabs; the bands' "Show me" actions post it for the wine
 * explorer (tab 1).
 */
public class TabSwitchEvent {
    public final int tab;

    public TabSwitchEvent(int tab) {
        this.tab = tab;
    }
}

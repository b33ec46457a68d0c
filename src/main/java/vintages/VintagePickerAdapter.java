package vintages;

import app.vintage.VintageLoader;

/**
 * The vintage picker's rows; a picked vintage goes to its listener, which makes sure the vintage
 * is stored locally (fetching it when needed) and then completes the loader's callback.
 */
public final class VintagePickerAdapter {
    private VintagePickerAdapter() {
    }

    /** Told when a vintage was picked; fullDetails asks for the full vintage details. */
    public interface Listener {
        void onVintageSelected(VintageLoader.Listener callback, Long vintageId, boolean fullDetails);
    }
}

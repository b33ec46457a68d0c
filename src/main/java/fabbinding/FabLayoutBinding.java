package fabbinding;

import com.soltator.views.FloatingActionButton;
import com.soltator.views.FloatingActionMenu;

/**
 * The views of the floating action menu layout (fab_layout): the menu itself (also the root) and
 * its scan-label and scan-wine-list buttons.
 */
public class FabLayoutBinding {
    public final FloatingActionMenu root;
    public final FloatingActionMenu menu;
    public final FloatingActionButton label;
    public final FloatingActionButton winelist;

    public FabLayoutBinding(FloatingActionMenu root, FloatingActionMenu menu, FloatingActionButton label,
                            FloatingActionButton winelist) {
        this.root = root;
        this.menu = menu;
        this.label = label;
        this.winelist = winelist;
    }
}

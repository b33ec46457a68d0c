package menu;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the menu footer (menu_footer): the signed-in block with the user's name, the
 * membership line and the app version.
 */
public final class MenuFooterBinding {
    public final LinearLayout root;
    public final LinearLayout footerLoggedIn;
    public final TextView footerMembership;
    public final TextView footerUserName;
    public final TextView footerVersion;
    public final LinearLayout membershipContainer;

    public MenuFooterBinding(LinearLayout root, LinearLayout footerLoggedIn, TextView footerMembership,
                             TextView footerUserName, TextView footerVersion, LinearLayout membershipContainer) {
        this.root = root;
        this.footerLoggedIn = footerLoggedIn;
        this.footerMembership = footerMembership;
        this.footerUserName = footerUserName;
        this.footerVersion = footerVersion;
        this.membershipContainer = membershipContainer;
    }
}

/*
 * Dialog button handler that logs a banner analytics event and then asks the account switcher to
 * change to the captured user, passing the remember flag and true.
 */
package app.listeners;

import android.content.DialogInterface;

public final class ChangeUserClickListener implements DialogInterface.OnClickListener {
    public final AccountSwitcher host;
    public final String username;
    public final boolean remember;

    /**
     * Username and flag are fixed when the dialog is built, so a click uses those values rather
     * than any later state.
     */
    public ChangeUserClickListener(AccountSwitcher host, String str, boolean z) {
        this.host = host;
        this.username = str;
        this.remember = z;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AccountSwitcher host = this.host;
        String str = this.username;
        boolean z = this.remember;
        analytics.Analytics.getInstance().track(analytics.Analytics.AnalyticsEvent.App_Banner_Action, new java.io.Serializable[]{"Action", "Change User", "Banner", "Change user"});
        host.changeUser(str, z, true);
    }
}

/*
 * Delivers a finished menu scan to the scanning activity. A non-empty menu id produces a
 * MenuScanFull with id -1, which is wrapped in a MenuScanHolder. The holder is passed straight to
 * the activity's event handler on the calling thread.
 */
package app.listeners;

import android.text.TextUtils;

import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.restmanager.jsonModels.MenuScanFull;

import app.util2.MenuScanRequest;
import app.holder.MenuScanHolder;

public class MenuScanCallback implements MenuScanRequest.Callback {
    public final ScanningWineListImageActivity activity;

    public MenuScanCallback(ScanningWineListImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String menuId) {
        // A null or empty id delivers nothing. The id itself is never copied into the scan object.
        if (!TextUtils.isEmpty(menuId)) {
            MenuScanFull menuScan = new MenuScanFull();
            menuScan.setId(-1);
            activity.onEventMainThread(new MenuScanHolder(menuScan));
        }
    }

    /**
     * Failures are dropped, so the activity receives no result.
     */
    @Override
    public void onFailure(Exception error) {
    }
}

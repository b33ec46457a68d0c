/*
 * Single-method callback that is given a VintageDetailsActivity.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

public interface VintageDetailsCallback {
    void onVintageDetailsReady( VintageDetailsActivity activity );
}

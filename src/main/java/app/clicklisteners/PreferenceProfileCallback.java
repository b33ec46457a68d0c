/*
 * Interface whose one method passes a PreferenceProfileDetailBaseActivity to its implementer.
 */
package app.clicklisteners;

import com.soltator.marketsection.activities.PreferenceProfileDetailBaseActivity;

public interface PreferenceProfileCallback {

    void onPreferenceProfileDetail(PreferenceProfileDetailBaseActivity activityRef);
}

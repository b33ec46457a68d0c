package app.util2;

import android.content.res.Resources;
import android.os.AsyncTask;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorGoRestInterface;

import http.ApiResponse;
import preferences.PreferenceUtils;
import soltator.web.app.R;

/**
 * Connects the signed-in account with the user's Facebook account on the backend (so friends
 * and shares can use it). Parameters: Resources, SoltatorGoRestInterface, Facebook user id,
 * Facebook access token. A failure is shown as a toast.
 */
public class FacebookShareTask extends AsyncTask<Object, Void, Boolean> {
    public Resources resources;

    @Override
    public Boolean doInBackground(Object... params) {
        resources = (Resources) params[0];
        SoltatorGoRestInterface api = (SoltatorGoRestInterface) params[1];
        String facebookUserId = (String) params[2];
        String accessToken = (String) params[3];
        try {
            ApiResponse<Void> response = api.connectToSocialNetwork(SocialNetwork.facebook, facebookUserId, accessToken).execute();
            if (response.isSuccessful()) {
                PreferenceUtils.putBoolean(CoreApplication.instance.getPreferences(), "facebook_connect_done", true);
                // The friends found there are followed or remembered, as the autofollow preference says.
                ((di.JobManagerEntryPoint) dagger.hilt.android.EntryPointAccessors.fromApplication(CoreApplication.instance, di.JobManagerEntryPoint.class))
                        .jobManager().addJobInBackground(new app.jobs.FacebookFriendsSyncJob());
                return Boolean.TRUE;
            }
        } catch (Exception e) {
            CoreApplication.instance.onError(e);
        }
        return Boolean.FALSE;
    }

    @Override
    public void onPostExecute(Boolean connected) {
        if (!Boolean.TRUE.equals(connected) && resources != null) {
            CoreApplication.showToastText(resources.getString(R.string.error_connecting_facebook));
        }
    }
}

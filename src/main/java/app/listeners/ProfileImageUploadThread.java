/*
 * Background thread that fetches the signed-in Twitter user and, if the new-profile activity has
 * no profile image yet, downloads the user's avatar, compresses it into the activity's image file
 * and posts a UI update. It writes the activity's profileImageUri and profileImageLoaded fields
 * from this thread, then hands the user to a BinaryDispatchRunnable on the UI thread.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;
import com.soltator.activities.NewProfileActivity;

import app.tasks.BinaryDispatchRunnable;
import app.util2.PhotoUtils;

import java.io.File;
import java.io.IOException;

public class ProfileImageUploadThread extends Thread {

    private static final String LOG_TAG = "NewProfileActivity";

    public final NewProfileActivity activity;

    public ProfileImageUploadThread( NewProfileActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            AccountService accountService = TwitterCore.getInstance().getApiClient().getAccountService();
            Boolean includeEmail = false;
            Boolean skipStatus = true;
            Boolean includeEntities = false;
            // execute blocks until the response arrives, which is why this runs on its own thread.
            retrofit2.Response response = accountService.verifyCredentials(
                    includeEmail, skipStatus, includeEntities ).execute();
            // A non-successful response ends the thread without any update or log.
            if (!response.isSuccessful() ) {
                return;
            }
            User user = (User) response.body();

            final String profileImagePath = user.profileImageUrlHttps;
            // An empty avatar URL leaves the activity unchanged.
            if (TextUtils.isEmpty( profileImagePath ) ) {
                // Nothing to do here.
                return;
            } else {
                // Only load the image if it isn't already loaded.
                if (!activity.profileImageLoaded) {
                    // Save the image to the profile photo file and mark it as loaded
                    if (activity.profileImageUri == null) {
                        // A new camera image file is created only when the activity has no URI
                        // yet; an existing URI's file is overwritten below.
                        activity.profileImageUri = Uri.parse( PhotoUtils.createCameraImageFile().toString() );
                    }

                    // Picasso's get downloads synchronously and may not be called on the main
                    // thread.
                    Bitmap bitmap = Picasso.get().load( user.profileImageUrlHttps ).get();
                    File file = new File( activity.profileImageUri.getPath() );
                    PhotoUtils.compressBitmapToFile( bitmap, file );

                    // Set before posting, so a later run skips the download.
                    activity.profileImageLoaded = true;
                    activity.runOnUiThread( new BinaryDispatchRunnable( this,user, 2));
                }
            }
        } catch (IOException e ) {
            // Catches IOException from the Twitter call, file creation and the download alike, and
            // logs it without the stack trace.
            Log.e( LOG_TAG, "error loading image" );
        }
    }
}

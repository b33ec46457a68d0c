/*
 * Sets the profile picture from a picked image. onMediaSelected shows the progress view and, on a
 * background thread, re-encodes the image with ImportPictureActivity.copyToCameraFile and sends it
 * with upload. Back on the UI thread the progress view hides and the flag resets. On success the
 * file's URI is saved under "pref_key_logo" and the activity finishes with RESULT_OK; otherwise an
 * error toast shows and the user can pick again.
 */
package com.soltator.camera;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.fragments.MediaStoreFragment;

import java.io.File;

import app.network2.ApiProvider;
import http.ApiResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import soltator.web.app.R;

/**
 * Picks a photo from the device as the user's profile picture: uploads it and, once the backend
 * has it, stores it as the profile picture ("pref_key_logo") and closes.
 */
public class ImportProfilePictureActivity extends BaseActivity implements MediaStoreFragment.SelectionListener {
    public boolean importing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_picture);
        setTitle(R.string.pref_profile_picture);
    }

    @Override
    public void onMediaSelected(final String localPath) {
        // importing blocks a second pick until the first upload has finished.
        if (importing || localPath == null) {
            return;
        }
        importing = true;
        findViewById(R.id.import_progress).setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File image = ImportPictureActivity.copyToCameraFile(new File(localPath));
                // When the image could not be re-encoded, the upload is skipped and uploaded is
                // false.
                final boolean uploaded = image != null && upload(image);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reset on both outcomes, so a failed upload can be retried with another
                        // pick.
                        importing = false;
                        findViewById(R.id.import_progress).setVisibility(View.GONE);
                        if (uploaded) {
                            // The stored value is the URI of the local re-encoded file.
                            CoreApplication.instance.getPreferences().edit()
                                    .putString("pref_key_logo", Uri.fromFile(image).toString()).apply();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            CoreApplication.showToast(R.string.oops_error);
                        }
                    }
                });
            }
        }).start();
    }

    /** Sends the picture to the backend; true once stored there. */
    public static boolean upload(File image) {
        long userId = CoreApplication.getAppUserId();
        // A user id of zero or less means no one is signed in, so nothing is sent.
        if (userId <= 0) {
            return false;
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", image.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), image));
        try {
            // Runs on the worker thread started in onMediaSelected; any exception thrown by the
            // call counts as a failure.
            ApiResponse<Void> response = ApiProvider.getInstance().getRestInterface().uploadUserImage(userId, part).execute();
            return response.isSuccessful();
        } catch (Exception e) {
            return false;
        }
    }
}

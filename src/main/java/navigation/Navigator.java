package navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.profile.UserProfileActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.camera.core.ScanMode;
import app.util2.LogActionLauncher;
import app.util2.ScreenSource;
import camera.WinePicturesAddedCallback;
import events.LabelCapturedEvent;
import soltator.web.app.R;

/**
 * Opens the app's main screens: a user's profile, a scanned label's wine page, the rating
 * screen, the camera, a link, and the share sheet.
 */
public final class Navigator {
    public static final int UNUSED_FLAG = 0;

    /** The listener of the latest camera opened for a result, if still waiting. */
    private static CaptureListener pendingListener;

    private Navigator() {
    }

    /** The profile screen of a user. */
    public static void openUserProfile(Context context, long userId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("arg_user_id", userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Same as openUserProfile. */
    public static void openProfile(Context context, long userId) {
        openUserProfile(context, userId);
    }

    /** The wine page of a scanned label, its image shared from the given view. */
    public static void openLabelScan(FragmentActivity activity, LabelScan labelScan, UserVintage userVintage, View view, Bundle options) {
        LogActionLauncher launcher = new LogActionLauncher(activity);
        launcher.setUserVintage(userVintage);
        if (labelScan != null) {
            launcher.setLabelScan(labelScan);
        }
        launcher.imageView = view;
        launcher.screenSource = ScreenSource.SCAN;
        launcher.launch();
    }

    /** The wine page of a label scan that the camera has just finished. */
    public static void showLabelScan(FragmentActivity activity, LabelScan labelScan, UserVintage userVintage, View view, Bundle options) {
        openLabelScan(activity, labelScan, userVintage, view, options);
    }

    /** The wine page of a user vintage (label known). */
    public static void openVintage(FragmentActivity activity, LabelScan labelScan, UserVintage userVintage, View view, Bundle options) {
        openLabelScan(activity, labelScan, userVintage, view, options);
    }

    /** The wine page after a retaken label photo. */
    public static void showWineDetails(FragmentActivity activity, LabelScan labelScan, UserVintage userVintage, View view, Bundle options) {
        LogActionLauncher launcher = new LogActionLauncher(activity);
        launcher.setUserVintage(userVintage);
        if (labelScan != null) {
            launcher.setLabelScan(labelScan);
        }
        launcher.imageView = view;
        launcher.screenSource = ScreenSource.SCAN_RETAKE;
        launcher.launch();
    }

    /** The rating screen for a wine, starting from the given stars (null: none yet). */
    public static void openRateWine(Activity activity, UserVintage userVintage, Vintage vintage, Float rating) {
        activity.startActivity(reviewIntent(activity, userVintage, vintage, rating));
    }

    /** Same as openRateWine, from a list of recent scans. */
    public static void startRating(Activity activity, UserVintage userVintage, Vintage vintage, Float rating) {
        openRateWine(activity, userVintage, vintage, rating);
    }

    /** The rating screen to edit an existing review. */
    public static void openEditReview(Activity activity, UserVintage userVintage, Vintage vintage, float rating) {
        activity.startActivity(reviewIntent(activity, userVintage, vintage, rating));
    }

    /** Extras as the review screen's ReviewViewModel reads them. */
    public static Intent reviewIntent(Context context, UserVintage userVintage, Vintage vintage, Float rating) {
        Intent intent = new Intent(context, DecimalReviewActivity.class);
        if (userVintage != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            if (userVintage.getLocal_label_id() != null) {
                intent.putExtra("local_label_id", userVintage.getLocal_label_id());
            }
        }
        if (vintage != null && vintage.getId() != null) {
            intent.putExtra("VINTAGE_ID", vintage.getId());
        }
        if (rating != null) {
            intent.putExtra("rating", rating);
        }
        return intent;
    }

    /** The label camera. */
    public static void openCamera(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureCameraActivity.class));
    }

    /** Same as openCamera. */
    public static void startCamera(Activity activity) {
        openCamera(activity);
    }

    /** The camera in the given scan mode. */
    public static void openScanner(Activity activity, ScanMode mode) {
        Intent intent = new Intent(activity, CaptureCameraActivity.class);
        if (mode != null) {
            intent.putExtra("scan_mode", mode.name());
        }
        activity.startActivity(intent);
    }

    /** The camera; the callback hears of the first label captured. */
    public static void startCameraForResult(Activity activity, WinePicturesAddedCallback callback) {
        if (pendingListener != null && EventBus.getDefault().isRegistered(pendingListener)) {
            EventBus.getDefault().unregister(pendingListener);
        }
        pendingListener = null;
        if (callback != null) {
            CaptureListener listener = new CaptureListener(callback);
            pendingListener = listener;
            if (!EventBus.getDefault().isRegistered(listener)) {
                EventBus.getDefault().register(listener);
            }
        }
        openCamera(activity);
    }

    /** Opens the web address held by a string resource. */
    public static void openLink(Context context, int urlResId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(urlResId)));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No browser: nothing to open it with.
        }
    }

    /** The system share sheet with the app's share text. */
    public static void shareApp(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.email_sharetext));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.pref_share_app)));
    }

    /** Waits on the bus for one captured label, then tells the callback once. */
    public static final class CaptureListener {
        private final WinePicturesAddedCallback callback;

        CaptureListener(WinePicturesAddedCallback callback) {
            this.callback = callback;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onLabelCaptured(LabelCapturedEvent event) {
            EventBus.getDefault().unregister(this);
            if (pendingListener == this) {
                pendingListener = null;
            }
            callback.onWinePicturesAdded();
        }
    }
}

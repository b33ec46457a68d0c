/*
 * Retakes the photo of an existing label scan. onCreate loads the scan and its user vintage from
 * the "local_label_id" extra, finishes if either is missing, and adds the camera fragment. A
 * FileFlagsT capture event stores the photo file and shows ScanningFragmentForRetake over the
 * camera. That fragment calls back through RetakeHost either to go back to the camera (onRetake)
 * or to confirm (onCaptureRequested). Confirming queues deletes for the old records, rewrites the
 * local rows with the new image and queues the upload. Event handlers only fire between onStart
 * and onStop, and the camera permission is checked on every resume.
 */
package com.soltator.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import database.DaoProvider;
import events.CameraPreviewEvent;
import app.holder.FileFlagsT;
import events.LabelCapturedEvent;
import app.holder.LabelScanList;
import app.holder.LabelScanView;
import app.holder.LongBox;
import app.holder.UserVintageHolder;
import app.holder.UserVintageList;
import app.jobs.DeleteLabelJob;
import app.jobs.DeleteUserVintageJob;
import app.jobs.LabelScanUploadTask;
import app.jobs.ProcessLabelScansJob;
import app.jobs.SaveLabelImageJob;
import app.listeners.CameraSurfaceRunnable;
import app.listeners.CancelDispatcher;
import navigation.Navigator;
import network.NetworkUtils;
import preferences.PreferenceUtils;
import app.util2.PhotoUtils;

import com.soltator.CoreApplication;
import com.soltator.camera.CameraFragmentForRetake;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.fragments.ScanningFragmentForRetake;

import java.io.File;
import java.util.Collections;

import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

/**
 * Activity that retakes the photo of an existing label scan.
 */
public class CaptureCameraActivityForRetake extends BaseActivity implements ScanningFragmentForRetake.RetakeHost {
    /**
     * Read from the intent in onCreate; a missing extra gives -1, which is passed to the DAO load
     * like any other id.
     */
    public Long localLabelId;

    /**
     * Set when a capture event shows the scanning fragment; onRetake uses it to keep the camera
     * hidden until two seconds after that capture.
     */
    public long lastCaptureTime;

    public UserVintage userVintage;

    /**
     * Set by the capture event and null before the first one; onCaptureRequested and getImageFile
     * both read it.
     */
    public File photoFile;

    public static final int DEFAULT_STATE = 0;

    public View scanningFragmentContainer;

    public View dummyView;

    /** Shown while the retaken photo is uploaded; it closes with the screen. */
    public ProgressDialog uploadingDialog;

    @Override
    public void supportFinishAfterTransition() {
        // The early exits in onCreate, the permission handler and the offline branch of
        // onCaptureRequested all finish through this override, so they dismiss any open upload
        // dialog first.
        if (uploadingDialog != null) {
            uploadingDialog.dismiss();
        }
        super.supportFinishAfterTransition();
    }

    public CaptureCameraActivityForRetake() {
    }

    @Override
    public void onCaptureRequested() {
        // fire job to delete old uservintage
        // fire job to delete old label
        jobManager.addJobInBackground(new DeleteUserVintageJob(userVintage.getId()));
        // Both deletes are queued with the old server ids, before those ids are nulled below;
        // moving this after the setId(null) calls would queue deletes with null ids.
        jobManager.addJobInBackground(new DeleteLabelJob(userVintage.getLabelScan().getId(), userVintage.getLabelScan().getProcessing_id()));
        userVintage.getLabelScan().setMatch_status(MatchStatus.RetryFailedUpload);
        WineImage wineImage = new WineImage();
        wineImage.setLocation(photoFile.getName());
        wineImage.setVariation_large(Uri.parse("file://" + PhotoUtils.getLargeImageCacheDir() + photoFile.getName()));
        DaoProvider.getWineImageDao().insertOrReplace(wineImage);

        // The scan is saved with the current user and the new image while it still has its old id.
        userVintage.getLabelScan().setUser_id(CoreApplication.getAppUserId());
        userVintage.getLabelScan().setWineImage(wineImage);
        userVintage.getLabelScan().update();

        // Clearing the server ids comes after the delete jobs have captured them. The local_id is
        // kept, and the upload job and LongBox event below identify the scan by it.
        userVintage.setId(null);
        userVintage.update();
        userVintage.getLabelScan().setId(null);
        userVintage.getLabelScan().update();

        EventBus.getDefault().post(new UserVintageList(Collections.singletonList(userVintage)));

        // queue the upload
        jobManager.addJobInBackground(new LabelScanUploadTask(userVintage.getLabelScan().getLocal_id()));

        // alert ourselves to continue
        EventBus.getDefault().post(new LongBox(userVintage.getLabelScan().getLocal_id()));
        // When online, a cancellable progress dialog stays up until supportFinishAfterTransition
        // dismisses it. When offline, the screen closes at once and the upload stays queued.
        if (NetworkUtils.isOnline()) {
            uploadingDialog = ProgressDialog.show(this, null, getString(R.string.uploading_photo_string), true, true, new CancelDispatcher(this, 0));
        } else {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onRetake() {
        // If the camera fragment is still attached, it is brought back into view; otherwise a new
        // one is added.
        final CameraFragmentForRetake fragment = (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            dummyView.setVisibility(View.VISIBLE);
            dummyView.animate().alpha(1f);
            final View fragmentContainer = findViewById(R.id.fragment_container);
            // Example: capture at 10,000 ms and retake at 10,500 ms gives 10,000 > 8,500, so the
            // delay is 10,000 - 8,500 = 1,500 ms and the camera returns at 12,000. A retake at or
            // after 12,000 shows it at once.
            if (lastCaptureTime > System.currentTimeMillis() - 2000) {
                fragmentContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanningFragmentContainer.setVisibility(View.INVISIBLE);

                        fragmentContainer.setVisibility(View.VISIBLE);
                        fragmentContainer.setAlpha(1);
                        // The fragment's onResume is called directly to restart the preview that
                        // onScanDone paused with onPause.
                        fragment.onResume();
                    }
                }, lastCaptureTime - (System.currentTimeMillis() - 2000));
            } else {
                scanningFragmentContainer.setVisibility(View.INVISIBLE);

                fragmentContainer.setVisibility(View.VISIBLE);
                fragmentContainer.setAlpha(1);
                fragment.onResume();
            }
        } else {
            androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, new CameraFragmentForRetake());
            fragmentTransaction.commit();
        }
    }

    @Override
    public File getImageFile() {
        return photoFile;
    }

    @Override
    public void onScanDone() {
        if (isFinishing()) {
            return;
        }
        // This expects a fragment in the scanning container; only its view is null-checked.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container);
        View view = fragment.getView();
        if (view != null) {
            view.setAlpha(1.0f);
        }

        final View fragmentContainer = findViewById(R.id.fragment_container);
        if (fragmentContainer != null) {
            fragmentContainer.setVisibility(View.INVISIBLE);
        }

        // Pausing the camera fragment stops its preview while the scan result covers it.
        CameraFragmentForRetake cameraFragment = (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (cameraFragment != null) {
            cameraFragment.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // While the scan result is showing, back returns to the camera instead of leaving.
        // Otherwise the camera is closed before the default back handling.
        if (scanningFragmentContainer.getVisibility() == View.VISIBLE) {
            onRetake();
        } else {
            // close camera
            CameraFragmentForRetake cameraFragment = (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (cameraFragment != null) {
                cameraFragment.controller.closeCamera(true);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Example: 1920x1080 gives a ratio of 1.78, above 1.333, so activity_camera is used.
        // 1024x768 gives exactly 1.333, which is not greater, so activity_camera43 is used.
        double pcrc = (double) dm.heightPixels / dm.widthPixels;

        if (pcrc > 4.0 / 3) {
            setContentView(R.layout.activity_camera);
        } else {
            setContentView(R.layout.activity_camera43);
        }

        scanningFragmentContainer = findViewById(R.id.scanning_fragment_container);
        dummyView = findViewById(R.id.dummy);
        localLabelId = getIntent().getLongExtra("local_label_id", -1);

        LabelScan labelScan = DaoProvider.getLabelScanDao().load(localLabelId);
        if (labelScan == null) {
            Log.w("CaptureCameraActivityForRetake", "no label");
            supportFinishAfterTransition();
            return;
        }

        userVintage = labelScan.getUserVintage();

        if (userVintage == null) {
            Log.w("CaptureCameraActivityForRetake", "no user vintage");
            supportFinishAfterTransition();
            return;
        }

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, new CameraFragmentForRetake());
            fragmentTransaction.commit();
        }

        AnalyticsEvent eventName = AnalyticsEvent.CAMERA_FLOW_SCREEN_SHOW;
        // The occurrence count is read before tracking. A failure while tracking is only logged
        // and does not stop the screen.
        Integer indexEvent = Analytics.getOccurrences(eventName);

        try {
            Analytics event = Analytics.getInstance();
            event.track(eventName, "Event occurences", indexEvent);
        } catch (Exception e) {
            Log.e("CaptureCameraActivityForRetake", "error", e);
        }
    }

    @Subscribe
    public void onEvent(LabelScanList labelScanList) {
        // Without a thread mode, the handler runs on the posting thread and only queues the
        // processing job.
        jobManager.addJobInBackground(new ProcessLabelScansJob(labelScanList.labelScans));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CameraPreviewEvent e) {
        // Posting onto the preview view runs the runnable on the UI thread after the current
        // message.
        findViewById(R.id.camera_preview).post(new CameraSurfaceRunnable(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the request in onResume. A grant does nothing. A denial, or an empty
        // result array, closes the screen.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        supportFinishAfterTransition();
                    }
                } else {
                    supportFinishAfterTransition();
                }
            }
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The check runs on every resume, so a permission revoked while away is requested again on
        // return.
        int permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (!(permissionStatus == PackageManager.PERMISSION_GRANTED)) {
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering first stops further events reaching a stopped screen, and the flash is
        // forced off whenever the screen stops.
        EventBus.getDefault().unregister(this);
        CameraFragmentForRetake fragment = (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragment.logger.setFlashMode("flash_off");
        }
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelScanView e) {
        Navigator.showWineDetails(this, e.labelScan, e.userVintage, e.view, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileFlagsT captureDone) {
        UserVintage userVintage = this.userVintage;
        File file = captureDone.file;
        boolean accepted = captureDone.enabled;
        photoFile = file;

        scanningFragmentContainer.setVisibility(View.VISIBLE);
        Fragment newFragment = new ScanningFragmentForRetake();
        Bundle args = new Bundle();
        // The scanning fragment receives the vintage's local id and the accepted flag from the
        // capture event.
        args.putLong("wine_id", userVintage.getLocal_id());
        args.putBoolean("accepted", accepted);
        newFragment.setArguments(args);
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.scanning_fragment_container, newFragment, null);
        fragmentTransaction.commit();
        // The timestamp is taken after the commit and is what onRetake measures its two-second
        // delay from.
        lastCaptureTime = System.currentTimeMillis();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelCapturedEvent cancelRequest) {
        // The first-photo event is tracked once, and only while online; the stored flag stops it
        // from repeating.
        boolean hasTakenNotification = preferences.getBoolean("GA_LabelCaptured", false);
        if (NetworkUtils.isOnline() && !hasTakenNotification) {
            // first label scan
            tracker.trackItemEvent("Main KPIs", "First photo", "First photo", 1L);
            PreferenceUtils.putBoolean(preferences, "GA_LabelCaptured", true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserVintageHolder event) {
        if (preferences.getBoolean("save_photo", false)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            // The filename is the label_hint string plus epoch seconds, e.g. at 1,234,567 ms it
            // ends in "_1234.jpg". It is only saved when the save_photo preference is on and
            // storage permission is granted.
            String filename = getApplicationContext().getString(R.string.label_hint) + "_" + (System.currentTimeMillis() / 1000) + ".jpg";
            jobManager.addJobInBackground(new SaveLabelImageJob(event.userVintage, filename));
        }
    }
}

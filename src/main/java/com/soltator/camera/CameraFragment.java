/*
 * Runs the label camera screen. onCreate reads the scan mode and flash state from the arguments.
 * onViewCreated then builds the camera interface and a Preview in the preview container, applies
 * the flash preference, picks the flipper child, and adds a LableFragment guide for label scans.
 * Capture clicks go through takePicture, which checks captureEnabled and the guide's canScan
 * before asking the Preview to shoot. The camera core calls back through the HostActivity methods,
 * and onImageSaved posts the saved file on the EventBus. The guide switches capture on and off
 * through the CameraFragmentCallback methods, and CapturePresenter's back-pressed flag drops
 * captures that arrive after the user has left.
 */
package com.soltator.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.fragments.LableFragment;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import analytics.AnalyticsTracker;
import app.camera.core.MyApplicationInterface;
import app.camera.core.ScanMode;
import app.holder.ActivityHolder;
import app.holder.FileFlags;
import app.holder.FileFlagsT;
import app.holder.HolderY;
import camera.CameraFragmentCallback;
import events.CameraPreviewEvent;
import events.LabelCapturedEvent;
import host.HostActivity;
import preview.ApplicationInterface;
import preview.Preview;
import soltator.web.app.R;

/**
 * The label camera: the camera preview, the scanning guide over it, and the capture, gallery,
 * flash and help buttons. A capture is stored as a scan (by the camera interface) and handed to
 * the screen as FileFlagsT, or FileFlags for a wine list. Arguments: "scan_mode" (ScanMode),
 * "KeyFlashStatus" (flash on).
 */
public class CameraFragment extends Fragment implements HostActivity, CameraFragmentCallback {
    public static final int UNSET_ID = 0;

    /**
     * Used when the arguments carry no "scan_mode", or carry a value that is not a ScanMode.
     */
    public ScanMode photoMode = ScanMode.SINGLE;
    public boolean flashOn;
    public ViewFlipper viewFlipper;
    public View cameraControls;
    public Preview preview;
    public MyApplicationInterface applicationInterface;
    /**
     * A single flag that both skipImageSaving and onImageSaved read; once it is set, captures
     * still in flight are neither stored nor posted.
     */
    public final CapturePresenter presenter = new CapturePresenter();
    public FlashSettings analytics;
    /**
     * Starts true, so the controls show and capture works until the guide calls disableCapture.
     */
    public boolean captureEnabled = true;
    public boolean focusLocked;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The instanceof check turns a missing key (null) or a Serializable of another type
            // into no change, so the mode stays SINGLE.
            if (args.getSerializable("scan_mode") instanceof ScanMode) {
                photoMode = (ScanMode) args.getSerializable("scan_mode");
            }
            // A missing key means flash off.
            flashOn = args.getBoolean("KeyFlashStatus", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = requireActivity();
        // The interface must exist before the Preview, which is built from it; it also receives
        // the bundle that onSaveInstanceState fills with cameraId and zoom_factor.
        applicationInterface = new MyApplicationInterface(activity, savedInstanceState, this);
        preview = new Preview(applicationInterface, (ViewGroup) view.findViewById(R.id.preview_container));
        applicationInterface.photoMode = photoMode;
        analytics = new FlashSettings(applicationInterface);
        // The starting flash value is set straight on the interface rather than through
        // FlashSettings.report, so it is not tracked.
        applicationInterface.setFlashPref(flashOn ? "flash_on" : "flash_off");

        viewFlipper = view.findViewById(R.id.view_flipper);
        // Child 1 shows for WINE_LIST and child 0 for every other mode.
        viewFlipper.setDisplayedChild(ScanMode.WINE_LIST.equals(photoMode) ? 1 : 0);
        cameraControls = view.findViewById(R.id.camera_controls);
        cameraControls.setVisibility(captureEnabled ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.capture).setOnClickListener(v -> takePicture());
        // The gallery button posts a HolderY carrying the current mode on the EventBus.
        view.findViewById(R.id.import_picture).setOnClickListener(v -> EventBus.getDefault().post(new HolderY(photoMode)));
        view.findViewById(R.id.flash).setOnClickListener(v -> {
            // Toggles the local flag, then report applies and tracks the new value; for example,
            // going from off to on sets and logs "flash_on".
            flashOn = !flashOn;
            analytics.report(flashOn ? "flash_on" : "flash_off");
        });
        view.findViewById(R.id.help).setOnClickListener(v -> showHelp());

        // The guide is added only on a fresh start, because after recreation the child fragment
        // manager restores it. Wine lists never get a guide.
        if (savedInstanceState == null && !ScanMode.WINE_LIST.equals(photoMode)) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.guide_fragment_container, new LableFragment())
                    .commit();
        }
    }

    /** Help on what to do: the wine list scanner's explanation, or the label guide. */
    public void showHelp() {
        // Wine lists have no guide fragment, so help is posted as an event carrying the activity
        // instead.
        if (ScanMode.WINE_LIST.equals(photoMode)) {
            EventBus.getDefault().post(new ActivityHolder(requireActivity()));
            return;
        }
        Fragment guide = getChildFragmentManager().findFragmentById(R.id.guide_fragment_container);
        // If the container holds no LableFragment, nothing happens.
        if (guide instanceof LableFragment) {
            ((LableFragment) guide).showHelp();
        }
    }

    /** Takes a picture when capturing is allowed and the guide lets the user scan. */
    public void takePicture() {
        // preview is null until onViewCreated has run.
        if (!captureEnabled || preview == null) {
            return;
        }
        Fragment guide = getChildFragmentManager().findFragmentById(R.id.guide_fragment_container);
        // A guide whose canScan returns false blocks the shot; with no guide, as for a wine list,
        // the capture goes ahead.
        if (guide instanceof LableFragment && !((LableFragment) guide).canScan()) {
            return;
        }
        preview.takePicturePressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview is resumed only when camera permission has been granted; otherwise it stays
        // closed until a later onResume.
        if (preview != null && getActivity() != null
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            preview.onResume();
        }
    }

    @Override
    public void onPause() {
        if (preview != null) {
            preview.onPause();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (applicationInterface != null) {
            // Saved only once onViewCreated has built the interface.
            outState.putInt("cameraId", applicationInterface.cameraId);
            outState.putInt("zoom_factor", applicationInterface.zoomFactor);
        }
    }

    // HostActivity

    @Override
    public Preview getPreview() {
        return preview;
    }

    @Override
    public void onPictureTaken() {
        EventBus.getDefault().post(new LabelCapturedEvent());
    }

    /** Nothing is stored once the user has left the camera. */
    @Override
    public boolean skipImageSaving() {
        // Once back has been pressed, the camera core is told not to store the image.
        return presenter.isBackPressed();
    }

    @Override
    public void onImageSaved(File file) {
        // Drops the capture when no file came back, when the user has left, or when the fragment
        // is no longer attached, so no event reaches a screen that is gone.
        if (file == null || presenter.isBackPressed() || !isAdded()) {
            return;
        }
        // Wine lists post FileFlags and labels post FileFlagsT; each carries the file and whether
        // the flash was on.
        if (ScanMode.WINE_LIST.equals(photoMode)) {
            EventBus.getDefault().post(new FileFlags(file, false, flashOn));
        } else {
            EventBus.getDefault().post(new FileFlagsT(file, false, flashOn));
        }
    }

    @Override
    public void onCameraSetup() {
        EventBus.getDefault().post(new CameraPreviewEvent());
    }

    @Override
    public void setFocusLocked(boolean locked) {
        focusLocked = locked;
    }

    // CameraFragmentCallback (the guide page)

    @Override
    public void onGuideCompleted() {
        // Finishing the guide turns capture back on and shows the controls again.
        enableCapture();
    }

    @Override
    public void hideCameraControls() {
        if (cameraControls != null) {
            // Only hides the controls; captureEnabled is left unchanged.
            cameraControls.setVisibility(View.GONE);
        }
    }

    @Override
    public void disableCapture() {
        // Only the flag changes: the controls stay as they are, but takePicture now returns early.
        captureEnabled = false;
    }

    @Override
    public void enableCapture() {
        captureEnabled = true;
        if (cameraControls != null) {
            cameraControls.setVisibility(View.VISIBLE);
        }
    }

    /** Whether the user has left the camera (back pressed): later captures are dropped. */
    public static class CapturePresenter {
        /**
         * Starts false and stays set until setBackPressed(false) is called.
         */
        private boolean backPressed;

        public void setBackPressed(boolean backPressed) {
            this.backPressed = backPressed;
        }

        public boolean isBackPressed() {
            return backPressed;
        }
    }

    /** The camera's flash setting; each change is also tracked. */
    public static class FlashSettings {
        public final ApplicationInterface applicationInterface;

        public FlashSettings(ApplicationInterface applicationInterface) {
            this.applicationInterface = applicationInterface;
        }

        /** Sets the flash ("flash_on", "flash_off"...). */
        public void setFlashMode(String flashMode) {
            applicationInterface.setFlashPref(flashMode);
        }

        /** Sets the flash and tracks the change. */
        public void report(String flashMode) {
            setFlashMode(flashMode);
            // Tracked after the preference is set, with category "Camera", action "Flash", the
            // mode as the label, and a count of 1.
            AnalyticsTracker.getInstance().trackItemEvent("Camera", "Flash", flashMode, 1L);
        }
    }
}

/*
 * Shows a retaken label photo for an existing UserVintage and leaves capture, retake and result
 * handling to a host activity that must implement RetakeHost. The vintage is reloaded from the DAO
 * by the "wine_id" argument. The image comes from the host's file or else from the label scan's
 * large image URL. While the fragment is started, a LongFlag event either launches the log screen
 * or posts a LabelScanView, and then finishes the activity with RESULT_OK.
 */
package com.soltator.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import database.DaoProvider;
import app.discovery.RetakeClickListener;
import app.holder.LabelScanView;
import app.holder.LongFlag;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.util2.LogActionLauncher;
import app.util2.ScreenSource;

import com.soltator.android.camera.R;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanningFragmentForRetake extends Fragment {
    public ViewAnimator actionAnimator;
    public ImageView frameImage;
    public UserVintage userVintage;

    public ScanningFragmentForRetake() {
    }

    /**
     * Static route to the host's capture request; the Use and gallery buttons both go through it,
     * and it fails if the host is not a RetakeHost.
     */
    public static void requestCapture(ScanningFragmentForRetake fragment) {
        ((RetakeHost) fragment.getActivity()).onCaptureRequested();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long date = (new Date().getTime() / 1000L);

        // Same argument key as ScanningFragment, so one arguments Bundle can serve either
        // fragment.
        Bundle extras = getArguments();
        long wineId = extras.getLong("wine_id");
        userVintage = DaoProvider.getUserVintageDao().load(wineId);
    }

    /**
     * Disabled and stripped of its listener after one tap, so onRetake runs at most once per view.
     */
    public View retakeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Same rule as ScanningFragment: screens taller than 4:3 get scanning_activity, and others
        // get scanning_activity43.
        boolean tallerThanFourToThree = 1.0 * metrics.heightPixels / metrics.widthPixels > 1.3333333333333333;

        int layout = tallerThanFourToThree ? R.layout.scanning_activity : R.layout.scanning_activity43;
        View view = inflater.inflate(layout, container, false);

        RelativeLayout previewLayout = (RelativeLayout) view.findViewById(R.id.previewLayout);
        frameImage = (ImageView) previewLayout.findViewById(R.id.scanningframeImage);

        RelativeLayout bottomBar = (RelativeLayout) view.findViewById(R.id.bottom_bar);
        actionAnimator = (ViewAnimator) view.findViewById(R.id.camerabtn_view_flipper);

        retakeButton = actionAnimator.findViewById(R.id.cameraRetakeBtn);
        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retakeButton.setEnabled(false);
                retakeButton.setOnClickListener(null);
                ((RetakeHost) getActivity()).onRetake();
            }
        });
        ImageView cameraUseButton = (ImageView) view.findViewById(R.id.cameraUseButton);
        cameraUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCapture(ScanningFragmentForRetake.this);
            }
        });

        ImageButton galleryButton = (ImageButton) view.findViewById(R.id.cameraGalleryButton);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCapture(ScanningFragmentForRetake.this);
            }
        });

        ImageView cameraCancelButton = (ImageView) view.findViewById(R.id.cameraCancelButton);
        cameraCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // this is the back/cancel button

                getActivity().supportFinishAfterTransition();
            }
        });

        // The gallery button gets the continue drawable and, like Use, only requests a capture.
        galleryButton.setImageResource(R.drawable.tabbar_btn_continue_state);

        if (!getArguments().getBoolean("accepted", false)) {
            // set to transparent
            view.setAlpha(0.f);
        }

        return view;
    }

    /**
     * Launches the log screen only when the flag is set and the vintage has both ids; longFlag.id
     * is loaded as a wine id. Otherwise the label scan is posted as a LabelScanView. Exceptions
     * are only logged, and the activity still finishes with RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LongFlag longFlag) {
        boolean saveVintage = longFlag.flag;

        try {
            if (userVintage != null) {
                userVintage.refresh();

                if (longFlag.flag && userVintage.getId() != null && userVintage.getVintage_id() != null) {
                    LogActionLauncher logActionLauncher = new LogActionLauncher(getActivity());
                    logActionLauncher.setUserVintage(userVintage);
                    logActionLauncher.setVintageId(userVintage.getVintage_id());
                    logActionLauncher.setWine(DaoProvider.getWineDao().load(longFlag.id));
                    logActionLauncher.imageView = frameImage;
                    logActionLauncher.extras = null;
                    logActionLauncher.screenSource = ScreenSource.SCAN_RETAKE;
                    logActionLauncher.launch();
                } else {
                    EventBus.getDefault().post(new LabelScanView(userVintage.getLabelScan(), userVintage, frameImage, null));
                }
            }
        } catch (Exception e) {
            Log.e("ScanningFragmentForRetake", "Exception: ", e);
        }

        if (getActivity() == null) {
            return;
        }

        getActivity().setResult(Activity.RESULT_OK);

        getActivity().supportFinishAfterTransition();
    }

    /**
     * Registration lasts from onStart to onStop, so a LongFlag posted while stopped is not
     * received here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The host file takes priority and is loaded in a runnable posted to the frame. Otherwise
     * Picasso fits the large image into the frame with no fade. The animator then shows child 1,
     * and retake is re-enabled.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RetakeHost activity = (RetakeHost) getActivity();
        File imageFile = activity.getImageFile();
        if (imageFile != null) {
            // restore from the file:
            frameImage.post(new RetakeImageLoader(this, imageFile, activity));
        } else if (userVintage != null) {
            Uri imageUri = userVintage.getLabelScan().getWineImage().getVariation_large();
            if (imageUri != null) {
                RequestCreator imageRequest = Picasso.get().load(imageUri);
                imageRequest.noFade();
                imageRequest.fit();
                imageRequest.into(frameImage, new RetakeLoadCallback(this, activity));
            }
        }

        actionAnimator.setDisplayedChild(1);

        retakeButton.setEnabled(true);
        frameImage.setOnClickListener(new RetakeClickListener(this));
    }

    /**
     * Contract the host activity must implement; requestCapture, the retake button and
     * onViewCreated all cast getActivity() to it.
     */
    public interface RetakeHost {
        void onRetake();

        void onCaptureRequested();

        void onScanDone();

        File getImageFile();
    }
}

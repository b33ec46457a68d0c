/*
 * Shows a captured wine label before and during scanning, and routes the user onward once the scan
 * is accepted. The UserVintage is reloaded from the DAO by the local id stored in the arguments.
 * The host activity must implement ScanHost, because onViewCreated casts to it to fetch the image
 * file and the retake button calls onRetake on it. startScan reads the label scan's match and
 * upload status and then does one of four things: opens the label result, shows a matched
 * checkmark, advances a stepped countdown through startCountdown, or marks an offline scan and
 * submits it. Results leave the fragment as EventBus posts, and LongFlag and TimeBox events are
 * received only between onStart and onStop.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import preferences.PreferenceUtils;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import animations.AnimationHelper;
import app.core.OccurrenceTracker;
import database.DaoProvider;
import app.discovery.ScanningFragmentBase;
import app.discovery.ScanningFragmentClickListener;
import app.discovery.ScanningTimer;
import app.holder.LabelScanIntent;
import app.holder.LabelScanView;
import app.holder.LongBoxR;
import app.holder.LongFlag;
import app.holder.TimeBox;
import app.holder.UserVintageHolder;
import app.holder.ViewBundle;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.birbit.android.jobqueue.JobManager;
import app.jobs.DeleteLabelScanJob;
import network.NetworkUtils;

import com.soltator.CoreApplication;
import com.soltator.android.camera.R;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.DaoException;

/**
 * The public fields hold the views found in onCreateView plus the scan state; ScanningTimer,
 * ScanningFragmentClickListener and the image loaders are each handed this fragment.
 */
public class ScanningFragment extends ScanningFragmentBase {

    /**
     * Index into the countdown sequence. The advance methods pick a duration and step from it and
     * then increment it, and startScan resets it to 0 before a run. Past the last branch it still
     * increments but starts no timer.
     */
    public int animationStep = 0;
    static final public int INITIAL_POSITION = 0;
    /**
     * Target scale for the frame image in startScan: 0.55 shrinks it from full size to 55% around
     * the pivot chosen there.
     */
    public float scaleFactor = 0.55f;
    public ViewFlipper scanningViewFlipper;
    public ViewFlipper previewTextFlipper;
    public android.widget.ViewAnimator cameraButtonFlipper;
    public CountDownTimer countDownTimer;
    public android.widget.ImageView cameraUseButton;
    public ViewAnimator rightActionAnimator;
    public ImageView scanningFrameImage;
    public ImageView scanStepIndicator;
    public ProgressBar imageUploadingBar;
    public View cameraRetakeButton;
    public RelativeLayout previewLayout;
    /**
     * Read from the "upload" argument; on the offline path it decides whether
     * NonVintageLabelActivity is launched before submitScan.
     */
    public boolean shouldUpload;
    public Animation previewOutAnimation;
    public Animation previewInAnimation;
    public UserVintage userVintage;
    /**
     * Set by startScan and cleared by retake. It gates both advance methods and resumeScanResult,
     * so no result or countdown appears before the user has accepted the photo.
     */
    public boolean scanStarted;
    /**
     * Job manager that deleteVintage uses to queue a DeleteLabelScanJob for the vintage's label
     * scan.
     */
    public JobManager scanCallback;

    public ScanningFragment() {}

    /**
     * Only the local id of the vintage goes into the arguments; onCreate reloads the row from the
     * DAO by that id.
     */
    public static ScanningFragment newInstance(UserVintage userVintage, boolean accepted, boolean upload, boolean flashOn) {
        ScanningFragment fragment = new ScanningFragment();
        Bundle args = new Bundle();
        args.putLong("wine_id", userVintage.getLocal_id());
        args.putBoolean("accepted", accepted);
        args.putBoolean("upload", upload);
        args.putBoolean("KeyFlashStatus", flashOn);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes time twice plus step to ScanningTimer. The started timer is kept in countDownTimer so
     * that onStop can cancel it.
     */
    public final void startCountdown(int time, int step) {
        countDownTimer = new ScanningTimer(this, time, time, step).start();
    }

    /**
     * Refreshes first so the label scan link is current, queues a background delete of that scan,
     * then deletes the vintage row. Any exception is swallowed and the field is nulled regardless,
     * so later calls to startScan or openLabelResult return early.
     */
    public void deleteVintage() {
        if (userVintage != null) {
            try {
                userVintage.refresh();
                if (userVintage.getLabelScan() != null) {
                    scanCallback.addJobInBackground(new DeleteLabelScanJob(userVintage.getLabelScan()));
                }
                userVintage.delete();
            } catch (Exception ignore) {
            }
            userVintage = null;
        }
    }

    /**
     * Acts only when a vintage exists, scanStarted is true and the label scan has a match status.
     * Matched shows the checkmark; any other status opens the label result. The label scan itself
     * must be non-null here.
     */
    public void resumeScanResult() {
        if (userVintage != null && userVintage.getLabelScan().getMatch_status() != null && scanStarted) {
            if (userVintage.getLabelScan().getMatch_status() == MatchStatus.Matched) {
                showMatchedSuccess();
            } else {
                openLabelResult();
            }
        }
    }

    /**
     * Slides the flipper back, shows the "voila" text, clears the connection text, shows a
     * checkmark, then submits.
     */
    public final void showMatchedSuccess() {
        scanningViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_in));
        scanningViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.left_out));

        if (scanningViewFlipper != null) {
            scanningViewFlipper.showPrevious();
        }

        TextView txtRecognized = (TextView) getView().findViewById(R.id.noconnection_indicator_txt);
        txtRecognized.setText(getString(R.string.voila));
        txtRecognized.setVisibility(View.VISIBLE);

        ((TextView) getView().findViewById(R.id.noconnection_txt)).setText("");

        scanStepIndicator.setVisibility(View.VISIBLE);
        scanStepIndicator.setImageResource(R.drawable.checkmark);

        // Posting on the indicator runs submitScan on the main thread one second later, so the
        // checkmark is visible before the activity finishes.
        scanStepIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                submitScan();
            }
        }, 1000);
    }

    /**
     * Builds an Intent with no component, carrying the label and vintage local ids plus the
     * "fromsendto" flag copied from the activity intent (false if absent). The frame image is the
     * shared element, named "EXTRA_IMAGE". The Intent is posted as a LabelScanIntent so that a
     * subscriber launches it.
     */
    public final void openLabelResult() {
        if (userVintage == null) {
            return;
        }

        Intent labelActivityIntent = new Intent();
        labelActivityIntent.putExtra("local_label_id", userVintage.getLabelScan().getLocal_id());
        labelActivityIntent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        labelActivityIntent.putExtra("fromsendto", getActivity().getIntent().getBooleanExtra("fromsendto", false));

        int width = scanningFrameImage.getMeasuredWidth();
        List<Pair<View, String>> list = new ArrayList<>();
        list.add(new Pair<>(scanningFrameImage, "EXTRA_IMAGE"));

        ActivityOptionsCompat sharedElementTransition =
                ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), list.toArray(new Pair[list.size()]));


        EventBus.getDefault().post(new LabelScanIntent(labelActivityIntent, sharedElementTransition.toBundle(), userVintage.getLabelScan()));
    }

    /** A tap on the captured label (scanningFrameImage) opens its result screen at once. */
    public void onViewClicked() {
        openLabelResult();
    }

    /**
     * After a refresh, a vintage with both a server id and a vintage id is posted as a ViewBundle;
     * otherwise its label scan is posted as a LabelScanView. Exceptions are only logged, and the
     * activity finishes with its transition either way, unless the fragment is already detached.
     */
    public void submitScan() {
        try {
            if (userVintage != null) {
                userVintage.refresh();
                if (userVintage.getId() != null && userVintage.getVintage_id() != null) {
                    EventBus.getDefault().post(new ViewBundle(getActivity(),
                            userVintage,
                            userVintage.getVintage_id(),
                            userVintage.getLabelScan().getId(),
                            scanningFrameImage,
                            null,
                            false, null, true));
                } else {
                    EventBus.getDefault().post(new LabelScanView(userVintage.getLabelScan(),
                            userVintage, scanningFrameImage, null));
                }
            }

        } catch (Exception e) {
            Log.e("ScanningFragment", "Exception: ", e);
        }

        FragmentActivity activity = getActivity();
        if(activity == null) {
            return;
        }
        activity.supportFinishAfterTransition();
    }

    /**
     * Countdown steps 5 to 11. Trace: animationStep 0 gives 1000 ms with step 5, 1 gives 3000 ms
     * with step 6, and 2 through 6 give 5000 ms with steps 7 through 11. Passing false changes
     * nothing, not even the counter.
     */
    public final void advanceUploadAnimation(boolean animate) {
        if (!scanStarted) {
            return;
        }
        if (animate) {
            if (animationStep == 0) {
                startCountdown(1000, 5);
            } else if (animationStep == 1) {
                startCountdown(3000, 6);
            } else if (animationStep == 2) {
                startCountdown(5000, 7);
            } else if (animationStep == 3) {
                startCountdown(5000, 8);
            } else if (animationStep == 4) {
                startCountdown(5000, 9);
            } else if (animationStep == 5) {
                startCountdown(5000, 10);
            } else if (animationStep == 6) {
                startCountdown(5000, 11);
            }
            animationStep++;
        }
    }

    /**
     * Countdown steps 1 to 4. Trace: animationStep 0 gives 1000 ms with step 1, 1 gives 3000 ms
     * with step 2, and 2 and 3 give 5000 ms with steps 3 and 4.
     */
    public final void advanceOfflineAnimation(boolean animate) {
        if (!scanStarted) {
            return;
        }

        if (animate) {
            if (animationStep == 0) {
                startCountdown(1000, 1);
            } else if (animationStep == 1) {
                startCountdown(3000, 2);
            } else if (animationStep == 2) {
                startCountdown(5000, 3);
            } else if (animationStep == 3) {
                startCountdown(5000, 4);
            }
            animationStep++;
        }
    }

    /**
     * Entry point for the Use button and for auto-start when "accepted" is set. Both the Use
     * button and frame clicks are disabled first so a second tap cannot start a second run.
     */
    public final void startScan() {
        if (userVintage == null) {
            return;
        }

        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        // The "first_scan" flag is written as true only once, the first time a scan starts.
        boolean firstScan = preferences.getBoolean("first_scan", false);
        if(!firstScan) {
            PreferenceUtils.putBoolean(CoreApplication.instance.getPreferences(), "first_scan", true);
        }

        cameraUseButton.setEnabled(false);
        cameraUseButton.setOnClickListener(null);

        scanStarted = true;
        if (scanningFrameImage != null) {
            scanningFrameImage.setEnabled(false);
            scanningFrameImage.setClickable(false);
        }

        // If the refresh fails, scanStarted is already true and the buttons stay disabled.
        try {
            userVintage.refresh();
        } catch (DaoException daoException) {
            Log.e("ScanningFragment", "DaoException: " + daoException);
            return;
        }

        // Both statuses stay null when the vintage has no label scan.
        MatchStatus matchStatus = null;
        UploadStatus uploadStatus = null;
        if (userVintage.getLabelScan() != null) {
            userVintage.getLabelScan().refresh();
            matchStatus = userVintage.getLabelScan().getMatch_status();
            uploadStatus = userVintage.getLabelScan().getUpload_status();
        }

        String msg = matchStatus != null ? matchStatus.toString() : "null";


        // With no connection the scan is marked Offline and saved before any navigation.
        if (!NetworkUtils.isOnline()) {
            // No connection - handle the scan locally
            userVintage.getLabelScan().setMatch_status(MatchStatus.Offline);
            userVintage.getLabelScan().update();

            // FAB and frame image are collected as shared elements, and a transition is built only
            // when both were found. Trace: no FAB gives a list size of 1, so there is no
            // transition and a plain startActivity is used.
            if (shouldUpload) {
                List<Pair<View, String>> list = new ArrayList<>();
                ActivityOptionsCompat sharedElementTransition = null;

                if (getActivity() != null) {

                    if (getActivity().findViewById(R.id.fab) != null) {
                        View fab = getActivity().findViewById(R.id.fab);
                        list.add(new Pair<>(fab, "FAB"));
                    }

                    if (scanningFrameImage != null) {
                        list.add(new Pair<>(scanningFrameImage, "SHARED_ELEMENT"));
                    }

                    Intent nonVintageIntent = new Intent();
                    nonVintageIntent.setClassName(getActivity(), "com.soltator.winedetails.NonVintageLabelActivity");

                    if (list.size() > 1) {
                        sharedElementTransition = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), list.toArray(new Pair[list.size()]));
                    }

                    nonVintageIntent.putExtra("local_label_id", userVintage.getLabelScan().getLocal_id());

                    if (userVintage != null) {
                        nonVintageIntent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                    }

                    if (sharedElementTransition != null) {
                        nonVintageIntent.putExtra("arg_has_shared_element", true);
                        ContextCompat.startActivity(getActivity(), nonVintageIntent, sharedElementTransition.toBundle());
                    } else {
                        getActivity().startActivity(nonVintageIntent);
                    }
                }
            }
            // Also finishes the activity, so the offline path never reaches the animation branch.
            submitScan();
        } else {
            // Unmatched, pending or failed scans go straight to the label result
            if (MatchStatus.NotFound.equals(matchStatus) ||
                    MatchStatus.InProgress.equals(matchStatus) ||
                    MatchStatus.NotWine.equals(matchStatus) ||
                    MatchStatus.Unusable.equals(matchStatus) ||
                    MatchStatus.Analyzing.equals(matchStatus) ||
                    MatchStatus.None.equals(matchStatus) ||
                    MatchStatus.Failed.equals(matchStatus) ||
                    MatchStatus.UnusableBlurry.equals(matchStatus) ||
                    MatchStatus.UnusableDark.equals(matchStatus) ||
                    UploadStatus.Failed.equals(uploadStatus)
                    ) {
                // A null match status equals none of these, so with a good upload status it takes
                // the animation branch.
                openLabelResult();
            } else {

                Analytics.getInstance().track(Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_CONTINUE, new Serializable[]{"Event occurences",
                        OccurrenceTracker.getOccurrences(Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_CONTINUE)});

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int width = metrics.widthPixels;
                int height = scanningFrameImage.getMeasuredHeight();

                float scaleValue = scaleFactor;

                // Pivots on half the screen width and a quarter of the frame height. Trace: width
                // 1080 and height 801 give a pivot of (540, 200), because height / 4 is integer
                // division; the frame scales from 1.0 to 0.55 over 350 ms.
                Animation badgeAnim = new ScaleAnimation(1.0f, scaleValue, 1.0f, scaleValue, width / 2.0f, (int) (height / 4));
                badgeAnim.setDuration(350L);

                // Shifts the frame down 80 px only when its measured height is 0.
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, height == 0 ? 80 : 0);

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(badgeAnim);
                animationSet.addAnimation(translateAnimation);
                // Keeps the shrunk frame in place after the animation ends instead of snapping
                // back.
                animationSet.setFillAfter(true);

                scanningFrameImage.startAnimation(animationSet);
                width = scanningFrameImage.getMeasuredWidth();


                // Retake is disabled too, so the vintage cannot be deleted while the upload
                // countdown runs.
                cameraUseButton.setEnabled(false);
                cameraRetakeButton.setEnabled(false);

                if (userVintage != null) {
                    userVintage.refresh();

                    // Restarts the sequence so each new run begins at the first countdown step.
                    animationStep = 0;
                    scanStepIndicator.setVisibility(View.GONE);
                    previewTextFlipper.setVisibility(View.VISIBLE);
                    imageUploadingBar.setVisibility(View.VISIBLE);

                    cameraUseButton.setVisibility(View.VISIBLE);

                    if (previewInAnimation == null) {
                        previewInAnimation = AnimationHelper.createInAnimation(350, new LinearInterpolator());
                        previewInAnimation.setFillAfter(true);
                    }

                    // Matched shows the checkmark at once, a completed upload runs the steps 5 to
                    // 11 sequence, and anything else runs the steps 1 to 4 sequence.
                    if (userVintage.getLabelScan() != null) {
                        if (MatchStatus.Matched == userVintage.getLabelScan().getMatch_status()) {
                            showMatchedSuccess();
                        } else if (UploadStatus.Completed == userVintage.getLabelScan().getUpload_status()) {
                            advanceUploadAnimation(true);
                        } else {
                            advanceOfflineAnimation(true);
                        }
                    }
                    EventBus.getDefault().post(new LongBoxR(userVintage.getLocal_id()));
                }

                EventBus.getDefault().post(new UserVintageHolder(userVintage));
            }
        }

        // Posted at the end of every path that gets past the refresh, including the offline and
        // label-result paths.
        EventBus.getDefault().post(new LongBoxR(userVintage.getLocal_id()));

    }

    /**
     * Reloads the vintage by "wine_id"; if no row is found, userVintage is null and the methods
     * that check it do nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long date = (new Date().getTime() / 1000L);

        Bundle extras = getArguments();
        long wineId = extras.getLong("wine_id");
        userVintage = DaoProvider.getUserVintageDao().load(wineId);
        shouldUpload = extras.getBoolean("upload");
    }

    /**
     * Trace of the layout choice: a 1920x1080 portrait screen gives 1.78, which is above 1.333, so
     * it gets scanning_activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Taller than 4:3 selects scanning_activity. An exact 4:3 screen and a 1280x1024 screen
        // (1.25) get scanning_activity43.
        boolean tallerThanFourToThree = 1.0 * metrics.heightPixels / metrics.widthPixels > 1.3333333333333333;

        int layout = tallerThanFourToThree ? R.layout.scanning_activity : R.layout.scanning_activity43;
        View view = inflater.inflate(layout, container, false);

        rightActionAnimator = (ViewAnimator) view.findViewById(R.id.right_action_animator);

        previewLayout = (RelativeLayout) view.findViewById(R.id.previewLayout);
        scanningFrameImage = (ImageView) previewLayout.findViewById(R.id.scanningframeImage);
        scanningViewFlipper = (ViewFlipper) previewLayout.findViewById(R.id.scanningview_flipper);
        previewTextFlipper = (ViewFlipper) previewLayout.findViewById(R.id.previewtxt_viewFlipper);
        scanStepIndicator = (ImageView) previewLayout.findViewById(R.id.scanStep_img_indicator);
        imageUploadingBar = (ProgressBar) previewLayout.findViewById(R.id.imageUploadingBar);

        RelativeLayout bottomBar = (RelativeLayout) view.findViewById(R.id.bottom_bar);
        cameraButtonFlipper = (android.widget.ViewAnimator) view.findViewById(R.id.camerabtn_view_flipper);

        cameraRetakeButton = cameraButtonFlipper.findViewById(R.id.cameraRetakeBtn);
        // Logs analytics, marks "Retake", and disables itself after one tap. scanStarted is
        // cleared before deleteVintage so a late result cannot be shown for the deleted vintage.
        cameraRetakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_RETAKE, new Serializable[]{"Event occurences",
                        OccurrenceTracker.getOccurrences(Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_RETAKE)});
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CAMERA_FLOW_ANALYZING_FEEDBACK_RETAKE, new Serializable[]{"API - Match status",
                        OccurrenceTracker.eventCounts.get("API - Match status")});
                OccurrenceTracker.eventCounts.put("Retake", "true");

                cameraRetakeButton.setEnabled(false);
                cameraRetakeButton.setOnClickListener(null);

                scanStarted = false;
                deleteVintage();

                if (getActivity() instanceof ScanHost) {
                    ScanHost activity = (ScanHost) getActivity();

                    // Hand the arguments back to the activity so it can restart the capture
                    Intent intent = getActivity().getIntent();


                    if (intent != null && getArguments() != null) {
                        intent.putExtras(getArguments());
                        getActivity().setIntent(intent);
                    }

                    activity.onRetake();
                }


            }
        });

        // The Use button starts the scan; startScan removes this listener once it runs.
        cameraUseButton = (ImageView) view.findViewById(R.id.cameraUseButton);
        cameraUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });

        // Discarding deletes the vintage and its label scan before finishing the activity.
        ImageView cameraCancelButton = (ImageView) view.findViewById(R.id.cameraCancelButton);
        cameraCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_DISCARD, new Serializable[]{"Event occurences",
                        OccurrenceTracker.getOccurrences(Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_DISCARD)});
                deleteVintage();
                getActivity().supportFinishAfterTransition();
            }
        });


        if (!getArguments().getBoolean("accepted", false)) {
            // set to transparent
            view.setAlpha(0.f);
        }


        rightActionAnimator.setDisplayedChild(2);

        cameraButtonFlipper.setDisplayedChild(1);

        return view;
    }

    /**
     * A true flag hands the vintage on as a UserVintageHolder and submits. A false flag re-checks
     * the stored status through resumeScanResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LongFlag longFlag) {
        long id = longFlag.id;
        boolean saveVintage = longFlag.flag;

        if (saveVintage) {
            EventBus.getDefault().post(new UserVintageHolder(userVintage));
            submitScan();
        } else {
            resumeScanResult();
        }
    }

    /**
     * Events are missed while stopped, so resuming re-checks any status written in the meantime.
     */
    @Override
    public void onResume() {
        super.onResume();

        resumeScanResult();
    }

    /**
     * Set in onStart; onStop measures how long the screen was shown from it.
     */
    public long startTimeMillis;

    @Override
    public void onStart() {
        super.onStart();

        startTimeMillis = System.currentTimeMillis();

        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters and cancels the timer so no countdown step fires after stop. The shown time is
     * stored as a string; for example, starting at 12000 ms and stopping at 15500 ms records
     * "3500".
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        long completionInMS = System.currentTimeMillis() - startTimeMillis;
        OccurrenceTracker.eventCounts.put("Progress screen shown time", String.valueOf(completionInMS));
        super.onStop();
    }

    /**
     * The host's image file wins and is loaded in a runnable posted to the frame. Otherwise
     * Picasso loads the large image variation with fit, sized to the view's measured size and with
     * no fade. Animations are created only once, so they survive a recreated view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ScanHost activity = (ScanHost) getActivity();
        File imageFile = activity.getImageFile();
        if (imageFile != null) {
            // restore from the file:
            scanningFrameImage.post(new ImageLoadRunnable(this, imageFile, activity));
        } else if (userVintage != null) {
            Uri imageUri = userVintage.getLabelScan().getWineImage().getVariation_large();
            if (imageUri != null) {
                RequestCreator imageRequest = Picasso.get().load(imageUri);
                imageRequest.noFade();
                imageRequest.fit();
                imageRequest.into(scanningFrameImage, new ImageLoadCallback(this, activity));
            }
        }

        cameraRetakeButton.setEnabled(true);
        scanningFrameImage.setOnClickListener(new ScanningFragmentClickListener(this));

        if (previewInAnimation == null) {
            previewInAnimation = AnimationHelper.createInAnimation(350, new LinearInterpolator());
            previewInAnimation.setFillAfter(true);
        }
        if (previewOutAnimation == null) {
            previewOutAnimation = AnimationHelper.createOutAnimation(350, new LinearInterpolator());
            previewOutAnimation.setInterpolator(new LinearInterpolator());
            previewOutAnimation.setDuration(350);
        }

        previewTextFlipper.setInAnimation(previewInAnimation);
        previewTextFlipper.setOutAnimation(previewOutAnimation);

        // When the photo was already accepted, the scan starts without a tap on Use.
        if (getArguments().getBoolean("accepted", false)) {
            startScan();
        }
    }

    /**
     * A TimeBox event opens the label result whatever its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimeBox lvb) {
        openLabelResult();
    }

    /**
     * Contract that the host activity must meet, because onViewCreated and the retake button cast
     * getActivity() to it.
     */
    public interface ScanHost {
        void onRetake();

        void onScanDone();

        File getImageFile();
    }

}

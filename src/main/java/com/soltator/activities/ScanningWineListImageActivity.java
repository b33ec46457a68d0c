/*
 * Shows a freshly captured wine list photo, sends it for menu scanning and lets the user pick a
 * nearby place while the scan runs. Scanning goes one of two ways: a background upload job, or
 * on-device ML Kit text recognition when the "use_mlkit" preference is set. Results come back
 * through EventBus handlers that set menuScan. The use button drives the flow in onClick: the
 * first tap starts the scan animation and timed progress text, and a later tap (or a simulated
 * one) fetches matches through fetchMenuScanResults and handleMenuScanMatches, or opens the
 * unmatched preview. Coordinates come from saved preferences, LocationHelper callbacks and a
 * providers-changed receiver, and feed fetchNearbyPlaces and updateNearbyPlacesUi. EventBus
 * registration spans onStart to onStop, so events posted while the activity is stopped are not
 * delivered to these handlers.
 */
package com.soltator.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util2.BitmapLoader;
import app.util2.LocationCallbacks;
import app.util2.LocationHelper;
import app.util2.MenuImageDownloader;
import app.util2.PhotoUtils;
import app.util2.PlaceStore;
import app.util2.VintageHelper;

import app.holder.MenuScanHolder;
import app.jobs.MenuScanEvent;
import app.jobs.UploadMenuImageJob;
import app.listeners.EnableLocationRunnable;
import app.listeners.MenuScanCallback;
import app.listeners.NearbyItemClickListener;
import app.listeners.ScrollToFirstRunnable;
import app.camera.core.ScanMode;
import app.core.OccurrenceTracker;
import app.network2.ApiProvider;
import app.ui.NearbyPlacesAdapter;

import analytics.AnalyticsTracker;
import analytics.Analytics;
import network.NetworkUtils;
import textscan.TextResultListener;
import database.DaoProvider;
import preferences.PreferenceUtils;
import animations.AnimationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

import soltator.web.app.R;

public class ScanningWineListImageActivity extends BaseActivity implements View.OnClickListener, LocationCallbacks, View.OnTouchListener, AbsListView.OnScrollListener {
    public static final int zeroValue = 0;
    /**
     * Used as the enter and exit transitions of previewTextFlipper; onCreate builds each one only
     * if it is still null, so a later run of onCreate reuses them.
     */
    public Animation inAnimation;
    public Animation outAnimation;
    public BitmapLoader bitmapLoader;
    public RelativeLayout bottomBar;
    public ViewAnimator cameraButtonFlipper;
    public TextView chooseLocationText;
    /**
     * Holds only the most recent timer from startProgressTimer. onPause cancels it, and that is
     * enough because each timer starts the next one from its own onFinish.
     */
    public CountDownTimer progressTimer;
    /**
     * The "from" intent extra, which isFromAboutScanner compares against a fixed source name.
     */
    public String fromSource;
    /**
     * The captured photo passed in as the "high_res_image" extra. onCreate finishes at once
     * without it, and every later step reads this file.
     */
    public File highResImageFile;
    public File scanImageFile;
    public LocationHelper locationHelper;
    public TextView locationNameText;
    public ProviderChangeReceiver locationReceiver;
    public View notListedFooter;
    /**
     * Set true by the first use tap, by a tap on the scan frame, or by a MenuScanHolder event that
     * arrives before any tap. Once it is true, the next use tap goes to the results instead of
     * starting the scan. Retake clears it.
     */
    public boolean photoCaptured;
    public TextView previewText;
    public RelativeLayout previewLayout;
    public ViewFlipper previewTextFlipper;
    public RelativeLayout retakeButton;
    public ImageView retakeImage;
    public ImageView useButton;
    public ViewAnimator rightActionAnimator;
    public ImageView scanFrameImage;
    public ViewFlipper scanningViewFlipper;
    public ImageView stepIndicator;
    public ProgressBar uploadingBar;
    public LayoutInflater mInflater;
    public ListView resultsList;
    public LinearLayout nearbyHeader;
    public LinearLayout poweredByFooter;
    public NearbyPlacesAdapter nearbyPlacesAdapter;
    public RelativeLayout topStatusBar;
    public TextView topStatusText;
    public View showMoreFooter;
    /**
     * Forwarded as the "location" extra to the results screen when it is not null.
     */
    public Place selectedPlace;
    /**
     * An id of -1 marks the on-device path (onCreate reports MenuScanEvent(-1) when ML Kit is on).
     * Only ids above zero are server scans that discardMenuScan deletes.
     */
    public MenuScanFull menuScan;
    public TextView noConnectionIndicator;
    public TextView noConnectionText;
    /**
     * Set true by uploadMenuImage on its background thread after the job is queued.
     * showScanningState and retake reset it to false.
     */
    public boolean uploadStarted;
    public SpannableTextView nearbyPlacesPrompt;
    /**
     * Together with longitude, a value of exactly 0,0 is treated as "no position known" throughout
     * the class.
     */
    public double latitude;
    public double longitude;
    /**
     * Filled by fetchNearbyPlaces. When the list has 10 or fewer places, the adapter holds this
     * same instance, so clearing it also empties the adapter's items.
     */
    public ArrayList<Place> nearbyPlaces;
    /**
     * Cleared in onDestroy so that a delayed fetchMenuScanResults does nothing after teardown.
     */
    public boolean isActive;
    /**
     * Set when a location fix or provider change should lead to a fresh fetch. The next successful
     * fetch clears it after refreshing the list, so later fixes stop triggering requests.
     */
    public boolean pendingLocationLookup = false;

    /**
     * The only mode whose timer end does anything in startProgressTimer. Any other mode makes the
     * timer a no-op.
     */
    private static final int JOB_END = 1;
    /**
     * Durations in milliseconds for the flipper out and in animations and for the preview scale
     * animations.
     */
    private static final int DELAY_OUT = 350;
    private static final int DELAY_IN = 350;

    public ScanningWineListImageActivity() {
        super();
    }

    {
        // Instance initializer that runs before the constructor body and sets the starting flags
        // and an empty place list.
        outAnimation = null;
        inAnimation = null;
        photoCaptured = false;
        latitude = 0;
        longitude = 0;
        nearbyPlaces = new ArrayList<Place>();
        isActive = true;
        uploadStarted = false;
    }

    /**
     * One-shot layout listener registered in onCreate. It waits until scanFrameImage has a
     * measured size, loads the photo at that size, plays the fade and shrink intro, and then
     * enables clicks.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // removeOnGlobalLayoutListener throws on an observer that is no longer alive, hence
            // the check. Removing the listener first keeps it from running again on every later
            // layout pass.
            if (scanFrameImage.getViewTreeObserver().isAlive()) {
                scanFrameImage.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            // Set preview image
            final int width = scanFrameImage.getMeasuredWidth();
            final int height = scanFrameImage.getMeasuredHeight();

            // Picasso decodes the file at the view's measured size with centerInside, and NO_CACHE
            // skips the memory cache so a retaken photo at the same path is not served stale.
            RequestCreator request = Picasso.get().load(highResImageFile);
            request.resize(width, height);
            request.centerInside();
            request.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
            request.into(scanFrameImage, new com.squareup.picasso.Callback() {
                @Override public void onSuccess() {

                }

                // If Picasso fails, the bitmap is decoded straight from the file path instead.
                @Override public void onError(Exception e) {

                    scanFrameImage.setImageBitmap(BitmapFromFile.getBitmapFromPath(highResImageFile.getAbsolutePath(),
                            3));
                }
            });

            // Fade the image in while it is scaled down
            Animation fadeAnimation = AnimationHelper.createFade(350, 0);

            // Scale the image
            int imageHeight = scanFrameImage.getMeasuredHeight();

            final DisplayMetrics metrics = getResources().getDisplayMetrics();

            int screenWidth = metrics.widthPixels;

            // The scale pivots on the horizontal screen centre and a quarter of the image height.
            // For a 1080 px wide screen and a 1440 px tall image the pivot is (540, 360).
            float centerX = (float) screenWidth / 2;
            float centerY = (float) imageHeight / 4;

            scanFrameImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            scanFrameImage.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            float previewScaleStartX = 1;
            // scaleFactor is declared below this listener, but it is read only when onGlobalLayout
            // runs, after construction, so it already holds 0.8 here.
            float previewScaleEndX = scaleFactor;

            float previewScaleStartY = 1;
            float previewScaleEndY = scaleFactor;

            // Shrinks the preview from full size to scaleFactor. setFillAfter keeps it at that
            // size once the animation ends.
            ScaleAnimation scale = new ScaleAnimation(previewScaleStartX, previewScaleEndX, previewScaleStartY, previewScaleEndY, centerX, centerY);
            scale.setDuration(DELAY_IN);
            scale.setFillAfter(true);

            // The set shares one interpolator between the fade and the scale. Fill-after on the
            // set keeps the final state, and startScanFlow later starts its own scale from that
            // same value.
            AnimationSet anim = new AnimationSet(true);
            anim.setDuration(DELAY_IN);
            anim.setFillAfter(true);
            anim.setFillEnabled(true);
            anim.addAnimation(fadeAnimation);
            anim.addAnimation(scale);

            scanFrameImage.startAnimation(anim);

            // Start listening for clicks
            useButton.setOnClickListener(ScanningWineListImageActivity.this);
            // The frame's click listener is posted rather than set directly, so it is attached on
            // a later pass of the main loop than the use button's.
            new Handler().post(() -> scanFrameImage.setOnClickListener(ScanningWineListImageActivity.this));
        }
    };
    /**
     * The resting scale of the preview after the intro. startScanFlow shrinks it a further 0.15,
     * from 0.8 to 0.65.
     */
    public float scaleFactor = (float) 0.8;
    /**
     * Gates the progress chain: advanceScanProgress and each timer's onFinish do nothing once this
     * is false.
     */
    public boolean scanRunning;
    /**
     * The index into the progress schedule of advanceScanProgress. startScanFlow resets it to 0
     * when online.
     */
    public int scanStep = 0;

    /**
     * Fetches the places near the current coordinates and stores them in the database.
     */
    public final void fetchNearbyPlaces(final boolean refresh) {
        if (isFromAboutScanner()) {
            return;
        }
        // With no live fix yet, falls back to the last coordinates saved as "lat" and "lng"
        // strings. The "0.0" defaults parse to 0, which the next check rejects.
        if (latitude == 0 && longitude == 0) {

            latitude = Double.parseDouble(preferences.getString("lat", "0.0"));
            longitude = Double.parseDouble(preferences.getString("lng", "0.0"));
        }

        // Without any known position, no request is sent and nearbyPlaces keeps its previous
        // contents.
        if (latitude == 0 && longitude == 0) {
            return;
        }

        // The location is sent as a single "lat,lng" string. Double values formatted with %s use
        // their toString form, for example "48.85,2.35".
        ApiProvider.getInstance()
                .getApi()
                .getNearByPlaces(String.format(Locale.US, "%s,%s", latitude, longitude), null)
                .enqueue(new ActivityHolder<List<PlaceBackend>>() {
                    // Failures are ignored, so the previous place list and UI stay as they were.
                    @Override
                    public void onFailure(Call<List<PlaceBackend>> call, Throwable error) {}

                    @Override
                    public void onResponse(Call<List<PlaceBackend>> call, ApiResponse<List<PlaceBackend>> response) {
                        if (!response.isSuccessful()) {
                            return;
                        }
                        List<PlaceBackend> result = response.body;

                        // The list is cleared before saving. Every returned place is written
                        // inside one database transaction, and the finally block ends the
                        // transaction even if a save throws.
                        nearbyPlaces.clear();
                        DaoProvider.beginTransaction();
                        try {
                            for (PlaceBackend place : result) {
                                PlaceStore.savePlace(place, false);
                                nearbyPlaces.add(place);
                            }
                            DaoProvider.setTransactionSuccessful();
                        } finally {
                            DaoProvider.endTransaction();
                        }

                        // Clearing the flag here means later onLocationChanged calls no longer
                        // refetch until a provider change or permission grant sets it again.
                        if (pendingLocationLookup || refresh) {
                            pendingLocationLookup = false;
                            updateNearbyPlacesUi();
                        }
                    }
                });
    }

    /**
     * Returns true when a server scan (id above zero) has at least one match with a vintage
     * attached, and always returns true for the on-device scan id -1, whose matches arrive only
     * after recognition. A null scan, an id of zero or an empty match list gives false.
     */
    public final boolean hasVintageMatches() {
        boolean hasVintageMatches = false;
        if (menuScan != null && menuScan.getId() > 0 && !menuScan.getMatches().isEmpty()) {
            for (MenuScanMatch<VintageBackend> vintageMatch : menuScan.getMatches()) {
                if (vintageMatch.getVintage() != null) {
                    hasVintageMatches = true;
                    break;
                }
            }
        }
        if (menuScan != null && menuScan.getId() == -1) {
            return true;
        }
        return hasVintageMatches;
    }

    /**
     * A case-insensitive compare against a fixed source name; a null or empty source gives false.
     */
    public final boolean isFromAboutScanner() {
        return !TextUtils.isEmpty(fromSource) && "AboutWineListScannerActivity".equalsIgnoreCase(fromSource);
    }

    /**
     * Redraws the nearby-places header and footers from scratch. It first hides every footer, then
     * shows the places, a "none nearby" message or an enable-location prompt depending on the
     * location providers, photoCaptured and the list contents. Before a photo is captured, only
     * the header becomes visible and the prompt text is left as it was.
     */
    public final void updateNearbyPlacesUi() {
        if (isFromAboutScanner()) {
            return;
        }
        nearbyHeader.setVisibility(View.VISIBLE);
        showMoreFooter.setVisibility(View.GONE);
        notListedFooter.setVisibility(View.GONE);
        poweredByFooter.setVisibility(View.GONE);
        // Update the list of places
        if (locationHelper != null && (locationHelper.isGpsEnabled() || locationHelper.isNetworkEnabled())) {
            if (photoCaptured) {
                if (nearbyPlaces != null && !nearbyPlaces.isEmpty()) {
                    poweredByFooter.setVisibility(View.VISIBLE);
                    // Above 10 places, only the first 10 are shown, plus the "show more" footer;
                    // for example 14 places show 10. The sublist is copied because it is a view
                    // backed by nearbyPlaces, and the clear in fetchNearbyPlaces would invalidate
                    // it.
                    if (nearbyPlaces.size() > 10) {
                        try {
                            List<Place> first10Items = nearbyPlaces.subList(0, 10);
                            ArrayList<Place> first10ItemsList = new ArrayList<Place>();
                            first10ItemsList.addAll(first10Items);
                            nearbyPlacesAdapter.items = first10ItemsList;

                            showMoreFooter.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            Log.e("ScanningWineListImageActivity", "Exception", e);
                        }
                    } else {
                        // The adapter receives the same list instance here rather than a copy.
                        nearbyPlacesAdapter.items = nearbyPlaces;
                        showMoreFooter.setVisibility(View.GONE);

                    }
                    notListedFooter.setVisibility(View.VISIBLE);
                    nearbyPlacesAdapter.notifyDataSetChanged();
                    nearbyPlacesPrompt.setText(getString(R.string.select_one_of_the_nearby_places_below));
                    // After the list changes, it is scrolled back to the first item on the next
                    // pass, and the header and footers are expanded from their 1 px collapsed
                    // height.
                    resultsList.post(new ScrollToFirstRunnable(this));
                    resetFooterLayoutParams();
                } else if (nearbyPlaces != null && nearbyPlaces.isEmpty()) {
                    nearbyPlacesPrompt.setText(getString(R.string.no_known_locations_nearby));
                }
            }
        } else {
            // Location providers are off or permission is missing. The prompt text set here is
            // also what onClick checks before asking for permission or opening settings.
            nearbyPlacesPrompt.setText(getString(R.string.enable_location_services));
            resultsList.post(new EnableLocationRunnable(this));
        }
    }

    /**
     * Opens the unmatched preview for the photo with a shared-element transition on scanFrameImage
     * under the name "EXTRA_IMAGE", then finishes once the transition is done. The menu id is
     * passed only when a scan exists, and the "fromsendto" flag is forwarded unchanged.
     */
    public final void openUnmatchedMenuPreview() {
        AnalyticsTracker.getInstance().trackScanResult("mismatch");
        Intent i = new Intent(this, UnmatchedMenuPreviewActivity.class);
        i.putExtra("image", highResImageFile);
        if(menuScan != null) {
            i.putExtra("menu_id", menuScan.getId());
        }
        i.putExtra("fromsendto", getIntent().getBooleanExtra("fromsendto", false));

        int width = scanFrameImage.getMeasuredWidth();
        ArrayList<Pair<View, String>> transitionViews = new ArrayList<Pair<View, String>>();
        transitionViews.add(new Pair<View, String>(scanFrameImage, "EXTRA_IMAGE"));

        // The pair list is turned into a raw Pair array because makeSceneTransitionAnimation takes
        // varargs.
        Bundle transition = ActivityOptionsCompat.makeSceneTransitionAnimation(this, transitionViews.toArray(new Pair[transitionViews.size()])).toBundle();
        ContextCompat.startActivity(this, i, transition);

        supportFinishAfterTransition();
    }

    /**
     * Dispatches on the clicked view's id: use, cancel, retake, the scan frame, the location name
     * and the nearby-places prompt.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.cameraUseButton) {
            Analytics.AnalyticsEvent useEvent = Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_USE;
            Integer useOccurrences = Analytics.getOccurrences(useEvent);
            try {
                Analytics.getInstance().track(useEvent, "Event occurences", useOccurrences);
            } catch (Exception e) {
                Log.e("c", "error", e);
            }
            // Records once that the user has started a scan.
            if (!preferences.getBoolean("first_scan", false)) {
                PreferenceUtils.putBoolean(preferences, "first_scan", true);
            }
            // Disables the use button and the frame so repeated taps cannot start the flow twice.
            // showScanCompleteUi enables the use button again when the user must continue by hand.
            v.setEnabled(false);
            previewText.setText("");
            if (scanFrameImage != null) {
                scanFrameImage.setEnabled(false);
                scanFrameImage.setClickable(false);
            }
            // The first tap starts the scan. A later tap, made by the user after
            // showScanCompleteUi re-enables the button or simulated by the MenuScanHolder handler,
            // moves on to results when matches exist and to the unmatched preview otherwise.
            if (!photoCaptured) {
                photoCaptured = true;
                showScanningState();
                startScanFlow();
            } else if (hasVintageMatches()) {
                fetchMenuScanResults();
            } else {
                openUnmatchedMenuPreview();
            }
        } else if (id == R.id.cameraCancelButton) {
            // The discard event is counted only when no photo was captured yet; the cancel event
            // is tracked in every case.
            if (!photoCaptured) {
                Analytics.AnalyticsEvent discardEvent = Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_DISCARD;
                Integer discardOccurrences = Analytics.getOccurrences(discardEvent);
                try {
                    Analytics.getInstance().track(discardEvent, "Event occurences", discardOccurrences);
                } catch (Exception e) {
                    Log.e("c", "error", e);
                }
            }
            try {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_CANCEL);
            } catch (Exception e) {
                Log.e("c", "error", e);
            }
            // Deletes any server scan, reports a cancelled result and finishes with no window
            // animation.
            discardMenuScan();
            setResult(Activity.RESULT_CANCELED);
            supportFinishAfterTransition();
            overridePendingTransition(0, 0);
        } else if (id == R.id.cameraRetakeBtn) {
            Analytics.AnalyticsEvent retakeEvent = Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_RETAKE;
            Integer retakeOccurrences = Analytics.getOccurrences(retakeEvent);
            try {
                Analytics.getInstance().track(retakeEvent, "Event occurences", retakeOccurrences);
            } catch (Exception e) {
                Log.e("c", "error", e);
            }
            // Change image

            retakeButton.setEnabled(false);
            // Detaching the listener blocks a second retake while this one is leaving the screen.
            retakeButton.setOnClickListener(null);

            final boolean flash;
            photoCaptured = false;
            discardMenuScan();
            useButton.setEnabled(false);
            setRetakeEnabled(false);
            ScanMode cameraMode = ScanMode.WINE_LIST;
            uploadStarted = false;

            // Tell the calling activity that the camera should be opened again
            setResult(Activity.RESULT_OK);

            // A "fromsendto" caller gets RESULT_OK and handles the retake itself, so no camera is
            // opened here.
            if (getIntent().getBooleanExtra("fromsendto", false)) {
                supportFinishAfterTransition();
                return;
            }

            // Open camera
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(ScanningWineListImageActivity.this, ImportPictureActivity.class);
                i.putExtra("mode", cameraMode);
                startActivity(i);
            } else {
                if (getIntent() != null && getIntent().getBooleanExtra("KeyFlashStatus", false)) {
                    flash = true;
                } else {
                    flash = false;
                }
                OccurrenceTracker.eventCounts.put("Retake", "false");
                Intent i2 = new Intent(ScanningWineListImageActivity.this, CaptureCameraActivity.class);
                i2.putExtra("arg_mode", cameraMode);
                i2.putExtra("KeyFlashStatus", flash);
                startActivity(i2);
            }
            supportFinishAfterTransition();
        } else if (id == R.id.scanningframeImage) {
            photoCaptured = true;
            previewText.setText("");
            v.setEnabled(false);
            v.setClickable(false);
            startScanFlow();
        } else if (id == R.id.atTheLocationName_txt) {
            // Scroll down to the nearby places
            resultsList.post(new Runnable() {
                @Override
                public void run() {
                    // List positions count header views, with the preview at 0 and the nearby
                    // header at 1, so this scrolls into the place rows.
                    resultsList.smoothScrollToPosition(3);
                }
            });
        } else if (id == R.id.txtSelectOneOfTheNearbyPlaces) {
            // When location services are off, ask for the permission or open the settings
            final String textToDisplay = nearbyPlacesPrompt.getText().toString();
            final String defaultText = getString(R.string.enable_location_services);

            if (defaultText.contains(textToDisplay)) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                    // Request code 20 is matched in onRequestPermissionsResult. If permission is
                    // already granted, the providers themselves must be off, so the system
                    // location settings open instead.
                    ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 20);
                } else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the list-based screen: the preview layout is the first header, followed by the
        // nearby header and footers (collapsed to 1 px until used). It starts the upload or the
        // on-device path, sizes the bottom bar and preview from the screen metrics, and begins
        // location lookup when allowed.
        setContentView(R.layout.scanning_winelist_image_activity);

        isActive = true;

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Image url, local paths etc.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("high_res_image")) {
                // The photo arrives as a serialized File under "high_res_image".
                highResImageFile = (File) extras.getSerializable("high_res_image");
            }
        }

        // Returning here leaves bitmapLoader and locationReceiver null, which is why onDestroy
        // checks both before use.
        if (highResImageFile == null) {
            supportFinishAfterTransition();
            return;
        }

        fromSource = getIntent().getStringExtra("from");

        resultsList = (ListView) findViewById(R.id.listView);
        resultsList.setOnScrollListener(this);
        rightActionAnimator = (ViewAnimator) findViewById(R.id.right_action_animator);
        // The preview is inflated without a parent because it is added to the list as a header
        // view further down.
        previewLayout = (RelativeLayout) mInflater.inflate(R.layout.scanning_activity_preview_scan_winelist, null);
        previewLayout.setOnTouchListener(null);

        // Create list header views
        nearbyHeader = (LinearLayout) mInflater.inflate(R.layout.scanning_activity_nearbyplaces_headerview, resultsList, false);
        nearbyHeader.setVisibility(View.GONE);
        notListedFooter = mInflater.inflate(R.layout.scanning_activity_nearby_places_not_listed_footerview, resultsList, false);
        showMoreFooter = (View) mInflater.inflate(R.layout.scanning_activity_nearby_places_showmore_footerview, resultsList, false);

        poweredByFooter = (LinearLayout) mInflater.inflate(R.layout.powered_by_four_square_footer, resultsList, false);
        poweredByFooter.setVisibility(View.GONE);
        notListedFooter.setVisibility(View.GONE);
        notListedFooter.setTag(R.layout.scanning_activity_nearby_places_not_listed_footerview, "notListFooterView");
        showMoreFooter.setVisibility(View.GONE);

        // Get picture image view and set its content

        scanFrameImage = (ImageView) previewLayout.findViewById(R.id.scanningframeImage);

        scanningViewFlipper = (ViewFlipper) previewLayout.findViewById(R.id.scanningview_flipper);

        previewText = (TextView) previewLayout.findViewById(R.id.preview_txt);
        previewTextFlipper = (ViewFlipper) previewLayout.findViewById(R.id.previewtxt_viewFlipper);
        stepIndicator = (ImageView) previewLayout.findViewById(R.id.scanStep_img_indicator);
        uploadingBar = (ProgressBar) previewLayout.findViewById(R.id.imageUploadingBar);

        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        cameraButtonFlipper = (ViewAnimator) findViewById(R.id.camerabtn_view_flipper);
        retakeButton = (RelativeLayout) cameraButtonFlipper.findViewById(R.id.cameraRetakeBtn);
        retakeButton.setOnClickListener(this);
        useButton = (ImageView) findViewById(R.id.cameraUseButton);

        if (getIntent().getBooleanExtra("arg_use", false)) {
            useButton.setEnabled(false);
        }
        ((ImageView) findViewById(R.id.cameraCancelButton)).setOnClickListener(this);

        retakeImage = (ImageView) cameraButtonFlipper.findViewById(R.id.cameraRetakeImg);

        Date scanTimer = new Date();
        long scanTimeMillis = scanTimer.getTime();
        scanTimeMillis = scanTimeMillis / 1000;

        ArrayList<Place> places = new ArrayList<Place>();
        // The adapter starts empty; updateNearbyPlacesUi later swaps its items for the fetched
        // places.
        nearbyPlacesAdapter = new NearbyPlacesAdapter(this, places);

        topStatusBar = (RelativeLayout) findViewById(R.id.topStatusBarLayout);
        topStatusBar.setVisibility(View.GONE);
        topStatusText = (TextView) findViewById(R.id.txtTopStatusBar);
        resultsList.setOnItemClickListener(new NearbyItemClickListener(this));
        locationNameText = (TextView) previewLayout.findViewById(R.id.atTheLocationName_txt);
        locationNameText.setOnClickListener(this);
        locationNameText.setVisibility(View.INVISIBLE);

        noConnectionIndicator = (TextView) previewLayout.findViewById(R.id.noconnection_indicator_txt);
        noConnectionText = (TextView) previewLayout.findViewById(R.id.noconnection_txt);

        nearbyPlacesPrompt = (SpannableTextView) nearbyHeader.findViewById(R.id.txtSelectOneOfTheNearbyPlaces);
        nearbyPlacesPrompt.setOnClickListener(this);

        locationReceiver = new ProviderChangeReceiver();
        // Listens for location providers being switched on or off. onDestroy unregisters it.
        registerReceiver(locationReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        // Locate the 'choose a location' text that needs to be hidden
        chooseLocationText = (TextView) previewTextFlipper.findViewById(R.id.choose_a_location_txt);

        // Coming from the about screen: show the sample text and drop the location step
        if (isFromAboutScanner()) {
            previewText.setText(getString(R.string.sample_wine_list));
            previewTextFlipper.removeView(chooseLocationText);
        } else {
            previewText.setText(getString(R.string.preview));
        }

        String directoryLargeCache = PhotoUtils.getLargeImageCacheDir();
        File largeScanCacheDir = new File(directoryLargeCache);
        Context context = getApplicationContext();

        bitmapLoader = new BitmapLoader(context, R.drawable.transparent);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;


        // Measure image and scale picture appropriately
        ViewTreeObserver vto = scanFrameImage.getViewTreeObserver();
        if (vto.isAlive()) {
            // The listener runs after the first layout pass, when scanFrameImage finally has a
            // measured size.
            vto.addOnGlobalLayoutListener(layoutListener);
        }

        if (isFromAboutScanner()) {
            setRetakeEnabled(false);
        } else {
            setRetakeEnabled(true);
        }

        previewText.setVisibility(View.INVISIBLE);
        previewText.setVisibility(View.GONE);
        previewText.setTextColor(getResources().getColor(R.color.smoke_light));

        if (inAnimation == null) {
            inAnimation = AnimationHelper.createInAnimation(DELAY_IN, new LinearInterpolator());
            inAnimation.setFillAfter(true);
        }

        if (outAnimation == null) {
            outAnimation = AnimationHelper.createOutAnimation(DELAY_OUT, new LinearInterpolator());
            outAnimation.setInterpolator(new LinearInterpolator());
            outAnimation.setDuration(DELAY_OUT);
        }

        previewTextFlipper.setInAnimation(inAnimation);
        previewTextFlipper.setOutAnimation(outAnimation);

        // Without ML Kit, the upload is queued from a new thread. With ML Kit, the handler is
        // called directly with id -1 to mark a local scan (photoCaptured is still false, so only
        // menuScan is set), and the image is handed to MenuImageDownloader with a callback to this
        // activity.
        if (!preferences.getBoolean("use_mlkit", false)) {
            Thread thread = new Thread(() -> uploadMenuImage(highResImageFile));
            thread.start();
        } else {
            onEventMainThread(new MenuScanEvent(-1));
            MenuImageDownloader.download(getBaseContext(), Uri.fromFile(highResImageFile), new MenuScanCallback(ScanningWineListImageActivity.this));
        }

        // Set the content-part of the listView frame height to the area that the camera image forces
        final DisplayMetrics metrics2 = getResources().getDisplayMetrics();
        final int screenWidth2 = metrics2.widthPixels;
        int screenHeight = metrics2.heightPixels;

        Resources res = this.getResources();
        // Looks up the platform status bar height by resource name. When it is not found, resId is
        // 0 and the height stays 0.
        int resId = res.getIdentifier("status_bar_height", "dimen", "android");

        int statusBarHeight = 0;

        if (resId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resId);
        }

        screenHeight -= statusBarHeight;

        // The photo is taken to fill the width at a 4:3 portrait ratio. On a 1080 x 2340 screen
        // with a 63 px status bar, the image is 1440 px tall, the usable height is 2277 and the
        // bottom bar gets 837 px.
        int newHeight = (int) (screenWidth2 * 1.3333333);

        // Set the height to the bottombar to get the correct height
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
        params.height = screenHeight - newHeight;
        bottomBar.invalidate();

        // Add header and footerviews
        resultsList.addHeaderView(previewLayout);

        if (!isFromAboutScanner()) {
            resultsList.addHeaderView(nearbyHeader);
            resultsList.addFooterView(notListedFooter);
            resultsList.addFooterView(showMoreFooter);
            resultsList.addFooterView(poweredByFooter);
        }

        // Set the preview layout height
        int picheight = (int) ViewUtils.dipToPixelNew(this, 25.0F);
        // The preview fills what is left above the bottom bar, less 25 dp. Continuing the example
        // at 3x density, 2277 - 837 - 75 = 1365 px.
        int listviewHeight = screenHeight - params.height - picheight;
        previewLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, listviewHeight));

        previewLayout.invalidate();

        // Finally set the adapter
        resultsList.setAdapter(nearbyPlacesAdapter);

        // Collapse the nearby place views until they are shown
        ViewGroup.LayoutParams frameParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
        nearbyHeader.setLayoutParams(frameParams);
        notListedFooter.setLayoutParams(frameParams);
        showMoreFooter.setLayoutParams(frameParams);
        poweredByFooter.setLayoutParams(frameParams);

        // Tries the saved coordinates first. Passing refresh as false leaves the list as it is
        // unless a lookup is already pending.
        fetchNearbyPlaces(false);

        // LocationHelper is created only with fine location permission. The pending flag makes the
        // first fix fetch and show places.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            pendingLocationLookup = true;
            locationHelper = new LocationHelper(this, this);
        }

        rightActionAnimator.setDisplayedChild(2);
        cameraButtonFlipper.setDisplayedChild(1);

        // Records in preferences that the wine list scanner has been used.
        PreferenceUtils.putBoolean(preferences, "WINE_LIST_SCANNER_USED", true);
    }

    /**
     * Enabling also resets the retake image's background drawable; disabling only turns both views
     * off and leaves the background as it is.
     */
    public final void setRetakeEnabled(boolean enabled) {
        if (enabled) {
            retakeButton.setEnabled(true);
            retakeImage.setEnabled(true);
            retakeImage.setBackground(ContextCompat.getDrawable(this, R.drawable.tabbar_btn_retake_state));
        } else {
            retakeButton.setEnabled(false);
            retakeImage.setEnabled(false);
        }
    }

    /**
     * Starts the visible scan: it shrinks the preview further, locks the buttons, and either runs
     * the timed progress text (online) or shows the no-connection state. After one second it
     * restores and refreshes the nearby-places views, and it optionally saves the photo to the
     * gallery.
     */
    public final void startScanFlow() {
        // Track how often the continue button has been used
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        Analytics.AnalyticsEvent continueEvent = Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_CONTINUE;
        Integer eventOccurence = Analytics.getOccurrences(continueEvent);
        try {
            ArrayList<Object> paramList = new ArrayList<Object>();
            paramList.add("Event occurences");
            paramList.add(eventOccurence);
            // The name and count are packed into one Object array that becomes the only element of
            // the Serializable array.
            tracker.trackEvent(continueEvent, new Serializable[] { paramList.toArray() });
        } catch (Exception e) {
            Log.e("c", "error", e);
        }

        int imageHeight = scanFrameImage.getMeasuredHeight();
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        float screenWidth = metrics.widthPixels;
        float centerX = screenWidth / 2;
        // The int cast truncates the pivot; for example, an image 1441 px tall gives 360 rather
        // than 360.25.
        float centerY = (int) (imageHeight / 4.0F);

        // Starts at scaleFactor, where the intro left the image, so there is no jump, and ends
        // 0.15 lower: 0.8 down to 0.65.
        ScaleAnimation scale = new ScaleAnimation(scaleFactor, scaleFactor - (float) 0.15, scaleFactor, scaleFactor - (float) 0.15, centerX, centerY);
        scale.setDuration(DELAY_IN);

        scale.setFillAfter(true);
        scanFrameImage.startAnimation(scale);

        useButton.setEnabled(false);
        setRetakeEnabled(false);

        if (NetworkUtils.isOnline()) {
            // Online: show the scan progress
            scanStep = 0;
            stepIndicator.setVisibility(View.GONE);
            previewText.setVisibility(View.INVISIBLE);
            previewTextFlipper.setVisibility(View.VISIBLE);
            uploadingBar.setVisibility(View.VISIBLE);
            useButton.setVisibility(View.VISIBLE);

            if (inAnimation == null) {
                inAnimation = AnimationHelper.createInAnimation(DELAY_IN, new LinearInterpolator());
                inAnimation.setFillAfter(true);
            }

            // Starts the progress chain at step 0. showScanCompleteUi returns at once unless
            // menuScan already has a positive scan time.
            scanRunning = true;
            advanceScanProgress();

            showScanCompleteUi();
        } else {
            previewTextFlipper.setVisibility(View.GONE);
            uploadingBar.setVisibility(View.GONE);
            stepIndicator.setVisibility(View.VISIBLE);
            noConnectionIndicator.setVisibility(View.VISIBLE);
            noConnectionText.setVisibility(View.VISIBLE);

            // Offline, the second child of the scanning flipper is shown and no progress timer
            // runs.
            scanningViewFlipper.setDisplayedChild(1);

        }

        final int timeToFirstScan = 1000;
        Handler firstScan = new Handler();
        firstScan.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetFooterLayoutParams();
                updateNearbyPlacesUi();
            }
        }, timeToFirstScan);

        // Optionally save the photo to the gallery
        if (preferences.getBoolean("save_photo", false)) {
            try {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Long now = System.currentTimeMillis() / 1000L;
                    String fullName = getString(R.string.winelist_hint) + "_" + now + ".jpg";
                    PhotoUtils.saveToGallery(highResImageFile, getBaseContext(), fullName);
                }

            } catch (IOException e) {
                Log.e("ScanningWineListImageActivity", "Exception: ", e);
            }
        }
    }

    /**
     * Clears isActive so a delayed fetchMenuScanResults does nothing, then frees the bitmap loader
     * and unregisters the receiver. Each step is guarded so an early finish from onCreate, with
     * nothing set up, still tears down.
     */
    @Override
    public void onDestroy() {
        isActive = false;
        if (bitmapLoader != null) {
            bitmapLoader.clearCache();
            try {
                bitmapLoader.placeholder.recycle();
            } catch (Exception e) {
                Log.e("j1", "Exception: ", e);
            }
        }

        try {
            if (locationReceiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, and the catch keeps teardown going.
                unregisterReceiver(locationReceiver);
            }
        } catch (Exception e) {
            Log.e("ScanningWineListImageActivity", "Exception", e);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MenuScanEvent response) {
        this.menuScan = new MenuScanFull();
        this.menuScan.setId(response.menuScanId);
        if (photoCaptured && !uploadStarted) {
            showScanningState();
            fetchNearbyPlaces(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final MenuScanHolder service) {
        this.menuScan = service.menuScan;

        if (photoCaptured) {
            showScanCompleteUi();
            useButton.performClick();
        } else {
            photoCaptured = true;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            discardMenuScan();
            setResult(Activity.RESULT_CANCELED);
            supportFinishAfterTransition();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        if (progressTimer != null) {
            // Stops the pending progress step.
            progressTimer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 20 comes from the prompt tap in onClick. The permission is checked again instead of
        // reading grantResults, and a grant starts location lookup with a pending fetch.
        if (requestCode == 20) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                pendingLocationLookup = true;
                locationHelper = new LocationHelper(this, this);
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fade in the top status bar while the preview scrolls away
        if (topStatusBar != null) {
            if (previewTextFlipper != null && previewTextFlipper.getVisibility() == View.VISIBLE) {
                float newAlpha = 0;

                if (firstVisibleItem == 0) {
                    int scanY = scanFrameImage.getHeight();
                    if (scanY > 0) {
                        int listViewCurrent = resultsList.getFirstVisiblePosition();

                        // This is the view that is currently displayed. This might differ from the actual position. But thats OK for us. We just have to keep
                        // scrolling
                        View v = resultsList.getChildAt(listViewCurrent);

                        int top = (v == null) ? 0 : (v.getTop());
                        final float factor = 0.75f;
                        float threshold = (float) scanY * factor;
                        // The steps run from 75% of the frame height down. For example, with scanY
                        // 1000 and top -650, the distance 650 reaches the 600 step, giving 0.6.
                        // Anything from 200 to 299 maps to 0.3, and below 100 the alpha stays 0.
                        if (Math.abs(top) >= threshold) {
                            newAlpha = 1;
                        } else if (Math.abs(top) >= (scanY * 0.7f)) {
                            newAlpha = 0.7f;
                        } else if (Math.abs(top) >= (scanY * 0.6f)) {
                            newAlpha = 0.6f;
                        } else if (Math.abs(top) >= (scanY * 0.5f)) {
                            newAlpha = 0.5f;
                        } else if (Math.abs(top) >= (scanY * 0.4f)) {
                            newAlpha = 0.4f;
                        } else if (Math.abs(top) >= (scanY * 0.3f) || Math.abs(top) >= (scanY * 0.2f)) {
                            newAlpha = 0.3f;
                        } else if (Math.abs(top) >= (scanY * 0.1f)) {
                            newAlpha = 0.1f;
                        }
                    }
                } else {
                    newAlpha = 1;
                }
                topStatusBar.setAlpha(newAlpha);
            } else {
                // Without the progress text visible, the bar stays fully transparent.
                topStatusBar.setAlpha(0);
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch on any view this listener is set on.
        return true;
    }

    /**
     * Starts a single-step timer: the tick interval equals the total time, so only onFinish does
     * any work. When the scan is still running, it shows the flipper child nextChild, copies its
     * text to the top status bar, and schedules the next step.
     */
    public final void startProgressTimer(int milliseconds, final int mode, final int nextChild) {
        progressTimer = new CountDownTimer(milliseconds, milliseconds) {

            @Override
            public void onFinish() {
                if (mode == JOB_END) {
                    // Animate to the next

                    if (scanRunning) {
                        previewTextFlipper.setDisplayedChild(nextChild);

                        try {
                            // A child that is not a TextView, or an index past the last child
                            // (getChildAt returns null), throws; the exception is caught and
                            // logged, and the chain still advances.
                            final TextView txt = (TextView) previewTextFlipper.getChildAt(nextChild);
                            topStatusText.setText(txt.getText());
                        } catch (Exception e) {
                            Log.e("ScanningWineListImageActivity", "Exception : ", e);
                        }

                        advanceScanProgress();
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * Advances the simulated scan progress text by one step on a timer.
     */
    public final void advanceScanProgress() {

        if (!scanRunning) {
            return;
        }

        if (scanStep == 0) {
            startProgressTimer(1000, JOB_END, 1);
        } else if (scanStep == 1) {
            startProgressTimer(3000, JOB_END, 2);
        } else if (scanStep == 2) {
            startProgressTimer(5000, JOB_END, 3);
        } else if (scanStep == 3) {
            startProgressTimer(5000, JOB_END, 4);
        } else if (scanStep == 4) {
            startProgressTimer(5000, JOB_END, 5);
        } else if (scanStep == 5) {
            startProgressTimer(5000, JOB_END, 6);
        } else if (scanStep == 6) {
            startProgressTimer(5000, JOB_END, 7);
        } else if (scanStep == 7) {
            startProgressTimer(5000, JOB_END, 8);
        } else if (scanStep == 8) {
            startProgressTimer(5000, JOB_END, 9);
        } else if (scanStep == 9) {
            startProgressTimer(5000, JOB_END, 10);
        } else if (scanStep == 10) {
            startProgressTimer(5000, JOB_END, 11);
        }

        // The step is incremented after the timer starts. Starting from 0, the 1 s timer shows
        // child 1, and its onFinish then runs this method again with scanStep equal to 1.
        scanStep++;
    }

    /**
     * Switches the preview to its scanning look and sets scanRunning, but starts no timer;
     * startScanFlow or the progress chain does that.
     */
    public final void showScanningState() {
        stepIndicator.setVisibility(View.GONE);
        previewText.setVisibility(View.INVISIBLE);
        previewTextFlipper.setVisibility(View.VISIBLE);
        uploadingBar.setVisibility(View.VISIBLE);
        useButton.setVisibility(View.VISIBLE);
        uploadStarted = false;
        scanRunning = true;
    }

    /**
     * Runs on the thread started in onCreate and queues the upload with the coordinates known at
     * that moment and an accuracy of 0.
     */
    public final void uploadMenuImage(File imageFile) {
        float accuracy = 0f;
        jobManager.addJobInBackground(new UploadMenuImageJob(imageFile, latitude, longitude, accuracy));
        uploadStarted = true;
    }

    /**
     * Fetches the matches of the menu scan, or runs on-device text recognition when that is enabled.
     */
    public final void fetchMenuScanResults() {

        if (!isActive) {
            return;
        }

        if (menuScan != null && menuScan.getId() != -1) {

            ApiProvider.getInstance().getApi().getMenuScan(menuScan.getId()).enqueue(new ActivityHolder<MenuScanFull>() {
                @Override
                public void onFailure(Call<MenuScanFull> call, Throwable t) {
                    // A response that arrives while the activity is finishing is dropped, so no
                    // second screen opens.
                    if (isFinishing()) {
                        return;
                    }
                    handleMenuScanMatches(null);
                }

                @Override
                public void onResponse(Call<MenuScanFull> call, ApiResponse<MenuScanFull> response) {
                    if (isFinishing()) {
                        return;
                    }

                    if (response.isSuccessful()) {
                        handleMenuScanMatches(response.body.getMatches());
                    } else {
                        handleMenuScanMatches(null);
                    }
                }
            });

        } else if (menuScan != null && menuScan.getId() == -1 && preferences.getBoolean("use_mlkit", false)) {

            // fromFilePath can throw IOException. In that case the error is only logged, and
            // neither screen opens from here.
            try {
                ArrayList<Rect> boxes = new ArrayList<Rect>(10);
                ArrayList<Rect> paragraphBoxes = new ArrayList<Rect>(10);
                InputImage image = InputImage.fromFilePath(getBaseContext(), Uri.fromFile(highResImageFile));

                TextRecognizer client = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
                Task<Text> result = client.process(image);
                TextResultListener listener = new TextResultListener(this, boxes, paragraphBoxes, image);
                result.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
                result.addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> handleMenuScanMatches(null));

            } catch (IOException e) {
                Log.e("ScanningWineListImageActivity", "IOException", e);
            }

        } else {
            handleMenuScanMatches(null);
        }
    }

    /**
     * Saves each matched vintage and prefetches its image. With at least one vintage, it opens the
     * results screen with the place, scan id, all matches and the photo; otherwise it opens the
     * unmatched preview. A null or empty list always leads to the unmatched preview.
     */
    public final void handleMenuScanMatches(ArrayList<MenuScanMatch<VintageBackend>> matches) {
        boolean gotResult = false;

        if (matches != null && !matches.isEmpty()) {
            // Store all matched vintages
            for (MenuScanMatch<VintageBackend> vintageMatch : matches) {
                if (vintageMatch.getVintage() != null) {
                    gotResult = true;
                    VintageHelper.saveVintage(vintageMatch.getVintage(), false);
                }

                // Retrieve images
                VintageBackend vintage = vintageMatch.getVintage();
                if (vintage != null) {
                    if (vintage.image != null && VintageHelper.getImageUri(vintage.image.variations) != null) {
                        PhotoUtils.downloadFromUri(VintageHelper.getImageUri(vintage.image.variations));
                    }
                }
            }
        }

        // Without a matched vintage, show the unmatched preview
        if (!gotResult) {
            openUnmatchedMenuPreview();
        } else {
            // Open the wine list results
            Intent i = new Intent(this, WineListResultActivity.class);
            if (selectedPlace != null) {
                i.putExtra("location", selectedPlace.getLocal_id());
            }
            if (menuScan != null) {
                i.putExtra("MenuScanFull", menuScan.getId());
            }
            // The whole list is passed on, including matches that have no vintage.
            i.putParcelableArrayListExtra("MenuScanMatches", matches);
            i.putExtra("high_res_image", highResImageFile);
            startActivity(i);

            // RESULT_CANCELED is reported because RESULT_OK is what the retake path uses to ask
            // the caller for the camera again.
            setResult(Activity.RESULT_CANCELED);
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The adapter receives the same coordinates. A fix at exactly 0,0 is ignored, and a fetch
        // happens only while a lookup is pending.
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();

        nearbyPlacesAdapter.latitude = latitude;
        nearbyPlacesAdapter.longitude = longitude;

        if (this.latitude == 0 && this.longitude == 0) {
        } else if (pendingLocationLookup) {
            // Get the data from the web
            fetchNearbyPlaces(false);
        }
    }

    @Override
    public void onCoordinatesChanged(double latitude, double longitude) {
    }

    @Override
    public void onLocationUnavailable() {
    }

    @Override
    public void onSessionStart() {
    }

    @Override
    public void onSessionStop() {
    }

    @Override
    public void onLocationStale() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onLocationPaused() {
    }

    @Override
    public void onLocationResumed() {
    }

    /**
     * When a provider change leaves GPS or network location on, marks a lookup as pending and asks
     * the helper to check location availability. Nothing happens before locationHelper exists.
     */
    public class ProviderChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (locationHelper != null && (locationHelper.isGpsEnabled() || locationHelper.isNetworkEnabled())) {

                pendingLocationLookup = true;
                locationHelper.checkLocationAvailability();
            }
        }
    }

    /**
     * Deletes the scan on the server without waiting for the outcome. Only ids above zero are
     * sent, so the on-device id -1 is never deleted.
     */
    public final void discardMenuScan() {
        if (menuScan != null && menuScan.getId() > 0) {
            ApiProvider.getInstance().getApi().deleteMenuScan(menuScan.getId()).enqueue(new ActivityHolder<MenuScanFull>() {
                @Override
                public void onFailure(Call<MenuScanFull> call, Throwable t) {}

                @Override
                public void onResponse(Call<MenuScanFull> call, ApiResponse<MenuScanFull> response) {}
            });
        }
    }

    /**
     * Undoes the 1 px collapse from onCreate. All four views share one layout params object.
     */
    public final void resetFooterLayoutParams() {
        final ViewGroup.LayoutParams params2 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nearbyHeader.setLayoutParams(params2);
        notListedFooter.setLayoutParams(params2);
        showMoreFooter.setLayoutParams(params2);
        poweredByFooter.setLayoutParams(params2);
    }

    /**
     * Shows the finished state once the scan has a positive scan time. With vintage matches and
     * the list at the very top, it shows "voila" and fetches the results itself after one second;
     * when scrolled, it enables the use button and asks the user to continue. Without matches, it
     * shows "complete" and enables the use button, whose next tap opens the unmatched preview.
     */
    public final void showScanCompleteUi() {
        // A missing scan, or a scan time of zero or less, only hides the preview text and leaves
        // the progress views as they are.
        if (menuScan == null || menuScan.getScanTime() <= 0) {
            previewText.setVisibility(View.INVISIBLE);
            return;
        }
        if (hasVintageMatches()) {
            final int firstItem = resultsList.getFirstVisiblePosition(); // This is the listview first - but the one thats visible may be the same that we can see
            stepIndicator.setVisibility(View.VISIBLE);
            stepIndicator.setImageResource(2131231243);
            noConnectionIndicator.setVisibility(View.VISIBLE);
            previewTextFlipper.setVisibility(View.GONE);
            uploadingBar.setVisibility(View.GONE);
            scanningViewFlipper.setDisplayedChild(1);
            View v = resultsList.getChildAt(firstItem);
            int top = (v == null) ? 0 : v.getTop();
            // Already at the top: fetch the results right away
            if (firstItem == 0 && top == 0) {
                noConnectionIndicator.setText(getString(R.string.voila));
                noConnectionText.setText("");
                Handler releaseImageDelay = new Handler();
                releaseImageDelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchMenuScanResults();
                    }
                }, 1000);
            } else {
                useButton.setEnabled(true);
                useButton.setOnClickListener(ScanningWineListImageActivity.this);
                noConnectionIndicator.setText(getString(R.string.ready));
                noConnectionText.setText(getString(R.string.continue_to_the_results));
            }
        } else {
            stepIndicator.setVisibility(View.GONE);
            previewTextFlipper.setVisibility(View.GONE);
            uploadingBar.setVisibility(View.GONE);
            scanningViewFlipper.setDisplayedChild(1);
            noConnectionIndicator.setVisibility(View.VISIBLE);
            noConnectionIndicator.setText(getString(R.string.complete));
            noConnectionText.setVisibility(View.VISIBLE);
            noConnectionText.setText(getString(R.string.continue_for_more_info));

            // Continue to the image preview viewer
            useButton.setEnabled(true);
            useButton.setOnClickListener(ScanningWineListImageActivity.this);
        }

        // On the about-screen path, retake stays disabled here as well as in onCreate.
        if (isFromAboutScanner()) {
            setRetakeEnabled(false);
        }
    }
}

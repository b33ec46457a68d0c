/*
 * Shows a scanned label photo that was not matched automatically, picks the layout and the
 * messages from the scan's match status, and lets the user search, send the photo to experts or
 * retake it. The UserVintage is loaded from the database using the id in the launch extras, and
 * the screen closes when it cannot be loaded. A result with request code 5 hands the chosen wine
 * id, vintage year and light-wine flag to WineMatcher. Every retake path, including Back, goes
 * through discardAndRetake. That method deletes the vintage, queues deletion of its label scan,
 * and then returns to the camera or to the picture import screen.
 */
package com.soltator.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import di.JobManagerEntryPoint;
import analytics.AnalyticsTracker;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import app.camera.core.ScanMode;
import dagger.hilt.android.EntryPointAccessors;
import navigation.Navigator;
import hp.WineMatcher;
import androidx.core.content.ContextCompat;
import org.greenrobot.greendao.DaoException;
import app.util2.VintageHelper;
import app.jobs.DeleteLabelScanJob;
import app.core.OccurrenceTracker;
import androidx.core.view.ViewCompat;
import app.listeners.HelpClickListener;
import database.DaoProvider;
import analytics.Analytics;

import soltator.web.app.R;

public class UnmatchedPreviewActivity extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;
    public ConstraintLayout progressLayout;
    public UserVintage userVintage;

    public ImageView userImage;
    public ImageButton captureButton;
    public View searchView;
    public View manualMatchingView;
    public View retakeLongView;
    public Button retakeButton;
    public Button cancelButton;
    public View helpView;
    public TextView statusText;
    public TextView suggestionText;
    public TextView manualMatchingText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with request code 5 that carries data starts matching; any
        // other result leaves the screen unchanged.
        if (resultCode == RESULT_OK && requestCode == 5 && data != null) {
            // The progress overlay is shown before matching starts and nothing in this class hides
            // it again.
            progressLayout.setVisibility(View.VISIBLE);
            Analytics.getInstance().track(Analytics.AnalyticsEvent.CAMERA_FLOW_SEARCH_SUCCESS, "API - Match status", OccurrenceTracker.eventCounts.get("API - Match status"));
            final boolean isLightWine = data.getBooleanExtra("light_wine", false);
            // A missing wine_id extra is passed on as -1.
            WineMatcher.matchWine(this, isLightWine, userVintage, userVintage.getLabelScan(), data.getStringExtra("vintage_year"), data.getLongExtra("wine_id", -1L));
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like every retake button, so leaving this screen always discards the
        // unmatched scan.
        discardAndRetake();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fade excludes the status and navigation bar backgrounds so that the system bars are
        // not faded along with the content.
        Fade fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setEnterTransition(fade);
        getWindow().setReturnTransition(fade);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing id falls back to -1; if no row matches, the null check below records an
            // exception and closes the screen.
            final long localUserVintageId = extras.getLong("LOCAL_USER_VINTAGE_ID", -1L);
            userVintage = DaoProvider.getUserVintageDao().load(localUserVintageId);
        } else {
            supportFinishAfterTransition();
            return;
        }

        if (userVintage == null) {
            AnalyticsTracker.getInstance().recordException(new Throwable("UnmatchedPreviewActivity unable to resolve user vintage"));
            finish();
            return;
        }

        // A scan with no match status is handled as MatchStatus.None.
        MatchStatus matchStatus = userVintage.getLabelScan().getMatch_status() != null ? userVintage.getLabelScan().getMatch_status() : MatchStatus.None;
        if (userVintage == null) {
            supportFinishAfterTransition();
            return;
        }
        // Only LowQuality uses the layout without a camera button; every other status uses the
        // default layout.
        switch (matchStatus) {
            case None:
            default:
                setContentView(R.layout.unmatched_preview_layout);
                break;
            case LowQuality:
                setContentView(R.layout.unmatched_preview_layout_no_camera);
                break;
        }
        userImage = findViewById(R.id.user_image);
        captureButton = findViewById(R.id.capture);
        searchView = findViewById(R.id.search);
        manualMatchingView = findViewById(R.id.manual_matching);
        manualMatchingText = findViewById(R.id.manual_matching_text);
        cancelButton = findViewById(R.id.cancel);
        retakeButton = findViewById(R.id.retake);
        retakeLongView = findViewById(R.id.retake_long);
        statusText = findViewById(R.id.status);
        suggestionText = findViewById(R.id.suggestion);
        helpView = findViewById(R.id.help);
        progressLayout = findViewById(R.id.progressLayout);

        searchView.setOnClickListener(v -> WineMatcher.openSearch(this, userVintage));
        cancelButton.setOnClickListener(v -> discardAndRetake());
        helpView.setOnClickListener(new HelpClickListener(this, 2000L));
        manualMatchingView.setOnClickListener(v -> {
            progressLayout.setVisibility(View.VISIBLE);
            WineMatcher.sendToExperts(this, userVintage);
        });
        captureButton.setOnClickListener(v -> discardAndRetake());
        retakeButton.setOnClickListener(v -> discardAndRetake());
        retakeLongView.setOnClickListener(v -> discardAndRetake());

        // The shared-element name must match the "EXTRA_IMAGE" name used by the screen that
        // launched this one, so that the photo animates between the two screens.
        ViewCompat.setTransitionName(userImage, "EXTRA_IMAGE");

        // The enter transition waits until the photo is in place, and both branches below resume
        // it, so it can never stay postponed.
        supportPostponeEnterTransition();

        Uri imagePath = VintageHelper.getLabelImageUri(userVintage.getLabelScan().getWineImage());
        if (imagePath != null) {
            // The image is set in a posted runnable so it is applied after the view is attached,
            // and only then does the transition start.
            userImage.post(() -> {
                userImage.setImageURI(imagePath);
                supportStartPostponedEnterTransition();
            });
        } else {
            supportStartPostponedEnterTransition();
        }
        // Blurry and Dark hide manual matching because a better photo is needed, LowQuality swaps
        // the capture button for the retake button, and None keeps the layout's default suggestion
        // text.
        switch (matchStatus) {
            case None:
                statusText.setText(R.string.we_are_not_sure);
                break;
            case Blurry:
                statusText.setText(R.string.photo_too_blurry);
                suggestionText.setText(R.string.photo_too_blurry_suggestion);
                manualMatchingView.setVisibility(View.GONE);
                break;
            case Dark:
                statusText.setText(R.string.photo_too_dark);
                suggestionText.setText(R.string.photo_too_dark_suggestion);
                manualMatchingView.setVisibility(View.GONE);
                break;
            case Retake:
                statusText.setText(R.string.we_are_not_sure);
                suggestionText.setText(R.string.try_retaking);
                break;
            case LowQuality:
                statusText.setText(R.string.we_couldnt_match_auto);
                suggestionText.setText(R.string.we_can_match_it);
                captureButton.setVisibility(View.GONE);
                retakeButton.setVisibility(View.VISIBLE);
                break;
        }

        // The capture button is restyled as a retry icon, and the send-to-experts label is set,
        // only when the inflated layout contains a capture button.
        if (captureButton != null) {
            captureButton.setImageResource(R.drawable.icon_retry);
            captureButton.setImageTintList(ContextCompat.getColorStateList(this, R.color.glass_bright_247));
            manualMatchingText.setText(R.string.send_to_experts);
        }
    }

    /**
     * Discards the current image/ui and redirects back to camera screen.
     */
    public final void discardAndRetake() {
        // The retake is recorded in the shared OccurrenceTracker counts before any deletion is
        // attempted.
        OccurrenceTracker.eventCounts.put("Retake", "true");

        final UserVintage vintage = userVintage;
        if (vintage != null) {
            // Delete the vintage and queue deletion of its label scan
            try {
                // The refresh reloads the entity so that its label scan is current; a DaoException
                // is only logged, and navigation still runs.
                vintage.refresh();
                if (vintage.getLabelScan() != null) {
                    ((JobManagerEntryPoint) EntryPointAccessors.fromApplication(getApplicationContext(), JobManagerEntryPoint.class)).jobManager().addJobInBackground(new DeleteLabelScanJob(vintage.getLabelScan()));
                }
                // The label-scan deletion job is queued before the vintage row is deleted, so the
                // scan reference is still readable when the job is built.
                vintage.delete();
            } catch (DaoException e) {
                Log.e("f", "deleteWine: " + e.toString());
            }
        }

        // Return back to camera screen
        if (getIntent().getBooleanExtra("fromsendto", false)) {
            // When the screen was opened with the "fromsendto" extra, it only closes and returns
            // to the previous screen without opening a capture screen.
            finish();
            return;
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without camera permission, the picture import screen is opened in single-scan mode
            // instead of the camera.
            final Intent scannerIntent = new Intent(this, ImportPictureActivity.class);
            scannerIntent.putExtra("mode", ScanMode.SINGLE);
            startActivity(scannerIntent);
        } else {
            Navigator.openCamera(this);
        }

        // This screen finishes after the next screen has been started, using the return
        // transition.
        supportFinishAfterTransition();
    }
}

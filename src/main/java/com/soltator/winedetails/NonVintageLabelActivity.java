/*
 * Shows a scanned label that has no matched wine, with its picture, a status message and, only for
 * a failed scan, a retake button. onCreate finds the LabelScan first from "local_label_id" and
 * then through the user vintage in "LOCAL_USER_VINTAGE_ID". It finishes at once when neither
 * yields a scan, so later steps can rely on a non-null labelScan. LabelViews must be built after
 * setContentView, because it looks up its views in the inflated layout.
 */
package com.soltator.winedetails;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.squareup.picasso.Picasso;

import app.clicklisteners.AppBarOffsetListener2;
import app.util2.VintageHelper;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * A scanned label that is not matched to a wine (yet): the user's picture and what happens next,
 * the experts' matching or, when the scan failed, a hint to take another picture. The label comes
 * as "local_label_id" (or through the user's wine "LOCAL_USER_VINTAGE_ID").
 */
public class NonVintageLabelActivity extends BaseActivity {
    public static final int LABEL_CODE = 0;

    public LabelViews labelViews;
    public LabelScan labelScan;
    /** Whether the picture is shown in full (the header is not collapsed). */
    public boolean isExpanded = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_vintage_label);
        labelViews = new LabelViews(this);
        setSupportActionBar(labelViews.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        labelViews.toolbar.setTitle(R.string.non_vintage_label_title);
        // AppBarOffsetListener2 kind 1 receives this activity each time the app bar's offset
        // changes.
        labelViews.appBar.addOnOffsetChangedListener(new AppBarOffsetListener2(this, 1));

        // -1 marks a missing extra, and in that case the DAO lookup is skipped.
        long localLabelId = getIntent().getLongExtra("local_label_id", -1L);
        labelScan = localLabelId != -1L ? DaoProvider.getLabelScanDao().load(localLabelId) : null;
        if (labelScan == null && getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
            com.soltator.databasemanager.vivinomodels.UserVintage userVintage =
                    DaoProvider.getUserVintageDao().load(getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", -1L));
            labelScan = userVintage != null ? userVintage.getLabelScan() : null;
        }
        if (labelScan == null) {
            finish();
            return;
        }
        // Without an image or a URI nothing is loaded, and the image view keeps what the layout
        // gives it.
        WineImage image = labelScan.getWineImage();
        Uri uri = image != null ? VintageHelper.getLabelImageUri(image) : null;
        if (uri != null) {
            Picasso.get().load(uri).fit().centerCrop().into(labelViews.image);
        }
        // The scan counts as failed when either its upload or its match has the Failed status.
        boolean failed = UploadStatus.Failed.equals(labelScan.getUpload_status()) || MatchStatus.Failed.equals(labelScan.getMatch_status());
        // A failed scan shows the failure text. Otherwise the scan's match message is shown, or
        // the confirmation string when that message is null.
        labelViews.message.setText(failed ? getString(R.string.non_vintage_label_failed)
                : labelScan.getMatch_message() != null ? labelScan.getMatch_message() : getString(R.string.send_to_experts_confirmation));
        // A failed scan can be given another picture of the label.
        labelViews.retake.setVisibility(failed ? View.VISIBLE : View.GONE);
        // The retake screen gets this scan's local id, and this screen finishes so it is not left
        // behind the camera.
        labelViews.retake.setOnClickListener(v -> {
            startActivity(new android.content.Intent(this, com.soltator.activities.CaptureCameraActivityForRetake.class)
                    .putExtra("local_label_id", labelScan.getLocal_id()));
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes through supportFinishAfterTransition, so a shared-element exit
            // transition can run.
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The screen's views. */
    public static class LabelViews {
        public final AppBarLayout appBar;
        public final Toolbar toolbar;
        public final ImageView image;
        public final TextView message;
        public final View retake;

        public LabelViews(NonVintageLabelActivity activity) {
            appBar = activity.findViewById(R.id.label_app_bar);
            toolbar = activity.findViewById(R.id.label_toolbar);
            image = activity.findViewById(R.id.label_image);
            message = activity.findViewById(R.id.label_message);
            retake = activity.findViewById(R.id.label_retake);
        }
    }
}

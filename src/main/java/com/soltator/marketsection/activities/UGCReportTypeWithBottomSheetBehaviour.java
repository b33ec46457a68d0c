/*
 * Shows a bottom sheet listing the reasons a user can give for reporting a piece of content, and
 * sends the chosen reason to the server. onCreate reads the object type and id from the intent and
 * closes at once if either is missing. It then fetches the reason list and hands it to
 * ReportReasonAdapter, which calls onReasonSelected on this activity when a reason is tapped.
 * Hiding the sheet, the up arrow and a missing extra all end in supportFinishAfterTransition. One
 * progress bar serves both requests: the reason list load and the report send.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.marketsection.R;

import app.market.adapters.ReportReasonAdapter;
import analytics.Analytics;
import app.network2.ApiProvider;
import app.clicklisteners.ActionClickListener;

import java.util.List;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

public class UGCReportTypeWithBottomSheetBehaviour extends BaseActivity implements ReportReasonAdapter.ReasonSelectionListener {

    /**
     * Stays null if the intent lacks the extra, which makes onCreate finish early.
     */
    @Nullable
    public UGCReportObjectType objectType;
    @Nullable
    public Long objectId;

    public View progressBar;

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_report_type_with_bottom_sheet_behaviour);

        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));

        if (getIntent().hasExtra("UGC_REPORT_OBJECT_TYPE")) {
            objectType = (UGCReportObjectType) getIntent().getSerializableExtra("UGC_REPORT_OBJECT_TYPE");
        }
        if (getIntent().hasExtra("UGC_REPORT_OBJECT_ID")) {
            // getLongExtra returns -1L when the extra holds no long, so -1 is the "no id" marker
            // checked below; an id that really is -1 is rejected too.
            objectId = getIntent().getLongExtra("UGC_REPORT_OBJECT_ID", -1L);
        }

        // Returning here keeps the tracking call below from dereferencing a null objectType.
        if (objectType == null || objectId == null || objectId == -1L) {
            supportFinishAfterTransition();
            return;
        }

        Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT,
                "Action", "Report", "Entity", objectType.getEntityNameForTracking(), "ID", objectId);

        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recycler_view);

        // The recycler view itself is the bottom sheet, so the layout must give it a
        // BottomSheetBehavior inside a CoordinatorLayout, or from() throws; dragging it to hidden
        // closes the activity.
        final BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(recyclerView);
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                //not needed
            }
        });
        findViewById(R.id.clickable_container).setOnClickListener(new ActionClickListener(this, 2));

        // Shown before the request starts; both callbacks hide it, whatever the outcome.
        progressBar.setVisibility(View.VISIBLE);
        ApiProvider.getInstance().getApi().getUGCReportTypes().enqueue(
                new ActivityHolder<List<UGCReportType>>() {

                    @Override
                    public void onResponse(Call<List<UGCReportType>> call, ApiResponse<List<UGCReportType>> response) {
                        progressBar.setVisibility(View.GONE);
                        // An unsuccessful response, or a null or empty body, leaves the list
                        // without an adapter, so the sheet shows no reasons and no message.
                        if (!response.isSuccessful()) {
                            return;
                        }
                        final List<UGCReportType> ugcReportReasonList = response.body;
                        if (ugcReportReasonList == null || ugcReportReasonList.isEmpty()) {
                            return;
                        }
                        // This activity is passed twice: as the context and as the listener that
                        // receives the tapped reason.
                        recyclerView.setAdapter(new ReportReasonAdapter(UGCReportTypeWithBottomSheetBehaviour.this,
                                ugcReportReasonList, UGCReportTypeWithBottomSheetBehaviour.this));
                    }

                    @Override
                    public void onFailure(Call<List<UGCReportType>> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
        );
    }

    /** Sends the report for the chosen reason; ReportResponseCallback shows the outcome. */
    @Override
    public void onReasonSelected(UGCReportType reportType) {
        // Covers a null reason from the adapter as well as the fields, which are null only when
        // onCreate finished early.
        if (objectType == null || objectId == null || reportType == null) {
            return;
        }
        Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT,
                "Action", "Reason", "Entity", objectType.getEntityNameForTracking(), "ID", objectId,
                "Reason", reportType.description);
        progressBar.setVisibility(View.VISIBLE);
        ApiProvider.getInstance().getApi().reportContent(objectType.name().toLowerCase(java.util.Locale.US), objectId,
                reportType.id).enqueue(new app.clicklisteners.ReportResponseCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen with its exit transition instead of opening a parent
            // activity.
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

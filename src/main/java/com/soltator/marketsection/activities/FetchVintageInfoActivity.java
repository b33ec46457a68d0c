/*
 * Loads one vintage from the server on a worker thread, then opens its details screen or shows an
 * error. onCreate reads the id and starts the thread. fetch makes the blocking call and hands a
 * single found or not-found flag back through runOnUiThread. onFetched acts on that flag unless
 * the user pressed back first, which sets cancelled.
 */
package com.soltator.marketsection.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;

import java.io.IOException;

import app.listeners.CancelDispatcher;
import app.network2.ApiProvider;
import app.util2.VintageHelper;
import http.ApiResponse;
import soltator.web.app.R;

/**
 * Opens the wine page of a vintage known only by its id ("VINTAGE_ID"): fetches it from the
 * server behind a progress dialog (cancelling goes back: CancelDispatcher 1), stores it, then the
 * wine page replaces this screen; on failure it says so and closes.
 */
public class FetchVintageInfoActivity extends BaseActivity {
    public long vintageId;
    public ProgressDialog progressDialog;
    public volatile boolean cancelled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The upper-case key wins, and the lower-case one is only read as its default. When
        // neither extra is present the result is 0.
        vintageId = getIntent().getLongExtra("VINTAGE_ID", getIntent().getLongExtra("vintage_id", 0L));
        // An id of 0 counts as no id, so the screen closes before any dialog or request is made.
        if (vintageId == 0L) {
            finish();
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CancelDispatcher(this, 1));
        progressDialog.show();
        // The call below uses execute, which blocks until the response arrives, so it has to run
        // on this separate thread rather than the UI thread.
        new Thread(this::fetch, "FetchVintageInfo").start();
    }

    /** Runs off the UI thread. */
    public void fetch() {
        boolean saved = false;
        try {
            ApiResponse<VintageBackend> response = ApiProvider.getInstance().getApi().getVintageDetails(
                    String.valueOf(vintageId), true, TopListInclude.reference, true, null,
                    ApiProvider.getCountryCode(), null).execute();
            // An unsuccessful status or a null body leaves saved false, just like an IOException,
            // so all three cases end in the same toast.
            if (response.isSuccessful() && response.body != null) {
                VintageHelper.saveVintage(response.body, false);
                saved = true;
            }
        } catch (IOException e) {
            Log.e("FetchVintageInfoActivity", "IOException", e);
        }
        // This is copied into an effectively final local because the lambda below cannot capture
        // saved, which is reassigned.
        final boolean found = saved;
        runOnUiThread(() -> onFetched(found));
    }

    public void onFetched(boolean found) {
        // If back was pressed or the activity is already closing, the result is dropped, so no
        // details screen opens and no toast shows over wherever the user went.
        if (cancelled || isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (found) {
            Intent intent = new Intent(this, VintageDetailsActivity.class);
            intent.putExtra("VINTAGE_ID", vintageId);
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.something_went_wrong_please_try_again_later, Toast.LENGTH_LONG).show();
        }
        // The activity finishes on both branches, so this loading screen never stays under the
        // details screen in the back stack.
        finish();
    }

    @Override
    public void onBackPressed() {
        cancelled = true;
        super.onBackPressed();
    }
}

/*
 * Handles a review-list response for the taste reviews screen. A successful body is saved to the
 * local cache in one transaction and appended to the screen's adapter; the first page creates the
 * adapter. After any response, the progress view is hidden, the adapter's loading flag is cleared
 * and the count view is told how many reviews arrived. Failures and unsuccessful responses show a
 * try-later snackbar and report zero.
 */
package com.soltator.activities;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.List;

import cache.CacheStore;

import database.DaoProvider;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import soltator.web.app.R;

public class ReviewsCallback implements ActivityHolder<List<ReviewBackend>> {
    public final ReviewsByTasteActivity activity;

    public ReviewsCallback(ReviewsByTasteActivity reviewsByTasteActivity) {
        this.activity = reviewsByTasteActivity;
    }

    @Override
    public void onFailure(Call<List<ReviewBackend>> call, Throwable throwable) {
        if (activity.progressView != null) {
            activity.progressView.setVisibility(View.GONE);
        }

        Snackbar.make(activity.findViewById(android.R.id.content), R.string.something_went_wrong_please_try_again_later, 0).show();
        // onFailure reports zero added reviews but leaves the adapter's loading flag as it was.
        activity.countView.setAdded(0);
    }

    @Override
    public void onResponse(Call<List<ReviewBackend>> call, ApiResponse<List<ReviewBackend>> response) {
        int size;
        if (response.isSuccessful()) {
            List<ReviewBackend> list = response.body;
            // A successful response with a null body counts as zero reviews and leaves the
            // adapter's list untouched.
            size = list != null ? list.size() : 0;
            if (list != null) {
                DaoProvider.beginTransaction();
                try {
                    for (ReviewBackend reviewBackend : list) {
                        // Each review is saved with null user and wine ids.
                        CacheStore.saveReview(reviewBackend, (Long) null, (Long) null, false);
                    }
                    DaoProvider.setTransactionSuccessful();
                } finally {
                    DaoProvider.endTransaction();
                }
                if (activity.adapter != null) {

                    // An existing adapter may carry a null list; one is created so that this page
                    // can be appended.
                    if (activity.adapter.reviews == null) {
                        activity.adapter.reviews = new ArrayList();
                    }

                    activity.adapter.reviews.addAll(list);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    // The first successful page becomes the adapter's initial list, and the
                    // adapter is attached to the recycler view.
                    activity.adapter = activity.new ReviewsAdapter(activity, list);
                    activity.recyclerView.setAdapter(activity.adapter);
                }
            }
        } else {
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.something_went_wrong_please_try_again_later, 0).show();
            size = 0;
        }
        if (activity.progressView != null) {
            activity.progressView.setVisibility(View.GONE);
        }

        if (activity.adapter != null) {
            // loading is reset only after a response, once the new rows are in place.
            activity.adapter.loading = false;
            activity.adapter.notifyDataSetChanged();
        }
        activity.countView.setAdded(size);
    }
}

package com.soltator.usercorrections.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.network2.ApiProvider;
import http.ApiResponse;
import tagging.TaggedVintageFragment;
import vintagesearch.VintageSearchDelegate;

/**
 * User corrections: the vintages matching a typed query (vintages/search), PAGE_SIZE more per
 * page; a picked one goes to checkListener (set by the host) with the tagged-vintage screen to
 * tell (setTaggedVintage).
 */
public class SearchVintageResultsFragment extends Fragment {
    public static final int PAGE_SIZE = 20;

    public String query;
    public View progressView;
    public RecyclerView recyclerView;
    public final VintageSearchDelegate delegate = new VintageSearchDelegate();
    /**
     * Handles a picked vintage; the host sets it (callbacks3.CallbackAdapter on host: it stores the
     * vintage and tells the tagged-vintage screen).
     */
    public VintageSearchDelegate.VintageCheckListener checkListener;
    public final ResultsHost host = new ResultsHost();

    /** The search as its callbacks see it: the fragment, and whether it is going away. */
    public class ResultsHost {
        public final SearchVintageResultsFragment outer = SearchVintageResultsFragment.this;

        public boolean isFinishing() {
            return !isAdded() || getActivity() == null || getActivity().isFinishing();
        }
    }

    /** The tagged-vintage screen picks are shown on (may stay null). */
    public void setTaggedVintage(TaggedVintageFragment taggedVintage) {
        delegate.taggedVintage = taggedVintage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        delegate.checkListener = checkListener;
        recyclerView.setAdapter(delegate);
        content.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(inflater.getContext());
        progressView.setVisibility(View.GONE);
        content.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        if (!TextUtils.isEmpty(query)) {
            loadNextPage(0L);
        }
        return content;
    }

    /** Searches the query again, showing PAGE_SIZE * (page + 1) results. */
    public void loadNextPage(final long page) {
        if (progressView == null) {
            return;
        }
        delegate.checkListener = checkListener;
        final String searched = query;
        if (TextUtils.isEmpty(searched)) {
            delegate.vintages.clear();
            delegate.notifyDataSetChanged();
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        new Thread(() -> {
            List<Vintage> found = new ArrayList<>();
            try {
                ApiResponse<List<VintageBackend>> response = ApiProvider.getInstance().getApi()
                        .searchVintages(searched, (int) (PAGE_SIZE * (page + 1))).execute();
                if (response.isSuccessful() && response.body != null) {
                    found.addAll(response.body);
                }
            } catch (IOException e) {
                Log.e("SearchVintageResults", "IOException", e);
            }
            if (host.isFinishing()) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                // A newer query replaces these results.
                if (host.isFinishing() || !TextUtils.equals(searched, query)) {
                    return;
                }
                progressView.setVisibility(View.GONE);
                delegate.vintages.clear();
                delegate.vintages.addAll(found);
                delegate.notifyDataSetChanged();
            });
        }, "SearchVintageResults").start();
    }
}

/*
 * Shows featured users from UserListViewModel in a two-column grid. The activity observes the view
 * model's users and loading state as lifecycle owner and passes both straight to
 * FeaturedUsersAdapter. The grid's span lookup lets rows of the default view type fill the whole
 * width. Each resume rebinds every row.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FeaturedUsersAdapter;
import app.util2.AppComponent;
import app.screens.UserListViewModel;

import com.soltator.views.ViewUtils;

import java.util.Objects;

import soltator.web.app.R;

public class RecommendedFeaturedUsersActivity extends BaseActivity {

    /**
     * View type that takes both grid columns; its value is 0.
     */
    public static final int DEFAULT_CODE;

    public FeaturedUsersAdapter adapter;

    static {
        DEFAULT_CODE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_featured_users);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        ViewUtils.setActionBarTypeface(RecommendedFeaturedUsersActivity.this);

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Throws a NullPointerException if the application component is missing, before the view
        // model is requested.
        Objects.requireNonNull(AppComponent.getInstance());
        final UserListViewModel viewModel = new ViewModelProvider(RecommendedFeaturedUsersActivity.this).get(UserListViewModel.class);

        // Created before the observers and the span lookup, because both read it.
        adapter = new FeaturedUsersAdapter(RecommendedFeaturedUsersActivity.this);

        viewModel.users.observe(RecommendedFeaturedUsersActivity.this, result -> {
            // Refresh the list when data is available
            adapter.submitList(result);
        });

        viewModel.loadingState.observe(RecommendedFeaturedUsersActivity.this, loadingState -> {
            adapter.setLoading(loadingState);
        });

        final GridLayoutManager layoutManager = new GridLayoutManager(RecommendedFeaturedUsersActivity.this, 2);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Example: a row of view type 0 returns 2 and fills the width; any other type
                // returns 1, so two such items sit side by side.
                if (adapter.getItemViewType(position) == DEFAULT_CODE) {
                    return 2;
                }

                return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();
        if (android.R.id.home == id) {
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds all items on every resume, even when the list itself has not changed.
        adapter.notifyDataSetChanged();
    }
}

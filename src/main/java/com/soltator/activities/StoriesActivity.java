/*
 * Shows one user's stories. For the signed-in user, or when no id is given, it puts StoryFragment
 * into the container and stops there. For anyone else it builds a list, an empty-state text and a
 * spinner in code, then fetches that user's latest activities and keeps the text of each story
 * among them. storyTexts is shared with the list's ArrayAdapter, so the response fills it in place
 * and then notifies the adapter. Every outcome hides the spinner, and the empty text appears
 * whenever no story text was found, with error wording when the request failed.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.jsonModels.ActivityItem;

import java.util.ArrayList;
import java.util.List;

import app.feed.StoryFragment;
import app.network2.ApiProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import json.GsonProvider;
import soltator.web.app.R;

/**
 * A user's stories ("arg_user_id"), from the profile's stories count. The signed-in user's own
 * stories are the ones kept on the device (StoryFragment, where they can be edited); another
 * user's are the story activities of their feed, from the backend.
 */
public class StoriesActivity extends BaseActivity {
    /**
     * Passed with offset 0 to getUserLatestActivities; one request is made per load and no further
     * pages are fetched, so only stories among those activities can appear.
     */
    public static final int LIMIT = 50;

    public long userId;
    public FrameLayout container;
    public ListView list;
    public ProgressBar progress;
    public TextView emptyText;
    /**
     * The ArrayAdapter keeps this very list as its data, so it is cleared and refilled in place
     * rather than replaced; a new list would not reach the adapter.
     */
    public final List<String> storyTexts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.stories_title);
        }

        // A missing extra gives 0, which is handled like the signed-in user's own id.
        userId = getIntent().getLongExtra("arg_user_id", 0L);
        if (userId == 0L || userId == CoreApplication.getAppUserId()) {
            // On recreation the fragment manager restores StoryFragment itself; replacing it again
            // would swap the restored page for a fresh one.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new StoryFragment()).commit();
            }
            // On this path list, progress and emptyText stay null, so loadStories must not run,
            // because its callbacks use all three.
            return;
        }

        list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, storyTexts));
        container.addView(list);
        emptyText = new TextView(this);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText(R.string.stories_none);
        emptyText.setVisibility(View.GONE);
        // The FrameLayout stacks its children in the order added: the list at the bottom, the
        // full-size empty text over it, and the centred spinner on top.
        container.addView(emptyText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(this);
        container.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Nothing is saved across recreation, so each onCreate for another user sends a new
        // request.
        loadStories();
    }

    /** The user's latest activities; the stories among them are listed by their text. */
    public void loadStories() {
        ApiProvider.getInstance().getApi().getUserLatestActivities(String.valueOf(userId), 0, LIMIT)
                .enqueue(new ActivityHolder<List<ActivityItem>>() {
                    @Override
                    public void onResponse(Call<List<ActivityItem>> call, ApiResponse<List<ActivityItem>> response) {
                        progress.setVisibility(View.GONE);
                        // Clearing first keeps a reload from adding duplicates and leaves the list
                        // empty when the response failed.
                        storyTexts.clear();
                        if (response.isSuccessful() && response.body != null) {
                            for (ActivityItem item : response.body) {
                                // Only story-type items whose payload is a JSON object are parsed;
                                // a null or non-object payload is skipped before Gson sees it.
                                if (ActivityObjectType.story.equals(item.object_type) && item.objectJson != null
                                        && item.objectJson.isJsonObject()) {
                                    Story story = GsonProvider.gson.fromJson(item.objectJson, Story.class);
                                    // Stories with null or empty text are dropped, so a user with
                                    // stories can still see the empty text.
                                    if (story != null && !TextUtils.isEmpty(story.getText())) {
                                        storyTexts.add(story.getText());
                                    }
                                }
                            }
                        } else {
                            emptyText.setText(R.string.oops_error);
                        }
                        ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
                        emptyText.setVisibility(storyTexts.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<List<ActivityItem>> call, Throwable t) {
                        // storyTexts and the adapter are left untouched, so whatever the list
                        // already showed stays under the error text.
                        progress.setVisibility(View.GONE);
                        emptyText.setText(R.string.oops_error);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

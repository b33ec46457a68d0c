/*
 * Shows the users who liked one feed item in a plain list whose rows are their aliases. The likes
 * list is the adapter's backing list, and LoadLock keeps page loads from overlapping. The scroll
 * and click listeners are given the activity itself, so they can reach its fields. Loading starts
 * at once because onCreate calls the scroll listener by hand, as a scroll would.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltator.restmanager.jsonModels.LikeBasic;

import java.util.ArrayList;
import java.util.List;

import app.listeners.LikeItemClickListener;
import app.listeners.LikesScrollListener;
import soltator.web.app.R;

/**
 * Everyone who liked a feed activity (extra "activity_id"), loaded page by page while scrolling;
 * tapping a user opens their profile.
 */
public class LikesActivity extends BaseActivity {
    /**
     * Id of the liked item; it is 0 when the intent has no "activity_id" extra.
     */
    public long activityId;
    public ListView likesList;
    /**
     * The adapter reads this same list, so rows appear once items are added to it and the adapter
     * is notified.
     */
    public final List<LikeBasic> likes = new ArrayList<>();
    public ArrayAdapter<LikeBasic> adapter;
    public int offset = 0;
    public int pageSize = 20;
    /** Held while a page is loading, and for good once the last page came. */
    public final LoadLock loadLock = new LoadLock();

    /** A lock that is taken without waiting. */
    public static final class LoadLock {
        private boolean held;

        /**
         * The check and the set happen under one lock, so of two callers at once only one gets
         * true; a later acquire returns false until release is called.
         */
        public synchronized boolean acquire() {
            if (held) {
                return false;
            }
            held = true;
            return true;
        }

        public synchronized void release() {
            held = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityId = getIntent().getLongExtra("activity_id", 0L);
        likesList = new ListView(this);
        likesList.setId(R.id.likes_list);
        setContentView(likesList);
        adapter = new ArrayAdapter<LikeBasic>(this, android.R.layout.simple_list_item_1, likes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 is a single TextView, so the row from super can be cast and
                // relabelled.
                TextView row = (TextView) super.getView(position, convertView, parent);
                LikeBasic like = getItem(position);
                // A like or user that is null gives an empty row instead of a crash.
                row.setText(like != null && like.user != null ? like.user.getAlias() : "");
                return row;
            }
        };
        likesList.setAdapter(adapter);
        LikesScrollListener scrollListener = new LikesScrollListener(this);
        likesList.setOnScrollListener(scrollListener);
        likesList.setOnItemClickListener(new LikeItemClickListener(this));
        // The first page: an empty list counts as scrolled to its end.
        scrollListener.onScroll(likesList, 0, 0, 0);
        // State 0 is SCROLL_STATE_IDLE; these calls reach the listener directly on the UI thread,
        // before the list has been laid out.
        scrollListener.onScrollStateChanged(likesList, 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.likes);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

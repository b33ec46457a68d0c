/*
 * Shows the comments of one feed activity and lets the user add, reply to and remove them.
 * onCreate wires the views and calls loadActivity. loadActivity fetches the activity item, adds a
 * CommentAdapter section to listAdapter and only then loads the first page. loadComments fetches
 * further pages whenever the list reaches its bottom; the loading, reachedEnd and activityItem
 * fields keep it to one request at a time. refreshState recomputes the empty view and the Send
 * button after a page arrives or a comment is deleted.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.callbacks4.CallbackDispatcher;
import app.feed.CommentAdapter;
import app.listeners.CommentsCallback;
import app.listeners.ConfirmDialogClickListener;
import app.ui.CommentsView;
import app.util2.LoginGate;
import app.util2.UiMessages;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import network.NetworkUtils;
import sections.ItemListAdapter;
import soltator.web.app.R;

/**
 * The comments of a feed activity (extra "activity_id"): lists them page by page, and lets the
 * signed-in user write, reply to, edit and delete comments.
 */
public class CommentFeedActivity extends BaseActivity implements CommentAdapter.CommentListener {
    public static final int REQUEST_CODE = 0;

    public long activityId;
    public ActivityItem activityItem;
    public CommentBasic editingComment;

    public CommentsView commentsView;
    public ContentLoadingProgressBar progressView;
    public View contentView;
    public View emptyView;
    public EditText commentInput;
    public Button sendButton;

    /**
     * One sectioned adapter; the CommentAdapter is added to it as a section once the activity item
     * arrives.
     */
    public final ItemListAdapter listAdapter = new ItemListAdapter();
    /**
     * offset and pageSize form the window that loadComments requests; offset 40 with size 20 asks
     * for the next 20 comments after the first 40.
     */
    public int offset = 0;
    public int pageSize = 20;
    /**
     * Once true, loadComments stops requesting. It is also set when the activity fails to load.
     */
    public boolean reachedEnd;
    /**
     * Set while a page request is out, so scrolling does not fire a duplicate. refreshState clears
     * it.
     */
    public boolean loading;
    /**
     * When false, text changes in the input leave the Send button as it is.
     */
    public boolean textWatcherEnabled = true;

    /** Shows the list (or its empty text) and enables Send while there is text. */
    public static void refreshState(CommentFeedActivity activity) {
        // refreshState ends a page load, so it clears the loading flag.
        activity.loading = false;
        boolean empty = activity.commentsView.commentAdapter == null
                || activity.commentsView.commentAdapter.comments.isEmpty();
        activity.contentView.setVisibility(View.VISIBLE);
        // The empty text shows only when there are no comments and no more pages, so an empty list
        // that is still loading does not claim there are none.
        activity.emptyView.setVisibility(empty && activity.reachedEnd ? View.VISIBLE : View.GONE);
        // Send needs the activity item loaded and non-blank text; input of only spaces counts as
        // empty.
        activity.sendButton.setEnabled(activity.activityItem != null
                && !TextUtils.isEmpty(activity.commentInput.getText().toString().trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_feed);
        commentsView = findViewById(R.id.comments_view);
        contentView = commentsView;
        emptyView = findViewById(R.id.comments_empty);
        progressView = findViewById(R.id.comments_progress);
        commentInput = findViewById(R.id.comment_input);
        sendButton = findViewById(R.id.send_comment);

        activityId = getIntent().getLongExtra("activity_id", 0L);
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatcherEnabled) {
                    // This is the same Send rule as in refreshState, applied on every edit.
                    sendButton.setEnabled(activityItem != null && s.toString().trim().length() > 0);
                }
            }
        });
        // Sending goes through LoginGate, so a signed-out user is asked to sign in first.
        sendButton.setOnClickListener(v -> LoginGate.requireLogin(this, new CallbackDispatcher(this, 7)));
        commentsView.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom of the list. This fires on every
                // scroll event there, and loadComments' guards drop the repeats.
                if (!recyclerView.canScrollVertically(1)) {
                    loadComments();
                }
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadActivity();
    }

    public final void loadActivity() {
        progressView.show();
        goRestInterface().getActivity(activityId).enqueue(new ActivityHolder<ActivityItem>() {
            @Override
            public void onResponse(Call<ActivityItem> call, ApiResponse<ActivityItem> response) {
                // The reply can arrive after the screen was closed; a finishing screen is left
                // untouched.
                if (isFinishing()) {
                    return;
                }
                if (response.isSuccessful() && response.body != null) {
                    activityItem = response.body;
                    // The adapter needs the activity item, so the first page is requested only
                    // after it arrives.
                    CommentAdapter commentAdapter = new CommentAdapter(listAdapter, CommentFeedActivity.this, activityItem, CommentFeedActivity.this);
                    listAdapter.addSection(commentAdapter);
                    commentsView.setComments(commentAdapter, listAdapter);
                    loadComments();
                } else {
                    progressView.hide();
                    // On error the list is marked as finished, so the empty text can show and no
                    // page is requested.
                    reachedEnd = true;
                    UiMessages.showSnackbar(CommentFeedActivity.this, R.string.oops_error);
                }
            }

            @Override
            public void onFailure(Call<ActivityItem> call, Throwable t) {
                if (!isFinishing()) {
                    progressView.hide();
                    UiMessages.showSnackbar(CommentFeedActivity.this, R.string.not_online_message);
                }
            }
        });
    }

    /** Loads the next page of comments (CommentsCallback adds them). */
    public final void loadComments() {
        // There is no request while one is already out, after the last page, or before the
        // activity item is known.
        if (loading || reachedEnd || activityItem == null) {
            return;
        }
        loading = true;
        progressView.show();
        goRestInterface().getActivityComments(activityId, offset, pageSize).enqueue(new CommentsCallback(this));
    }

    public void setTextWatcherEnabled(boolean enabled) {
        textWatcherEnabled = enabled;
    }

    /** Reply: mentions the comment's author in the input. */
    public void onCommentClicked(CommentBasic comment) {
        if (comment.user != null && comment.user.getAlias() != null) {
            // A reply prefills a mention of the author; for the alias "wine_fan" it appends
            // "@wine_fan ".
            commentInput.append("@" + comment.user.getAlias() + " ");
            commentInput.requestFocus();
        }
    }

    /** Long press on one of the user's own comments: edit or delete it. */
    public void onCommentSelected(CommentBasic comment) {
        // Only the signed-in user's own comments get the menu; a comment with no user or no user
        // id is ignored.
        if (comment.user == null || comment.user.getId() == null || comment.user.getId() != CoreApplication.getAppUserId()) {
            return;
        }
        // The items are ordered edit, then delete, so the listener receives which = 0 for edit and
        // 1 for delete.
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{getString(R.string.edit), getString(R.string.delete)},
                        new ConfirmDialogClickListener(this, comment, 0))
                .show();
    }

    public void deleteComment(final CommentBasic comment) {
        // Offline is checked before calling, so the user gets the message at once instead of
        // waiting for a failure.
        if (!NetworkUtils.isOnline()) {
            UiMessages.showSnackbar(this, R.string.not_online_message);
            return;
        }
        goRestInterface().deleteActivityComment(activityId, comment.id).enqueue(new ActivityHolder<Void>() {
            @Override
            public void onResponse(Call<Void> call, ApiResponse<Void> response) {
                if (isFinishing()) {
                    return;
                }
                if (response.isSuccessful() && commentsView.commentAdapter != null) {
                    // The comment is removed from the local list only after the backend confirms.
                    // It is matched by equals against the list's entries.
                    commentsView.commentAdapter.comments.remove(comment);
                    listAdapter.notifyDataSetChanged();
                    refreshState(CommentFeedActivity.this);
                } else {
                    UiMessages.showSnackbar(CommentFeedActivity.this, R.string.oops_error);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (!isFinishing()) {
                    UiMessages.showSnackbar(CommentFeedActivity.this, R.string.not_online_message);
                }
            }
        });
    }

    private com.soltator.retrofit.SoltatorGoRestInterface goRestInterface() {
        // All calls in this screen go through the shared API instance from ApiProvider.
        return app.network2.ApiProvider.getInstance().getApi();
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

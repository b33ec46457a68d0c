/*
 * Handles one page of comments fetched for the comment feed screen. A successful non-empty page is
 * appended to the comment adapter, each commenter's id is recorded once, the screen's offset
 * advances by one page and its state is refreshed. An empty body or a non-successful response
 * marks the feed as having reached its end, while a transport failure only hides progress and
 * refreshes.
 */
package app.listeners;

import http.ApiResponse;
import http.Call;
import http.ActivityHolder;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import app.feed.CommentAdapter;
import app.ui.CommentsView;

public class CommentsCallback implements ActivityHolder<CommentBasic[]> {

    public final CommentFeedActivity activity;

    public CommentsCallback(CommentFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<CommentBasic[]> call, Throwable t) {
        // A network or conversion failure leaves reachedEnd untouched.
        this.activity.progressView.hide();
        CommentFeedActivity.refreshState(this.activity);
    }

    @Override
    public void onResponse(Call<CommentBasic[]> call, ApiResponse<CommentBasic[]> response) {
        this.activity.progressView.hide();
        if (response.isSuccessful()) {
            CommentBasic[] commentBasicArr = response.body;
            if (commentBasicArr != null && commentBasicArr.length > 0) {
                ArrayList<CommentBasic> arrayList = new ArrayList<>(Arrays.asList(commentBasicArr));
                CommentsView commentsView = this.activity.commentsView;
                if (commentsView != null) {
                    CommentAdapter commentAdapter = commentsView.commentAdapter;
                    Objects.requireNonNull(commentAdapter);
                    commentAdapter.comments.addAll(arrayList);
                    Iterator<CommentBasic> it = arrayList.iterator();
                    while (it.hasNext()) {
                        CommentBasic next = it.next();
                        // Ids are added only when absent, so a user with several comments appears
                        // once; comments without a user are skipped.
                        if (next.user != null && !commentAdapter.likedUserIds.contains(next.user.getId())) {
                            commentAdapter.likedUserIds.add(next.user.getId());
                        }
                    }
                    commentsView.commentAdapter.adapter.notifyDataSetChanged();
                }
                CommentFeedActivity feedActivity = this.activity;
                // The offset moves by pageSize even when the comments view is null, for example
                // from 0 to 20 with a page size of 20.
                feedActivity.offset += feedActivity.pageSize;
                CommentFeedActivity.refreshState(feedActivity);
                return;
            }
        } else {
            new Throwable("");
            // After this a non-successful response falls through to set reachedEnd as well, so the
            // state is refreshed twice.
            this.activity.progressView.hide();
            CommentFeedActivity.refreshState(this.activity);
        }
        // Reached by a successful response whose body is null or empty and by a non-successful
        // response.
        this.activity.reachedEnd = true;
        CommentFeedActivity.refreshState(this.activity);
    }

}

package app.listeners;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import app.feed.CommentAdapter;
import app.ui.CommentsView;

public class CommentsCallback implements o10.d_2<CommentBasic[]> {

    public final CommentFeedActivity activity;

    public CommentsCallback(CommentFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(o10.b_2<CommentBasic[]> call, Throwable t) {
        this.activity.progressView.hide();
        CommentFeedActivity.refreshState(this.activity);
    }

    @Override
    public void c(o10.b_2<CommentBasic[]> call, o10.x_2<CommentBasic[]> response) {
        this.activity.progressView.hide();
        if (response.a()) {
            CommentBasic[] commentBasicArr = response.b;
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
                        if (next.user != null && !commentAdapter.userIds.contains(next.user.getId())) {
                            commentAdapter.userIds.add(next.user.getId());
                        }
                    }
                    commentsView.commentAdapter.listAdapter.notifyDataSetChanged();
                }
                CommentFeedActivity feedActivity = this.activity;
                feedActivity.offset += feedActivity.pageSize;
                CommentFeedActivity.refreshState(feedActivity);
                return;
            }
        } else {
            new Throwable("");
            this.activity.progressView.hide();
            CommentFeedActivity.refreshState(this.activity);
        }
        this.activity.reachedEnd = true;
        CommentFeedActivity.refreshState(this.activity);
    }

}

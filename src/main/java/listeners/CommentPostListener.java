package listeners;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.util2.UiMessages;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import soltator.web.app.R;

/**
 * The answer to posting a comment: the new comment is added at the end of the list and the input
 * is emptied; a failure is told to the user and the text stays for another try.
 */
public class CommentPostListener implements ActivityHolder<CommentBasic> {
    public final CommentFeedActivity activity;

    public CommentPostListener(CommentFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CommentBasic> call, ApiResponse<CommentBasic> response) {
        if (activity.isFinishing()) {
            return;
        }
        if (!response.isSuccessful() || response.body == null) {
            UiMessages.showSnackbar(activity, R.string.comment_not_sent);
            return;
        }
        CommentBasic comment = response.body;
        if (activity.commentsView != null && activity.commentsView.commentAdapter != null) {
            activity.commentsView.commentAdapter.comments.add(comment);
            activity.commentsView.commentAdapter.adapter.notifyDataSetChanged();
            activity.commentsView.scrollToPosition(activity.commentsView.getAdapter() != null
                    ? Math.max(0, activity.commentsView.getAdapter().getItemCount() - 1) : 0);
        }
        activity.commentInput.setText(null);
        CommentFeedActivity.refreshState(activity);
    }

    @Override
    public void onFailure(Call<CommentBasic> call, Throwable throwable) {
        if (!activity.isFinishing()) {
            UiMessages.showSnackbar(activity, R.string.comment_not_sent);
        }
    }
}

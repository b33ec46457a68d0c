package listeners;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import java.util.List;

import app.util2.UiMessages;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import soltator.web.app.R;

/**
 * The answer to editing a comment: the edited comment replaces the old one in the list and the
 * input leaves edit mode; a failure is told to the user and the edit stays open.
 */
public class CommentEditListener implements ActivityHolder<CommentBasic> {
    public final CommentFeedActivity activity;

    public CommentEditListener(CommentFeedActivity activity) {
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
        CommentBasic edited = response.body;
        if (activity.commentsView != null && activity.commentsView.commentAdapter != null) {
            List<CommentBasic> comments = activity.commentsView.commentAdapter.comments;
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).id == edited.id) {
                    comments.set(i, edited);
                    break;
                }
            }
            activity.commentsView.commentAdapter.adapter.notifyDataSetChanged();
        }
        activity.editingComment = null;
        activity.commentInput.setText(null);
    }

    @Override
    public void onFailure(Call<CommentBasic> call, Throwable throwable) {
        if (!activity.isFinishing()) {
            UiMessages.showSnackbar(activity, R.string.comment_not_sent);
        }
    }
}

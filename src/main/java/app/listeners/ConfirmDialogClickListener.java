/*
 * Dialog button handler shared by three dialogs and picked by kind: choosing between editing and
 * deleting a comment on the comment feed, passing the first or second option of an activity feed
 * item to the adapter's listener, and confirming account deletion with a typed word. The target
 * and payload slots are cast to the types that branch needs.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.settings.DeleteAccountCallback;

import java.util.Objects;

import analytics.Analytics;
import network.NetworkUtils;
import app.network2.ApiProvider;
import app.ui.ActivityFeedAdapter;
import app.util2.FacebookPermissions;
import app.util2.MentionHelper;
import soltator.web.app.R;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target, payload;

    public ConfirmDialogClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                CommentFeedActivity activity = (CommentFeedActivity) this.target;
                CommentBasic comment = (CommentBasic) this.payload;
                int requestCode = CommentFeedActivity.REQUEST_CODE;
                Objects.requireNonNull(activity);
                // Item 0 loads the comment into the input for editing, item 1 deletes it, and any
                // other index does nothing.
                if (which == 0) {
                    activity.editingComment = comment;
                    // The text watcher is off while the comment text is set, so this programmatic
                    // change never reaches it; it is switched back on before focus and keyboard.
                    activity.setTextWatcherEnabled(false);
                    activity.commentInput.setText(comment.text);
                    EditText edit = activity.commentInput;
                    // Puts the cursor after the last character of the loaded text.
                    edit.setSelection(edit.getText().length());
                    MentionHelper.getInstance().refreshMentions(activity.commentInput);
                    activity.setTextWatcherEnabled(true);
                    activity.commentInput.requestFocus();
                    FacebookPermissions.showKeyboard(activity.commentInput.getContext());
                } else if (which == 1) {
                    activity.deleteComment(comment);
                }
                break;
            case 1:
                ActivityFeedAdapter frag = (ActivityFeedAdapter) this.target;
                RecyclerView.ViewHolder holder = (ActivityFeedAdapter.ItemViewHolder) this.payload;
                Objects.requireNonNull(frag);
                // The holder's position selects the option: 0 calls onFirstOption, 1 calls
                // onSecondOption, and anything else, including RecyclerView.NO_POSITION, does
                // nothing.
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                if (bindingAdapterPosition != 0) {
                    if (bindingAdapterPosition == 1) {
                        frag.listener.onSecondOption();
                        break;
                    }
                } else {
                    frag.listener.onFirstOption();
                    break;
                }
                break;
            default:
                DeleteAccountActivity activity1 = (DeleteAccountActivity) this.target;
                EditText editText = (EditText) this.payload;
                int defaultValue = DeleteAccountActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity1);
                DeleteAccountActivity.Step step = DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE;
                // Case is ignored, so "delete" or "Delete" also confirm; the text is not trimmed,
                // so surrounding spaces lead to the mistyped message.
                if ("DELETE".equalsIgnoreCase(editText.getText().toString())) {
                    // The event is logged before the connectivity check, so it is recorded even
                    // when the device is offline and no request is sent.
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action,
                            "Action",
                            "Delete",
                            "Banner",
                            "Account deletion confirmation");
                    if (NetworkUtils.isOnline())  {
                        // The server's answer is handled by DeleteAccountCallback for this
                        // activity.
                        ApiProvider.getInstance().getApi().deleteUser(CoreApplication.getAppUserId()).enqueue(new DeleteAccountCallback(activity1));
                    } else {
                        // Both error paths relaunch the screen at the SHOW_ERROR_MESSAGE step,
                        // each with its own message.
                        activity1.relaunchWithStep(step, activity1.getString(R.string.please_make_sure_you_are_online));
                    }
                } else {
                    activity1.relaunchWithStep(step, activity1.getString(R.string.it_seems_like_you_mistyped_the_word_if_you_want_to_delete_your_account_type_x, "DELETE"));
                }
                break;
        }
    }
}

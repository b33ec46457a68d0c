package util;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.lifecycle.LifecycleOwner;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.MentionsFragment;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;
import com.soltator.jsonModels.WebSocketSearchResponse;
import com.tinder.scarlet.Stream;

import java.util.Collections;
import java.util.List;

import app.network2.ApiProvider;
import app.network2.SearchSocketService;
import app.ui.MentionUserAdapter;
import app.util2.MentionHelper;
import comparators.KnownComparators;

/**
 * Suggests people to mention while a review is typed: finds the "@name" typed before the cursor,
 * searches users for it on the user search socket, and puts the picked user into the text as a mention.
 */
public class MentionAutoComplete {

    /** Marks who listens for the picked mentions (the review screen passes one). */
    public interface MentionListener {
    }

    public final Context context;
    public final View anchor;
    public final EditText editText;
    public final MentionHelper.MentionListener host;
    public final MentionListener listener;
    public final SearchSocketService socket;

    /** The name typed after "@" (empty just after the "@"), or null when the cursor is not in a mention. */
    public String query;
    /** Numbers the search requests; only the answer to the latest one is shown. */
    public int requestId;

    /** Own suggestions popup, used when no listener takes the users (UserSearchHandler, DispatchRunnable kind 6). */
    public ListPopupWindow popup;
    public int popupWidth;
    public MentionUserAdapter adapter;
    /** The popup opens above the cursor's line instead of under it. */
    public boolean popupAboveCursor;

    public MentionAutoComplete(Activity activity, View anchor, EditText editText, MentionHelper.MentionListener host,
                               List<Long> contextUserIds, MentionListener listener) {
        this.context = activity;
        this.anchor = anchor;
        this.editText = editText;
        this.host = host;
        this.listener = listener;
        this.socket = ApiProvider.getInstance().createSearchService(contextUserIds, (LifecycleOwner) activity);
        this.socket.observeResponses().start(new Stream.Observer<WebSocketSearchResponse>() {
            @Override
            public void onNext(WebSocketSearchResponse response) {
                // Answers to older queries are dropped.
                if (response == null || !String.valueOf(requestId).equals(response.id)) {
                    return;
                }
                showUsers(response.payload != null ? response.payload.users : null);
            }

            @Override
            public void onError(Throwable throwable) {
                showUsers(null);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** Looks at the text before the cursor and searches users when it ends in a mention being typed. */
    public void refresh(Activity activity) {
        int cursor = editText.getSelectionStart();
        int start = mentionStart(editText.getText(), cursor);
        if (start < 0) {
            query = null;
            return;
        }
        String typed = editText.getText().subSequence(start + 1, cursor).toString();
        if (typed.equals(query)) {
            return;
        }
        query = typed;

        WebSocketSearchRequest request = new WebSocketSearchRequest();
        request.id = String.valueOf(++requestId);
        request.payload = new WebSocketSearchRequestPayload();
        request.payload.search = "@" + typed;
        request.payload.offset = 0;
        request.payload.limit = 20;
        MentionsFragment mentions = mentionsFragment();
        if (mentions != null) {
            mentions.setLoading(true);
        }
        try {
            if (!socket.send(request)) {
                showUsers(null);
            }
        } catch (Exception e) {
            showUsers(null);
        }
    }

    /** Replaces the "@name" being typed with the user's display name and records it as a mention. */
    public void onMentionSelected(BasicUser user) {
        if (user == null || user.id == null || user.alias == null) {
            return;
        }
        String display = "@" + user.alias;
        host.onToggle(false);
        Editable text = editText.getText();
        int cursor = editText.getSelectionStart();
        int start = mentionStart(text, cursor);
        if (start >= 0) {
            text.delete(start, cursor);
            editText.setSelection(start);
        }
        MentionHelper helper = MentionHelper.getInstance();
        int position = editText.getSelectionStart();
        helper.insertMention(editText, null, display, true);
        boolean known = false;
        for (MentionHelper.Mention mention : helper.mentions) {
            if (mention.userId == user.id && display.equals(mention.text)) {
                known = true;
                break;
            }
        }
        if (!known) {
            helper.mentions.add(new MentionHelper.Mention(position, position + display.length(), 1, user.id, display));
            Collections.sort(helper.mentions, KnownComparators.MENTION_ORDER);
        }
        helper.highlightMentions(context, editText.getText());
        query = null;
        host.onToggle(true);
        host.onDismiss();
    }

    /** The index of the "@" that starts the word ending at the cursor, or -1. */
    public static int mentionStart(CharSequence text, int cursor) {
        if (text == null || cursor <= 0 || cursor > text.length()) {
            return -1;
        }
        for (int i = cursor - 1; i >= 0; i--) {
            char c = text.charAt(i);
            if (c == '@') {
                return i == 0 || Character.isWhitespace(text.charAt(i - 1)) ? i : -1;
            }
            if (Character.isWhitespace(c)) {
                return -1;
            }
        }
        return -1;
    }

    /** Hides the own suggestions popup, if it shows. */
    public void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /** The suggestions list of the review screen that hosts this, if any. */
    public MentionsFragment mentionsFragment() {
        return host instanceof DecimalReviewFragment ? ((DecimalReviewFragment) host).mentionsFragment : null;
    }

    public void showUsers(List<BasicUser> users) {
        MentionsFragment mentions = mentionsFragment();
        if (mentions != null) {
            mentions.setLoading(false);
            mentions.setUsers(users);
        }
    }
}

package app.listeners;

import android.view.View;

import com.soltator.views.SpannableTextView;

import java.util.Map;

/**
 * A tap on a name in a SpannableTextView: the tag's user_id ("others" for the rest of a likes
 * list) goes to MultiTargetClickListener of the same kind (1: LikesAdapter opens the profile or
 * the full likes list).
 */
public final class TextClickedListener implements SpannableTextView.OnTextClickedListener {
    public final Object target;
    public final int kind;

    public TextClickedListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTextClicked(View view, String tag, Map<String, String> attributes) {
        String userId = attributes != null ? attributes.get("user_id") : null;
        if (userId == null) {
            return;
        }
        view.setTag(userId);
        new MultiTargetClickListener(target, kind).onClick(view);
    }
}

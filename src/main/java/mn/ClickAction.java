package mn;

import android.view.View;

/** A click on one linked part of a text (SpannableTextView's multi-link listeners). */
public interface ClickAction extends View.OnClickListener {
}

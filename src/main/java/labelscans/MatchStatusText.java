package labelscans;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;

import soltator.web.app.R;

/** Texts shown for a label scan's match state and for a post's likes and comments. */
public final class MatchStatusText {

    private MatchStatusText() {
    }

    /** What to say about a scan: the text and whether the scan is still being worked on. */
    public static class MatchStatusResult {
        public final String text;
        public final boolean inProgress;

        public MatchStatusResult(String text, boolean inProgress) {
            this.text = text;
            this.inProgress = inProgress;
        }
    }

    /** The line shown for a scan in the given match state. */
    public static MatchStatusResult describe(Resources resources, MatchStatus status, LabelScan scan) {
        if (status == null) {
            return new MatchStatusResult(resources.getString(R.string.uploading_photo_string), true);
        }
        switch (status) {
            case None:
            case Created:
            case Offline:
            case RetryFailedUpload:
                return new MatchStatusResult(resources.getString(R.string.uploading_photo_string), true);
            case InProgress:
            case Analyzing:
                return new MatchStatusResult(resources.getString(R.string.scan_analyzing), true);
            case NotWine:
                return new MatchStatusResult(resources.getString(R.string.oops_not_a_wine_label), false);
            case Blurry:
            case UnusableBlurry:
                return new MatchStatusResult(resources.getString(R.string.photo_too_blurry), false);
            case Dark:
            case UnusableDark:
                return new MatchStatusResult(resources.getString(R.string.photo_too_dark), false);
            case LowQuality:
            case NotFound:
                return new MatchStatusResult(resources.getString(R.string.we_couldnt_match_auto), false);
            case Failed:
                return new MatchStatusResult(resources.getString(R.string.oops_error), false);
            default:
                // Matched, Unusable, Retake: the wine is not known from the scan alone.
                return new MatchStatusResult(resources.getString(R.string.we_are_not_sure), false);
        }
    }

    /** "3 likes · 1 comment" (only the non-zero parts); hidden when both are zero. */
    public static void setLikesAndComments(Integer likes, Integer comments, TextView view) {
        int likeCount = likes != null ? likes : 0;
        int commentCount = comments != null ? comments : 0;
        Resources resources = view.getResources();
        StringBuilder text = new StringBuilder();
        if (likeCount > 0) {
            text.append(resources.getQuantityString(R.plurals.like_plural, likeCount, likeCount));
        }
        if (commentCount > 0) {
            if (text.length() > 0) {
                text.append(" · ");
            }
            text.append(resources.getQuantityString(R.plurals.comment_plural, commentCount, commentCount));
        }
        view.setText(text);
        view.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }
}

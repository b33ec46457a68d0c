package com.soltator.marketsection.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.views.AnimationUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import soltator.web.app.R;

/**
 * Base of the wine club preview screens: a header that goes through the club's pages (picture and
 * text, PAGES) and a continue action that shows the next page, then proceeds (to the
 * subscription) after the last.
 */
public abstract class WineClubPreviewBaseActivity extends BaseActivity {
    /** One page of the preview. */
    public static class PreviewPage {
        public final int imageRes;
        public final int textRes;

        public PreviewPage(int imageRes, int textRes) {
            this.imageRes = imageRes;
            this.textRes = textRes;
        }
    }

    public static final List<PreviewPage> PAGES = Collections.unmodifiableList(Arrays.asList(
            new PreviewPage(R.drawable.ic_bottle_fill_24, R.string.wine_club_preview_page_picked),
            new PreviewPage(R.drawable.ic_delivery_problem, R.string.wine_club_preview_page_delivered),
            new PreviewPage(R.drawable.ic_date_28, R.string.wine_club_preview_page_control)));

    /** The header's picture and text (set by the screen once its layout is made). */
    public static class HeaderViews {
        public final ImageView image;
        public final TextView text;

        public HeaderViews(ImageView image, TextView text) {
            this.image = image;
            this.text = text;
        }
    }

    public HeaderViews headerViews;
    public int currentPage;

    /** Goes on to the club's subscription, after the last page. */
    public abstract void proceed();

    /** Shows a page of the preview. */
    public void showPage(int page) {
        if (page < 0 || page >= PAGES.size()) {
            return;
        }
        currentPage = page;
        if (headerViews != null) {
            PreviewPage preview = PAGES.get(page);
            AnimationUtils.changeImage(headerViews.image, preview.imageRes);
            AnimationUtils.changeText(headerViews.text, preview.textRes);
        }
    }

    /** Shows the page after a position in a sequence (index: the step within it). */
    public void showPage(int position, int index) {
        showPage(index < PAGES.size() ? index : position);
    }

    public void onContinueClicked() {
        if (currentPage < PAGES.size() - 1) {
            showPage(currentPage + 1);
        } else {
            proceed();
        }
    }
}

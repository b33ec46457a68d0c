/*
 * Updates the wine club preview header in one step through AnimationUtils. The image always
 * changes to imageRes. The text changes only when showText is set; otherwise the previous text
 * stays on screen, and text is not read at all.
 */
package app.clicklisteners;

import com.soltator.marketsection.activities.WineClubPreviewBaseActivity;
import com.soltator.views.AnimationUtils;

public final class ImageTextUpdater implements Runnable {
    public final WineClubPreviewBaseActivity activity;
    public final boolean showText;
    public final String text;
    public final int imageRes;

    @Override
    public final void run() {
        WineClubPreviewBaseActivity wineClubPreviewBaseActivity = this.activity;
        int imageRes = this.imageRes;
        boolean showText = this.showText;
        String text = this.text;
        AnimationUtils.changeImage(wineClubPreviewBaseActivity.headerViews.image, imageRes);
        if (showText) {
            AnimationUtils.changeText(wineClubPreviewBaseActivity.headerViews.text, text);
        }
    }

    public ImageTextUpdater(WineClubPreviewBaseActivity wineClubPreviewBaseActivity, int imageRes, boolean showText, String text) {
        this.activity = wineClubPreviewBaseActivity;
        this.imageRes = imageRes;
        this.showText = showText;
        this.text = text;
    }
}

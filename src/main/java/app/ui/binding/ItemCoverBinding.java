/*
 * Holds the views of a list item with a cover image, icons, a relative container and text labels,
 * exposed as final fields set once in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltator.views.AspectRatioImageView;

public final class ItemCoverBinding {

    public final ImageView image;

    public final AspectRatioImageView cover;

    public final ImageView icon;

    public final ImageView badge;

    public final RelativeLayout container;

    public final TextView title;

    public final TextView subtitle;

    public final TextView year;

    public final TextView price;

    /**
     * Fields are taken by position, not by matching names: title receives totalLabel, subtitle
     * monthLabel, year yearLabel and price dayLabel, while image, icon and badge receive
     * removeImage, registeredIcon and tokenView.
     */
    public ItemCoverBinding(final LinearLayout rootView, final View windView,
        final ImageView removeImage, final AspectRatioImageView coverView,
        final ImageView registeredIcon, final ImageView tokenView,
        final ImageView doneFrom, final LinearLayout spaceLayout,
        final LinearLayout bottom, final RelativeLayout rootContainer,
        final TextView todayLabel, final TextView totalLabel,
        final TextView monthLabel, final TextView yearLabel,
        final TextView weekLabel, final TextView dayLabel,
        final TextView weekLabelText, final TextView monthLabelText) {
        this.image = removeImage;
        this.cover = coverView;
        this.icon = registeredIcon;
        this.badge = tokenView;
        this.container = rootContainer;
        this.title = totalLabel;
        this.subtitle = monthLabel;
        this.year = yearLabel;
        this.price = dayLabel;
    }
}

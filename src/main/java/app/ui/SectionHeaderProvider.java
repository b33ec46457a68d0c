/*
 * Tells a section decoration where to draw headers over a list of wine styles, what each header
 * says and which color it uses. shouldShowHeader keeps state between calls, so it assumes it is
 * asked about positions in order from 0, where the state resets. A header is either a winner badge
 * with the style level and its rating threshold, or a flag with a top-ten heading for the user's
 * country.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.soltator.models.ColorSet;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import app.util2.CountryUtils;
import androidx.core.content.res.ResourcesCompat;
import market.clicks.WineStyleInfo;
import androidx.appcompat.content.res.AppCompatResources;
import sections.SectionDecoration;
import analytics.AnalyticsTracker;
import types.RegionTypes;
import soltator.web.app.R;

public class SectionHeaderProvider implements SectionDecoration.SectionCallback {
    // Which header was shown last: 0 none, 1 top styles, 2 top ten in country
    public int state;
    /**
     * Used only to get a Context for the badge header.
     */
    public final TopStylesSection.ShowAllHolder holder;
    public final TopStylesSection  adapter;

    public SectionHeaderProvider(TopStylesSection  a_section, TopStylesSection.ShowAllHolder a_holder) {
        this.adapter = a_section;
        this.holder = a_holder;
        this.state = 0;
    }

    @Override
    public boolean shouldShowHeader(int position) {
        WineStyleInfo wineStyleInfo = adapter.stylesAdapter.getItemAt(position);
        // A missing item or position -1 never gets a header.
        if (wineStyleInfo == null || position == -1) {
            return false;
        }

        if (position==0) {
            this.state=0;
        }
        // The first item with more than 100 ratings after a reset opens the top-styles section.
        // For example, counts 250 then 180 give a header only at 250, since state is already 1 at
        // 180; an item with exactly 100 ratings does not qualify.
        if (wineStyleInfo.ratingsCount >100 && state==0) {
            state = 1;
            return true;
        }
        Integer displayIndex = wineStyleInfo.displayIndex;
        // An item with a display index under 10 and at most 100 ratings opens the country section,
        // unless RegionTypes.matches(2, state) holds.
        if (displayIndex != null && displayIndex < 10 && !RegionTypes.matches(2, state) && wineStyleInfo.ratingsCount <=100)  {
            state = 2;
            return true;
        }
        // Position 0 shows a header even when neither rule above fired.
        if (position==0)
            return true;
        return false;
    }

    @Override
    public SpannableString getSectionHeader(int position) {
        if (-1 == position) {
            AnalyticsTracker.getInstance().recordException(new Throwable("No position while trying to get section header!"));
            return new SpannableString("");
        }
        WineStyleInfo wineStyleInfo = adapter.stylesAdapter.getItemAt(position);
        if (wineStyleInfo == null) {
            return new SpannableString("");
        }
        // Thresholds of 100 and up get the badge form; a lower threshold, or no style level, falls
        // through to the country form.
        if (wineStyleInfo.findStyleLevel()!=null &&  wineStyleInfo.findStyleLevel().getThresholds_ratings_count() > 99) {
            Context context = holder.itemView.getContext();

            String levelName = wineStyleInfo.findStyleLevel().getName();
            int ratingsCount = wineStyleInfo.findStyleLevel().getThresholds_ratings_count();
            String topGradeDetailText = levelName + " " + context.getResources().getQuantityString(com.soltator.marketsection.R.plurals.dot_x_ratings, ratingsCount, ratingsCount);
            SpannableString linkText = new SpannableString("  " + topGradeDetailText); // Leading space is replaced by the badge image
            // The medium typeface covers index 1 up to levelName.length() + 2, that is the second
            // space and the level name. A four-letter name spans indices 1 to 5 and leaves the
            // rating text plain.
            linkText.setSpan(new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(context, com.soltator.marketsection.R.font.graphik_medium)), 1, levelName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Setting winner badge
            Drawable winnerBadgeDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_winner_16dp);
            winnerBadgeDrawable.setBounds(0, 0, winnerBadgeDrawable.getIntrinsicWidth(), winnerBadgeDrawable.getIntrinsicHeight());
            ImageSpan winnerBadge = new ImageSpan(winnerBadgeDrawable, ImageSpan.ALIGN_CENTER);
            linkText.setSpan(winnerBadge, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            return linkText;
        }

        // The user must have an address; its country code drives both the heading text and the
        // flag.
        String country = adapter.user.getAddress().country;
        SpannableString linkText = new SpannableString("  " + adapter.activity.getString(R.string.top_ten_in_heading, CountryUtils.getCountryNameByCode(country))); // Leading space is replaced by the flag image

        // Setting flag
        Drawable flagDrawable = ViewUtils.getCountryFlagDrawable(adapter.activity, country);
        flagDrawable.setBounds(0, 0, flagDrawable.getIntrinsicWidth(), flagDrawable.getIntrinsicHeight());
        ImageSpan flag = new ImageSpan(flagDrawable, ImageSpan.ALIGN_CENTER);
        linkText.setSpan(flag, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return linkText;
    }

    @Override
    public ColorSet getSectionColor(int position) {
        WineStyleInfo wineStyleInfo = adapter.stylesAdapter.getItemAt(position);
        if (wineStyleInfo != null) {
            // More than 100 ratings, the same cut as the top-styles header, gives GRAPEVINE;
            // anything else gives GOLDEN.
            return wineStyleInfo.ratingsCount>100?ColorSet.GRAPEVINE:ColorSet.GOLDEN;
        }
        return ColorSet.TRANSPARENT;
    }

    @Override
    public int getSectionId(int position) {
        // Every position reports the same section id.
        return 0;
    }
}

/*
 * Lists the wine styles, regions or grapes that a user has tried, for the user id in the
 * fragment's arguments, inside the list set up by BaseUPPFragment. loadItems picks the database
 * query by object type. onCreateView sets the empty-state texts, passes the user id to the adapter
 * and builds a section-header decoration that groups consecutive items by style level.
 * onDataLoaded attaches that decoration only when some item has at least six ratings. It also
 * turns on highlighting when the list belongs to the app's own user, relying on the adapter and
 * decoration prepared in onCreateView.
 */
package com.soltator.marketsection.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;
import com.soltator.models.ColorSet;

import decorations.SectionHeaderDecoration;

import helpers.DbHelper;

import java.util.List;

import market.clicks.WineStyleInfo;

public class TriedFragment extends BaseUPPFragment {
    public static final int UNSET = 0;
    @Override
    public List<WineStyleInfo> loadItems(ObjectTypeId objectTypeId) {

        // The arguments must carry "arg_user_id"; getArguments is dereferenced without a null
        // check here and in the other two methods.
        long userId = getArguments().getLong("arg_user_id");
        // STYLE and REGION have their own queries; every other type, GRAPE included, falls through
        // to the grapes query after the switch.
        switch (objectTypeId) {
            case STYLE:
                return DbHelper.getTriedStyles(userId);
            case REGION:
                return DbHelper.getTriedRegions(userId);
        }

        return DbHelper.getTriedGrapes(userId);
    }

    @Override
    public boolean isLikeMode() {
        return false;
    }

    /**
     * Created in onCreateView and only attached in onDataLoaded, once the loaded items justify
     * section headers.
     */
    public SectionHeaderDecoration itemDecoration;
    @Override
    public void onDataLoaded() {
        boolean containsStyles;

        // The scan holds the adapter's monitor while it walks items. For example, rating counts 2,
        // 5, 6 turn headers on at the third item, while 2, 5 leave them off.
        synchronized (adapter) {
            containsStyles = false;
            for (WineStyleInfo styleInfo : adapter.items) {
                if(styleInfo.ratingsCount >= 6) {
                    containsStyles = true;
                    break;
                }
            }
        }

        if(containsStyles) {
            // Removing before adding keeps the decoration from being registered twice when
            // onDataLoaded runs again, which would draw every header twice.
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
        }

        long userId = getArguments().getLong("arg_user_id");
        // Highlighting needs all three conditions: a style, region or grape list, the shown user
        // being the app user, and a non-empty list. notifyDataSetChanged rebinds every row so the
        // highlight appears.
        if((ObjectTypeId.STYLE.equals(objectTypeId) || ObjectTypeId.REGION.equals(objectTypeId) || ObjectTypeId.GRAPE.equals(objectTypeId)) && CoreApplication.getAppUserId() == userId && adapter.getItems() != null
                && adapter.getItems().size() > 0) {
            adapter.highlightType = objectTypeId;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base class inflates the layout and sets up the adapter and recyclerView that the
        // rest of this method uses.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        TextView headline = (TextView) v.findViewById(R.id.empty_headline);
        TextView message = (TextView) v.findViewById(R.id.empty_message);

        headline.setText(R.string.you_havent_rated_any_wine_yet);
        message.setText(R.string.remember_to_rate_the_wines_you_drink);


        long userId = getArguments().getLong("arg_user_id");
        // The adapter receives the same user id that loadItems and onDataLoaded read from the
        // arguments.
        adapter.userId = userId;

        itemDecoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), true, new SectionHeaderDecoration.Callbacks() {
            @Override
            public boolean isHeader(int position) {

                WineStyleInfo wineStyleInfo = adapter.getItem(position);
                // Null items and RecyclerView.NO_POSITION never start a section.
                if (wineStyleInfo == null || position == RecyclerView.NO_POSITION)
                    return false;

                // The first row always gets a header, even with no style level; getHeaderText and
                // getHeaderColorSet then return an empty text and a transparent colour for it.
                if (position == 0)
                    return true;

                WineStyleInfo prevItem = adapter.getItem(position - 1);

                // A header starts where the style level differs from the previous item's
                if (prevItem == null || prevItem.findStyleLevel() == null)
                    return wineStyleInfo.findStyleLevel() != null;

                // Example: rows with levels A, A, B, B get headers at positions 0 and 2. A row
                // after one with no level gets a header only if it has a level itself.
                return !prevItem.findStyleLevel().equals(wineStyleInfo.findStyleLevel());

            }

            @Override
            public SpannableString getHeaderText(int position) {
                WineStyleInfo winesInList = adapter.getItem(position);
                if(winesInList == null || winesInList.findStyleLevel() == null)
                    return new SpannableString("");

                // The level's name and its ratings-count threshold are shown in the header span.
                String name = winesInList.findStyleLevel().getName();
                int count = winesInList.findStyleLevel().getThresholds_ratings_count();

                // Level ids 1 to 3 each get their own colour and icon, and id 4 gets an icon with
                // no colour. Any other id falls back to the same look as id 1.
                switch (winesInList.findStyleLevel().getId().intValue()) {
                    case 1:
                        return buildRatingSpan(getContext(), R.color.barrel_light, R.drawable.ic_corkscrew_16dp, name, count);
                    case 2:
                        return buildRatingSpan(getContext(), R.color.cork_light, R.drawable.ic_handpicked_16dp, name, count);
                    case 3:
                        return buildRatingSpan(getContext(), R.color.casetta_light, R.drawable.ic_honour_16, name, count);
                    case 4:
                        return buildRatingSpan(getContext(), null, R.drawable.ic_winner_16dp, name, count);
                    default:
                        return buildRatingSpan(getContext(), R.color.barrel_light, R.drawable.ic_corkscrew_16dp, name, count);
                }
            }

            @Override
            public int getHeaderPadding(int position) {
                // Headers are drawn with no extra padding.
                return 0;
            }

            @Override
            public ColorSet getHeaderColorSet(int position) {
                WineStyleInfo winesInList = adapter.getItem(position);
                if(winesInList == null || winesInList.findStyleLevel() == null)
                    return ColorSet.TRANSPARENT;

                // Uses the same id mapping as getHeaderText so the header's colour set matches its
                // icon, with unknown ids again treated like id 1.
                switch (winesInList.findStyleLevel().getId().intValue()) {
                    case 1:
                        return ColorSet.BARREL;
                    case 2:
                        return ColorSet.CORK;
                    case 3:
                        return ColorSet.CASETTA;
                    case 4:
                        return ColorSet.GRAPEVINE;
                    default:
                        return ColorSet.BARREL;
                }
            }
        });

        return v;
    }
}

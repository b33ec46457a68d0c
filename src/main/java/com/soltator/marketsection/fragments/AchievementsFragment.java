/*
 * Lists the achievements of the user passed to newInstance, split by a section header decoration
 * into items with more than 100 ratings and the rest. newInstance packs the STYLE type, the
 * country code and the user id into the arguments. The base class's onCreateView then builds the
 * list and adapter, after which this class overrides the adapter's user id and attaches the header
 * decoration. The country code is read back from the arguments each time a lower section's heading
 * is drawn.
 */
package com.soltator.marketsection.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;
import com.soltator.models.ColorSet;
import com.soltator.views.ViewUtils;

import helpers.DbHelper;

import java.util.List;

import app.util2.CountryUtils;

import decorations.SectionHeaderDecoration;

import app.market.adapters.DiffItemList;

import market.clicks.WineStyleInfo;

public class AchievementsFragment extends BaseUPPFragment {

    public AchievementsFragment() {
    }

    /**
     * Creates an achievements fragment.
     *
     * @param countryCode The country code.
     * @param userId      The user ID.
     * @return A new achievements fragment.
     */
    public static AchievementsFragment newInstance(String countryCode, long userId) {
        // These arguments are the only source of these values: the base class reads
        // "object_type_id" and this class later reads "arg_user_id" and "country_code", so the
        // keys must match exactly.
        Bundle args = new Bundle();
        args.putSerializable("object_type_id", ObjectTypeId.STYLE);
        args.putSerializable("country_code", countryCode);
        args.putLong("arg_user_id", userId);

        AchievementsFragment fragment = new AchievementsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public List<WineStyleInfo> loadItems(ObjectTypeId objectTypeId) {
        // Loads by the user id in the arguments, not the signed-in user's id, so another user's
        // achievements can be shown.
        return DbHelper.loadAchievements(getArguments().getLong("arg_user_id"));
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        RecyclerView taste_profile_data = (RecyclerView) view.findViewById(R.id.taste_profile_data);
        final DiffItemList adapter = (DiffItemList) taste_profile_data.getAdapter();

        // Set after super.onCreateView, which sets the signed-in user's id; moving this line
        // earlier would let that call overwrite the argument's id.
        adapter.userId = getArguments().getLong("arg_user_id");

        // Items with more than 100 ratings form one section, the rest another
        taste_profile_data.addItemDecoration(
                new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), true, new SectionHeaderDecoration.SectionCallbacks() {

                    @Override
                    public boolean isSectionStart(int position) {
                        WineStyleInfo wineStyleInfo = adapter.getItem(position);
                        // A section starts at the first non-null item, and later wherever the
                        // more-than-100 test flips between neighbours. For counts 150, 120, 80 the
                        // headers fall at positions 0 and 2. A count of exactly 100 groups with
                        // the lower section. Position -1 or a null item never starts a section.
                        boolean binDoublePoints = position != -1 && wineStyleInfo != null && position != 0
                                ? adapter.getItem(position - 1).ratingsCount > 100 != (wineStyleInfo.ratingsCount > 100)
                                : (wineStyleInfo != null && position != -1);

                        return binDoublePoints;
                    }

                    @Override
                    public SpannableString getSectionTitle(int position) {
                        WineStyleInfo wineStyleInfo = adapter.getItem(position);
                        if (wineStyleInfo == null) {
                            return new SpannableString("");
                        } else if (wineStyleInfo.findStyleLevel() != null && wineStyleInfo.ratingsCount > 100) {
                            return buildRatingSpan(getContext(), null, R.drawable.ic_winner_16dp, wineStyleInfo.findStyleLevel().getName(), 100);
                        } else {
                            // The two leading spaces leave index 0 free for the flag image and
                            // index 1 as a gap; with no country code the first space simply stays
                            // blank.
                            SpannableString heading = new SpannableString("  " + getString(R.string.top_ten_in_heading, CountryUtils.getCountryNameByCode(getArguments().getString("country_code"))));

                            String countryCode = getArguments().getString("country_code");
                            if (countryCode != null) {
                                Drawable d = ViewUtils.getCountryFlagDrawable(getContext(), countryCode);
                                // ImageSpan draws the drawable only within its bounds, so they are
                                // set to the intrinsic size before the span is built.
                                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                                heading.setSpan(new ImageSpan(d, DynamicDrawableSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                            return heading;
                        }
                    }

                    @Override
                    public int getSectionOffset(int position) {
                        return 0;
                    }

                    @Override
                    public ColorSet getSectionColorSet(int position) {
                        WineStyleInfo wineStyleInfo = adapter.getItem(position);
                        if (wineStyleInfo != null) {
                            // Colours follow the same 100-rating split as isSectionStart, so a
                            // header matches its section; a null item gets a transparent header.
                            return wineStyleInfo.ratingsCount > 100 ? ColorSet.GRAPEVINE : ColorSet.GOLDEN;
                        } else {
                            return ColorSet.TRANSPARENT;
                        }
                    }
                }));
        return view;
    }
}

/*
 * Builds a reason list for one ReasonType and shows it under a matching title. onCreate reads the
 * type from the intent, then either takes the sub-reasons from the intent or builds the cancel or
 * skip list with reason(). It hands that list to a WineClubReasonsSection, which reports taps back
 * to this activity as its ReasonsListener.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.WineClubReason;
import com.soltator.marketsection.R;

import java.util.ArrayList;
import java.util.List;

import app.market.adapters.WineClubReasonsSection;

/**
 * A sheet asking why the user leaves the wine club or skips a box ("WINE_CLUB_REASON_TYPE"), or
 * for a finer reason ("WINE_CLUB_SUB_REASONS"). The tapped reason returns as
 * "WINE_CLUB_SELECTED_REASON" (ActionClickListener2 case 17); a tap outside closes it.
 */
public class ReasonActivityWithBottomSheetBehaviour extends BaseActivity implements WineClubReasonsSection.ReasonsListener {
    /** What the reasons are for. */
    public enum ReasonType {
        CANCEL,
        SKIP,
        /**
         * SUB_REASONS is the only type whose reasons come from the caller rather than being built
         * in this class.
         */
        SUB_REASONS
    }

    public ReasonType reasonType;
    public List<WineClubReason> reasons;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason_bottom_sheet);
        // The type decides both the list and the title, so a missing type ends the activity before
        // any view is filled in.
        reasonType = (ReasonType) getIntent().getSerializableExtra("WINE_CLUB_REASON_TYPE");
        if (reasonType == null) {
            finish();
            return;
        }
        int title;
        if (reasonType == ReasonType.SUB_REASONS) {
            // The caller passes the sub-reasons as a serialized list; the cast is unchecked, so
            // its elements must be WineClubReason objects.
            reasons = (List<WineClubReason>) getIntent().getSerializableExtra("WINE_CLUB_SUB_REASONS");
            title = R.string.wine_club_reason_sub_title;
        } else if (reasonType == ReasonType.CANCEL) {
            reasons = cancelReasons();
            title = R.string.wine_club_reason_cancel_title;
        } else {
            reasons = skipReasons();
            title = R.string.wine_club_reason_skip_title;
        }
        ((TextView) findViewById(R.id.reason_title)).setText(title);
        RecyclerView list = findViewById(R.id.reason_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new WineClubReasonsSection(this, null, null, reasons, this, reasonType != ReasonType.SUB_REASONS, false));
        findViewById(R.id.reason_outside).setOnClickListener(v -> supportFinishAfterTransition());
    }

    /** Why a member leaves (the ids the backend files the reasons under). */
    public List<WineClubReason> cancelReasons() {
        List<WineClubReason> list = new ArrayList<>();
        list.add(reason(1, R.string.wine_club_reason_price, WineClubReason.IconType.PRICE));
        list.add(reason(2, R.string.wine_club_reason_wines, WineClubReason.IconType.WINES));
        list.add(reason(3, R.string.wine_club_reason_delivery, WineClubReason.IconType.DELIVERY));
        list.add(reason(4, R.string.wine_club_reason_timing, WineClubReason.IconType.TIMING));
        return list;
    }

    /** Why a member skips a box. */
    public List<WineClubReason> skipReasons() {
        List<WineClubReason> list = new ArrayList<>();
        list.add(reason(5, R.string.wine_club_reason_away, WineClubReason.IconType.TIMING));
        list.add(reason(6, R.string.wine_club_reason_stock, WineClubReason.IconType.WINES));
        // The price reason reuses id 1, with the same text and icon as in the cancel list.
        list.add(reason(1, R.string.wine_club_reason_price, WineClubReason.IconType.PRICE));
        return list;
    }

    /**
     * Each reason's text is resolved from its string resource right away, so the list holds
     * display-ready strings in the current locale.
     */
    private WineClubReason reason(int id, int text, WineClubReason.IconType icon) {
        WineClubReason reason = new WineClubReason();
        reason.id = id;
        reason.text = getString(text);
        reason.iconType = icon;
        return reason;
    }
}

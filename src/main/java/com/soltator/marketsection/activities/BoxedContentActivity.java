/*
 * Lists the wines of a mixed case in a ListView backed by an ArrayAdapter of strings, with a
 * button below whose clicks go to OnClickDispatcher with code 1. The case, club id and subscribed
 * flag come from the intent. showContents rebuilds the rows from mixedCase, and runs again when
 * the launcher's result carries a new case. The subscribed flag picks the analytics event and type
 * that onCreate sends once.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.market.listeners.OnClickDispatcher;
import soltator.web.app.R;

/**
 * What a wine club box holds ("mixed_case" of club "wine_club_id"): each wine with its bottle
 * count and price. "Why these wines?" (OnClickDispatcher 1) opens the selection's styles,
 * regions and grapes (EditYourSelectionActivity); a case sent back from there ("mixed_case")
 * replaces the one shown.
 */
public class BoxedContentActivity extends BaseActivity {
    public long wineClubId;
    public MixedCase mixedCase;
    /** The box of a subscribed member; false for a preview box. */
    public boolean subscribed;
    public final List<String> rows = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * activity starts.
     */
    public ActivityResultLauncher<android.content.Intent> editSelectionLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wineClubId = getIntent().getLongExtra("wine_club_id", 0L);
        mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");
        // Defaults to true when the extra is missing, so such an intent is tracked as subscription
        // management.
        subscribed = getIntent().getBooleanExtra("subscribed", true);

        editSelectionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // The result is taken only when it is RESULT_OK and its extra really is a MixedCase;
            // any other result leaves the shown case as it was.
            if (result.getResultCode() == RESULT_OK && result.getData() != null
                    && result.getData().getSerializableExtra("mixed_case") instanceof MixedCase) {
                mixedCase = (MixedCase) result.getData().getSerializableExtra("mixed_case");
                showContents();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        // The adapter wraps the rows list itself, so showContents changes that list and then
        // notifies.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        // Zero height with weight 1 lets the list take whatever space the button leaves.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button why = new Button(this);
        why.setText(R.string.edit_selection_title);
        why.setOnClickListener(new OnClickDispatcher(this, 1));
        root.addView(why, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.whats_in_the_case);
        }
        // Runs only after the adapter exists, since showContents notifies it.
        showContents();
        Analytics.getInstance().track(getTrackingEvent(), "Club ID", wineClubId, "Type", getTrackingType(),
                "Page", "Box content", "Action", "Show");
    }

    /** One row per wine: "2 × Wine 2019 · $12.50". */
    public void showContents() {
        // Cleared first so each call rebuilds every row; a null case or null contents leaves the
        // list empty.
        rows.clear();
        if (mixedCase != null && mixedCase.contents != null) {
            for (MixedContent content : mixedCase.contents) {
                // Entries without a vintage are skipped rather than shown as empty rows.
                if (content == null || content.item == null || content.item.vintage == null) {
                    continue;
                }
                VintageBackend vintage = content.item.vintage;
                String name = vintage.getName();
                // The vintage's own name wins and an empty one falls back to the wine's name; if
                // both are missing, the row shows only the quantity.
                if (TextUtils.isEmpty(name) && vintage.wine != null) {
                    name = vintage.wine.getName();
                }
                StringBuilder row = new StringBuilder();
                row.append(content.quantity).append(" × ").append(name != null ? name : "");
                PriceAvailabilityResponse.Price price = content.item.price;
                if (price != null && price.currency != null) {
                    // The number format follows the device locale while the currency comes from
                    // the price; a price without a currency adds no price part to the row.
                    NumberFormat format = NumberFormat.getCurrencyInstance();
                    format.setCurrency(price.currency);
                    row.append(" · ").append(format.format(price.amount));
                }
                rows.add(row.toString());
            }
        }
        adapter.notifyDataSetChanged();
    }

    public Analytics.AnalyticsEvent getTrackingEvent() {
        // Subscribed selects the management event, otherwise the signup event; getTrackingType
        // gives the matching label.
        return subscribed ? Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION : Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
    }

    public String getTrackingType() {
        return subscribed ? "Subscription management" : "Preview";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

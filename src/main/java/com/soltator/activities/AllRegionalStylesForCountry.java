/*
 * Reads an optional country code and lists the current user's UserWineStyle rows, ordered by
 * Ratings_count from high to low. Only rows whose WineStyle's local region has that country are
 * kept, or all rows when no code is given. Each row's text is the style name, loaded per row, and
 * RegionalStyleClickListener handles taps.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.ArrayList;
import java.util.List;

import app.listeners.RegionalStyleClickListener;
import app.util2.CountryUtils;
import database.DaoProvider;
import query.QueryConditions;
import soltator.web.app.R;

/**
 * The user's rated wine styles from one country (extra "country_code"; all countries without
 * it), most rated first; a style opens its page.
 */
public class AllRegionalStylesForCountry extends BaseActivity {
    public ListView stylesListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String countryCode = getIntent().getStringExtra("country_code");
        stylesListView = new ListView(this);
        setContentView(stylesListView);
        // With no code the title is the generic wine-styles string; otherwise "Styles · " followed
        // by the country's name.
        setTitle(TextUtils.isEmpty(countryCode) ? getString(R.string.wine_styles)
                : getString(R.string.styles) + " · " + CountryUtils.getCountryNameByCode(countryCode));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        List<UserWineStyle> styles = new ArrayList<>();
        // Filtering keeps the query order, so the list stays most rated first.
        for (UserWineStyle style : DaoProvider.getUserWineStyleDao().queryBuilder()
                .where(QueryConditions.forCurrentUser(UserWineStyleDao.Properties.User_id))
                .orderDesc(UserWineStyleDao.Properties.Ratings_count).list()) {
            WineStyle wineStyle = DaoProvider.getWineStyleDao().load(style.getStyle_id());
            // Styles whose WineStyle row is not stored are skipped, because neither their country
            // nor their name is known.
            if (wineStyle == null) {
                continue;
            }
            // A style without a local region has a null country, so it appears only in the
            // unfiltered list. The match ignores case, so "fr" matches "FR".
            String country = wineStyle.getLocal_region() != null ? wineStyle.getLocal_region().getCountry() : null;
            if (TextUtils.isEmpty(countryCode) || countryCode.equalsIgnoreCase(country)) {
                styles.add(style);
            }
        }
        // getView replaces the text the base adapter would show for the item with the style's
        // name, or an empty text when the style no longer loads.
        stylesListView.setAdapter(new ArrayAdapter<UserWineStyle>(this, android.R.layout.simple_list_item_1, styles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                WineStyle wineStyle = DaoProvider.getWineStyleDao().load(getItem(position).getStyle_id());
                view.setText(wineStyle != null ? wineStyle.getName() : "");
                return view;
            }
        });
        stylesListView.setOnItemClickListener(new RegionalStyleClickListener(this));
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

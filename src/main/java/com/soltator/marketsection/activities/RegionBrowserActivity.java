/*
 * Loads the regions the app user has tried, groups them by country in buildItems and gives the
 * flat row list to a RegionListAdapter, which also receives the raw list. buildItems looks up each
 * region in the region DAO to find its country. It then emits one header row per country, followed
 * by that country's region rows, and each region row points to its header.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.TypeOf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.clicklisteners.InjectedRegionBase;
import app.market.adapters.RegionListAdapter;
import app.regions.RegionTypes;
import app.util2.CountryUtils;
import database.DaoProvider;
import helpers.DbHelper;
import market.clicks.WineStyleInfo;
import soltator.web.app.R;

/**
 * The regions the user has rated, by country: a header per country (its flag and how many of its
 * regions), then the regions with the user's ratings; a region opens its detail sheet. Extra
 * "object_type" (ObjectTypeId.REGION).
 */
public class RegionBrowserActivity extends InjectedRegionBase {
    public RecyclerView recyclerView;
    public RegionListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_browser);
        setTitle(R.string.regions_you_tried);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = findViewById(R.id.recycler_view);
        List<WineStyleInfo> regions = DbHelper.getTriedRegions(CoreApplication.getAppUserId());
        adapter = new RegionListAdapter(this, regions);
        adapter.setItems(buildItems(regions));
        recyclerView.setAdapter(adapter);
        // The empty message depends on the raw region list, not on the built rows.
        findViewById(R.id.empty_message).setVisibility(regions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A country header row (kind 0) before the regions (kind 2) of each country, in rating order. */
    public static List<RegionListAdapter.RegionItem> buildItems(List<WineStyleInfo> regions) {
        // A LinkedHashMap keeps countries in the order their first region appears, and regions
        // within a country keep their input order.
        Map<String, List<WineStyleInfo>> byCountry = new LinkedHashMap<>();
        for (WineStyleInfo info : regions) {
            Region region = DaoProvider.getRegionDao().load(info.styleId);
            // Regions missing from the database or without a country are grouped under the empty
            // code, so they still appear, under one shared header.
            String country = region != null && region.getCountry() != null ? region.getCountry() : "";
            List<WineStyleInfo> list = byCountry.get(country);
            if (list == null) {
                list = new ArrayList<>();
                byCountry.put(country, list);
            }
            list.add(info);
        }
        List<RegionListAdapter.RegionItem> items = new ArrayList<>();
        for (Map.Entry<String, List<WineStyleInfo>> entry : byCountry.entrySet()) {
            String code = entry.getKey();
            // Header ids are negative. The hash is widened to long before Math.abs, so even
            // Integer.MIN_VALUE gives a positive value and the id stays at or below -1. For the
            // empty code the hash is 0, giving -1.
            long headerId = -1L - Math.abs((long) code.hashCode());
            // The header is wrapped as a WineStyleInfo carrying the country name looked up from
            // the code and the code itself, with zero numeric values.
            WineStyleInfo countryInfo = new WineStyleInfo(headerId, CountryUtils.getCountryNameByCode(code), 0f, 0,
                    (TypeOf) null, code, headerId);
            RegionListAdapter.RegionItem header = new RegionListAdapter.RegionItem(RegionTypes.COUNTRY, headerId, null,
                    entry.getValue().size(), countryInfo);
            items.add(header);
            for (WineStyleInfo info : entry.getValue()) {
                items.add(new RegionListAdapter.RegionItem(RegionTypes.REGION, info.styleId, header, 0, info));
            }
        }
        return items;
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

/*
 * Lists the other wines of one winery as vintages in a box grid. onCreateView reads the winery id,
 * the current user vintage id and an optional wine-type filter from the arguments. onViewCreated
 * then builds a raw query from them and gives the mapped items to the inherited adapter. The query
 * needs those fields, so onCreateView must run first. The wine of the given user vintage is always
 * left out.
 */
package com.soltator.usercorrections.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;

import adapters.VintageBoxAdapter;

import mappers.VintageItemMapper;

import items.VintageItem;

import database.DaoProvider;

import java.util.ArrayList;
import java.util.List;

public class WineryVintagesByTypeFragment extends VintageBoxFragment {
    public long wineryId;
    public WineType wineType;
    public long userVintageId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bundle.getLong returns 0 for a missing key, so a missing winery id makes the query look
        // for winery 0.
        wineryId = getArguments().getLong("arg_winery_id");
        userVintageId = getArguments().getLong("arg_user_vintage_id");
        // getSerializable returns null when the key is absent. wineType is only dereferenced on
        // the branch that has checked the key.
        wineType = (WineType) getArguments().getSerializable("arg_wine_type");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayList<Object> params = new ArrayList<>();
        UserVintage userVintage = DaoProvider.getUserVintageDao().load(userVintageId);
        // This wine id fills the first placeholder (W.id <> ?), which keeps the user's own wine
        // out of the list.
        params.add(userVintage.getLocal_vintage().getWine_id());

        // Bound values must follow the placeholder order: excluded wine id, then winery id, then
        // type number on the type branch.
        params.add(wineryId);
        String sql;
        // When both arguments are present, the single-type filter wins over the excluded-types
        // list.
        if (getArguments().containsKey("arg_wine_type")) {
            // greenDAO's queryRawCreate prepends a SELECT of vintage columns aliased T, so this
            // text starts at the JOIN. GROUP BY W.id keeps one row per wine, so a wine with three
            // local vintages appears once.
            sql = " JOIN WINE W  ON W." + WineDao.Properties.Id.columnName + " = T." + VintageDao.Properties.Wine_id.columnName
                    + " WHERE W." + WineDao.Properties.Id.columnName + " <> ?  AND W." + WineDao.Properties.Winery_id.columnName
                    + " = ?  AND W." + WineDao.Properties.Type_id.columnName + " = ?  GROUP BY W." + WineDao.Properties.Id.columnName
                    + " ORDER BY W." + WineDao.Properties.Name.columnName;
            // Supplies the wine type for the Type_id placeholder
            params.add(wineType.number());
        } else if (getArguments().containsKey("arg_excluded_wine_types")) {
            // The excluded types are pasted into NOT IN as given, so the argument must be a
            // comma-separated list of numbers. For example, "1,2" gives NOT IN (1,2). Only the two
            // leading placeholders are bound here.
            sql = " JOIN WINE W  ON W." + WineDao.Properties.Id.columnName + " = T." + VintageDao.Properties.Wine_id.columnName
                    + " WHERE W." + WineDao.Properties.Id.columnName + " <> ?  AND W." + WineDao.Properties.Winery_id.columnName
                    + " = ?  AND W." + WineDao.Properties.Type_id.columnName + " NOT IN ("
                    + getArguments().getString("arg_excluded_wine_types") + ") GROUP BY W." + WineDao.Properties.Id.columnName
                    + " ORDER BY W." + WineDao.Properties.Name.columnName;
        } else {
            // With neither argument, every other wine of the winery is listed, whatever its type.
            sql = " JOIN WINE W  ON W." + WineDao.Properties.Id.columnName + " = T." + VintageDao.Properties.Wine_id.columnName
                    + " WHERE W." + WineDao.Properties.Id.columnName + " <> ?  AND W." + WineDao.Properties.Winery_id.columnName
                    + " = ?  GROUP BY W." + WineDao.Properties.Id.columnName
                    + " ORDER BY W." + WineDao.Properties.Name.columnName;
        }

        List<Vintage> vintages = DaoProvider.getVintageDao().queryRawCreateListArgs(sql, params).list();
        vintages.size();
        VintageBoxAdapter adapter = this.adapter;
        List<VintageItem> items = VintageItemMapper.toItems(vintages);
        boolean hasScan = userVintage.getLabelScan() != null;
        // The items and the label-scan flag are set together, so the single full refresh below
        // draws both.
        adapter.items = items;
        adapter.hasLabelScan = hasScan;
        adapter.notifyDataSetChanged();
    }
}

/*
 * Shows the app user's wine taste profile for a wine club in a RecyclerView with a single
 * PreferenceSection. The profile is the interested and uninterested style, region and grape, each
 * with a count. onViewCreated builds the adapter and fills it from the local database through
 * loadPreferences. Each onResume asks the backend for the profile, saves a successful answer
 * through WinePreferenceProfileSync, and then reloads from the database on every outcome. Local
 * data shows at once and is refreshed when the network answers.
 */
package com.soltator.marketsection.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.fragments.HiltBaseFragment;

import database.DaoProvider;

import helpers.DbHelper;

import sections.BinderHost;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import sections.PreferenceSection;

public class WineClubFAQTasteProfileFragment extends HiltBaseFragment {
    /**
     * Not assigned in this class; it must be set before onResume runs, or the request call fails.
     */
    public SoltatorGoRestInterface api;

    /**
     * Created in onViewCreated. loadPreferences writes into it, so it exists only after
     * onViewCreated has passed the arguments check.
     */
    public WineClubPreferenceAdapter adapter;
    public static final int UNSET = 0;

    public WineClubFAQTasteProfileFragment() {
        super(R.layout.fragment_wine_club_faq_taste_profile);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments neither the adapter nor the RecyclerView is set up.
        if (getArguments() == null)
            return;

        // region Find views

        long id = getArguments().getLong("wine_club_id");
        // The "wine_club_id" argument is passed through the adapter into its PreferenceSection.
        adapter = new WineClubPreferenceAdapter(getActivity(), id);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);

        // endregion

        // region Methods
        loadPreferences();

        // endregion
    }

    /**
     * Runs all of its queries synchronously on the calling thread. For each of style, region and
     * grape it fetches the single interested and uninterested entity and counts each group. It
     * then hands the twelve values to the section in one call.
     */
    public final void loadPreferences() {
        long userId = CoreApplication.getAppUserId();

        WineStyle interestedStyle = DbHelper.getStyle(userId, WinePreferenceGroup.INTERESTED);

        // Each count takes the entity table, the user link table and that link table's foreign-key
        // column for the type. Regions and grapes repeat the pattern with their own DAOs.
        int interestedInStylesCount = DbHelper.countInterested(DaoProvider.getWineStyleDao().getTablename(), DaoProvider.getUserWineStyleDao().getTablename(), UserWineStyleDao.Properties.Style_id.columnName, CoreApplication.getAppUserId(), ObjectTypeId.STYLE);

        WineStyle uninterestedStyle = DbHelper.getStyle(CoreApplication.getAppUserId(), WinePreferenceGroup.UNINTERESTED);
        int uninterestedInStylesCount = DbHelper.countUninterested(DaoProvider.getWineStyleDao().getTablename(), DaoProvider.getUserWineStyleDao().getTablename(), UserWineStyleDao.Properties.Style_id.columnName, CoreApplication.getAppUserId(), ObjectTypeId.STYLE);

        Region interestedInRegion = DbHelper.getRegion(CoreApplication.getAppUserId(), WinePreferenceGroup.INTERESTED);
        int interestedInRegionsCount = DbHelper.countInterested(DaoProvider.getRegionDao().getTablename(), DaoProvider.getUserRatedRegionDao().getTablename(), UserRatedRegionDao.Properties.RegionId.columnName, CoreApplication.getAppUserId(), ObjectTypeId.REGION);

        Region uninterestedInRegion = DbHelper.getRegion(CoreApplication.getAppUserId(), WinePreferenceGroup.UNINTERESTED);
        int uninterestedInRegionsCount = DbHelper.countUninterested(DaoProvider.getRegionDao().getTablename(), DaoProvider.getUserRatedRegionDao().getTablename(), UserRatedRegionDao.Properties.RegionId.columnName, CoreApplication.getAppUserId(), ObjectTypeId.REGION);

        Grape interestedGrape = DbHelper.getGrape(CoreApplication.getAppUserId(), WinePreferenceGroup.INTERESTED);
        int interestedGrapeCount = DbHelper.countInterested(DaoProvider.getGrapeDao().getTablename(), DaoProvider.getUserRatedGrapeDao().getTablename(), UserRatedGrapeDao.Properties.GrapeId.columnName, CoreApplication.getAppUserId(), ObjectTypeId.GRAPE);

        Grape uninterestedGrape = DbHelper.getGrape(CoreApplication.getAppUserId(), WinePreferenceGroup.UNINTERESTED);
        int uninterestedGrapeCount = DbHelper.countUninterested(DaoProvider.getGrapeDao().getTablename(), DaoProvider.getUserRatedGrapeDao().getTablename(), UserRatedGrapeDao.Properties.GrapeId.columnName, CoreApplication.getAppUserId(), ObjectTypeId.GRAPE);
        // The argument order is fixed: style, region and grape, each as interested entity and
        // count followed by uninterested entity and count.
        adapter.preferenceSection.setPreferences(
                interestedStyle, interestedInStylesCount,
                uninterestedStyle, uninterestedInStylesCount,
                interestedInRegion, interestedInRegionsCount,
                uninterestedInRegion, uninterestedInRegionsCount,
                interestedGrape, interestedGrapeCount,
                uninterestedGrape, uninterestedGrapeCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new request goes out on every resume, so returning to the screen refreshes the
        // profile.
        api.getWinePreferenceProfile(CoreApplication.getAppUserId()).enqueue(new ActivityHolder<WinePreferenceProfileBackend>() {

            @Override
            public void onFailure(Call<WinePreferenceProfileBackend> call, Throwable t) {
                Log.e("WineClubFAQTasteProfileFragment", "onFailure");
                // If something goes wrong just fall back to local db information
                loadPreferences();
            }

            @Override
            public void onResponse(Call<WinePreferenceProfileBackend> call, ApiResponse<WinePreferenceProfileBackend> response) {
                // Unsuccessful responses skip saving but still fall through to the reload below.
                if (response.isSuccessful()) {
                    // A failed save is only logged, so loadPreferences still runs and shows
                    // whatever the database already holds.
                    try {
                        app.util2.WinePreferenceProfileSync.saveProfile(CoreApplication.getAppUserId(), response.body);
                    } catch (Exception e) {
                        Log.e("WineClubFAQTasteProfileFragment", "Exception", e);
                    }
                }
                loadPreferences();
            }
        });
    }

    /**
     * BinderHost whose sections list holds only the preference section, kept in a field so the
     * fragment can push data into it.
     */
    public static class WineClubPreferenceAdapter extends BinderHost {

        public final PreferenceSection preferenceSection;

        public WineClubPreferenceAdapter(Activity activity, long id) {
            // The section receives this adapter, the activity and the wine club id.
            preferenceSection = new PreferenceSection(this, activity, id);
            sections.add(preferenceSection);
        }
    }
}

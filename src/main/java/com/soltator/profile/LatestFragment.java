/*
 * Loads a user's latest activity feed page by page into the list inherited from TopRatedFragment.
 * loadNextPage runs a background task that fetches up to 50 activity items and keeps only
 * user_vintage ones, converted to unified backends. It then attaches prices and currency from
 * CheckoutPriceUpdater and reports the count and last item id to the IdPagingScrollHelper. On the
 * main thread the task either shows the empty view or appends to the adapter. The inherited
 * loadTask field allows only one load at a time and is cleared only when a task finishes.
 */
package com.soltator.profile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.views.IdPagingScrollHelper;
import com.soltator.views.PagingScrollHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util2.CheckoutPriceUpdater;
import app.util2.ImageUriHelper;
import app.util2.ScreenSource;

import soltator.web.app.R;

import database.DaoProvider;

public class LatestFragment extends TopRatedFragment {

  public long lastItemId;
  public static final int FIRST_PAGE_OFFSET = 0;
  public IdPagingScrollHelper pagingScrollHelper;

  /**
   * The helper is kept in a field so the background task can report each page to this same
   * instance through setAdded.
   */
  @Override public PagingScrollHelper createPagingScrollHelper(Bundle savedInstanceState) {
    pagingScrollHelper = new IdPagingScrollHelper(this, savedInstanceState);
    return pagingScrollHelper;
  }

  @Override public ScreenSource getScreenSource() {
    // Comparing the signed-in user's id with the inherited userId separates the own-profile screen
    // source from another user's.
    return CoreApplication.getAppUserId() == userId ? ScreenSource.MYPROFILE_LATEST : ScreenSource.PROFILE_LATEST;
  }

  @Override public void loadNextPage(final long offset) {
    // To prevent multiple loads at a time.
    if(loadTask != null) {
      return;
    }

    loadTask = new AsyncTask<Void, Void, List<UserVintageUnifiedBackend>>() {
      @Override
      protected List<UserVintageUnifiedBackend> doInBackground(Void... params) {
        try {
          // The SEO name is used when present, otherwise the numeric id. execute() blocks, which
          // is allowed here because this runs on the worker thread, and a null body is handled
          // below.
          List<ActivityItem> data = api.getUserLatestActivities(!TextUtils.isEmpty(userSeo) ? userSeo : Long.toString(userId), offset, 50).execute().body;
          List<UserVintageUnifiedBackend> toReturn = new ArrayList<>();
          // Reset before parsing so an empty page reports 0 as its last id.
          lastItemId = 0;
          ArrayList<Long> vintageIds = new ArrayList<>();
          if (data != null && !data.isEmpty()) {
            for (ActivityItem activityItem : data) {
              if (activityItem.object_type == ActivityObjectType.user_vintage) {
                UserVintageBackend backend = (UserVintageBackend)activityItem.getObject();

                ImageUriHelper.prepareUserVintage(backend, activityItem.subject_id, true, false);
                UserVintageUnifiedBackend result = ImageUriHelper.toUnifiedBackend(backend);
                result.activityId = activityItem.id;

                result.userBackend = activityItem.subject;
                result.statistics = activityItem.statistics;
                result.userContext = activityItem.user_context;

                toReturn.add(result);
                vintageIds.add(result.getId());
              }
            }
            // The cursor comes from the last raw item, whatever its type, so items skipped above
            // are still paged past.
            lastItemId = data.get(data.size() - 1).id;
          }

          // Collected vintage ids are priced in one request, and a null response leaves every item
          // unpriced.
          PriceAvailabilityResponse response = CheckoutPriceUpdater.updatePrices(vintageIds);

          if (response != null) {
            if (response.market != null && response.market.currency != null &&
                response.vintages != null) {
              for (UserVintageUnifiedBackend tuv : toReturn) {
                Vintage vintage = tuv.vintage;
                // Only vintages present in the response get a price and currency; the others keep
                // no price.
                if (response.vintages.containsKey(vintage.getId())) {
                  tuv.priceAvailabilityBackend = response.vintages.get(vintage.getId());
                  tuv.currency = response.market.currency;
                }
              }
            }
          }

          // The filtered count is reported with the raw cursor. For example, 50 items of which 30
          // are vintages give setAdded(30, id of the 50th item).
          pagingScrollHelper.setAdded(toReturn.size(), lastItemId);
          return toReturn;
        } catch (IOException e) {
          // On an IOException, setAdded is skipped and null is returned, which onPostExecute
          // treats like an empty result.
          return null;
        }
      }

      @Override
      protected void onPostExecute(List<UserVintageUnifiedBackend> tastedVintages) {
        // Only an empty first page shows the empty view; an empty or failed later page adds
        // nothing and leaves the list as it is.
        if (offset == FIRST_PAGE_OFFSET && (tastedVintages == null || tastedVintages.isEmpty())) {
          // The user id is read from the fragment arguments here, not from the inherited field.
          Long userId = getArguments().getLong("arg_user_id");

          recyclerView.setVisibility(View.GONE);
          emptyView.setVisibility(View.VISIBLE);
          emptyView.setAlpha(0);
          emptyView.animate().alpha(1);
          if (CoreApplication.getAppUserId() == userId) {
            emptyText.setText(R.string.latest_no_recent_wine_scanned);
          } else {
            // The alias falls back to an empty string when the user is not stored locally.
            User user = DaoProvider.getUserDao().load(userId);
            emptyText.setText(getResources().getString(R.string.profile_screen_hasnt_rated_any_wines_yet,
                user != null ? user.getAlias() : ""));
          }
        } else if (tastedVintages != null) {
          adapter.items.addAll(tastedVintages);
          adapter.notifyDataSetChanged();
        }

        progressView.setVisibility(View.GONE);
        // Clearing the task re-enables loadNextPage after success, an empty page or a failure
        // alike.
        loadTask = null;
      }
    }.execute();
    // Setting this after execute() is still in time, because onPostExecute is posted to this same
    // main thread and cannot run before this line.
    if (offset == FIRST_PAGE_OFFSET)
      progressView.setVisibility(View.VISIBLE);
  }
}

/*
 * Handles the result of a vintage search on the change-wine screen. A successful body is resolved
 * to local Vintage rows, saving those not yet stored inside one transaction, and the matches fill
 * one section of a sectioned adapter. An empty result instead shows a footer separator with the
 * query, plus a no-match message when the screen was opened from the camera. An unsuccessful
 * response or a failed call shows the offline screen, with messages chosen by status.
 */
package app.listeners;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.List;

import app.ui.FriendSectionAdapter;
import app.ui.WineItemAdapter;
import database.DaoProvider;
import http.Call;
import http.ActivityHolder;
import http.ApiResponse;
import app.util2.StringUtils;
import app.util2.VintageHelper;
import soltator.web.app.R;

public class VintageSearchCallback implements ActivityHolder<List<VintageBackend>> {
    public final WineListForChangeWine activity;

    public VintageSearchCallback(WineListForChangeWine activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<VintageBackend>> call, ApiResponse<List<VintageBackend>> response) {
        if (response.isSuccessful()) {
            // The network call was a success, and we got a response.
            if (this.activity.loadingProgress != null) {
                this.activity.loadingProgress.setVisibility(View.GONE);
            }

            List<VintageBackend> vintageBackends = response.body;
            List<Vintage> vintages = new ArrayList<>();

            // endTransaction sits in finally, so the transaction is closed even when a load or
            // save throws before setTransactionSuccessful is reached.
            DaoProvider.beginTransaction();
            try {
                for (VintageBackend vintageBackend : vintageBackends) {
                    // Each backend vintage is looked up by id, so the list keeps the response
                    // order with one local entry per backend item.
                    Vintage localVintage = DaoProvider.getVintageDao().load(vintageBackend.getId());
                    if (localVintage == null) {
                        // A missing vintage is saved and then read back, so both branches add rows
                        // loaded from the DAO rather than backend objects.
                        VintageHelper.saveVintage(vintageBackend, false);
                        vintages.add(DaoProvider.getVintageDao()
                                                .load(vintageBackend.getId()));
                    } else {
                        vintages.add(localVintage);
                    }
                }

                DaoProvider.setTransactionSuccessful();
            } finally {
                DaoProvider.endTransaction();
            }


            WineListForChangeWine activity = this.activity;
            // A new sectioned adapter replaces any earlier one on every successful response, even
            // when no section is added.
            activity.wineListAdapter = new FriendSectionAdapter(activity);
            if (vintages.size() > 0) {
                WineItemAdapter wineListAdapterItem = new WineItemAdapter(activity, R.layout.changewinelist_item, vintages);
                activity.wineListAdapter.addSection(activity.getString(R.string.matching_wines_caps), wineListAdapterItem);

                activity.listView.setVisibility(View.VISIBLE);
                activity.noWineMatchText.setVisibility(View.GONE);

                // The footer separator is hidden when there are matches; the empty branch below
                // shows it instead.
                if (activity.footerView != null) {
                    RelativeLayout serprator = (RelativeLayout) activity.footerView.findViewById(R.id.serprator);
                    if (serprator != null) {
                        serprator.setVisibility(View.GONE);
                    }
                }

                activity.listView.setAdapter(activity.wineListAdapter);
                activity.loadingProgress.setVisibility(View.GONE);
            } else {
                if (activity.footerView != null) {
                    activity.footerView.findViewById(R.id.serprator)
                            .setVisibility(View.VISIBLE);
                    TextView textView = (TextView) activity.footerView.findViewById(R.id.txtListSeparator);
                    // The label is the heading followed by the upper-cased query; for example, a
                    // query "rioja" gives the heading plus " RIOJA".
                    textView.setText(activity.getString(R.string.matching_wines_caps) + " " + activity.searchView.getQuery()
                                                                                                              .toString()
                                                                                                              .toUpperCase());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                }

                activity.loadingProgress.setVisibility(View.GONE);
                activity.listView.setAdapter(null);
            }

            // When opened from CaptureCameraActivity and no vintages were found above, this block
            // replaces the list with the no-match text.
            if (vintages.isEmpty() && !TextUtils.isEmpty(activity.sourceActivity) && TextUtils.equals(activity.sourceActivity, "CaptureCameraActivity")) {
                String qry = activity.searchView.getQuery().toString().toUpperCase();

                activity.listView.setVisibility(View.GONE);
                activity.loadingProgress.setVisibility(View.GONE);

                activity.noWineMatchText.setVisibility(View.VISIBLE);

                String wineText = activity.getResources().getString(R.string.no_wines_found_matching);
                // The query is user input, so it is escaped before being rendered as HTML
                String Text = "<font color=" + StringUtils.getHexString(activity, R.color.smoke) + ">" + wineText
                        + "</font>" + "<br>" + "<font color=" + StringUtils.getHexString(activity, R.color.smoke_light) + ">" + TextUtils.htmlEncode(qry)
                        + "</font>";

                activity.noWineMatchText.setText(Html.fromHtml(Text));
            }
        } else {
            if (activity.loadingProgress != null) {
                activity.loadingProgress.setVisibility(View.GONE);
            }

            activity.offlineScreen.setVisibility(View.VISIBLE);

            // HTTP 500 or 503 gets the connectivity title and description; any other unsuccessful
            // status, such as 404, gets the offline text.
            if (response.raw.code() == 500 || response.raw.code() == 503) {
                activity.errorMessageText.setText(activity.getString(R.string.networkconnectivity_title));
                activity.tryAgainText.setText(activity.getString(R.string.networkconnectivity_desc));
            } else {
                activity.errorMessageText.setText(activity.getString(R.string.no_internet_connection));
                activity.tryAgainText.setText(activity.getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    @Override
    public void onFailure(Call<List<VintageBackend>> call, Throwable t) {
        if (activity.loadingProgress != null) {
            activity.loadingProgress.setVisibility(View.GONE);
        }

        activity.offlineScreen.setVisibility(View.VISIBLE);
        activity.errorMessageText.setText(activity.getString(R.string.no_internet_connection));
        activity.tryAgainText.setText(activity.getString(R.string.try_again_when_you_are_online));
    }
}

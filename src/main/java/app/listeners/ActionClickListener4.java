/*
 * One click listener that carries several unrelated click actions, picked by the kind value given
 * at construction, with the three Object slots cast to whatever that branch needs. The branches
 * cover a login-gated review action, resending a cart's shipping fields to the server, opening a
 * wine club subscription screen after logging analytics, expanding or collapsing a region's
 * subregions in a list, and flipping a preference suggestion band to its second page. No state is
 * shared between branches; each reads only its own slots, the clicked view and static singletons.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubBox;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import analytics.Analytics;
import bands.BandType;
import app.callbacks4.ActionCallback;
import database.DaoProvider;
import app.discovery.ProfileAdapter;
import app.market.adapters.RegionListAdapter;
import app.market.band.PreferenceSuggestionsBand;
import market.clicks.WineStyleInfo;
import app.network2.ApiProvider;
import app.util2.AnalyticsEvents;
import app.util2.CartActions;
import app.util2.LoginGate;
import checkout.CartFetchCallback;
import checkout.OrderSummarySection;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Chooses the branch: 0 to 3 have their own cases, and any other value runs the
     * preference-suggestions branch.
     */
    public final int kind;
    /**
     * Meaning and type depend on kind; objects that do not match the kind throw ClassCastException
     * only when the view is clicked.
     */
    public final Object first, second, third;

    public ActionClickListener4(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ReviewsByTasteActivity.ReviewsAdapter reviewsAdapter = (ReviewsByTasteActivity.ReviewsAdapter) this.first;
                ReviewsByTasteActivity.ReviewsAdapter.ReviewViewHolder reviewHolder = (ReviewsByTasteActivity.ReviewsAdapter.ReviewViewHolder) this.second;
                ReviewBackend reviewBackend = (ReviewBackend) this.third;
                // The review action is handed to ActionCallback with kind 2, together with the
                // holder, clicked view and review, and LoginGate decides when that callback runs.
                LoginGate.requireLogin(reviewsAdapter.outer, new ActionCallback(reviewHolder, view, reviewBackend, 2));
                break;
            case 1:
                OrderSummarySection section = (OrderSummarySection) this.first;
                CartActions.CartActionsListener2 listener2 = (CartActions.CartActionsListener2) this.second;
                CartBackend cartBackend = (CartBackend) this.third;
                int defaultCode = OrderSummarySection.DEFAULT_CODE;
                Objects.requireNonNull(section);
                // Progress is shown before the request is queued, and CartFetchCallback receives
                // the same listener.
                listener2.showProgress();
                // Rebuilds the request body from the cart's current shipping fields and leaves the
                // first field null, so the PUT resends country, state, ice pack, zip, carrier and
                // pickup location.
                PutCartBody putCartBody = new PutCartBody(null, cartBackend.shipping_country, cartBackend.shipping_state, cartBackend.ice_pack, cartBackend.shipping_zip, cartBackend.carrier_service_system_id, cartBackend.pickup_location_id);
                ApiProvider.getInstance().getApi().updateCart(cartBackend.id, putCartBody).enqueue(new CartFetchCallback(section, listener2));
                break;
            case 2:
                ProfileAdapter profileAdapter = (ProfileAdapter) this.first;
                WineClub wine = (WineClub) this.second;
                WineClubSubscriptionInfo wineClubSubscriptionInfo = (WineClubSubscriptionInfo) this.third;
                Objects.requireNonNull(profileAdapter);
                // Flat key/value list: each even index holds a property name and the next odd
                // index holds its value, giving six pairs in twelve slots.
                Serializable[] artistDetailParams = new Serializable[12];
                artistDetailParams[0] = "Band type";
                artistDetailParams[1] = "Wine Club";
                artistDetailParams[2] = "Club ID";
                artistDetailParams[3] = wine.id;
                artistDetailParams[4] = "Subscription status";
                SubscriptionStatus subscriptionStatus = wineClubSubscriptionInfo.status;
                // Missing statuses are tracked as null rather than skipped, so every event keeps
                // all six keys.
                artistDetailParams[5] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
                artistDetailParams[6] = "Previous box status";
                WineClubBox wineClubBox = wineClubSubscriptionInfo.boxPrevious;
                String name = null;
                artistDetailParams[7] = (wineClubBox == null || wineClubBox.status == null) ? null : wineClubBox.status.getTrackingName();
                artistDetailParams[8] = "Next box status";
                WineClubBox wineClubBox2 = wineClubSubscriptionInfo.boxNext;
                if (wineClubBox2 != null) {
                    BoxStatus tag = wineClubBox2.status;
                    if (tag != null) {
                        name = tag.getTrackingName();
                    }
                }
                artistDetailParams[9] = name;
                artistDetailParams[10] = "Action";
                artistDetailParams[11] = "Open";
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BAND_ACTION, artistDetailParams);
                // Context and activity both come from the adapter's fragment; the club id travels
                // under "wine_club_id" to the management screen.
                Intent intent2 = new Intent(profileAdapter.fragment.getContext(), WineClubSubscriptionManagementActivity.class);
                intent2.putExtra("wine_club_id", wine.id);
                profileAdapter.fragment.getActivity().startActivity(intent2);
                break;
            case 3:
                RegionListAdapter regionListAdapter = (RegionListAdapter) this.first;
                RegionListAdapter.RegionWithSubregionsViewHolder regionWithSubregionsViewHolder = (RegionListAdapter.RegionWithSubregionsViewHolder) this.second;
                ViewGroup viewGroup = (ViewGroup) this.third;
                int viewTypeHeader = RegionListAdapter.VIEW_TYPE_HEADER;
                Objects.requireNonNull(regionListAdapter);
                int adapterPosition = regionWithSubregionsViewHolder.getAdapterPosition();
                RegionListAdapter.RegionItem regionItem = regionListAdapter.getItem(adapterPosition);
                // sortOrder doubles as the number of child rows currently inserted under this
                // header, so a positive value means the region is expanded.
                if (regionItem.sortOrder > 0) {
                    regionWithSubregionsViewHolder.subRegions
                            .setText(viewGroup.getContext().getResources().getQuantityString(R.plurals.show_x_subregions, regionItem.subregionCount, regionItem.subregionCount));
                    // Collapse example: with the header at position 4 and three children shown,
                    // the removal notice covers positions 5 to 7 and sortOrder returns to 0.
                    regionListAdapter.removeItems(adapterPosition, regionItem.sortOrder);
                    regionListAdapter.notifyItemRangeRemoved(adapterPosition + 1, regionItem.sortOrder);
                    regionItem.sortOrder = 0;
                } else {
                    regionWithSubregionsViewHolder.subRegions
                            .setText(viewGroup.getContext().getResources().getQuantityString(R.plurals.hide_x_subregions, regionItem.subregionCount, regionItem.subregionCount));
                    // Scrolls the header into view before its children are inserted below it.
                    regionListAdapter.layoutManager.setTargetPosition(adapterPosition);
                    regionListAdapter.recyclerView.getLayoutManager().startSmoothScroll(regionListAdapter.layoutManager);
                    QueryBuilder builder = DaoProvider.getRegionDao().queryBuilder();
                    // Children are the regions whose parent id equals this item's styleId, sorted
                    // by name.
                    WhereCondition condition = RegionDao.Properties.Parent_id.eq(regionItem.region.styleId);
                    WhereCondition[] otherConditions = new WhereCondition[0];
                    builder.where(condition, otherConditions);
                    builder.orderAsc(RegionDao.Properties.Name);
                    List regions = builder.list();
                    int firstPosition = adapterPosition + 1;
                    for (int i = 0; i < regions.size(); i++) {
                        Region region = (Region) regions.get(i);
                        // Children go right after the header in query order: with the header at 4,
                        // the first child lands at 5 and the second at 6.
                        int insertPosition = i + firstPosition;
                        WineStyleInfo existingStyle = regionListAdapter.regionsById.get(region.getId());
                        WineStyleInfo style;
                        // Score and ratings count are reused from regionsById when the region is
                        // known there; otherwise both start at 0.
                        style = new WineStyleInfo(region.getId().longValue(), region.getName(), existingStyle != null ? existingStyle.score : 0.0f, existingStyle != null ? existingStyle.ratingsCount : 0, TypeOf.INFERRED, regionItem.region.label, region.getId());
                        // The new item's key is styleId plus its insert position.
                        RegionListAdapter.RegionItem item = new RegionListAdapter.RegionItem(3, regionItem.region.styleId + insertPosition, regionItem, 0, style);
                        // Both lists are updated together while holding the adapter's lock, so
                        // other code locking on the adapter never sees one list longer than the
                        // other.
                        synchronized (regionListAdapter) {
                            regionListAdapter.allItems.add(insertPosition, item);
                            regionListAdapter.items.add(insertPosition, item);
                        }
                        // Counts each insert so a later collapse knows how many rows follow the
                        // header.
                        regionItem.sortOrder++;
                    }
                    // One range notice covers all new children; if the query returns no rows the
                    // count is 0.
                    regionListAdapter.notifyItemRangeInserted(adapterPosition + 1, regionItem.sortOrder);
                }
                break;
            default:
                PreferenceSuggestionsBand band = (PreferenceSuggestionsBand) this.first;
                PreferenceSuggestionsBand.BandState bandState = (PreferenceSuggestionsBand.BandState) this.second;
                PreferenceSuggestionsBand.ViewHolder bandHolder = (PreferenceSuggestionsBand.ViewHolder) this.third;
                Objects.requireNonNull(band);
                AnalyticsEvents.AnalyticsAction.PREFERENCE_BUTTON_TAPPED.track(BandType.PREFERENCE_SUGGESTIONS);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action",
                        "Unsure Preference");
                // The page is stored in bandState as well as set on the flipper, so both agree
                // that page 1 is showing.
                bandState.displayedChild = 1;
                bandHolder.flipper.setDisplayedChild(1);
                break;
        }
    }
}

/*
 * Runs one of six actions for a view click, chosen by the integer click type given at
 * construction. The untyped target is cast to whatever class that action expects, so a click type
 * and its target must be paired correctly or onClick throws a ClassCastException. Types 0 to 2
 * open order history, the shopping cart or a wine club preview. Type 3 launches the wine explorer
 * from a filter, type 4 opens the adventure library, and every other value shows the
 * drinking-window dialog for a wine.
 */
package app.ui.lists;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import analytics.Analytics;

import app.market.band.MerchantAdapter;
import app.market.band.WineClubBanner;
import app.util2.ActionCallbacks;
import app.util2.AnalyticsEvents;
import app.util2.WineExplorerLauncher;

import com.soltator.dialogfragments.DrinkingWindowDialogFragment;
import com.soltator.jsonModels.WineClub;
import com.soltator.marketsection.activities.ShoppingCartActivity;
import com.soltator.marketsection.activities.WineClubPreviewActivity;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.winedetails.WineActionsFragment;

import bands.BandType;

import explore.ExploreFilter;

import java.util.ArrayList;
import java.util.Calendar;

import app.prices.PriceRangeStore;

import profile.CollectionSection;

/**
 * Click listener that runs one of several actions on its target, chosen by the click type.
 */
public final class BandClickListener implements View.OnClickListener {
    /**
     * Object the click acts on; the class it must have depends on clickType.
     */
    public final Object target;
    /**
     * Selects the branch in onClick and never changes, so a view that needs a different action
     * needs its own listener instance.
     */
    public final int clickType;

    public BandClickListener(Object baseObject, int id) {
        this.clickType = id;
        this.target = baseObject;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns right after its action, so exactly one branch runs per click.
        switch (this.clickType) {
            case 0: {
                // Type 0 expects this package's WineClubBanner, which wires it to its go-to-orders
                // button, and assumes the banner's listener is the subscription management
                // activity; any other listener class throws here.
                app.ui.lists.WineClubBanner instance = (app.ui.lists.WineClubBanner)this.target;
                ((WineClubSubscriptionManagementActivity)instance.listener).openOrderHistory();
                return;
            }
            case 1: {
                MerchantAdapter adapter = (MerchantAdapter)this.target;
                int n = MerchantAdapter.DEFAULT_LIMIT;
                // Opens the cart screen on top of the adapter's activity; the cart id goes through
                // ActionCallbacks.getCartId before it is stored as the extra.
                Intent intent = new Intent(adapter.activity, ShoppingCartActivity.class);
                intent.putExtra("ARG_SHOPPING_CART_ID", ActionCallbacks.getCartId(adapter.cartId));
                adapter.activity.startActivity(intent);
                return;
            }
            case 2: {
                WineClubBanner instance = (WineClubBanner)this.target;
                int n = WineClubBanner.DEFAULT_VALUE;
                // The tap is tracked, tagged with the wine club banner band type, before
                // navigating.
                AnalyticsEvents.AnalyticsAction.SEE_YOUR_PREVIEW_BUTTON_TAPPED_OR_LEARN_MORE.track(BandType.WINE_CLUB_BANNER);
                // The preview uses the club in the adapter's first item, so that item must be a
                // WineClub.
                WineClub item = (WineClub)instance.getItem(0);
                Intent intent = new Intent(instance.activity, WineClubPreviewActivity.class);
                intent.putExtra("wine_club_id", item.id);
                instance.activity.startActivity(intent);
                return;
            }
            case 3: {
                ExploreFilter filter = (ExploreFilter)this.target;
                // Style, grape and country lists; at most one gets an entry, by precedence grape,
                // then style, then country.
                ArrayList<Long> list = new ArrayList<>();
                ArrayList<Long> list2 = new ArrayList<>();
                ArrayList<String> list3 = new ArrayList<>();
                if (filter.grape != null) {
                    list2.add(filter.grape.getId());
                } else if (filter.wineStyle != null) {
                    list.add(filter.wineStyle.getId());
                } else if (filter.country != null) {
                    list3.add(filter.country.getCode());
                }
                Analytics tracker = Analytics.getInstance();
                Analytics.AnalyticsEvent searchButtonExplore = Analytics.AnalyticsEvent.SEARCH_BUTTON_EXPLORE;
                // The Type label checks wine style before grape. A filter with both a grape and a
                // style therefore searches by grape but reports Regional Style with the style id.
                // With none of the three set, it reports Country with a null id.
                tracker.track(searchButtonExplore, "Type", (filter.wineStyle != null) ? "Regional Style" : ((filter.grape != null) ? "Grape" : "Country"), "Object ID", (filter.wineStyle != null) ? filter.wineStyle.getId() : ((filter.grape != null) ? filter.grape.getId() : ((filter.country != null) ? filter.country.getCode() : null)));
                PriceRange priceRange = PriceRangeStore.getPriceRange();
                WineExplorerLauncher wineExplorerLauncher = new WineExplorerLauncher(filter.activity);
                // An empty list is passed as null rather than as an empty list.
                wineExplorerLauncher.wineStyleIds = (list.isEmpty() ? null : list);
                wineExplorerLauncher.grapeIds = (list2.isEmpty() ? null : list2);
                wineExplorerLauncher.countryCodes = (list3.isEmpty() ? null : list3);
                float defaultMinRating = 3.0f;
                // A merchant filter drops the default minimum rating of 3.0 and both price bounds,
                // leaving only the merchant id. Without a merchant, the bounds come from the
                // stored default range and stay null when the store has no range.
                wineExplorerLauncher.averageRating = ((filter.merchant != null) ? null : Float.valueOf(defaultMinRating));
                Float minPrice;
                if (filter.merchant == null && priceRange != null) {
                    minPrice = Float.valueOf(priceRange.defaults.minimum);
                } else {
                    minPrice = null;
                }

                wineExplorerLauncher.priceRangeMinimum = minPrice;
                Float maxPrice;
                if (filter.merchant == null && priceRange != null) {
                    maxPrice = Float.valueOf(priceRange.defaults.maximum);
                } else {
                    maxPrice = null;
                }

                wineExplorerLauncher.priceRangeMaximum = maxPrice;
                Long merchantId;
                if (filter.merchant != null) {
                    merchantId = filter.merchant.getId();
                } else {
                    merchantId = null;
                }

                wineExplorerLauncher.merchantId = merchantId;
                wineExplorerLauncher.launch();
                return;
            }
            case 4: {
                CollectionSection collectionSection = (CollectionSection) this.target;
                Intent intent = new Intent();
                // The activity is named by a string, so renaming that class is not caught at
                // compile time.
                intent.setClassName(collectionSection.context, "com.soltator.activities.WineAdventureLibraryActivity");
                collectionSection.context.startActivity(intent);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM, "List", "Adventure_library");
                return;
            }
            default: {
                // Every click type other than 0 to 4 lands here and expects a WineActionsFragment
                // target.
                WineActionsFragment wineActionsFragment = (WineActionsFragment)this.target;
                int n = WineActionsFragment.DEFAULT_INT;
                FragmentManager supportFragmentManager = wineActionsFragment.getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // An already shown drinking-window dialog is removed in the same transaction, so
                // repeated taps leave one instance; the back-stack entry lets back pop the dialog.
                Fragment fragment = wineActionsFragment.getActivity().getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment");
                if (fragment != null) {
                    transaction.remove(fragment);
                }
                transaction.addToBackStack(null);
                int startYear;
                int endYear;
                // Uses the user's saved drinking window when both the vintage and its window
                // exist. Otherwise, since Calendar field 1 is YEAR, the window runs from two years
                // before the current year to one year before it.
                if (wineActionsFragment.localUserVintage != null && wineActionsFragment.localUserVintage.getDrinkingWindow() != null) {
                    startYear = wineActionsFragment.localUserVintage.getDrinkingWindow().getStart_year();
                    endYear = wineActionsFragment.localUserVintage.getDrinkingWindow().getEnd_year();
                } else {
                    int i = Calendar.getInstance().get(1);
                    startYear = i - 2;
                    endYear = i - 1;
                }
                // show commits the prepared transaction, including the removal and the back-stack
                // entry.
                DrinkingWindowDialogFragment.newInstance(startYear, endYear).show(transaction, "DrinkingWindowDialogFragment");
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_DRINKING_WINDOW);
            }
        }
    }
}

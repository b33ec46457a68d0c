package app.market.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.models.ExploreResultsSortData;
import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ui.FilterAdapter;
import app.util2.ImageUriHelper;
import app.util2.ScreenSource;
import common.PriceUtils;
import holders.CountryLoadResult;
import merchandizing.ClickTracker;
import soltator.web.app.R;

/**
 * The wine list of the explore results, a storefront and wine cards (one vintage a row, with its
 * wishlist toggle); rows are CountryLoadResults. Vintages outside the filter (setFilter) are not
 * shown.
 */
public class GrapeTagsFragment extends RecyclerView.Adapter<CountryLoadResult> {
    public static final int UNUSED_FLAG = 0;
    public static final int DEFAULT_ID = 0;

    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public ClickTracker clickTracker;

    /** All vintages given, and those shown (the filter applied). */
    public final List<Vintage> vintages = new ArrayList<>();
    public final List<Vintage> results = new ArrayList<>();
    /** When set, only vintages whose id is a key are shown. */
    public LongSparseArray<?> filter;

    public final Map<Long, ReviewBackend> reviewsById = new HashMap<>();
    /** Reviews that arrived after the list was built (UiTask). */
    public final Map<Long, ReviewBackend> reviewMap = reviewsById;
    public final Set<Long> selectedIds = new HashSet<>();

    public int position;
    public boolean hasPriceAvailability;
    public boolean showDetails;
    public boolean showReviews;
    public boolean scrollable = true;
    public CheckoutPriceBackend checkoutPrice;
    public String pageSource;
    public MerchantBackend merchant;
    public Currency currency;
    public float priceMin;
    public float priceMax;
    public int displayMode;
    public FilterAdapter filterAdapter;
    /** The order the results are asked for in (sort menu). */
    public ExploreResultsSortData sortData = ExploreResultsSortData.HIGHEST_RATED;
    /** The screen's views that show the list's state (the sort label); set by the screen. */
    public Binding binding;

    /** Views of the explore results screen that follow this list (the sort label). */
    public static class Binding {
        public final TextView sortLabel;

        public Binding(TextView sortLabel) {
            this.sortLabel = sortLabel;
        }
    }
    /** Rows above the first vintage. */
    public int headerCount;
    public int firstVisible = -1;
    public int lastVisible = -1;

    // Super card rows (cart.upsell.SuperCardBand, mode 1): each vintage's price and card texts.
    /** The selection (cart) the card suggests wines for. */
    public long selectionId;
    /** 0: plain list rows; 1: super card rows (card title, subtitle and price per vintage). */
    public int mode;
    public String analyticsLabel;
    public boolean showPrices;
    public boolean showRatings;
    /** Prices by vintage id. */
    public LongSparseArray<PriceAvailabilityResponse.Price> prices;
    /** The card title (string resource) of each vintage, by vintage id. */
    public final Map<Long, Integer> positions = new HashMap<>();
    /** The card icon and subtitle (drawable and string resources) of each vintage, by vintage id. */
    public final Map<Long, Pair<Integer, Integer>> imageSizes = new HashMap<>();
    /** Where the list is shown (the super card's screen). */
    public ScreenSource source;

    /** A super card's list (no click tracking). */
    public GrapeTagsFragment(FragmentActivity activity, FragmentManager fragmentManager, ScreenSource source) {
        this(activity, null, fragmentManager);
        this.source = source;
    }

    public GrapeTagsFragment(FragmentActivity activity, ClickTracker clickTracker, FragmentManager fragmentManager) {
        this.activity = activity;
        this.clickTracker = clickTracker;
        this.fragmentManager = fragmentManager;
    }

    public synchronized void setVintages(List<Vintage> list) {
        vintages.clear();
        if (list != null) {
            vintages.addAll(list);
        }
        applyFilter();
    }

    /** Replaces the vintages (Vintage items of a result page). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public synchronized void setItems(List items) {
        setVintages((List<Vintage>) items);
    }

    /** Adds vintages after those shown. */
    public synchronized void addVintages(List<Vintage> list) {
        if (list != null) {
            vintages.addAll(list);
        }
        applyFilter();
    }

    /** Takes the vintages' prices (by vintage id). */
    public synchronized void bindPrices(LongSparseArray<PriceAvailabilityResponse.Price> prices) {
        this.prices = prices;
        hasPriceAvailability = prices != null && prices.size() > 0;
    }

    public synchronized void setFilter(LongSparseArray<?> filter) {
        this.filter = filter;
        applyFilter();
    }

    private void applyFilter() {
        results.clear();
        for (Vintage vintage : vintages) {
            if (filter == null || filter.size() == 0 || filter.indexOfKey(vintage.getId()) >= 0) {
                results.add(vintage);
            }
        }
    }

    /** Shows the vintages again after a change of items, filter or display mode. */
    public void refresh() {
        synchronized (this) {
            applyFilter();
        }
        notifyDataSetChanged();
    }

    /** The vintage at this index of the shown vintages (headers not counted), or null. */
    public synchronized Vintage getVintageAt(int index) {
        return index >= 0 && index < results.size() ? results.get(index) : null;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    /** Remembers which rows were visible when scrolling stopped. */
    public void onVisibleRangeChanged(int first, int last) {
        firstVisible = first;
        lastVisible = last;
    }

    @Override
    public synchronized int getItemCount() {
        return headerCount + results.size();
    }

    @Override
    public CountryLoadResult onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_list_item, parent, false);
        CountryLoadResult holder = new CountryLoadResult(row);
        if (holder.wishlistToggle != null) {
            holder.wishlistToggle.setOnCheckedChangeListener(new WishlistCheckedListener(this, holder));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(CountryLoadResult holder, int adapterPosition) {
        final Vintage vintage = getVintageAt(adapterPosition - headerCount);
        if (vintage == null) {
            return;
        }
        TextView name = holder.itemView.findViewById(R.id.name_text);
        if (name != null) {
            name.setText(vintage.getName());
        }
        TextView rating = holder.itemView.findViewById(R.id.rating_text);
        ReviewBackend review = reviewsById.get(vintage.getId());
        if (rating != null) {
            rating.setVisibility((showReviews || showRatings) && review != null ? View.VISIBLE : View.GONE);
            if (review != null) {
                rating.setText(String.valueOf(review.getRating()));
            }
        }
        if (mode == 1) {
            bindSuperCard(holder, vintage);
        }
        if (holder.wishlistToggle != null) {
            UserVintage userVintage = ImageUriHelper.findUserVintage(vintage.getId());
            holder.wishlistToggle.setChecked(userVintage != null && userVintage.getWishlisted_at() != null);
        }
    }

    /** Super card row: the card title over the wine, its subtitle, and the price when shown. */
    private void bindSuperCard(CountryLoadResult holder, Vintage vintage) {
        TextView title = holder.itemView.findViewById(R.id.rank_text);
        Integer titleRes = positions.get(vintage.getId());
        if (title != null) {
            title.setVisibility(titleRes != null ? View.VISIBLE : View.GONE);
            if (titleRes != null) {
                title.setText(titleRes);
            }
        }
        TextView subtitle = holder.itemView.findViewById(R.id.region_text);
        Pair<Integer, Integer> card = imageSizes.get(vintage.getId());
        if (subtitle != null && card != null) {
            subtitle.setCompoundDrawablesWithIntrinsicBounds(card.first != null ? card.first : 0, 0, 0, 0);
            if (card.second != null) {
                subtitle.setText(card.second);
            }
        }
        TextView priceView = holder.itemView.findViewById(R.id.cellar_count_text);
        PriceAvailabilityResponse.Price price = prices != null ? prices.get(vintage.getId()) : null;
        if (priceView != null) {
            boolean visible = showPrices && price != null;
            priceView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                priceView.setText(PriceUtils.formatPrice(price.amount, price.currency != null ? price.currency : currency, CoreApplication.locale, null));
            }
        }
    }
}

/*
 * Shows a vintage's header, then one RecyclerView whose rows are the shops in f2 followed by
 * otherVintages. The vintage comes from the local database, or else from a details request handled
 * by TalleLiaCallback. showVintage sets the title and image and starts three requests: the shop
 * prices for this vintage, the wine's checkout prices (VintagePricesCallback gets otherVintages as
 * its list) and the wine's highlights. The static helpers take the activity explicitly and update
 * its shared lists and sets, and the adapter reads f2 and otherVintages directly whenever it is
 * notified.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import app.listeners.PriceComparator;
import app.listeners.TalleLiaCallback;
import app.listeners.TalleLiaClickListener;
import app.listeners.WineHighlightsCallback;
import app.network2.ApiProvider;
import app.util2.VintageHelper;
import database.DaoProvider;
import gm.MerchantOffersHolder;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import soltator.web.app.R;

/**
 * All buying options of a wine ("VINTAGE_ID"): the shops selling this vintage, cheapest first (a
 * shop opens its page), then the wine's other vintages on sale with their cheapest price (a
 * vintage opens its wine page).
 */
public class TalleLiaActivity extends BaseActivity {
    public static final Random RANDOM = new Random();
    public static final String EXTRA_VINTAGE_ID = "VINTAGE_ID";

    /** A shop row: data is Pair(merchant, its prices). */
    public static class OptionItem {
        /**
         * The adapter casts this to Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>>, so
         * every item put into f2 must hold that shape or binding fails.
         */
        public final Object data;

        public OptionItem(Object data) {
            this.data = data;
        }
    }

    /** Another vintage of the wine on sale: its id, cheapest price (or null) and year. */
    public class VintageItem {
        public final long id;
        /**
         * Null when offersByVintage held no offers for that vintage at the moment the item was
         * created; it is not filled in later.
         */
        public final CheckoutPrice price;
        /**
         * Kept as text; the list is sorted on this string, and a null year sorts as the text
         * "null".
         */
        public final String year;

        public VintageItem(long id, CheckoutPrice price, String year) {
            this.id = id;
            this.price = price;
            this.year = year;
        }
    }

    public SoltatorGoRestInterface api;
    public long vintageId;
    public Vintage vintage;
    public ImageView vintageImage;
    public TextView titleText;
    public RecyclerView list;
    public TalleLiaAdapter adapter;
    /** The shops selling this vintage. */
    public final ArrayList<OptionItem> f2 = new ArrayList<>();
    /** The wine's other vintages on sale. */
    public final List<VintageItem> otherVintages = new ArrayList<>();
    /** The shops' offers per vintage id. */
    public final Map<Long, MerchantOffersHolder> offersByVintage = new HashMap<>();
    /** Wines whose vintages' prices are being loaded. */
    public final Set<Long> loadingPrices = new HashSet<>();
    /**
     * Null until onWineHighlightsLoaded accepts a result for the current vintage.
     */
    public List<WineHighlightBackend> highlights;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = ApiProvider.getInstance().getRestInterface();
        vintageId = getIntent().getLongExtra(EXTRA_VINTAGE_ID, 0L);
        // With no id the screen closes before any view is built, so every view field stays null.
        if (vintageId == 0L) {
            finish();
            return;
        }
        // 16dp in pixels. At density 2.0 this is 32 px, which makes the header image 128 by 192 px
        // (4 and 6 times the padding).
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(this);
        header.setPadding(padding, padding, padding, padding);
        vintageImage = new ImageView(this);
        header.addView(vintageImage, new LinearLayout.LayoutParams(padding * 4, padding * 6));
        titleText = new TextView(this);
        titleText.setTextSize(20);
        titleText.setPadding(padding, 0, 0, 0);
        header.addView(titleText);
        root.addView(header);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TalleLiaAdapter(this);
        list.setAdapter(adapter);
        // Zero height with weight 1 lets the list take all the space left below the header.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A vintage stored on the device is shown without any network call; only when none is
        // stored are the details requested.
        Vintage stored = DaoProvider.getVintageDao().load(vintageId);
        if (stored != null) {
            showVintage(stored);
        } else {
            api.getVintageDetails(String.valueOf(vintageId), true, null, false, null, ApiProvider.getCountryCode(),
                    ApiProvider.getStateCode()).enqueue(new TalleLiaCallback(this));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** Shows the vintage and loads its shops, the wine's other vintages and its highlights. */
    public void showVintage(Vintage vintage) {
        // Guards against a null result and against a screen that is already closing.
        if (vintage == null || isFinishing()) {
            return;
        }
        this.vintage = vintage;
        Wine wine = vintage.getLocal_wine();
        // For example "Name 2015"; without a name only the year text remains, which may be "N.V."
        // or "".
        titleText.setText((wine != null && wine.getName() != null ? wine.getName() + " " : "")
                + getVintageYearText(getResources(), vintage.getYear(), wine));
        Uri image = VintageHelper.getImageUri(vintage);
        if (image != null) {
            Picasso.get().load(image).fit().centerInside().into(vintageImage);
        }
        // loadShops asks for vintageId from the intent, not the id of the loaded vintage.
        loadShops();
        if (vintage.getWine_id() != null) {
            long wineId = vintage.getWine_id();
            // The wine id stays in loadingPrices until finishPriceLoading removes it.
            loadingPrices.add(wineId);
            api.getWineCheckoutPrices(wineId, ApiProvider.getCountryCode(), ApiProvider.getStateCode())
                    .enqueue(new com.soltator.activities.VintagePricesCallback(this, wineId, otherVintages));
            api.getWineHighlights(wineId, vintageId).enqueue(new WineHighlightsCallback(this, wineId, vintageId));
        }
    }

    /** The shops selling this vintage, cheapest first. */
    public void loadShops() {
        api.getMerchantCheckoutPricesAndAvailability(vintageId, ApiProvider.getCountryCode(), ApiProvider.getStateCode())
                .enqueue(new ActivityHolder<MerchantCheckoutPricesAndAvailability>() {
                    @Override
                    public void onResponse(Call<MerchantCheckoutPricesAndAvailability> call,
                                           ApiResponse<MerchantCheckoutPricesAndAvailability> response) {
                        // A failed or incomplete response leaves f2 and the list as they were, and
                        // onFailure does nothing at all.
                        if (isFinishing() || !response.isSuccessful() || response.body == null
                                || response.body.merchants_with_prices == null) {
                            return;
                        }
                        f2.clear();
                        for (MerchantWithCheckoutPrices offer : response.body.merchants_with_prices) {
                            // Shops with no CheckoutPrice in their price list are left out, so
                            // each shop row can show a cheapest price.
                            if (offer.merchant != null && findCheckoutPrice(offer.prices) != null) {
                                f2.add(new OptionItem(new Pair<>(offer.merchant, offer.prices)));
                            }
                        }
                        // Sorting happens before the notify, so the adapter only ever binds the
                        // sorted order.
                        Collections.sort(f2, new PriceComparator(TalleLiaActivity.this));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<MerchantCheckoutPricesAndAvailability> call, Throwable t) {
                    }
                });
    }

    /** The cheapest of the prices, or null. */
    public CheckoutPrice findCheckoutPrice(ArrayList prices) {
        // The list is raw, so elements that are not CheckoutPrice are skipped. The strict
        // comparison keeps the first of equal amounts: for 12, 9, 9 the first 9 wins. A null or
        // empty list gives null.
        CheckoutPrice cheapest = null;
        if (prices != null) {
            for (Object price : prices) {
                if (price instanceof CheckoutPrice && (cheapest == null || ((CheckoutPrice) price).amount < cheapest.amount)) {
                    cheapest = (CheckoutPrice) price;
                }
            }
        }
        return cheapest;
    }

    /** The year shown for a vintage: its year, or "N.V." for a wine without vintages. */
    public static String getVintageYearText(Resources resources, String year, Wine wine) {
        // "0" counts as no year. With year "0" and a non-vintage wine the result is "N.V.";
        // otherwise it is "".
        if (!TextUtils.isEmpty(year) && !"0".equals(year)) {
            return year;
        }
        return wine != null && Boolean.TRUE.equals(wine.getNon_vintage()) ? "N.V." : "";
    }

    /**
     * The wine's vintages on sale arrived (null: none): the other vintages than this one go into
     * the list, newest first.
     */
    public static void addVintages(TalleLiaActivity activity, long wineId, List<VintageItem> items, List list) {
        if (items == null || activity.isFinishing()) {
            return;
        }
        // The unchecked cast means the list handed in must hold only VintageItem.
        @SuppressWarnings("unchecked") List<VintageItem> target = (List<VintageItem>) list;
        for (VintageItem item : items) {
            // The vintage shown in the header is never listed again among the other vintages.
            if (item.id == activity.vintageId) {
                continue;
            }
            // Ids already listed are skipped, so repeated calls add nothing twice, and the first
            // entry and its price are kept.
            boolean known = false;
            for (VintageItem shown : target) {
                if (shown.id == item.id) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                // The price is taken from the offers known right now; a vintage whose offers are
                // not in the map gets null.
                MerchantOffersHolder offers = activity.offersByVintage.get(item.id);
                CheckoutPrice cheapest = null;
                if (offers != null) {
                    for (MerchantWithCheckoutPrices offer : offers.all()) {
                        CheckoutPrice price = activity.findCheckoutPrice(offer.prices);
                        if (price != null && (cheapest == null || price.amount < cheapest.amount)) {
                            cheapest = price;
                        }
                    }
                }
                // VintageItem is an inner class, so a static method needs an activity instance to
                // create one.
                target.add(activity.new VintageItem(item.id, cheapest, item.year));
            }
        }
        Collections.sort(target, new Comparator<VintageItem>() {
            @Override
            public int compare(VintageItem a, VintageItem b) {
                // Descending text order; for example "2018" comes before "2015", which matches
                // newest first for four-digit years.
                return String.valueOf(b.year).compareTo(String.valueOf(a.year));
            }
        });
    }

    /** The wine's vintage prices are loaded: the list shows them. */
    public static void finishPriceLoading(TalleLiaActivity activity, long wineId) {
        // addVintages does not notify the adapter; the rows for other vintages only appear through
        // this refresh.
        activity.loadingPrices.remove(wineId);
        if (!activity.isFinishing()) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    /** The wine's highlights arrived (null: none). */
    public static void onWineHighlightsLoaded(TalleLiaActivity activity, long wineId, long vintageId, List<WineHighlightBackend> highlights) {
        // Results that arrive before a vintage is shown, or that belong to another vintage, are
        // dropped.
        if (activity.vintage != null && vintageId == activity.vintageId) {
            activity.highlights = highlights;
        }
    }

    /** The shops (f2), then the other vintages. */
    public static class TalleLiaAdapter extends RecyclerView.Adapter<TalleLiaAdapter.RowHolder> {
        public static final int TYPE_SHOP = 1;
        public static final int TYPE_VINTAGE = 2;

        public final TalleLiaActivity outer;

        public TalleLiaAdapter(TalleLiaActivity outer) {
            this.outer = outer;
        }

        @Override
        public int getItemCount() {
            // Rows are the shops first, then the vintages. With 3 shops and 2 vintages there are 5
            // rows, and position 4 maps to otherVintages index 1.
            return outer.f2.size() + outer.otherVintages.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position < outer.f2.size() ? TYPE_SHOP : TYPE_VINTAGE;
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both row types use the same two-line layout, so viewType is not used here.
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            if (position < outer.f2.size()) {
                @SuppressWarnings("unchecked")
                final Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> offer =
                        (Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>>) outer.f2.get(position).data;
                // The cheapest price is worked out again on every bind from the stored price list.
                final CheckoutPrice price = outer.findCheckoutPrice(offer.second);
                holder.title.setText(offer.first.getName());
                holder.subtitle.setText(price != null ? com.soltator.views.TextUtils.avgPriceFormatter(price.amount,
                        price.currency, CoreApplication.locale) : null);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a CheckoutPriceBackend carries a url; without one, tapping the row
                        // does nothing.
                        String url = price instanceof CheckoutPriceBackend ? ((CheckoutPriceBackend) price).url : null;
                        if (!TextUtils.isEmpty(url)) {
                            outer.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    }
                });
                return;
            }
            // Shop rows come first, so the vintage index is the position minus the shop count.
            final VintageItem item = outer.otherVintages.get(position - outer.f2.size());
            holder.title.setText(item.year);
            holder.subtitle.setText(item.price != null ? com.soltator.views.TextUtils.avgPriceFormatter(item.price.amount,
                    item.price.currency, CoreApplication.locale) : null);
            // A Vintage with only its id set is all that is given to the click listener.
            Vintage vintage = new Vintage();
            vintage.setId(item.id);
            holder.itemView.setOnClickListener(new TalleLiaClickListener(outer, vintage, false));
        }

        public static class RowHolder extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView subtitle;

            public RowHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(android.R.id.text1);
                subtitle = itemView.findViewById(android.R.id.text2);
            }
        }
    }
}

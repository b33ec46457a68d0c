/*
 * Base RecyclerView adapter for lists of vintages; subclasses supply the view holders and their
 * binding. The constructor and addVintages can drop vintages that share a wine id, keeping the
 * best rated one, and item ids come from vintage ids so rows keep stable ids. Price rows are
 * filled from a vintage's price availability, read from the vintage or else from the DAO, and show
 * a market price, an average price or a sold-out mark. Country data for VAT is fetched on demand
 * into countryManager.
 */
package app.listeners;

import http.ApiResponse;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.R;
import com.soltator.views.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import database.DaoProvider;
import app.network2.ApiProvider;
import app.rating.VintageRatings;
import app.util2.CheckoutPriceUpdater;

public abstract class VintageListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
  public static final String TAG = VintageListAdapter.class.getSimpleName();
  /**
   * Shared by every adapter instance: it holds up to 2000 deals by id, and each entry is dropped
   * one day (86,400,000 ms) after it was written.
   */
  public static com.google.common.cache.Cache<Long, DealResponse> dealCache = com.google.common.cache.CacheBuilder.newBuilder().concurrencyLevel(3).maximumSize(2000).expireAfterWrite(TimeUnit.DAYS.toMillis(1L), TimeUnit.MILLISECONDS).build();
  public final FragmentActivity activity;
  public List<Vintage> vintages;
  /**
   * When false, vintages are kept exactly as given, duplicates included.
   */
  public final boolean deduplicate;
  public Long fromId;
  public Long toId;
  public CheckoutPriceUpdater.PriceCallback priceUpdater;
  public boolean showPrices;
  public boolean showRatings;
  public CountryManager countryManager;
  /**
   * Holds the flag last passed to loadCountry, set even when the country request fails.
   */
  public boolean countryLoaded;
  public String sortKey;
  public Map<Long, Float> ratingAverages;
  public androidx.collection.LongSparseArray<ReviewBackend> reviewCache;
  /**
   * Maps vintage id to year, filled by cacheYears; it starts with room for 10 entries.
   */
  public androidx.collection.LongSparseArray<String> yearCache = new androidx.collection.LongSparseArray<>(10);

  public boolean initialized = false;
  /** The market band the list is shown in (tracked with review taps), or null. */
  public bands.BandType bandType;
  /** Whether the list shows the perfect-bottle layout rather than labels (tracked with review taps). */
  public boolean perfectBottlesLayout;
  /** A price set for every wine of the list (given to the quantity picker), or null. */
  public com.soltator.restmanager.vivinomodels.CheckoutPriceBackend checkoutPrice;
  /** The prices of the list's wines by vintage id, or null. */
  public androidx.collection.LongSparseArray<com.soltator.restmanager.jsonModels.PriceAvailabilityResponse.Price> prices;
  /** The merchant whose wines the list shows, or null. */
  public Long merchantId;
  /** Where the quantity picker is opened from, or null. */
  public app.util2.ScreenSource screenSource;
  /** The source the picker reports, or null for the default. */
  public String sourceName;

  /** Rows shown above the vintages (none here; subclasses with headers say how many). */
  public int getHeaderCount() {
    return 0;
  }

  public VintageListAdapter(FragmentActivity activity, List<Vintage> vintages, boolean deduplicate) {
    this.activity = activity;
    this.vintages = vintages;
    this.deduplicate = deduplicate;
    removeDuplicateVintages();
    // Called in the constructor, before any observer is registered, because RecyclerView refuses
    // to change this once observers exist.
    setHasStableIds(true);
  }

  public final void addVintages(List<Vintage> vintages) {
    // Appends to the current list, which must be modifiable, then deduplicates old and new
    // together; a null on either side changes nothing.
    if (this.vintages != null && vintages != null) {
      this.vintages.addAll(vintages);
      removeDuplicateVintages();
    }
  }

  public final void tintBackground(View view) {
    // mutate gives this view its own drawable state, so the tint does not spread to other views
    // sharing the same background.
    view.getBackground().mutate().setTint(androidx.core.content.ContextCompat.getColor(this.activity, R.color.barrel_bright));
  }

  @Override
  public final int getItemCount() {
    return vintages != null ? vintages.size() : 0;
  }

  @Override
  public long getItemId(int position) {
    @Nullable
    Vintage vintage = getVintage(position);
    if (vintage == null) {
      // With no vintage at this position, the base adapter's default id is used.
      return super.getItemId(position);
    }

    return vintage.getId();
  }

  public void cacheYears(List<UserVintage> scannedVintages) {
    for (final UserVintage scannedVintage : scannedVintages) {
      final Vintage localVintage = scannedVintage.getLocal_vintage();
      // Entries without a local vintage are skipped; a later entry with the same vintage id
      // overwrites an earlier one.
      if (localVintage != null) {
        yearCache.put(scannedVintage.getVintage_id(), localVintage.getYear());
      }
    }
  }

  public final void removeDuplicateVintages() {
    if (!deduplicate) { return; }
    if (vintages != null) {
      // Remove duplicates on Soltator wine id, and take the one with the highest average rating
      // If the average rating is equal, pick the one with most ratings.
      for (ListIterator<Vintage> iterator = vintages.listIterator(); iterator.hasNext();) {
        final Vintage pendingItem = iterator.next();
        boolean remove = false;
        for (final Vintage vintage : vintages) {
          // Entries with the same vintage id, the item itself included, are never compared.
          if (pendingItem.getId() == vintage.getId()) { continue; }
          if (pendingItem.getWine_id() == vintage.getWine_id()) {
            // Example: A and B of one wine both average 4.1, A with 50 ratings and B with 120, so
            // A is removed; if neither has an average, both stay.
            if (!hasRatingAverage(pendingItem) && hasRatingAverage(vintage)
                    || hasRatingAverage(pendingItem) && hasRatingAverage(vintage)
                    && (VintageRatings.getRatingsAverage(pendingItem) < VintageRatings.getRatingsAverage(vintage)
                    || Math.abs(VintageRatings.getRatingsAverage(pendingItem)
                    - vintage.getLocal_statistics()
                    .getRatings_average()) < 0.01f &&
                    (!hasRatingCount(pendingItem) && hasRatingCount(vintage)
                            || hasRatingCount(pendingItem) && hasRatingCount(vintage)
                            && pendingItem.getLocal_statistics().getRatings_count()
                            < vintage.getLocal_statistics()
                            .getRatings_count()))) {
              remove = true;
            }
            if (remove) {
              // The removal goes through the outer iterator and the break ends the inner for-each
              // at once, since iterating it further after the removal would throw
              // ConcurrentModificationException.
              iterator.remove();
              break;
            }
          }
        }
      }
    }
  }

  @NonNull
  public final List<Vintage> getVintages() {
    // Never null; with no list set a new empty list is returned, so adding to it leaves the
    // adapter unchanged.
    return vintages != null ? vintages : new ArrayList<>();
  }

  @Nullable
  public Vintage getVintage(int position) {
    // -1 is RecyclerView's no-position value; it and positions past the end give null.
    return position == -1 || vintages == null || position >= vintages.size() ? null : vintages.get(position);
  }

  public final boolean hasRatingAverage(Vintage vintage) {
    return vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_average() != null;
  }

  public final boolean hasRatingCount(Vintage vintage) {
    return vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_count() != null;
  }

  public void refreshVintages() {
    if (vintages != null) {
      for (Vintage vintage : vintages) {
        vintage.refresh();
        // Only vintages still without price availability after the refresh are deep-loaded again,
        // both price data and vintage, by id.
        if (vintage.getPriceAvailability() == null) {
          DaoProvider.getPriceAvailabilityDao().loadDeep(vintage.getId());
          DaoProvider.getVintageDao().loadDeep(vintage.getId());
        }
      }
    }
  }

  public void showAveragePrice(TextView priceText, float amount, Currency currency) {
    String price = TextUtils.avgPriceFormatter(amount, currency, CoreApplication.locale);
    priceText.setVisibility(View.VISIBLE);
    priceText.setText(activity.getString(R.string.average_price_message, price));
  }

  public void showFancyPrice(FancyPriceView priceView, float amount, Currency currency) {
    priceView.setPrice(amount, currency);
    priceView.setVisibility(View.VISIBLE);
  }

  public void loadCountry(boolean addVat) throws IOException {
    this.countryLoaded = addVat;
    // Without VAT no request is made and countryManager keeps its value.
    if (addVat) {
      String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
      String stateCode = CoreApplication.instance.getPreferences().getString("pref_key_state", null);
      // The request runs within this method and its IOException goes to the caller; an
      // unsuccessful response leaves countryManager unchanged, and the state code may be null.
      ApiResponse countryManagerResponse = ApiProvider.getInstance().getApi().getCountryManager(countryCode, countryCode, stateCode).execute();
      if (countryManagerResponse.isSuccessful()) {
        this.countryManager = (CountryManager) countryManagerResponse.body;
      }
    }
  }

  public void bindPrice(PriceViewHolder holder, Vintage vintage) {
    // Defaults: no fallback to the average, and a missing market price is shown as sold out.
    bindVintagePrice(holder, vintage, false, true);
  }

  public void bindVintagePrice(PriceViewHolder holder, Vintage vintage, boolean fallbackOnAverage, boolean markAsSoldOut) {
    TextView averagePrice = holder.averagePriceText;
    TextView markedSoldOut = holder.soldOutText;
    FancyPriceView fancyPrice = holder.priceView;
    // Every price view is reset first because holders are reused and would otherwise keep an
    // earlier row's price; the fancy price is INVISIBLE so it keeps its space.
    averagePrice.setVisibility(View.GONE);
    markedSoldOut.setVisibility(View.GONE);
    fancyPrice.setVisibility(View.INVISIBLE);

    PriceAvailability pa = vintage.getPriceAvailability();
    if (pa == null) {
      pa = DaoProvider.getPriceAvailabilityDao().load(vintage.getId());
    }

    if (pa == null || pa.getCurrency() == null) {
      Log.w(TAG, "Nothing to show");
      return;
    }

    // Precedence: a market price of an accepted type, then the median if asked for and above 0,
    // then the sold-out mark if asked for; otherwise every view stays hidden.
    if (pa.getMarketPrice() != null && CheckoutPriceUpdater.marketPriceTypes.contains(pa.getMarketPrice().getType())) {
      showFancyPrice(fancyPrice, pa.getMarketPrice().getAmount(), pa.getCurrency());
      return;
    }

    if (fallbackOnAverage && pa.getMedian() != null && pa.getMedian().getAmount() > 0.0f) {
      showAveragePrice(averagePrice, pa.getMedian().getAmount(), pa.getCurrency());
    } else if (markAsSoldOut) {
      Log.w(TAG, "Nothing to show - mark as sold out");
      markedSoldOut.setVisibility(View.VISIBLE);
    }
  }

  public void showDiscount(TextView discountPrice, float price, float median, Currency currency) {
    float difference = median - price;
    float percent = (difference / median) * 100;
    // Example: median 20 and price 18 give 10%, so the median is shown struck through; price 19
    // gives 5% and nothing shows, while 18.9 gives 5.5, which rounds to 6 and shows. A zero median
    // with a non-negative price gives an infinite or NaN percentage that rounds below 6.
    int percentage = Math.round(percent);
    if (percentage >= 6) {
      discountPrice.setVisibility(View.VISIBLE);
      // The strike-through flag is OR-ed in so the view's other paint flags stay set.
      discountPrice.setPaintFlags(discountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      String medianText = TextUtils.avgPriceFormatter(median, currency, CoreApplication.locale);
      discountPrice.setText(medianText);
    }
  }
}

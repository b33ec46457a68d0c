/*
 * Builds and keeps the ordered row list for the market screen's RecyclerView: each row is a
 * BandType entry in cardTypes, and the band registered for that type holds the row's data in its
 * items list. The constructor registers every band, computes remainingTypes with buildViewTypes
 * from stored interaction or smart-order rankings, and appends a LOADING row. Campaigns enter
 * through addCampaign, which places them by their configured section relative to the supercard
 * rows; those that cannot be placed yet wait in pendingCampaigns until removeLoadingItem drops the
 * loading row and appends them. Most methods that touch cardTypes lock the adapter, and band item
 * lists are read or changed under the band's own lock.
 */
package app.market.adapters;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;
import com.soltator.databasemanager.vivinomodels.WineBandInteraction;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.callbacks.OperationCallback;
import app.listeners.LayoutOrUploadTask;
import app.market.band.BazookaBand;
import app.market.band.BestsellersBand;
import app.market.band.BitmapParticleConfig;
import app.market.band.CellarBand;
import app.market.band.ComputationalTopListBand;
import app.market.band.DealsBand;
import app.market.band.EditorialArticleBand;
import app.market.band.EditorialBand;
import app.market.band.EditorialTopListBand;
import app.market.band.ExploreBand2;
import app.market.band.ExploreSomethingNewBand;
import app.market.band.FavouriteRegionalStyleSuperCard;
import app.market.band.FriendsSuperCard;
import app.market.band.GrapeCard;
import app.market.band.GrapeChipsFragment;
import app.market.band.HandpickedOffersBand;
import app.market.band.LastCardBand;
import app.market.band.LoadingBand;
import app.market.band.MarketActionBand;
import app.market.band.MerchantAdapter;
import app.market.band.MixedCaseCard;
import app.market.band.MlRecommendationSuperCard;
import app.market.band.NumberOneWineSuperCard;
import app.market.band.OffersSubscribeBand;
import app.market.band.PriceAgentBand;
import app.market.band.RatedWinesBand;
import app.market.band.RecommendedBand;
import app.market.band.ReferralBanner;
import app.market.band.RegionCard;
import app.market.band.ScanBand;
import app.market.band.SectionTitleBand;
import app.market.band.ShopTitleBand;
import app.market.band.SimilarWinesBand;
import app.market.band.StyleCard;
import app.market.band.TakeOverExploreBand;
import app.market.band.TasteSuperCard;
import app.market.band.TopBand;
import app.market.band.TopListSuperCard;
import app.market.band.VintageListBand;
import app.market.band.WineClubBanner;
import app.market.band.WorthTastingAgainBand;
import app.ui.lists.BaseBannerBand;
import app.util2.AnalyticsEvents;
import app.util2.MarketDataSource;
import bands.BandType;
import di.MarketEntryPoint;
import types.RegionTypes;
import dagger.hilt.android.EntryPointAccessors;
import ordering.InteractionRankComparator;
import nq.MarketContext;
import sections.SectionAdapter;
import sorting.InteractionWeightComparator;
import database.DaoProvider;
import threading.TaskExecutor;
import analytics.Analytics;
import org.greenrobot.greendao.query.QueryBuilder;

public class MerchandizingAdapter extends MarketContext implements OperationCallback {
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Band forced to the head of the order by buildViewTypes; null leaves the computed order as it
     * is.
     */
    public BandType firstBandType = null;
    public MarketDataSource dataSource = null;
    public TaskExecutor executor;
    /**
     * Set in onAttachedToRecyclerView and null until then, in which case insertCampaigns posts no
     * delayed work.
     */
    public RecyclerView recyclerView = null;
    public boolean loadingFinished;
    /** A "complete your order" row was added and is replaced by the next one. */
    public boolean pendingReload;

    public final WineClubBanner suggestionCard;
    public final ReferralBanner winesCard;
    public final ScanBand scanCard;
    public final SimilarWinesBand similarWinesCard;
    public final TopListSuperCard topListCard;
    public final FavouriteRegionalStyleSuperCard offersCard;
    public final MlRecommendationSuperCard wishListCard;
    public final FriendsSuperCard friendsCard;
    public final TasteSuperCard tasteCard;
    public final NumberOneWineSuperCard exploreCard;
    public final MarketActionBand marketActionCard;

    /**
     * Band order computed in the constructor; removeLoadingItem treats an empty list as the signal
     * that no more bands will load.
     */
    public List<BandType> remainingTypes;
    /**
     * One entry per adapter row, indexed by adapter position; getItemCount, viewTypeAt and
     * getItemId all read it, so every change here has to be matched by a RecyclerView notify call.
     */
    public final List<BandType> cardTypes = new ArrayList<>(20);
    /**
     * Campaigns that addCampaign could not place yet, kept sorted by CampaignPositionFunction and
     * appended after the content by flushCampaigns once loading ends.
     */
    public final List<MerchandizingCampaign> pendingCampaigns = new ArrayList<>(10);

    public static final int DEFAULT_INDEX = 0;

    public MerchandizingAdapter(FragmentActivity context, BandType firstBandType) {
        super();

        // Stable ids come from getItemId, which combines the row's band type with its index inside
        // that band.
        setHasStableIds(true);

        // BitmapParticleConfig's selection and caches are static and shared between adapter
        // instances; each new adapter starts with them empty.
        BitmapParticleConfig.selection = null;
        BitmapParticleConfig.itemCache.clear();
        BitmapParticleConfig.stateCache.clear();

        // The data source is taken from the Hilt entry point on the application object rather than
        // injected into this class.
        MarketEntryPoint coreComponent =
                (MarketEntryPoint) EntryPointAccessors.fromApplication(CoreApplication.instance, MarketEntryPoint.class);
        this.dataSource = coreComponent.dataSource();

        this.executor = new TaskExecutor(2);

        this.firstBandType = firstBandType;

        // Initialize and register the cards
        registerCard(new LoadingBand(this, this));

        // registerCard keys bands by getBandType, so each type maps to one band; the final fields
        // keep direct references to the bands other methods use, such as the six supercards
        // scanned by findCardPosition.
        suggestionCard = new WineClubBanner(this, context);
        registerCard(suggestionCard);

        winesCard = new ReferralBanner(this, context);
        registerCard(winesCard);

        registerCard(new TopBand(this, context));
        registerCard(new VintageListBand(this, context));
        registerCard(new MixedCaseCard(this, context));
        registerCard(new ShopTitleBand(this));

        scanCard = new ScanBand(this, context);
        registerCard(scanCard);
        registerCard(new EditorialBand(this, context));

        similarWinesCard = new SimilarWinesBand(this, context);
        registerCard(similarWinesCard);
        topListCard = new TopListSuperCard(this, context);
        registerCard(topListCard);
        offersCard = new FavouriteRegionalStyleSuperCard(this, context);
        registerCard(offersCard);
        wishListCard = new MlRecommendationSuperCard(this, context);
        registerCard(wishListCard);
        friendsCard = new FriendsSuperCard(this, context);
        registerCard(friendsCard);
        tasteCard = new TasteSuperCard(this, context);
        registerCard(tasteCard);
        exploreCard = new NumberOneWineSuperCard(this, context);
        registerCard(exploreCard);
        registerCard(new CellarBand(this, context));

        registerCard(new GrapeChipsFragment(this, context));
        registerCard(new BazookaBand(this, context));
        registerCard(new RecommendedBand(this, context));
        registerCard(new WorthTastingAgainBand(this, context));
        registerCard(new TakeOverExploreBand(this, context));
        registerCard(new BestsellersBand(this, context));
        registerCard(new EditorialArticleBand(this, context));
        registerCard(new ComputationalTopListBand(this, context));
        registerCard(new EditorialTopListBand(this, context));

        registerCard(new LastCardBand(this));

        registerCard(new StyleCard(this, context));
        registerCard(new GrapeCard(this, context));
        registerCard(new RegionCard(this, context));

        registerCard(new HandpickedOffersBand(this, context));
        registerCard(new OffersSubscribeBand(this, context));
        registerCard(new ExploreSomethingNewBand(this, context, Analytics.AnalyticsEvent.MARKET_ACTION_BAND));
        registerCard(new PriceAgentBand(this, context));
        registerCard(new RatedWinesBand(this, context));
        marketActionCard = new MarketActionBand(this, context);
        registerCard(marketActionCard);
        registerCard(new ExploreBand2(this, context));
        registerCard(new DealsBand(this, context));
        registerCard(new SectionTitleBand(this));
        registerCard(new MerchantAdapter(this, context));

        // Set the data
        remainingTypes = buildViewTypes(this.firstBandType);
        // remainingTypes is computed before the loading row is appended, so cardTypes starts as
        // just [LOADING] and contentItemCount() is 0.
        showLoading();
    }

    /**
     * Reads every stored interaction record; buildViewTypes calls this three times and sorts or
     * iterates each result on its own.
     */
    public static List<WineBandInteraction> loadWineBandInteractions() {
        return DaoProvider.getWineBandInteractionDao().loadAll();
    }

    /**
     * Returns a new mutable list on every call, so buildViewTypes can remove from one result
     * without affecting another.
     */
    public static List<BandType> defaultViewTypes() {
        return new ArrayList<>(
                Arrays.asList(
                        BandType.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED,
                        BandType.COMPUTATIONAL_TOP_LISTS,
                        BandType.WINES_FROM_YOUR_WISH_LIST,
                        BandType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS,
                        BandType.WORTH_TASTING_AGAIN,
                        BandType.FRIENDS_FAVORITES,
                        BandType.STYLE_TASTE_PREFERENCE,
                        BandType.GRAPE_TASTE_PREFERENCE,
                        BandType.REGION_TASTE_PREFERENCE,
                        BandType.EXPLORE_SOMETHING_NEW,
                        BandType.PRICE_AGENT_TOP_LIST,
                        BandType.BESTSELLERS,
                        BandType.EDITORIAL_TOP_LISTS,
                        BandType.HANDPICKED_SOLTATOR_OFFERS
                )
        );
    }

    /**
     * Finds the adapter position of the super card item with the given id.
     *
     * @param id The id of the item to search for
     * @return The position of the item within the adapter, or -1 if no item is found.
     */
    public final int findCardPosition(String id) {
        // The six supercards are searched in this fixed order and the first match wins, so an id
        // present in two cards resolves to the earlier card's row.
        synchronized (this) {
            List<BaseBannerBand> cardsWithDataSource =
                    Arrays.asList(
                            (BaseBannerBand) topListCard,
                            (BaseBannerBand) offersCard,
                            (BaseBannerBand) wishListCard,
                            (BaseBannerBand) friendsCard,
                            (BaseBannerBand) tasteCard,
                            (BaseBannerBand) exploreCard
                    );

            for (BaseBannerBand card : cardsWithDataSource) {
                int positionWithinCard = -1;
                if (null != card) {
                    final List items;
                    // Only the list reference is read under the card's lock; the loop below
                    // iterates it without holding that lock.
                    synchronized (card) {
                        items = card.items;
                    }
                    for (int i = 0; i < items.size(); i++) {
                        // Each item is cast to BitmapParticleConfig.Item, so these cards' items
                        // lists must hold that type.
                        BitmapParticleConfig.Item t = (BitmapParticleConfig.Item) items.get(i);
                        if (t.id.equals(id)) {
                            // globalPositionOf turns index i inside the card into the adapter
                            // position that is returned.
                            positionWithinCard = globalPositionOf(card, i);
                            break;
                        }
                    }
                }

                if (-1 != positionWithinCard) {
                    return positionWithinCard;
                }
            }

            return -1;
        }
    }

    /**
     * Inserts campaigns into the adapter at the location given by their config. Campaigns that
     * could be inserted are removed from the given list.
     *
     * @param campaigns A list of gathered campaigns.
     */
    public synchronized void insertCampaigns(List<MerchandizingCampaign> campaigns) {
        // The iterator removes placed campaigns from the caller's list; skipped ones stay in it,
        // which is how pendingCampaigns keeps unplaced campaigns for a later pass.
        final Iterator<MerchandizingCampaign> it = campaigns.iterator();
        while (it.hasNext()) {
            final MerchandizingCampaign campaign = it.next();
            // Under variant 1 the campaign's configured section is used; under any other variant
            // every campaign goes to TOP, though a null location still skips it below.
            final MerchandizingConfig.Section section =
                    RegionTypes.matches(
                            1, AnalyticsEvents.currentVariant()
                    )
                            ? (campaign.config.location != null ? campaign.config.location.getSection() : null)
                            : MerchandizingConfig.Section.TOP;
            // Skipped campaigns remain in the list and are retried on the next call or appended by
            // flushCampaigns.
            if (campaign.config.location == null || section == null) {
                continue;
            }

            switch (section) {
                case TOP:
                    // The TOP index counts from the first row and must not exceed
                    // contentItemCount(), so a campaign never lands after the loading row: with 5
                    // content rows plus LOADING, index 5 inserts just before LOADING and index 6
                    // waits.
                    if (campaign.config.location.index <= contentItemCount()) {
                        insertCampaign(campaign.config.location.index, campaign);
                        // The delayed task is posted only once the adapter is attached to a
                        // RecyclerView.
                        if (null != recyclerView) {
                            recyclerView.postDelayed(
                                    new androidx.emoji2.text.k_2(this, 13),
                                    200
                            );
                        }

                        it.remove();
                    }
                    break;
                case ABOVE_SUPERCARDS: {
                    final int shopTitleIndex = cardTypes.indexOf(BandType.SHOP_TITLE);
                    if (shopTitleIndex != -1) {
                        // Math.max(s, Math.min(s, index)) equals s for any index, so the campaign
                        // goes at the shop-title row and pushes it down: s = 3 and index = 7 give
                        // min 3, then max 3. Without a SHOP_TITLE row the campaign waits.
                        final int min = Math.min(shopTitleIndex, campaign.config.location.index);
                        int insertIndex = Math.max(shopTitleIndex, min);
                        insertCampaign(insertIndex, campaign);
                        it.remove();
                    }
                    break;
                }
                case IN_SUPERCARDS: {
                    int firstIndex = firstCardIndex(cardTypes);
                    if (firstIndex != -1) {
                        // The offset counts from the first supercard and is capped just past the
                        // last one: with supercards at 4..9, index 2 gives 6, and index 10 gives
                        // min(14, 10) = 10. Without supercards the campaign waits.
                        final int min = Math.min(firstIndex + campaign.config.location.index, lastCardIndex(cardTypes) + 1);
                        int insertIndex = min;
                        insertCampaign(insertIndex, campaign);
                        it.remove();
                    }
                    break;
                }
                case BELOW_SUPERCARDS:
                    final int lastIndex = lastCardIndex(cardTypes);
                    if (lastIndex != -1) {
                        // The offset counts past the last supercard: a last supercard at 9 with
                        // index 0 gives 10, directly below it.
                        final int insertIndex = lastIndex + campaign.config.location.index + 1;
                        // The bound is contentItemCount(), which excludes the loading row, as in
                        // the TOP case.
                        if (insertIndex <= contentItemCount()) {
                            insertCampaign(insertIndex, campaign);
                            it.remove();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The boolean parameter shadows the remainingTypes field, and when it is true nothing is
     * scheduled. Position must lie in 1..contentItemCount(), so row 0 and the loading row are
     * never loaded this way; a valid call queues a LayoutOrUploadTask on the executor.
     */
    public final synchronized void loadCardAsync(final boolean remainingTypes, final BaseBannerBand card, final int position) {
        if (remainingTypes) {
            return;
        }

        if (position <= 0 || position > contentItemCount()) {
            return;
        }
        executor.execute(new LayoutOrUploadTask(this, card, position, 1));
    }

    public final void removeLoadingItem() {
        // An empty remainingTypes means no more bands will come, so the last row, expected to be
        // the loading row added by showLoading, is removed, and waiting campaigns are then
        // appended after the real content.
        if (remainingTypes.isEmpty()) {
            // Last card was loaded
            // Remove loading item
            final int itemCount = getItemCount() - 1;
            removeCardAt(itemCount);
            notifyItemRemoved(itemCount);
            // Now add remaining campaigns
            flushCampaigns(pendingCampaigns);
        } else {
            // More cards will be loaded
            final int newLoadingItem = getItemCount() - 1;
            try {
                notifyItemChanged(newLoadingItem);
            } catch (Exception ignored) {
            }
        }
    }

    public final void registerCard(BaseBannerBand card) {
        // A later band with the same type replaces the earlier one in bands.
        bands.put(card.getBandType(), card);
    }

    /**
     * Removes a card from the cards list.
     *
     * @param position The position of the card that shall be removed.
     */
    public synchronized void removeCardAt(final int position) {
        // Only the row entry is removed and the band's items list is left as it is; an
        // out-of-range position is silently ignored.
        try {
            cardTypes.remove(position);
        } catch (Exception ignored) {
        }
    }

    /**
     * This method shows a loading view at the end of the list. Call {@link #removeLoadingItem} when
     * you're finished loading using an asynchronous task.
     */
    public final void showLoading() {
        // Appends a LOADING row at index getItemCount(), so it is last when added, and gives the
        // loading band a null item for it.
        synchronized (this) {
            final BandType type = BandType.LOADING;

            synchronized (this) {
                addCard(getItemCount(), type, null);
            }
        }
    }

    /**
     * @return The number of cards contained in this adapter, including the loading card, if present
     */
    @Override
    public synchronized int getItemCount() {
        return cardTypes.size();
    }

    @Override
    public synchronized long getItemId(int position) {
        // Band ordinal times 100 plus the row's index inside its band: the third row (index 2) of
        // a band with ordinal 3 gets id 302.
        return viewTypeAt(position).ordinal() * 100 + positionInSection(position);
    }

    @Override
    public Enum typeAt(int position) {
        // Indexes BandType.values() by the given number, which must lie between 0 and the count of
        // BandType constants minus one.
        return BandType.values()[position];
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Stored so that insertCampaigns can post delayed work after a TOP insertion.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onSuccess() {
        // The work is handed to the executor instead of running on the calling thread.
        executor.execute(
                new androidx.core.widget.e_2(this, 20)
        );
    }

    public void onError() {
    }

    @Override
    public Enum viewTypeAt(int position) {
        synchronized (this) {
            // Throws IndexOutOfBoundsException for a position outside cardTypes.
            return cardTypes.get(position);
        }
    }

    /**
     * Inserts a campaign into the adapter.
     *
     * @param position The position to insert the campaign to
     * @param campaign The campaign itself
     */
    public final void insertCampaign(final int position, final MerchandizingCampaign campaign) {
        // Campaign types map to the band that renders them: ARTICLE to EDITORIAL_ARTICLE,
        // EXPLORE_BAND to EXPLORE, CASE to MERCHANDIZING_MIXED_CASE, BAZOOKA to BAZOOKA and
        // VINTAGES_LIST_BAND to VINTAGE_LIST. A null type inserts nothing and sends no
        // notification.
        if (null != campaign.getType()) {
            switch (campaign.getType()) {
                case ARTICLE: {
                    addCard(position, BandType.EDITORIAL_ARTICLE, campaign);
                    break;
                }
                case EXPLORE_BAND: {
                    addCard(position, BandType.EXPLORE, campaign);
                    break;
                }
                case CASE: {
                    addCard(position, BandType.MERCHANDIZING_MIXED_CASE, campaign);
                    break;
                }
                case BAZOOKA: {
                    addCard(position, BandType.BAZOOKA, campaign);
                    break;
                }
                case VINTAGES_LIST_BAND: {
                    addCard(position, BandType.VINTAGE_LIST, campaign);
                    break;
                }
            }
            // The notification comes after addCard, so the RecyclerView finds the new row already
            // in cardTypes.
            notifyItemInserted(position);
        }
    }


    /**
     * Adds a card with a data object at the specified index.
     *
     * @param position The position to insert the card to.
     * @param type     The type of the card.
     * @param thing    The data thing.
     */
    public synchronized <T> void addCard(final int position, final BandType type, T thing) {
        // The row goes in at position, while the data object is appended to the end of its band's
        // items. The type must be registered; otherwise card is null and the synchronized block
        // throws NullPointerException.
        cardTypes.add(position, type);
        BaseBannerBand card = (BaseBannerBand) bands.get(type);
        synchronized (card) {
            card.items.add(thing);
        }
    }

    public synchronized void addCampaign(final MerchandizingCampaign campaign) {
        pendingCampaigns.add(campaign);
        // The list is re-sorted by CampaignPositionFunction before every pass, so campaigns with
        // lower keys are tried, and inserted, first.
        pendingCampaigns.sort(Comparator.comparingInt(CampaignPositionFunction.INSTANCE));
        insertCampaigns(pendingCampaigns);
    }

    public synchronized void flushCampaigns(final List<MerchandizingCampaign> pendingCampaigns) {
        // Each campaign is appended at the current end, so they keep the list's order, and the
        // list is emptied afterwards; removeLoadingItem calls this once the loading row is gone.
        if (!pendingCampaigns.isEmpty()) {
            for (MerchandizingCampaign campaign : pendingCampaigns) {
                insertCampaign(getItemCount(), campaign);
            }
            pendingCampaigns.clear();
        }
    }

    public synchronized void clearCards() {
        // Empties both the row list and every registered band's items, so rows and band data are
        // cleared together.
        cardTypes.clear();
        for (SectionAdapter section : bands.values()) {
            BaseBannerBand card = (BaseBannerBand) section;
            synchronized (card) {
                card.items.clear();
            }
        }
    }

    /**
     * Returns the smallest index in types of any supercard type, or -1 if none is present; the
     * outer loop returns on its first pass. Supercards at 4 and 7 give 4.
     */
    public int firstCardIndex(List<BandType> types) {
        ArrayList possibleFirstCardIndex = new ArrayList();
        List<BandType> superCardType = BandType.superCardTypes();
        Iterator<BandType> supercardTypesIterator = superCardType.iterator();
        while (true) {
            while (supercardTypesIterator.hasNext()) {
                BandType type;
                type = supercardTypesIterator.next();
                if (types.indexOf(type) != -1) {
                    possibleFirstCardIndex.add(types.indexOf(type));
                }
            }
            int minFirst = -1;
            if (!possibleFirstCardIndex.isEmpty()) {
                minFirst = (int) Collections.min(possibleFirstCardIndex);
            }
            return minFirst;
        }
    }

    /**
     * Mirror of firstCardIndex using the largest index: supercards at 4 and 7 give 7, and none
     * gives -1.
     */
    public int lastCardIndex(List<BandType> types) {
        ArrayList possibleLastCardIndex = new ArrayList();
        List<BandType> superCardType = BandType.superCardTypes();
        Iterator<BandType> supercardTypesIterator = superCardType.iterator();
        while (true) {
            while (supercardTypesIterator.hasNext()) {
                BandType type;
                type = supercardTypesIterator.next();
                if (types.indexOf(type) != -1) {
                    possibleLastCardIndex.add(types.indexOf(type));
                }
            }
            int maxLast = -1;
            if (!possibleLastCardIndex.isEmpty()) {
                maxLast = (int) Collections.max(possibleLastCardIndex);
            }
            return maxLast;
        }
    }

    /**
     * Variant 1 orders bands from WineBandInteraction records, and any other variant orders them
     * from SmartOrder rows. Both put first at the head when it is given, place OFFERS_SUBSCRIBE
     * right after HANDPICKED_SOLTATOR_OFFERS, and end with LAST_CARD.
     */
    public List<BandType> buildViewTypes(BandType first) {
        BandType LAST_CARD = BandType.LAST_CARD;
        BandType HANDPICKED_SOLTATOR_OFFERS = BandType.HANDPICKED_SOLTATOR_OFFERS;
        BandType OFFERS_SUBSCRIBE = BandType.OFFERS_SUBSCRIBE;

        if (RegionTypes.matches(1, AnalyticsEvents.currentVariant())) {

            // Starts from every BandType minus the eleven types removed below, in enum order.
            List<BandType> type = new ArrayList<>(Arrays.asList(BandType.values()));

            type.remove(BandType.LOADING);
            type.remove(BandType.TOP_BAND);
            type.remove(BandType.EDITORIAL_ARTICLE);
            type.remove(BandType.EXPLORE);
            type.remove(BandType.BAZOOKA);
            type.remove(BandType.VINTAGE_LIST);
            type.remove(BandType.MERCHANDIZING_MIXED_CASE);
            type.remove(BandType.WINE_CLUB_BANNER);
            type.remove(BandType.REFERRAL_BANNER);
            type.remove(BandType.TAKE_OVER_EXPLORE);
            type.remove(BandType.ADD_MORE_FROM_MERCHANT);

            // custom collects, in order: one most-interacted band, one default band with no
            // interaction record, the other interacted bands by rank, and then the remaining
            // defaults.
            List<BandType> custom = new ArrayList();
            BandType mostInteracted = null;

            // Looping through interactions
            List<WineBandInteraction> wineAnalytics = loadWineBandInteractions();
            if (!wineAnalytics.isEmpty()) {
                Collections.sort(wineAnalytics, InteractionWeightComparator.INSTANCE);
                // After sorting by InteractionWeightComparator, the leading records that share the
                // first record's weight form the tie group: weights 5, 5, 3 give a group of two.
                List<WineBandInteraction> topWineAnalytics = new ArrayList();
                for (WineBandInteraction analytics : wineAnalytics) {
                    if (topWineAnalytics.isEmpty() ||
                            topWineAnalytics.get(0).getWeight() == analytics.getWeight()
                    ) {
                        topWineAnalytics.add(analytics);
                    } else {
                        break;
                    }
                }
                // Shuffles the most Interacted with bands and returns the first of the list
                Collections.shuffle(topWineAnalytics);
                mostInteracted = topWineAnalytics.get(0).getViewType();
            }


            if (mostInteracted != null) {
                custom.add(mostInteracted);
            }


            // Defaults that have any interaction record are dropped, leaving the never-used
            // defaults; one of them is picked at random, and if every default has a record none is
            // added.
            List<BandType> leastInteracted = defaultViewTypes();
            List<WineBandInteraction> leastInteractedAnalytics = loadWineBandInteractions();
            if (!leastInteractedAnalytics.isEmpty()) {
                for (WineBandInteraction analytics : leastInteractedAnalytics) {
                    BandType type1 = analytics.getViewType();
                    leastInteracted.remove(type1);
                }
            }

            BandType leastInteractedBandType = null;
            if (!leastInteracted.isEmpty()) {
                Collections.shuffle(leastInteracted);
                leastInteractedBandType = leastInteracted.get(0);
            }

            if (leastInteractedBandType != null) {
                custom.add(leastInteractedBandType);
            }

            List<BandType> restOfTheBands = new ArrayList();
            List<WineBandInteraction> interactionsTypes = loadWineBandInteractions();
            if (!interactionsTypes.isEmpty()) {
                // All other interacted bands follow in InteractionRankComparator order; bands
                // already chosen and null view types are skipped.
                Collections.sort(interactionsTypes, InteractionRankComparator.INSTANCE);
                for (WineBandInteraction interactionType : interactionsTypes) {
                    if (interactionType.getViewType() != null && !(custom.contains(interactionType.getViewType()))) {
                        restOfTheBands.add(interactionType.getViewType());
                    }
                }
            }

            custom.addAll(restOfTheBands);
            // Defaults not yet in custom are appended in defaultViewTypes order, so every default
            // band appears once.
            List<BandType> defaultViewTypes = defaultViewTypes();
            defaultViewTypes.removeAll(custom);
            custom.addAll(defaultViewTypes);

            // Bands in custom are moved behind the rest, so types outside custom keep enum order
            // at the front and custom's ranked order follows them.
            type.removeAll(custom);
            type.addAll(custom);
            if (first != null) {
                type.remove(first);
                type.add(0, first);
            }
            type.remove(OFFERS_SUBSCRIBE);
            // Removing first keeps indexOf correct. If HANDPICKED_SOLTATOR_OFFERS is absent, indexOf
            // is -1 and OFFERS_SUBSCRIBE goes to position 0.
            type.add(type.indexOf(HANDPICKED_SOLTATOR_OFFERS) + 1, OFFERS_SUBSCRIBE);
            // LAST_CARD is removed and added again so it is always the final entry.
            type.remove(LAST_CARD);
            type.add(LAST_CARD);

            return type;

        } else {
            List<BandType> SMARTORDER_CARDS = new ArrayList();

            // Smart-order rows are sorted by weight descending, then newest interaction first,
            // then id ascending, so the first row is the top-ranked band.
            QueryBuilder<SmartOrder> smartOrderQueryBuilder = DaoProvider.getSmartOrderDao().queryBuilder();
            smartOrderQueryBuilder.orderDesc(SmartOrderDao.Properties.Weight, SmartOrderDao.Properties.InteractionDate);
            smartOrderQueryBuilder.orderAsc(SmartOrderDao.Properties.Id);
            List<SmartOrder> items = smartOrderQueryBuilder.list();
            if (items != null && !items.isEmpty()) {
                SmartOrder item = items.get(0);
                Date smartOrderDatePlusAWeek = item.getInteractionDate();

                long now = System.currentTimeMillis();
                long daysSinceLaunch = smartOrderDatePlusAWeek == null ? 0 : (now - smartOrderDatePlusAWeek.getTime()) / (1000 * 60 * 60 * 24);
                // The top band is demoted when it was last touched before this session started and
                // at least seven whole days ago; integer division floors, so 6.9 days counts as 6.
                // A band with weight 5 and 9 days old gets weight 4 and today's date, is saved,
                // and moves to second place.
                if (smartOrderDatePlusAWeek != null && smartOrderDatePlusAWeek.getTime() < CoreApplication.sessionLaunchTime && daysSinceLaunch >= 7) {
                    item.setWeight(item.getWeight() - 1);
                    item.setInteractionDate(new Date());
                    item.update();
                    // move it down so that it is no longer the first card
                    items.remove(item);

                    // When it was the only row it goes back alone and stays first.
                    if (items.isEmpty()) {
                        items.add(item);
                    } else {
                        items.add(1, item);
                    }
                }
            }

            // compile the default and smart order cards
            for (SmartOrder smartOrderBand : items) {
                SMARTORDER_CARDS.add(smartOrderBand.getType());
            }

            // SHOP_TITLE heads the list unless first is given, which then goes in front of it.
            SMARTORDER_CARDS.add(0, BandType.SHOP_TITLE);

            if (first != null) {
                SMARTORDER_CARDS.remove(first);
                SMARTORDER_CARDS.add(0, first);
            }

            SMARTORDER_CARDS.remove(OFFERS_SUBSCRIBE);
            // Same placement rule as the other branch: right after HANDPICKED_SOLTATOR_OFFERS, or
            // at the head when that band is absent.
            SMARTORDER_CARDS.add(SMARTORDER_CARDS.indexOf(HANDPICKED_SOLTATOR_OFFERS) + 1, OFFERS_SUBSCRIBE);

            SMARTORDER_CARDS.add(LAST_CARD);
            return SMARTORDER_CARDS;
        }
    }

    /**
     * @return The amount of cards visible before the loading view.
     */
    public final int contentItemCount() {
        synchronized (this) {
            synchronized (this) {
                try {
                    final BandType loading = BandType.LOADING;
                    // An empty list makes cardTypes.get(-1) throw; the exception is caught and the
                    // method returns 0. [SHOP_TITLE, BESTSELLERS, LOADING] gives 2, as does
                    // [SHOP_TITLE, BESTSELLERS].
                    final int lastPosition = getItemCount() - 1;

                    BandType lastBandType;
                    synchronized (this) {
                        lastBandType = cardTypes.get(lastPosition);
                    }

                    if (loading.equals(lastBandType)) {
                        return getItemCount() - 1;
                    }
                } catch (Exception ignored) {
                }

                return getItemCount();
            }
        }
    }
}

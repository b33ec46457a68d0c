/*
 * Builds, for one database, one configured DAO per entity type and makes each DAO reachable from
 * callers and from the entities themselves. The constructor runs three phases in a fixed order.
 * First it copies each DAO's DaoConfig from the supplied map and gives the copy an identity scope
 * of the requested type. Next it builds each DAO from its copy together with this session. Last it
 * registers every DAO under its entity class with the AbstractDaoSession base. The configs stay in
 * fields so that clear() can empty the scopes later, and the DAO fields back the getters that
 * entities such as Country use to reach their own DAO and related DAOs.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session over one database: holds one DAO per entity, each with its own identity scope.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * These are per-session copies of the DAO configs, one for each DAO. Each copy holds the
     * identity scope created in the constructor. The DAO built from a config uses that scope, and
     * clear() empties it through the same reference.
     */
    private final DaoConfig activityDaoConfig;
    private final DaoConfig activityStatisticsDaoConfig;
    private final DaoConfig adventureDaoConfig;
    private final DaoConfig awardDaoConfig;
    private final DaoConfig badgesDaoConfig;
    private final DaoConfig cartDaoConfig;
    private final DaoConfig cartItemDaoConfig;
    private final DaoConfig cellarHistoryDaoConfig;
    private final DaoConfig communityReviewDaoConfig;
    private final DaoConfig competitionDaoConfig;
    private final DaoConfig correctionCommentDaoConfig;
    private final DaoConfig correctionsDaoConfig;
    private final DaoConfig countryDaoConfig;
    private final DaoConfig dbCurrencyDaoConfig;
    private final DaoConfig detectionRuleDaoConfig;
    private final DaoConfig drinkingWindowDaoConfig;
    private final DaoConfig followingReviewDaoConfig;
    private final DaoConfig foodDaoConfig;
    private final DaoConfig foodToWineDaoConfig;
    private final DaoConfig foodToWineStyleDaoConfig;
    private final DaoConfig grapeDaoConfig;
    private final DaoConfig grapeToCorrectionsDaoConfig;
    private final DaoConfig grapeToCountryDaoConfig;
    private final DaoConfig grapeToRegionDaoConfig;
    private final DaoConfig grapeToVintageDaoConfig;
    private final DaoConfig grapeToWineDaoConfig;
    private final DaoConfig grapeToWineStyleDaoConfig;
    private final DaoConfig helpfulReviewDaoConfig;
    private final DaoConfig itemCountDaoConfig;
    private final DaoConfig labelScanDaoConfig;
    private final DaoConfig lastActivityDaoConfig;
    private final DaoConfig latestReviewDaoConfig;
    private final DaoConfig lightWineryDaoConfig;
    private final DaoConfig marketPriceDaoConfig;
    private final DaoConfig marketSettingsDaoConfig;
    private final DaoConfig matchPercentageDaoConfig;
    private final DaoConfig medianDaoConfig;
    private final DaoConfig merchantDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig notificationParametersDaoConfig;
    private final DaoConfig notificationStatusDaoConfig;
    private final DaoConfig otherFollowersDaoConfig;
    private final DaoConfig placeDaoConfig;
    private final DaoConfig planDaoConfig;
    private final DaoConfig priceDaoConfig;
    private final DaoConfig priceAvailabilityDaoConfig;
    private final DaoConfig quickCompareDaoConfig;
    private final DaoConfig rankingDaoConfig;
    /**
     * The Region scope lives here, so a Country's largest region is cached in it once
     * getLargestRegion has loaded it through RegionDao.
     */
    private final DaoConfig regionDaoConfig;
    private final DaoConfig reviewDaoConfig;
    private final DaoConfig smartOrderDaoConfig;
    private final DaoConfig storyDaoConfig;
    private final DaoConfig topListDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userAdventureDaoConfig;
    private final DaoConfig userCellarDaoConfig;
    private final DaoConfig userContextDaoConfig;
    private final DaoConfig userNotificationDaoConfig;
    private final DaoConfig userPriceRangeDaoConfig;
    private final DaoConfig userRatedGrapeDaoConfig;
    private final DaoConfig userRatedRegionDaoConfig;
    private final DaoConfig userRelationshipDaoConfig;
    private final DaoConfig userStatisticsDaoConfig;
    private final DaoConfig userVintageDaoConfig;
    private final DaoConfig userWinePreferenceDaoConfig;
    private final DaoConfig userWineStyleDaoConfig;
    private final DaoConfig usersFbFriendsDaoConfig;
    private final DaoConfig viewToActivityDaoConfig;
    private final DaoConfig vintageDaoConfig;
    private final DaoConfig vintageRankingDaoConfig;
    private final DaoConfig vintageReviewDaoConfig;
    private final DaoConfig vintageStatisticsDaoConfig;
    private final DaoConfig vintageTopListRankingDaoConfig;
    private final DaoConfig volumeDaoConfig;
    private final DaoConfig wineDaoConfig;
    private final DaoConfig wineBandInteractionDaoConfig;
    private final DaoConfig wineCriticDaoConfig;
    private final DaoConfig wineCriticReviewDaoConfig;
    private final DaoConfig wineExplorerSearchDaoConfig;
    private final DaoConfig wineFactsDaoConfig;
    private final DaoConfig wineImageDaoConfig;
    private final DaoConfig wineRankingDaoConfig;
    private final DaoConfig wineSearchHistoryDaoConfig;
    private final DaoConfig wineStatisticsDaoConfig;
    private final DaoConfig wineStyleDaoConfig;
    private final DaoConfig wineStyleFactsDaoConfig;
    private final DaoConfig wineStyleLevelDaoConfig;
    private final DaoConfig wineStyleLevelUpDaoConfig;
    private final DaoConfig wineStyleRelatedDaoConfig;
    private final DaoConfig wineTypeDaoConfig;
    private final DaoConfig wineryDaoConfig;
    private final DaoConfig wineryGroupDaoConfig;
    private final DaoConfig wineryReviewDaoConfig;
    private final DaoConfig winerySponsorshipDaoConfig;
    /**
     * Every config field is final. That means each one must be assigned exactly once in the
     * constructor, and each should also appear in clear() so that its cache can be dropped.
     */
    private final DaoConfig wineryStatisticsDaoConfig;

    /**
     * The DAO fields are final and are set once in the constructor, so each getter returns the
     * same instance for the life of the session.
     */
    private final ActivityDao activityDao;
    private final ActivityStatisticsDao activityStatisticsDao;
    private final AdventureDao adventureDao;
    private final AwardDao awardDao;
    private final BadgesDao badgesDao;
    private final CartDao cartDao;
    private final CartItemDao cartItemDao;
    private final CellarHistoryDao cellarHistoryDao;
    private final CommunityReviewDao communityReviewDao;
    private final CompetitionDao competitionDao;
    private final CorrectionCommentDao correctionCommentDao;
    private final CorrectionsDao correctionsDao;
    /**
     * This is the instance that Country.__setDaoSession stores in the Country's myDao field, so a
     * Country's delete, refresh and update run through it.
     */
    private final CountryDao countryDao;
    private final DbCurrencyDao dbCurrencyDao;
    private final DetectionRuleDao detectionRuleDao;
    private final DrinkingWindowDao drinkingWindowDao;
    private final FollowingReviewDao followingReviewDao;
    private final FoodDao foodDao;
    private final FoodToWineDao foodToWineDao;
    private final FoodToWineStyleDao foodToWineStyleDao;
    private final GrapeDao grapeDao;
    private final GrapeToCorrectionsDao grapeToCorrectionsDao;
    private final GrapeToCountryDao grapeToCountryDao;
    private final GrapeToRegionDao grapeToRegionDao;
    private final GrapeToVintageDao grapeToVintageDao;
    private final GrapeToWineDao grapeToWineDao;
    private final GrapeToWineStyleDao grapeToWineStyleDao;
    private final HelpfulReviewDao helpfulReviewDao;
    private final ItemCountDao itemCountDao;
    private final LabelScanDao labelScanDao;
    private final LastActivityDao lastActivityDao;
    private final LatestReviewDao latestReviewDao;
    private final LightWineryDao lightWineryDao;
    private final MarketPriceDao marketPriceDao;
    private final MarketSettingsDao marketSettingsDao;
    private final MatchPercentageDao matchPercentageDao;
    private final MedianDao medianDao;
    private final MerchantDao merchantDao;
    private final NotificationDao notificationDao;
    private final NotificationParametersDao notificationParametersDao;
    private final NotificationStatusDao notificationStatusDao;
    private final OtherFollowersDao otherFollowersDao;
    private final PlaceDao placeDao;
    private final PlanDao planDao;
    private final PriceDao priceDao;
    private final PriceAvailabilityDao priceAvailabilityDao;
    private final QuickCompareDao quickCompareDao;
    private final RankingDao rankingDao;
    /**
     * Country.getLargestRegion reaches this through getRegionDao to load a country's region by its
     * region_id.
     */
    private final RegionDao regionDao;
    private final ReviewDao reviewDao;
    private final SmartOrderDao smartOrderDao;
    private final StoryDao storyDao;
    private final TopListDao topListDao;
    private final UserDao userDao;
    private final UserAdventureDao userAdventureDao;
    private final UserCellarDao userCellarDao;
    private final UserContextDao userContextDao;
    private final UserNotificationDao userNotificationDao;
    private final UserPriceRangeDao userPriceRangeDao;
    private final UserRatedGrapeDao userRatedGrapeDao;
    private final UserRatedRegionDao userRatedRegionDao;
    private final UserRelationshipDao userRelationshipDao;
    private final UserStatisticsDao userStatisticsDao;
    private final UserVintageDao userVintageDao;
    private final UserWinePreferenceDao userWinePreferenceDao;
    private final UserWineStyleDao userWineStyleDao;
    private final UsersFbFriendsDao usersFbFriendsDao;
    private final ViewToActivityDao viewToActivityDao;
    private final VintageDao vintageDao;
    private final VintageRankingDao vintageRankingDao;
    private final VintageReviewDao vintageReviewDao;
    private final VintageStatisticsDao vintageStatisticsDao;
    private final VintageTopListRankingDao vintageTopListRankingDao;
    private final VolumeDao volumeDao;
    private final WineDao wineDao;
    private final WineBandInteractionDao wineBandInteractionDao;
    private final WineCriticDao wineCriticDao;
    private final WineCriticReviewDao wineCriticReviewDao;
    private final WineExplorerSearchDao wineExplorerSearchDao;
    private final WineFactsDao wineFactsDao;
    private final WineImageDao wineImageDao;
    private final WineRankingDao wineRankingDao;
    private final WineSearchHistoryDao wineSearchHistoryDao;
    private final WineStatisticsDao wineStatisticsDao;
    private final WineStyleDao wineStyleDao;
    private final WineStyleFactsDao wineStyleFactsDao;
    private final WineStyleLevelDao wineStyleLevelDao;
    private final WineStyleLevelUpDao wineStyleLevelUpDao;
    private final WineStyleRelatedDao wineStyleRelatedDao;
    private final WineTypeDao wineTypeDao;
    private final WineryDao wineryDao;
    private final WineryGroupDao wineryGroupDao;
    private final WineryReviewDao wineryReviewDao;
    private final WinerySponsorshipDao winerySponsorshipDao;
    private final WineryStatisticsDao wineryStatisticsDao;

    /**
     * The map needs an entry for every DAO class read below. If it has none for a class, get
     * returns null and the clone call throws NullPointerException. The same type is applied to
     * every DAO, so all entity types in one session follow one identity-scope policy.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession before any DAO exists. The base class keeps it
        // for session-level work such as runInTx.
        super(db);

        // Each DAO follows the same pattern: clone the config from the map, then set up the scope
        // on the clone. initIdentityScope therefore changes only this session's copy, and the map
        // entry stays as it was for other sessions built from the same map.
        activityDaoConfig = daoConfigMap.get(ActivityDao.class).clone();
        // With IdentityScopeType.Session, the copy gets its own cache, so loading one key twice
        // through this DAO returns the same object. With IdentityScopeType.None, no cache is set
        // up.
        activityDaoConfig.initIdentityScope(type);

        activityStatisticsDaoConfig = daoConfigMap.get(ActivityStatisticsDao.class).clone();
        activityStatisticsDaoConfig.initIdentityScope(type);

        adventureDaoConfig = daoConfigMap.get(AdventureDao.class).clone();
        adventureDaoConfig.initIdentityScope(type);

        awardDaoConfig = daoConfigMap.get(AwardDao.class).clone();
        awardDaoConfig.initIdentityScope(type);

        badgesDaoConfig = daoConfigMap.get(BadgesDao.class).clone();
        badgesDaoConfig.initIdentityScope(type);

        cartDaoConfig = daoConfigMap.get(CartDao.class).clone();
        cartDaoConfig.initIdentityScope(type);

        cartItemDaoConfig = daoConfigMap.get(CartItemDao.class).clone();
        cartItemDaoConfig.initIdentityScope(type);

        cellarHistoryDaoConfig = daoConfigMap.get(CellarHistoryDao.class).clone();
        cellarHistoryDaoConfig.initIdentityScope(type);

        communityReviewDaoConfig = daoConfigMap.get(CommunityReviewDao.class).clone();
        communityReviewDaoConfig.initIdentityScope(type);

        competitionDaoConfig = daoConfigMap.get(CompetitionDao.class).clone();
        competitionDaoConfig.initIdentityScope(type);

        correctionCommentDaoConfig = daoConfigMap.get(CorrectionCommentDao.class).clone();
        correctionCommentDaoConfig.initIdentityScope(type);

        // CorrectionsDao's primary key is a Long, so greenDAO builds its numeric-key scope for
        // this copy. The CORRECTIONS entities cached here are the ones clear() later drops.
        correctionsDaoConfig = daoConfigMap.get(CorrectionsDao.class).clone();
        correctionsDaoConfig.initIdentityScope(type);

        // Country objects loaded through CountryDao are cached in this scope. With a session
        // scope, two lookups of one country id therefore share one Country object, together with
        // any largestRegion that object already holds.
        countryDaoConfig = daoConfigMap.get(CountryDao.class).clone();
        countryDaoConfig.initIdentityScope(type);

        dbCurrencyDaoConfig = daoConfigMap.get(DbCurrencyDao.class).clone();
        dbCurrencyDaoConfig.initIdentityScope(type);

        detectionRuleDaoConfig = daoConfigMap.get(DetectionRuleDao.class).clone();
        detectionRuleDaoConfig.initIdentityScope(type);

        drinkingWindowDaoConfig = daoConfigMap.get(DrinkingWindowDao.class).clone();
        drinkingWindowDaoConfig.initIdentityScope(type);

        followingReviewDaoConfig = daoConfigMap.get(FollowingReviewDao.class).clone();
        followingReviewDaoConfig.initIdentityScope(type);

        foodDaoConfig = daoConfigMap.get(FoodDao.class).clone();
        foodDaoConfig.initIdentityScope(type);

        foodToWineDaoConfig = daoConfigMap.get(FoodToWineDao.class).clone();
        foodToWineDaoConfig.initIdentityScope(type);

        foodToWineStyleDaoConfig = daoConfigMap.get(FoodToWineStyleDao.class).clone();
        foodToWineStyleDaoConfig.initIdentityScope(type);

        grapeDaoConfig = daoConfigMap.get(GrapeDao.class).clone();
        grapeDaoConfig.initIdentityScope(type);

        // The configs of the GrapeTo link DAOs are cloned and scoped just like the plain entity
        // configs; nothing in this constructor treats them differently.
        grapeToCorrectionsDaoConfig = daoConfigMap.get(GrapeToCorrectionsDao.class).clone();
        grapeToCorrectionsDaoConfig.initIdentityScope(type);

        grapeToCountryDaoConfig = daoConfigMap.get(GrapeToCountryDao.class).clone();
        grapeToCountryDaoConfig.initIdentityScope(type);

        grapeToRegionDaoConfig = daoConfigMap.get(GrapeToRegionDao.class).clone();
        grapeToRegionDaoConfig.initIdentityScope(type);

        grapeToVintageDaoConfig = daoConfigMap.get(GrapeToVintageDao.class).clone();
        grapeToVintageDaoConfig.initIdentityScope(type);

        grapeToWineDaoConfig = daoConfigMap.get(GrapeToWineDao.class).clone();
        grapeToWineDaoConfig.initIdentityScope(type);

        grapeToWineStyleDaoConfig = daoConfigMap.get(GrapeToWineStyleDao.class).clone();
        grapeToWineStyleDaoConfig.initIdentityScope(type);

        helpfulReviewDaoConfig = daoConfigMap.get(HelpfulReviewDao.class).clone();
        helpfulReviewDaoConfig.initIdentityScope(type);

        itemCountDaoConfig = daoConfigMap.get(ItemCountDao.class).clone();
        itemCountDaoConfig.initIdentityScope(type);

        labelScanDaoConfig = daoConfigMap.get(LabelScanDao.class).clone();
        labelScanDaoConfig.initIdentityScope(type);

        lastActivityDaoConfig = daoConfigMap.get(LastActivityDao.class).clone();
        lastActivityDaoConfig.initIdentityScope(type);

        latestReviewDaoConfig = daoConfigMap.get(LatestReviewDao.class).clone();
        latestReviewDaoConfig.initIdentityScope(type);

        lightWineryDaoConfig = daoConfigMap.get(LightWineryDao.class).clone();
        lightWineryDaoConfig.initIdentityScope(type);

        marketPriceDaoConfig = daoConfigMap.get(MarketPriceDao.class).clone();
        marketPriceDaoConfig.initIdentityScope(type);

        marketSettingsDaoConfig = daoConfigMap.get(MarketSettingsDao.class).clone();
        marketSettingsDaoConfig.initIdentityScope(type);

        matchPercentageDaoConfig = daoConfigMap.get(MatchPercentageDao.class).clone();
        matchPercentageDaoConfig.initIdentityScope(type);

        medianDaoConfig = daoConfigMap.get(MedianDao.class).clone();
        medianDaoConfig.initIdentityScope(type);

        merchantDaoConfig = daoConfigMap.get(MerchantDao.class).clone();
        merchantDaoConfig.initIdentityScope(type);

        notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);

        notificationParametersDaoConfig = daoConfigMap.get(NotificationParametersDao.class).clone();
        notificationParametersDaoConfig.initIdentityScope(type);

        notificationStatusDaoConfig = daoConfigMap.get(NotificationStatusDao.class).clone();
        notificationStatusDaoConfig.initIdentityScope(type);

        otherFollowersDaoConfig = daoConfigMap.get(OtherFollowersDao.class).clone();
        otherFollowersDaoConfig.initIdentityScope(type);

        placeDaoConfig = daoConfigMap.get(PlaceDao.class).clone();
        placeDaoConfig.initIdentityScope(type);

        planDaoConfig = daoConfigMap.get(PlanDao.class).clone();
        planDaoConfig.initIdentityScope(type);

        priceDaoConfig = daoConfigMap.get(PriceDao.class).clone();
        priceDaoConfig.initIdentityScope(type);

        priceAvailabilityDaoConfig = daoConfigMap.get(PriceAvailabilityDao.class).clone();
        priceAvailabilityDaoConfig.initIdentityScope(type);

        quickCompareDaoConfig = daoConfigMap.get(QuickCompareDao.class).clone();
        quickCompareDaoConfig.initIdentityScope(type);

        rankingDaoConfig = daoConfigMap.get(RankingDao.class).clone();
        rankingDaoConfig.initIdentityScope(type);

        regionDaoConfig = daoConfigMap.get(RegionDao.class).clone();
        regionDaoConfig.initIdentityScope(type);

        reviewDaoConfig = daoConfigMap.get(ReviewDao.class).clone();
        reviewDaoConfig.initIdentityScope(type);

        smartOrderDaoConfig = daoConfigMap.get(SmartOrderDao.class).clone();
        smartOrderDaoConfig.initIdentityScope(type);

        storyDaoConfig = daoConfigMap.get(StoryDao.class).clone();
        storyDaoConfig.initIdentityScope(type);

        topListDaoConfig = daoConfigMap.get(TopListDao.class).clone();
        topListDaoConfig.initIdentityScope(type);

        // Each of these blocks reads only its own map entry, so their order does not matter. A new
        // DAO can be added anywhere in this list, provided its config field, DAO construction,
        // registration and clear() entry are added as well.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userAdventureDaoConfig = daoConfigMap.get(UserAdventureDao.class).clone();
        userAdventureDaoConfig.initIdentityScope(type);

        userCellarDaoConfig = daoConfigMap.get(UserCellarDao.class).clone();
        userCellarDaoConfig.initIdentityScope(type);

        userContextDaoConfig = daoConfigMap.get(UserContextDao.class).clone();
        userContextDaoConfig.initIdentityScope(type);

        userNotificationDaoConfig = daoConfigMap.get(UserNotificationDao.class).clone();
        userNotificationDaoConfig.initIdentityScope(type);

        userPriceRangeDaoConfig = daoConfigMap.get(UserPriceRangeDao.class).clone();
        userPriceRangeDaoConfig.initIdentityScope(type);

        userRatedGrapeDaoConfig = daoConfigMap.get(UserRatedGrapeDao.class).clone();
        userRatedGrapeDaoConfig.initIdentityScope(type);

        userRatedRegionDaoConfig = daoConfigMap.get(UserRatedRegionDao.class).clone();
        userRatedRegionDaoConfig.initIdentityScope(type);

        userRelationshipDaoConfig = daoConfigMap.get(UserRelationshipDao.class).clone();
        userRelationshipDaoConfig.initIdentityScope(type);

        userStatisticsDaoConfig = daoConfigMap.get(UserStatisticsDao.class).clone();
        userStatisticsDaoConfig.initIdentityScope(type);

        userVintageDaoConfig = daoConfigMap.get(UserVintageDao.class).clone();
        userVintageDaoConfig.initIdentityScope(type);

        userWinePreferenceDaoConfig = daoConfigMap.get(UserWinePreferenceDao.class).clone();
        userWinePreferenceDaoConfig.initIdentityScope(type);

        userWineStyleDaoConfig = daoConfigMap.get(UserWineStyleDao.class).clone();
        userWineStyleDaoConfig.initIdentityScope(type);

        usersFbFriendsDaoConfig = daoConfigMap.get(UsersFbFriendsDao.class).clone();
        usersFbFriendsDaoConfig.initIdentityScope(type);

        viewToActivityDaoConfig = daoConfigMap.get(ViewToActivityDao.class).clone();
        viewToActivityDaoConfig.initIdentityScope(type);

        vintageDaoConfig = daoConfigMap.get(VintageDao.class).clone();
        vintageDaoConfig.initIdentityScope(type);

        vintageRankingDaoConfig = daoConfigMap.get(VintageRankingDao.class).clone();
        vintageRankingDaoConfig.initIdentityScope(type);

        vintageReviewDaoConfig = daoConfigMap.get(VintageReviewDao.class).clone();
        vintageReviewDaoConfig.initIdentityScope(type);

        vintageStatisticsDaoConfig = daoConfigMap.get(VintageStatisticsDao.class).clone();
        vintageStatisticsDaoConfig.initIdentityScope(type);

        vintageTopListRankingDaoConfig = daoConfigMap.get(VintageTopListRankingDao.class).clone();
        vintageTopListRankingDaoConfig.initIdentityScope(type);

        volumeDaoConfig = daoConfigMap.get(VolumeDao.class).clone();
        volumeDaoConfig.initIdentityScope(type);

        // Wine and Winery entities with equal ids are cached separately, because each clone gets
        // its own scope.
        wineDaoConfig = daoConfigMap.get(WineDao.class).clone();
        wineDaoConfig.initIdentityScope(type);

        wineBandInteractionDaoConfig = daoConfigMap.get(WineBandInteractionDao.class).clone();
        wineBandInteractionDaoConfig.initIdentityScope(type);

        wineCriticDaoConfig = daoConfigMap.get(WineCriticDao.class).clone();
        wineCriticDaoConfig.initIdentityScope(type);

        wineCriticReviewDaoConfig = daoConfigMap.get(WineCriticReviewDao.class).clone();
        wineCriticReviewDaoConfig.initIdentityScope(type);

        wineExplorerSearchDaoConfig = daoConfigMap.get(WineExplorerSearchDao.class).clone();
        wineExplorerSearchDaoConfig.initIdentityScope(type);

        wineFactsDaoConfig = daoConfigMap.get(WineFactsDao.class).clone();
        wineFactsDaoConfig.initIdentityScope(type);

        wineImageDaoConfig = daoConfigMap.get(WineImageDao.class).clone();
        wineImageDaoConfig.initIdentityScope(type);

        wineRankingDaoConfig = daoConfigMap.get(WineRankingDao.class).clone();
        wineRankingDaoConfig.initIdentityScope(type);

        wineSearchHistoryDaoConfig = daoConfigMap.get(WineSearchHistoryDao.class).clone();
        wineSearchHistoryDaoConfig.initIdentityScope(type);

        wineStatisticsDaoConfig = daoConfigMap.get(WineStatisticsDao.class).clone();
        wineStatisticsDaoConfig.initIdentityScope(type);

        wineStyleDaoConfig = daoConfigMap.get(WineStyleDao.class).clone();
        wineStyleDaoConfig.initIdentityScope(type);

        wineStyleFactsDaoConfig = daoConfigMap.get(WineStyleFactsDao.class).clone();
        wineStyleFactsDaoConfig.initIdentityScope(type);

        wineStyleLevelDaoConfig = daoConfigMap.get(WineStyleLevelDao.class).clone();
        wineStyleLevelDaoConfig.initIdentityScope(type);

        wineStyleLevelUpDaoConfig = daoConfigMap.get(WineStyleLevelUpDao.class).clone();
        wineStyleLevelUpDaoConfig.initIdentityScope(type);

        wineStyleRelatedDaoConfig = daoConfigMap.get(WineStyleRelatedDao.class).clone();
        wineStyleRelatedDaoConfig.initIdentityScope(type);

        wineTypeDaoConfig = daoConfigMap.get(WineTypeDao.class).clone();
        wineTypeDaoConfig.initIdentityScope(type);

        wineryDaoConfig = daoConfigMap.get(WineryDao.class).clone();
        wineryDaoConfig.initIdentityScope(type);

        wineryGroupDaoConfig = daoConfigMap.get(WineryGroupDao.class).clone();
        wineryGroupDaoConfig.initIdentityScope(type);

        wineryReviewDaoConfig = daoConfigMap.get(WineryReviewDao.class).clone();
        wineryReviewDaoConfig.initIdentityScope(type);

        winerySponsorshipDaoConfig = daoConfigMap.get(WinerySponsorshipDao.class).clone();
        winerySponsorshipDaoConfig.initIdentityScope(type);

        wineryStatisticsDaoConfig = daoConfigMap.get(WineryStatisticsDao.class).clone();
        // This is the last config to get its scope. From here on, every config has one, which the
        // DAO constructors below depend on.
        wineryStatisticsDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs have their scopes, because AbstractDao takes its
        // identity scope from the config when it is constructed; a DAO built earlier would be left
        // without one. Passing this lets each DAO hand the session to the entities it attaches.
        activityDao = new ActivityDao(activityDaoConfig, this);
        activityStatisticsDao = new ActivityStatisticsDao(activityStatisticsDaoConfig, this);
        adventureDao = new AdventureDao(adventureDaoConfig, this);
        awardDao = new AwardDao(awardDaoConfig, this);
        badgesDao = new BadgesDao(badgesDaoConfig, this);
        cartDao = new CartDao(cartDaoConfig, this);
        cartItemDao = new CartItemDao(cartItemDaoConfig, this);
        cellarHistoryDao = new CellarHistoryDao(cellarHistoryDaoConfig, this);
        communityReviewDao = new CommunityReviewDao(communityReviewDaoConfig, this);
        competitionDao = new CompetitionDao(competitionDaoConfig, this);
        correctionCommentDao = new CorrectionCommentDao(correctionCommentDaoConfig, this);
        // Uses the two-argument constructor, so CorrectionsDao's daoSession field is this session,
        // and attachEntity passes it to each Corrections entity the DAO manages.
        correctionsDao = new CorrectionsDao(correctionsDaoConfig, this);
        // Built with this session, so CountryDao.attachEntity gives each Country a session from
        // which the Country takes getCountryDao() for itself and getRegionDao() for its largest
        // region.
        countryDao = new CountryDao(countryDaoConfig, this);
        dbCurrencyDao = new DbCurrencyDao(dbCurrencyDaoConfig, this);
        detectionRuleDao = new DetectionRuleDao(detectionRuleDaoConfig, this);
        drinkingWindowDao = new DrinkingWindowDao(drinkingWindowDaoConfig, this);
        followingReviewDao = new FollowingReviewDao(followingReviewDaoConfig, this);
        foodDao = new FoodDao(foodDaoConfig, this);
        foodToWineDao = new FoodToWineDao(foodToWineDaoConfig, this);
        foodToWineStyleDao = new FoodToWineStyleDao(foodToWineStyleDaoConfig, this);
        grapeDao = new GrapeDao(grapeDaoConfig, this);
        grapeToCorrectionsDao = new GrapeToCorrectionsDao(grapeToCorrectionsDaoConfig, this);
        grapeToCountryDao = new GrapeToCountryDao(grapeToCountryDaoConfig, this);
        grapeToRegionDao = new GrapeToRegionDao(grapeToRegionDaoConfig, this);
        grapeToVintageDao = new GrapeToVintageDao(grapeToVintageDaoConfig, this);
        grapeToWineDao = new GrapeToWineDao(grapeToWineDaoConfig, this);
        grapeToWineStyleDao = new GrapeToWineStyleDao(grapeToWineStyleDaoConfig, this);
        helpfulReviewDao = new HelpfulReviewDao(helpfulReviewDaoConfig, this);
        itemCountDao = new ItemCountDao(itemCountDaoConfig, this);
        labelScanDao = new LabelScanDao(labelScanDaoConfig, this);
        lastActivityDao = new LastActivityDao(lastActivityDaoConfig, this);
        latestReviewDao = new LatestReviewDao(latestReviewDaoConfig, this);
        lightWineryDao = new LightWineryDao(lightWineryDaoConfig, this);
        marketPriceDao = new MarketPriceDao(marketPriceDaoConfig, this);
        marketSettingsDao = new MarketSettingsDao(marketSettingsDaoConfig, this);
        matchPercentageDao = new MatchPercentageDao(matchPercentageDaoConfig, this);
        medianDao = new MedianDao(medianDaoConfig, this);
        merchantDao = new MerchantDao(merchantDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        notificationParametersDao = new NotificationParametersDao(notificationParametersDaoConfig, this);
        notificationStatusDao = new NotificationStatusDao(notificationStatusDaoConfig, this);
        otherFollowersDao = new OtherFollowersDao(otherFollowersDaoConfig, this);
        placeDao = new PlaceDao(placeDaoConfig, this);
        planDao = new PlanDao(planDaoConfig, this);
        priceDao = new PriceDao(priceDaoConfig, this);
        priceAvailabilityDao = new PriceAvailabilityDao(priceAvailabilityDaoConfig, this);
        quickCompareDao = new QuickCompareDao(quickCompareDaoConfig, this);
        rankingDao = new RankingDao(rankingDaoConfig, this);
        // RegionDao shares this session with CountryDao. A Country's getLargestRegion therefore
        // loads through the same Region scope that the rest of the session uses.
        regionDao = new RegionDao(regionDaoConfig, this);
        reviewDao = new ReviewDao(reviewDaoConfig, this);
        smartOrderDao = new SmartOrderDao(smartOrderDaoConfig, this);
        storyDao = new StoryDao(storyDaoConfig, this);
        topListDao = new TopListDao(topListDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userAdventureDao = new UserAdventureDao(userAdventureDaoConfig, this);
        userCellarDao = new UserCellarDao(userCellarDaoConfig, this);
        userContextDao = new UserContextDao(userContextDaoConfig, this);
        userNotificationDao = new UserNotificationDao(userNotificationDaoConfig, this);
        userPriceRangeDao = new UserPriceRangeDao(userPriceRangeDaoConfig, this);
        userRatedGrapeDao = new UserRatedGrapeDao(userRatedGrapeDaoConfig, this);
        userRatedRegionDao = new UserRatedRegionDao(userRatedRegionDaoConfig, this);
        userRelationshipDao = new UserRelationshipDao(userRelationshipDaoConfig, this);
        userStatisticsDao = new UserStatisticsDao(userStatisticsDaoConfig, this);
        userVintageDao = new UserVintageDao(userVintageDaoConfig, this);
        userWinePreferenceDao = new UserWinePreferenceDao(userWinePreferenceDaoConfig, this);
        userWineStyleDao = new UserWineStyleDao(userWineStyleDaoConfig, this);
        usersFbFriendsDao = new UsersFbFriendsDao(usersFbFriendsDaoConfig, this);
        viewToActivityDao = new ViewToActivityDao(viewToActivityDaoConfig, this);
        vintageDao = new VintageDao(vintageDaoConfig, this);
        vintageRankingDao = new VintageRankingDao(vintageRankingDaoConfig, this);
        vintageReviewDao = new VintageReviewDao(vintageReviewDaoConfig, this);
        vintageStatisticsDao = new VintageStatisticsDao(vintageStatisticsDaoConfig, this);
        vintageTopListRankingDao = new VintageTopListRankingDao(vintageTopListRankingDaoConfig, this);
        volumeDao = new VolumeDao(volumeDaoConfig, this);
        wineDao = new WineDao(wineDaoConfig, this);
        wineBandInteractionDao = new WineBandInteractionDao(wineBandInteractionDaoConfig, this);
        wineCriticDao = new WineCriticDao(wineCriticDaoConfig, this);
        wineCriticReviewDao = new WineCriticReviewDao(wineCriticReviewDaoConfig, this);
        wineExplorerSearchDao = new WineExplorerSearchDao(wineExplorerSearchDaoConfig, this);
        wineFactsDao = new WineFactsDao(wineFactsDaoConfig, this);
        wineImageDao = new WineImageDao(wineImageDaoConfig, this);
        wineRankingDao = new WineRankingDao(wineRankingDaoConfig, this);
        wineSearchHistoryDao = new WineSearchHistoryDao(wineSearchHistoryDaoConfig, this);
        wineStatisticsDao = new WineStatisticsDao(wineStatisticsDaoConfig, this);
        wineStyleDao = new WineStyleDao(wineStyleDaoConfig, this);
        wineStyleFactsDao = new WineStyleFactsDao(wineStyleFactsDaoConfig, this);
        wineStyleLevelDao = new WineStyleLevelDao(wineStyleLevelDaoConfig, this);
        wineStyleLevelUpDao = new WineStyleLevelUpDao(wineStyleLevelUpDaoConfig, this);
        wineStyleRelatedDao = new WineStyleRelatedDao(wineStyleRelatedDaoConfig, this);
        wineTypeDao = new WineTypeDao(wineTypeDaoConfig, this);
        wineryDao = new WineryDao(wineryDaoConfig, this);
        wineryGroupDao = new WineryGroupDao(wineryGroupDaoConfig, this);
        wineryReviewDao = new WineryReviewDao(wineryReviewDaoConfig, this);
        winerySponsorshipDao = new WinerySponsorshipDao(winerySponsorshipDaoConfig, this);
        // This is the last DAO to be built. None is registered until all of them exist.
        wineryStatisticsDao = new WineryStatisticsDao(wineryStatisticsDaoConfig, this);

        // registerDao maps an entity class to its DAO in the base session. Generic session calls
        // such as insert(entity) or load(Country.class, key) then find the right DAO from the
        // entity's class.
        registerDao(Activity.class, activityDao);
        registerDao(ActivityStatistics.class, activityStatisticsDao);
        registerDao(Adventure.class, adventureDao);
        registerDao(Award.class, awardDao);
        registerDao(Badges.class, badgesDao);
        registerDao(Cart.class, cartDao);
        registerDao(CartItem.class, cartItemDao);
        registerDao(CellarHistory.class, cellarHistoryDao);
        registerDao(CommunityReview.class, communityReviewDao);
        registerDao(Competition.class, competitionDao);
        registerDao(CorrectionComment.class, correctionCommentDao);
        // With this entry, session-level calls given a Corrections object go to correctionsDao,
        // which binds and reads it as CorrectionsDao defines.
        registerDao(Corrections.class, correctionsDao);
        // Session-level calls given a Country, for example session.update(country), reach
        // countryDao through this entry, the same DAO the Country's own update uses.
        registerDao(Country.class, countryDao);
        registerDao(DbCurrency.class, dbCurrencyDao);
        registerDao(DetectionRule.class, detectionRuleDao);
        registerDao(DrinkingWindow.class, drinkingWindowDao);
        registerDao(FollowingReview.class, followingReviewDao);
        registerDao(Food.class, foodDao);
        registerDao(FoodToWine.class, foodToWineDao);
        registerDao(FoodToWineStyle.class, foodToWineStyleDao);
        registerDao(Grape.class, grapeDao);
        registerDao(GrapeToCorrections.class, grapeToCorrectionsDao);
        registerDao(GrapeToCountry.class, grapeToCountryDao);
        registerDao(GrapeToRegion.class, grapeToRegionDao);
        registerDao(GrapeToVintage.class, grapeToVintageDao);
        registerDao(GrapeToWine.class, grapeToWineDao);
        registerDao(GrapeToWineStyle.class, grapeToWineStyleDao);
        registerDao(HelpfulReview.class, helpfulReviewDao);
        registerDao(ItemCount.class, itemCountDao);
        registerDao(LabelScan.class, labelScanDao);
        registerDao(LastActivity.class, lastActivityDao);
        registerDao(LatestReview.class, latestReviewDao);
        registerDao(LightWinery.class, lightWineryDao);
        registerDao(MarketPrice.class, marketPriceDao);
        registerDao(MarketSettings.class, marketSettingsDao);
        registerDao(MatchPercentage.class, matchPercentageDao);
        registerDao(Median.class, medianDao);
        registerDao(Merchant.class, merchantDao);
        registerDao(Notification.class, notificationDao);
        registerDao(NotificationParameters.class, notificationParametersDao);
        registerDao(NotificationStatus.class, notificationStatusDao);
        registerDao(OtherFollowers.class, otherFollowersDao);
        registerDao(Place.class, placeDao);
        registerDao(Plan.class, planDao);
        registerDao(Price.class, priceDao);
        registerDao(PriceAvailability.class, priceAvailabilityDao);
        registerDao(QuickCompare.class, quickCompareDao);
        registerDao(Ranking.class, rankingDao);
        // Maps Region to the regionDao field. This is the same DAO that Country.getLargestRegion
        // gets from getRegionDao, so loads made either way share one scope.
        registerDao(Region.class, regionDao);
        registerDao(Review.class, reviewDao);
        registerDao(SmartOrder.class, smartOrderDao);
        registerDao(Story.class, storyDao);
        registerDao(TopList.class, topListDao);
        registerDao(User.class, userDao);
        registerDao(UserAdventure.class, userAdventureDao);
        registerDao(UserCellar.class, userCellarDao);
        registerDao(UserContext.class, userContextDao);
        registerDao(UserNotification.class, userNotificationDao);
        registerDao(UserPriceRange.class, userPriceRangeDao);
        registerDao(UserRatedGrape.class, userRatedGrapeDao);
        registerDao(UserRatedRegion.class, userRatedRegionDao);
        registerDao(UserRelationship.class, userRelationshipDao);
        registerDao(UserStatistics.class, userStatisticsDao);
        registerDao(UserVintage.class, userVintageDao);
        registerDao(UserWinePreference.class, userWinePreferenceDao);
        registerDao(UserWineStyle.class, userWineStyleDao);
        registerDao(UsersFbFriends.class, usersFbFriendsDao);
        registerDao(ViewToActivity.class, viewToActivityDao);
        registerDao(Vintage.class, vintageDao);
        registerDao(VintageRanking.class, vintageRankingDao);
        registerDao(VintageReview.class, vintageReviewDao);
        registerDao(VintageStatistics.class, vintageStatisticsDao);
        registerDao(VintageTopListRanking.class, vintageTopListRankingDao);
        registerDao(Volume.class, volumeDao);
        registerDao(Wine.class, wineDao);
        registerDao(WineBandInteraction.class, wineBandInteractionDao);
        registerDao(WineCritic.class, wineCriticDao);
        registerDao(WineCriticReview.class, wineCriticReviewDao);
        registerDao(WineExplorerSearch.class, wineExplorerSearchDao);
        registerDao(WineFacts.class, wineFactsDao);
        registerDao(WineImage.class, wineImageDao);
        registerDao(WineRanking.class, wineRankingDao);
        registerDao(WineSearchHistory.class, wineSearchHistoryDao);
        registerDao(WineStatistics.class, wineStatisticsDao);
        registerDao(WineStyle.class, wineStyleDao);
        registerDao(WineStyleFacts.class, wineStyleFactsDao);
        registerDao(WineStyleLevel.class, wineStyleLevelDao);
        registerDao(WineStyleLevelUp.class, wineStyleLevelUpDao);
        registerDao(WineStyleRelated.class, wineStyleRelatedDao);
        registerDao(WineType.class, wineTypeDao);
        registerDao(Winery.class, wineryDao);
        registerDao(WineryGroup.class, wineryGroupDao);
        registerDao(WineryReview.class, wineryReviewDao);
        registerDao(WinerySponsorship.class, winerySponsorshipDao);
        // This is the last registration, so every entity class now maps to the DAO instance held
        // in its field.
        registerDao(WineryStatistics.class, wineryStatisticsDao);
    }

    /** Clears the identity scope of every DAO, so later loads read the rows afresh. */
    public void clear() {
        // Goes through every config in the same order as the fields. Entities already handed out
        // are not changed and keep their session reference. Where a scope exists, later loads
        // build fresh objects from the rows.
        activityDaoConfig.clearIdentityScope();
        activityStatisticsDaoConfig.clearIdentityScope();
        adventureDaoConfig.clearIdentityScope();
        awardDaoConfig.clearIdentityScope();
        badgesDaoConfig.clearIdentityScope();
        cartDaoConfig.clearIdentityScope();
        cartItemDaoConfig.clearIdentityScope();
        cellarHistoryDaoConfig.clearIdentityScope();
        communityReviewDaoConfig.clearIdentityScope();
        competitionDaoConfig.clearIdentityScope();
        correctionCommentDaoConfig.clearIdentityScope();
        // After this, loading a Corrections id again reads the row afresh instead of returning a
        // cached object.
        correctionsDaoConfig.clearIdentityScope();
        // Clears cached Country objects. A Country held elsewhere still has its largestRegion
        // until it resolves that region again.
        countryDaoConfig.clearIdentityScope();
        dbCurrencyDaoConfig.clearIdentityScope();
        detectionRuleDaoConfig.clearIdentityScope();
        drinkingWindowDaoConfig.clearIdentityScope();
        followingReviewDaoConfig.clearIdentityScope();
        foodDaoConfig.clearIdentityScope();
        foodToWineDaoConfig.clearIdentityScope();
        foodToWineStyleDaoConfig.clearIdentityScope();
        grapeDaoConfig.clearIdentityScope();
        grapeToCorrectionsDaoConfig.clearIdentityScope();
        grapeToCountryDaoConfig.clearIdentityScope();
        grapeToRegionDaoConfig.clearIdentityScope();
        grapeToVintageDaoConfig.clearIdentityScope();
        grapeToWineDaoConfig.clearIdentityScope();
        grapeToWineStyleDaoConfig.clearIdentityScope();
        helpfulReviewDaoConfig.clearIdentityScope();
        itemCountDaoConfig.clearIdentityScope();
        labelScanDaoConfig.clearIdentityScope();
        lastActivityDaoConfig.clearIdentityScope();
        latestReviewDaoConfig.clearIdentityScope();
        lightWineryDaoConfig.clearIdentityScope();
        marketPriceDaoConfig.clearIdentityScope();
        marketSettingsDaoConfig.clearIdentityScope();
        matchPercentageDaoConfig.clearIdentityScope();
        medianDaoConfig.clearIdentityScope();
        merchantDaoConfig.clearIdentityScope();
        notificationDaoConfig.clearIdentityScope();
        notificationParametersDaoConfig.clearIdentityScope();
        notificationStatusDaoConfig.clearIdentityScope();
        otherFollowersDaoConfig.clearIdentityScope();
        placeDaoConfig.clearIdentityScope();
        planDaoConfig.clearIdentityScope();
        priceDaoConfig.clearIdentityScope();
        priceAvailabilityDaoConfig.clearIdentityScope();
        quickCompareDaoConfig.clearIdentityScope();
        rankingDaoConfig.clearIdentityScope();
        // Clears the Region cache, so the next getLargestRegion that actually loads will fetch a
        // new Region object.
        regionDaoConfig.clearIdentityScope();
        reviewDaoConfig.clearIdentityScope();
        smartOrderDaoConfig.clearIdentityScope();
        storyDaoConfig.clearIdentityScope();
        topListDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        userAdventureDaoConfig.clearIdentityScope();
        userCellarDaoConfig.clearIdentityScope();
        userContextDaoConfig.clearIdentityScope();
        userNotificationDaoConfig.clearIdentityScope();
        userPriceRangeDaoConfig.clearIdentityScope();
        userRatedGrapeDaoConfig.clearIdentityScope();
        userRatedRegionDaoConfig.clearIdentityScope();
        userRelationshipDaoConfig.clearIdentityScope();
        userStatisticsDaoConfig.clearIdentityScope();
        userVintageDaoConfig.clearIdentityScope();
        userWinePreferenceDaoConfig.clearIdentityScope();
        userWineStyleDaoConfig.clearIdentityScope();
        usersFbFriendsDaoConfig.clearIdentityScope();
        viewToActivityDaoConfig.clearIdentityScope();
        vintageDaoConfig.clearIdentityScope();
        vintageRankingDaoConfig.clearIdentityScope();
        vintageReviewDaoConfig.clearIdentityScope();
        vintageStatisticsDaoConfig.clearIdentityScope();
        vintageTopListRankingDaoConfig.clearIdentityScope();
        volumeDaoConfig.clearIdentityScope();
        wineDaoConfig.clearIdentityScope();
        wineBandInteractionDaoConfig.clearIdentityScope();
        wineCriticDaoConfig.clearIdentityScope();
        wineCriticReviewDaoConfig.clearIdentityScope();
        wineExplorerSearchDaoConfig.clearIdentityScope();
        wineFactsDaoConfig.clearIdentityScope();
        wineImageDaoConfig.clearIdentityScope();
        wineRankingDaoConfig.clearIdentityScope();
        wineSearchHistoryDaoConfig.clearIdentityScope();
        wineStatisticsDaoConfig.clearIdentityScope();
        wineStyleDaoConfig.clearIdentityScope();
        wineStyleFactsDaoConfig.clearIdentityScope();
        wineStyleLevelDaoConfig.clearIdentityScope();
        wineStyleLevelUpDaoConfig.clearIdentityScope();
        wineStyleRelatedDaoConfig.clearIdentityScope();
        wineTypeDaoConfig.clearIdentityScope();
        wineryDaoConfig.clearIdentityScope();
        wineryGroupDaoConfig.clearIdentityScope();
        wineryReviewDaoConfig.clearIdentityScope();
        winerySponsorshipDaoConfig.clearIdentityScope();
        // A config left out of clear() would keep serving cached entities after the session is
        // cleared.
        wineryStatisticsDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the DAO fields as they are and never build a new DAO, so repeated calls
     * share one DAO and its identity scope.
     */
    public ActivityDao getActivityDao() {
        return activityDao;
    }

    public ActivityStatisticsDao getActivityStatisticsDao() {
        return activityStatisticsDao;
    }

    public AdventureDao getAdventureDao() {
        return adventureDao;
    }

    public AwardDao getAwardDao() {
        return awardDao;
    }

    public BadgesDao getBadgesDao() {
        return badgesDao;
    }

    public CartDao getCartDao() {
        return cartDao;
    }

    public CartItemDao getCartItemDao() {
        return cartItemDao;
    }

    public CellarHistoryDao getCellarHistoryDao() {
        return cellarHistoryDao;
    }

    public CommunityReviewDao getCommunityReviewDao() {
        return communityReviewDao;
    }

    public CompetitionDao getCompetitionDao() {
        return competitionDao;
    }

    public CorrectionCommentDao getCorrectionCommentDao() {
        return correctionCommentDao;
    }

    /**
     * Returns the DAO that was built with this session, so Corrections entities it attaches point
     * back to this same session.
     */
    public CorrectionsDao getCorrectionsDao() {
        return correctionsDao;
    }

    /**
     * Country.__setDaoSession calls this to fill its myDao field, so a Country's delete, refresh
     * and update run through this instance.
     */
    public CountryDao getCountryDao() {
        return countryDao;
    }

    public DbCurrencyDao getDbCurrencyDao() {
        return dbCurrencyDao;
    }

    public DetectionRuleDao getDetectionRuleDao() {
        return detectionRuleDao;
    }

    public DrinkingWindowDao getDrinkingWindowDao() {
        return drinkingWindowDao;
    }

    public FollowingReviewDao getFollowingReviewDao() {
        return followingReviewDao;
    }

    public FoodDao getFoodDao() {
        return foodDao;
    }

    public FoodToWineDao getFoodToWineDao() {
        return foodToWineDao;
    }

    public FoodToWineStyleDao getFoodToWineStyleDao() {
        return foodToWineStyleDao;
    }

    /**
     * Returns the DAO registered for Grape. The GrapeTo link DAOs are separate instances with
     * their own configs and scopes.
     */
    public GrapeDao getGrapeDao() {
        return grapeDao;
    }

    public GrapeToCorrectionsDao getGrapeToCorrectionsDao() {
        return grapeToCorrectionsDao;
    }

    public GrapeToCountryDao getGrapeToCountryDao() {
        return grapeToCountryDao;
    }

    public GrapeToRegionDao getGrapeToRegionDao() {
        return grapeToRegionDao;
    }

    public GrapeToVintageDao getGrapeToVintageDao() {
        return grapeToVintageDao;
    }

    public GrapeToWineDao getGrapeToWineDao() {
        return grapeToWineDao;
    }

    public GrapeToWineStyleDao getGrapeToWineStyleDao() {
        return grapeToWineStyleDao;
    }

    public HelpfulReviewDao getHelpfulReviewDao() {
        return helpfulReviewDao;
    }

    public ItemCountDao getItemCountDao() {
        return itemCountDao;
    }

    public LabelScanDao getLabelScanDao() {
        return labelScanDao;
    }

    public LastActivityDao getLastActivityDao() {
        return lastActivityDao;
    }

    public LatestReviewDao getLatestReviewDao() {
        return latestReviewDao;
    }

    public LightWineryDao getLightWineryDao() {
        return lightWineryDao;
    }

    public MarketPriceDao getMarketPriceDao() {
        return marketPriceDao;
    }

    public MarketSettingsDao getMarketSettingsDao() {
        return marketSettingsDao;
    }

    public MatchPercentageDao getMatchPercentageDao() {
        return matchPercentageDao;
    }

    public MedianDao getMedianDao() {
        return medianDao;
    }

    public MerchantDao getMerchantDao() {
        return merchantDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public NotificationParametersDao getNotificationParametersDao() {
        return notificationParametersDao;
    }

    public NotificationStatusDao getNotificationStatusDao() {
        return notificationStatusDao;
    }

    public OtherFollowersDao getOtherFollowersDao() {
        return otherFollowersDao;
    }

    public PlaceDao getPlaceDao() {
        return placeDao;
    }

    public PlanDao getPlanDao() {
        return planDao;
    }

    public PriceDao getPriceDao() {
        return priceDao;
    }

    public PriceAvailabilityDao getPriceAvailabilityDao() {
        return priceAvailabilityDao;
    }

    public QuickCompareDao getQuickCompareDao() {
        return quickCompareDao;
    }

    public RankingDao getRankingDao() {
        return rankingDao;
    }

    /**
     * Country.getLargestRegion calls this to get the DAO it loads a region from. The same instance
     * is returned on every call.
     */
    public RegionDao getRegionDao() {
        return regionDao;
    }

    public ReviewDao getReviewDao() {
        return reviewDao;
    }

    public SmartOrderDao getSmartOrderDao() {
        return smartOrderDao;
    }

    public StoryDao getStoryDao() {
        return storyDao;
    }

    public TopListDao getTopListDao() {
        return topListDao;
    }

    /**
     * Returns the DAO registered under User.class, the same object that generic session calls use
     * for User entities.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public UserAdventureDao getUserAdventureDao() {
        return userAdventureDao;
    }

    public UserCellarDao getUserCellarDao() {
        return userCellarDao;
    }

    public UserContextDao getUserContextDao() {
        return userContextDao;
    }

    public UserNotificationDao getUserNotificationDao() {
        return userNotificationDao;
    }

    public UserPriceRangeDao getUserPriceRangeDao() {
        return userPriceRangeDao;
    }

    public UserRatedGrapeDao getUserRatedGrapeDao() {
        return userRatedGrapeDao;
    }

    public UserRatedRegionDao getUserRatedRegionDao() {
        return userRatedRegionDao;
    }

    public UserRelationshipDao getUserRelationshipDao() {
        return userRelationshipDao;
    }

    public UserStatisticsDao getUserStatisticsDao() {
        return userStatisticsDao;
    }

    public UserVintageDao getUserVintageDao() {
        return userVintageDao;
    }

    public UserWinePreferenceDao getUserWinePreferenceDao() {
        return userWinePreferenceDao;
    }

    public UserWineStyleDao getUserWineStyleDao() {
        return userWineStyleDao;
    }

    public UsersFbFriendsDao getUsersFbFriendsDao() {
        return usersFbFriendsDao;
    }

    public ViewToActivityDao getViewToActivityDao() {
        return viewToActivityDao;
    }

    public VintageDao getVintageDao() {
        return vintageDao;
    }

    public VintageRankingDao getVintageRankingDao() {
        return vintageRankingDao;
    }

    public VintageReviewDao getVintageReviewDao() {
        return vintageReviewDao;
    }

    public VintageStatisticsDao getVintageStatisticsDao() {
        return vintageStatisticsDao;
    }

    public VintageTopListRankingDao getVintageTopListRankingDao() {
        return vintageTopListRankingDao;
    }

    public VolumeDao getVolumeDao() {
        return volumeDao;
    }

    /**
     * Returns the DAO stored by registerDao for Wine, so calling it directly and calling the
     * session's generic methods reach the same cache.
     */
    public WineDao getWineDao() {
        return wineDao;
    }

    public WineBandInteractionDao getWineBandInteractionDao() {
        return wineBandInteractionDao;
    }

    public WineCriticDao getWineCriticDao() {
        return wineCriticDao;
    }

    public WineCriticReviewDao getWineCriticReviewDao() {
        return wineCriticReviewDao;
    }

    public WineExplorerSearchDao getWineExplorerSearchDao() {
        return wineExplorerSearchDao;
    }

    public WineFactsDao getWineFactsDao() {
        return wineFactsDao;
    }

    public WineImageDao getWineImageDao() {
        return wineImageDao;
    }

    public WineRankingDao getWineRankingDao() {
        return wineRankingDao;
    }

    public WineSearchHistoryDao getWineSearchHistoryDao() {
        return wineSearchHistoryDao;
    }

    public WineStatisticsDao getWineStatisticsDao() {
        return wineStatisticsDao;
    }

    public WineStyleDao getWineStyleDao() {
        return wineStyleDao;
    }

    public WineStyleFactsDao getWineStyleFactsDao() {
        return wineStyleFactsDao;
    }

    public WineStyleLevelDao getWineStyleLevelDao() {
        return wineStyleLevelDao;
    }

    public WineStyleLevelUpDao getWineStyleLevelUpDao() {
        return wineStyleLevelUpDao;
    }

    public WineStyleRelatedDao getWineStyleRelatedDao() {
        return wineStyleRelatedDao;
    }

    public WineTypeDao getWineTypeDao() {
        return wineTypeDao;
    }

    public WineryDao getWineryDao() {
        return wineryDao;
    }

    public WineryGroupDao getWineryGroupDao() {
        return wineryGroupDao;
    }

    public WineryReviewDao getWineryReviewDao() {
        return wineryReviewDao;
    }

    public WinerySponsorshipDao getWinerySponsorshipDao() {
        return winerySponsorshipDao;
    }

    /**
     * The last getter. Like the others, it cannot return null once the constructor has finished,
     * because every DAO field is assigned there.
     */
    public WineryStatisticsDao getWineryStatisticsDao() {
        return wineryStatisticsDao;
    }

}

/*
 * Builds and opens the local greenDAO schema, and is the one place that knows every DAO class.
 * createAllTables and dropAllTables run each DAO's own table SQL in the same order. The
 * constructor registers the same DAO classes, so their configurations land in the map that every
 * DaoSession is built from. OpenHelper ties table creation to the Android open-helper lifecycle,
 * and DevOpenHelper adds an upgrade that throws away every table and rebuilds it. The usual call
 * order is: open a Database through a helper, wrap it in a DaoMaster, then call newSession for
 * each unit of work.
 */
package com.soltator.databasemanager.vivinomodels;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 78): knows all DAOs.
 */

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper stores this number in the database file and compares it on every open. An
     * existing file only gets changed table SQL if this value is raised, because onCreate runs
     * only for a file that does not exist yet.
     */
    public static final int SCHEMA_VERSION = 78;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each line runs one DAO's CREATE TABLE. With ifNotExists false, SQLite raises an error
        // for a table that already exists; with true, it skips that table. A new entity has to be
        // added here, in dropAllTables and in the constructor's registerDaoClass list, or its
        // table, its drop or its DAO configuration will be missing.
        ActivityDao.createTable(db, ifNotExists);
        ActivityStatisticsDao.createTable(db, ifNotExists);
        AdventureDao.createTable(db, ifNotExists);
        AwardDao.createTable(db, ifNotExists);
        BadgesDao.createTable(db, ifNotExists);
        CartDao.createTable(db, ifNotExists);
        CartItemDao.createTable(db, ifNotExists);
        CellarHistoryDao.createTable(db, ifNotExists);
        CommunityReviewDao.createTable(db, ifNotExists);
        CompetitionDao.createTable(db, ifNotExists);
        CorrectionCommentDao.createTable(db, ifNotExists);
        CorrectionsDao.createTable(db, ifNotExists);
        CountryDao.createTable(db, ifNotExists);
        DbCurrencyDao.createTable(db, ifNotExists);
        DetectionRuleDao.createTable(db, ifNotExists);
        DrinkingWindowDao.createTable(db, ifNotExists);
        FollowingReviewDao.createTable(db, ifNotExists);
        FoodDao.createTable(db, ifNotExists);
        FoodToWineDao.createTable(db, ifNotExists);
        FoodToWineStyleDao.createTable(db, ifNotExists);
        GrapeDao.createTable(db, ifNotExists);
        GrapeToCorrectionsDao.createTable(db, ifNotExists);
        GrapeToCountryDao.createTable(db, ifNotExists);
        GrapeToRegionDao.createTable(db, ifNotExists);
        GrapeToVintageDao.createTable(db, ifNotExists);
        GrapeToWineDao.createTable(db, ifNotExists);
        GrapeToWineStyleDao.createTable(db, ifNotExists);
        HelpfulReviewDao.createTable(db, ifNotExists);
        ItemCountDao.createTable(db, ifNotExists);
        LabelScanDao.createTable(db, ifNotExists);
        LastActivityDao.createTable(db, ifNotExists);
        LatestReviewDao.createTable(db, ifNotExists);
        LightWineryDao.createTable(db, ifNotExists);
        MarketPriceDao.createTable(db, ifNotExists);
        MarketSettingsDao.createTable(db, ifNotExists);
        MatchPercentageDao.createTable(db, ifNotExists);
        MedianDao.createTable(db, ifNotExists);
        MerchantDao.createTable(db, ifNotExists);
        NotificationDao.createTable(db, ifNotExists);
        NotificationParametersDao.createTable(db, ifNotExists);
        NotificationStatusDao.createTable(db, ifNotExists);
        OtherFollowersDao.createTable(db, ifNotExists);
        PlaceDao.createTable(db, ifNotExists);
        PlanDao.createTable(db, ifNotExists);
        PriceDao.createTable(db, ifNotExists);
        PriceAvailabilityDao.createTable(db, ifNotExists);
        QuickCompareDao.createTable(db, ifNotExists);
        RankingDao.createTable(db, ifNotExists);
        RegionDao.createTable(db, ifNotExists);
        ReviewDao.createTable(db, ifNotExists);
        SmartOrderDao.createTable(db, ifNotExists);
        StoryDao.createTable(db, ifNotExists);
        TopListDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserAdventureDao.createTable(db, ifNotExists);
        UserCellarDao.createTable(db, ifNotExists);
        UserContextDao.createTable(db, ifNotExists);
        UserNotificationDao.createTable(db, ifNotExists);
        UserPriceRangeDao.createTable(db, ifNotExists);
        UserRatedGrapeDao.createTable(db, ifNotExists);
        UserRatedRegionDao.createTable(db, ifNotExists);
        UserRelationshipDao.createTable(db, ifNotExists);
        UserStatisticsDao.createTable(db, ifNotExists);
        UserVintageDao.createTable(db, ifNotExists);
        UserWinePreferenceDao.createTable(db, ifNotExists);
        UserWineStyleDao.createTable(db, ifNotExists);
        UsersFbFriendsDao.createTable(db, ifNotExists);
        ViewToActivityDao.createTable(db, ifNotExists);
        VintageDao.createTable(db, ifNotExists);
        VintageRankingDao.createTable(db, ifNotExists);
        VintageReviewDao.createTable(db, ifNotExists);
        VintageStatisticsDao.createTable(db, ifNotExists);
        VintageTopListRankingDao.createTable(db, ifNotExists);
        VolumeDao.createTable(db, ifNotExists);
        WineDao.createTable(db, ifNotExists);
        WineBandInteractionDao.createTable(db, ifNotExists);
        WineCriticDao.createTable(db, ifNotExists);
        WineCriticReviewDao.createTable(db, ifNotExists);
        WineExplorerSearchDao.createTable(db, ifNotExists);
        WineFactsDao.createTable(db, ifNotExists);
        WineImageDao.createTable(db, ifNotExists);
        WineRankingDao.createTable(db, ifNotExists);
        WineSearchHistoryDao.createTable(db, ifNotExists);
        WineStatisticsDao.createTable(db, ifNotExists);
        WineStyleDao.createTable(db, ifNotExists);
        WineStyleFactsDao.createTable(db, ifNotExists);
        WineStyleLevelDao.createTable(db, ifNotExists);
        WineStyleLevelUpDao.createTable(db, ifNotExists);
        WineStyleRelatedDao.createTable(db, ifNotExists);
        WineTypeDao.createTable(db, ifNotExists);
        WineryDao.createTable(db, ifNotExists);
        WineryGroupDao.createTable(db, ifNotExists);
        WineryReviewDao.createTable(db, ifNotExists);
        WinerySponsorshipDao.createTable(db, ifNotExists);
        WineryStatisticsDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Calls each DAO's dropTable in the same order as createAllTables. ifExists true lets it
        // run against a file whose older schema lacks some of these tables. With false, the first
        // missing table raises an SQL error and the drops after it never run.
        ActivityDao.dropTable(db, ifExists);
        ActivityStatisticsDao.dropTable(db, ifExists);
        AdventureDao.dropTable(db, ifExists);
        AwardDao.dropTable(db, ifExists);
        BadgesDao.dropTable(db, ifExists);
        CartDao.dropTable(db, ifExists);
        CartItemDao.dropTable(db, ifExists);
        CellarHistoryDao.dropTable(db, ifExists);
        CommunityReviewDao.dropTable(db, ifExists);
        CompetitionDao.dropTable(db, ifExists);
        CorrectionCommentDao.dropTable(db, ifExists);
        CorrectionsDao.dropTable(db, ifExists);
        CountryDao.dropTable(db, ifExists);
        DbCurrencyDao.dropTable(db, ifExists);
        DetectionRuleDao.dropTable(db, ifExists);
        DrinkingWindowDao.dropTable(db, ifExists);
        FollowingReviewDao.dropTable(db, ifExists);
        FoodDao.dropTable(db, ifExists);
        FoodToWineDao.dropTable(db, ifExists);
        FoodToWineStyleDao.dropTable(db, ifExists);
        GrapeDao.dropTable(db, ifExists);
        GrapeToCorrectionsDao.dropTable(db, ifExists);
        GrapeToCountryDao.dropTable(db, ifExists);
        GrapeToRegionDao.dropTable(db, ifExists);
        GrapeToVintageDao.dropTable(db, ifExists);
        GrapeToWineDao.dropTable(db, ifExists);
        GrapeToWineStyleDao.dropTable(db, ifExists);
        HelpfulReviewDao.dropTable(db, ifExists);
        ItemCountDao.dropTable(db, ifExists);
        LabelScanDao.dropTable(db, ifExists);
        LastActivityDao.dropTable(db, ifExists);
        LatestReviewDao.dropTable(db, ifExists);
        LightWineryDao.dropTable(db, ifExists);
        MarketPriceDao.dropTable(db, ifExists);
        MarketSettingsDao.dropTable(db, ifExists);
        MatchPercentageDao.dropTable(db, ifExists);
        MedianDao.dropTable(db, ifExists);
        MerchantDao.dropTable(db, ifExists);
        NotificationDao.dropTable(db, ifExists);
        NotificationParametersDao.dropTable(db, ifExists);
        NotificationStatusDao.dropTable(db, ifExists);
        OtherFollowersDao.dropTable(db, ifExists);
        PlaceDao.dropTable(db, ifExists);
        PlanDao.dropTable(db, ifExists);
        PriceDao.dropTable(db, ifExists);
        PriceAvailabilityDao.dropTable(db, ifExists);
        QuickCompareDao.dropTable(db, ifExists);
        RankingDao.dropTable(db, ifExists);
        RegionDao.dropTable(db, ifExists);
        ReviewDao.dropTable(db, ifExists);
        SmartOrderDao.dropTable(db, ifExists);
        StoryDao.dropTable(db, ifExists);
        TopListDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserAdventureDao.dropTable(db, ifExists);
        UserCellarDao.dropTable(db, ifExists);
        UserContextDao.dropTable(db, ifExists);
        UserNotificationDao.dropTable(db, ifExists);
        UserPriceRangeDao.dropTable(db, ifExists);
        UserRatedGrapeDao.dropTable(db, ifExists);
        UserRatedRegionDao.dropTable(db, ifExists);
        UserRelationshipDao.dropTable(db, ifExists);
        UserStatisticsDao.dropTable(db, ifExists);
        UserVintageDao.dropTable(db, ifExists);
        UserWinePreferenceDao.dropTable(db, ifExists);
        UserWineStyleDao.dropTable(db, ifExists);
        UsersFbFriendsDao.dropTable(db, ifExists);
        ViewToActivityDao.dropTable(db, ifExists);
        VintageDao.dropTable(db, ifExists);
        VintageRankingDao.dropTable(db, ifExists);
        VintageReviewDao.dropTable(db, ifExists);
        VintageStatisticsDao.dropTable(db, ifExists);
        VintageTopListRankingDao.dropTable(db, ifExists);
        VolumeDao.dropTable(db, ifExists);
        WineDao.dropTable(db, ifExists);
        WineBandInteractionDao.dropTable(db, ifExists);
        WineCriticDao.dropTable(db, ifExists);
        WineCriticReviewDao.dropTable(db, ifExists);
        WineExplorerSearchDao.dropTable(db, ifExists);
        WineFactsDao.dropTable(db, ifExists);
        WineImageDao.dropTable(db, ifExists);
        WineRankingDao.dropTable(db, ifExists);
        WineSearchHistoryDao.dropTable(db, ifExists);
        WineStatisticsDao.dropTable(db, ifExists);
        WineStyleDao.dropTable(db, ifExists);
        WineStyleFactsDao.dropTable(db, ifExists);
        WineStyleLevelDao.dropTable(db, ifExists);
        WineStyleLevelUpDao.dropTable(db, ifExists);
        WineStyleRelatedDao.dropTable(db, ifExists);
        WineTypeDao.dropTable(db, ifExists);
        WineryDao.dropTable(db, ifExists);
        WineryGroupDao.dropTable(db, ifExists);
        WineryReviewDao.dropTable(db, ifExists);
        WinerySponsorshipDao.dropTable(db, ifExists);
        WineryStatisticsDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because it supplies only onCreate; a concrete subclass decides what happens when
     * the file's stored version is older than SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The Android helper compares the SCHEMA_VERSION passed here with the file's stored
            // version to choose between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * Lets the caller supply its own cursor factory; the version handed to the helper is still
         * SCHEMA_VERSION.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only for a freshly created file, so no table exists yet and ifNotExists can be
            // false. A table that already existed would make creation throw rather than be kept.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * oldVersion and newVersion are not read: any version difference leads to the same full
         * rebuild.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every table is dropped and rebuilt, so all rows are lost on a version change. For
            // example, a file at version 77 opened with SCHEMA_VERSION 78 comes back empty with
            // the version-78 tables. ifExists true keeps the drops going when the old schema
            // lacked some tables.
            dropAllTables(db, true);
            // Reuses OpenHelper.onCreate, which passes ifNotExists false; that works here only
            // because the drops just above removed every table it creates.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's StandardDatabase adapter, so both
        // constructors go through the same registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class stores db and SCHEMA_VERSION; it neither opens nor creates tables, so the
        // database is expected to have gone through a helper first.
        super(db, SCHEMA_VERSION);
        // Each registerDaoClass call builds that DAO's configuration into daoConfigMap. newSession
        // later passes this map to DaoSession so it can create each DAO. A DAO left out of this
        // list has no configuration, and so no DAO, in any session.
        registerDaoClass(ActivityDao.class);
        registerDaoClass(ActivityStatisticsDao.class);
        registerDaoClass(AdventureDao.class);
        registerDaoClass(AwardDao.class);
        registerDaoClass(BadgesDao.class);
        registerDaoClass(CartDao.class);
        registerDaoClass(CartItemDao.class);
        registerDaoClass(CellarHistoryDao.class);
        registerDaoClass(CommunityReviewDao.class);
        registerDaoClass(CompetitionDao.class);
        registerDaoClass(CorrectionCommentDao.class);
        registerDaoClass(CorrectionsDao.class);
        registerDaoClass(CountryDao.class);
        registerDaoClass(DbCurrencyDao.class);
        registerDaoClass(DetectionRuleDao.class);
        registerDaoClass(DrinkingWindowDao.class);
        registerDaoClass(FollowingReviewDao.class);
        registerDaoClass(FoodDao.class);
        registerDaoClass(FoodToWineDao.class);
        registerDaoClass(FoodToWineStyleDao.class);
        registerDaoClass(GrapeDao.class);
        registerDaoClass(GrapeToCorrectionsDao.class);
        registerDaoClass(GrapeToCountryDao.class);
        registerDaoClass(GrapeToRegionDao.class);
        registerDaoClass(GrapeToVintageDao.class);
        registerDaoClass(GrapeToWineDao.class);
        registerDaoClass(GrapeToWineStyleDao.class);
        registerDaoClass(HelpfulReviewDao.class);
        registerDaoClass(ItemCountDao.class);
        registerDaoClass(LabelScanDao.class);
        registerDaoClass(LastActivityDao.class);
        registerDaoClass(LatestReviewDao.class);
        registerDaoClass(LightWineryDao.class);
        registerDaoClass(MarketPriceDao.class);
        registerDaoClass(MarketSettingsDao.class);
        registerDaoClass(MatchPercentageDao.class);
        registerDaoClass(MedianDao.class);
        registerDaoClass(MerchantDao.class);
        registerDaoClass(NotificationDao.class);
        registerDaoClass(NotificationParametersDao.class);
        registerDaoClass(NotificationStatusDao.class);
        registerDaoClass(OtherFollowersDao.class);
        registerDaoClass(PlaceDao.class);
        registerDaoClass(PlanDao.class);
        registerDaoClass(PriceDao.class);
        registerDaoClass(PriceAvailabilityDao.class);
        registerDaoClass(QuickCompareDao.class);
        registerDaoClass(RankingDao.class);
        registerDaoClass(RegionDao.class);
        registerDaoClass(ReviewDao.class);
        registerDaoClass(SmartOrderDao.class);
        registerDaoClass(StoryDao.class);
        registerDaoClass(TopListDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserAdventureDao.class);
        registerDaoClass(UserCellarDao.class);
        registerDaoClass(UserContextDao.class);
        registerDaoClass(UserNotificationDao.class);
        registerDaoClass(UserPriceRangeDao.class);
        registerDaoClass(UserRatedGrapeDao.class);
        registerDaoClass(UserRatedRegionDao.class);
        registerDaoClass(UserRelationshipDao.class);
        registerDaoClass(UserStatisticsDao.class);
        registerDaoClass(UserVintageDao.class);
        registerDaoClass(UserWinePreferenceDao.class);
        registerDaoClass(UserWineStyleDao.class);
        registerDaoClass(UsersFbFriendsDao.class);
        registerDaoClass(ViewToActivityDao.class);
        registerDaoClass(VintageDao.class);
        registerDaoClass(VintageRankingDao.class);
        registerDaoClass(VintageReviewDao.class);
        registerDaoClass(VintageStatisticsDao.class);
        registerDaoClass(VintageTopListRankingDao.class);
        registerDaoClass(VolumeDao.class);
        registerDaoClass(WineDao.class);
        registerDaoClass(WineBandInteractionDao.class);
        registerDaoClass(WineCriticDao.class);
        registerDaoClass(WineCriticReviewDao.class);
        registerDaoClass(WineExplorerSearchDao.class);
        registerDaoClass(WineFactsDao.class);
        registerDaoClass(WineImageDao.class);
        registerDaoClass(WineRankingDao.class);
        registerDaoClass(WineSearchHistoryDao.class);
        registerDaoClass(WineStatisticsDao.class);
        registerDaoClass(WineStyleDao.class);
        registerDaoClass(WineStyleFactsDao.class);
        registerDaoClass(WineStyleLevelDao.class);
        registerDaoClass(WineStyleLevelUpDao.class);
        registerDaoClass(WineStyleRelatedDao.class);
        registerDaoClass(WineTypeDao.class);
        registerDaoClass(WineryDao.class);
        registerDaoClass(WineryGroupDao.class);
        registerDaoClass(WineryReviewDao.class);
        registerDaoClass(WinerySponsorshipDao.class);
        registerDaoClass(WineryStatisticsDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session identity scope caches loaded entities per session, so loading the same key
        // twice through one session returns the same object. Each newSession call starts with its
        // own empty cache.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example IdentityScopeType.None, so that
        // every load builds a fresh entity object.
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new DevOpenHelper, so the wipe-on-upgrade behaviour applies here.
        // getWritableDb is where onCreate or onUpgrade actually runs.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        // The new master registers every DAO against this database before the session is created
        // from it.
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}

/*
 * Keeps one lazily created provider that opens the local database through a greenDAO open helper
 * and exposes its single DaoSession, with static shortcuts for each DAO, transactions and raw
 * queries. A new database gets every entity table, an fts4 twin with sync triggers for each
 * searchable table, and the bundled countries, regions, grapes and wine styles; any version change
 * drops and rebuilds all of it. Clearing works on groups of entity classes, and clearCachedTables
 * empties every DAO outside all four groups. reset and close drop the cached provider so the next
 * access reopens the database.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.Badges;
import com.soltator.databasemanager.vivinomodels.Cart;
import com.soltator.databasemanager.vivinomodels.CartItem;
import com.soltator.databasemanager.vivinomodels.CellarHistory;
import com.soltator.databasemanager.vivinomodels.CellarHistoryDao;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.CorrectionComment;
import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.DaoMaster;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.DbCurrency;
import com.soltator.databasemanager.vivinomodels.DetectionRule;
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrections;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.LastActivity;
import com.soltator.databasemanager.vivinomodels.LatestReviewDao;
import com.soltator.databasemanager.vivinomodels.MarketSettingsDao;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.MerchantDao;
import com.soltator.databasemanager.vivinomodels.Notification;
import com.soltator.databasemanager.vivinomodels.NotificationParameters;
import com.soltator.databasemanager.vivinomodels.NotificationStatus;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.Plan;
import com.soltator.databasemanager.vivinomodels.PriceAvailabilityDao;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.RankingDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;
import com.soltator.databasemanager.vivinomodels.StoryDao;
import com.soltator.databasemanager.vivinomodels.TopListDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.databasemanager.vivinomodels.UserPriceRange;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.UsersFbFriendsDao;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageTopListRankingDao;
import com.soltator.databasemanager.vivinomodels.WineBandInteraction;
import com.soltator.databasemanager.vivinomodels.WineBandInteractionDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearchDao;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.WineImageDao;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;
import com.soltator.databasemanager.vivinomodels.WineSearchHistoryDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelDao;
import com.soltator.databasemanager.vivinomodels.WineStyleRelatedDao;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;
import com.soltator.databasemanager.vivinomodels.WinerySponsorshipDao;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * Static access to the app's one greenDAO session over the local SQLite database "soltator-db",
 * opened on the application context, with its transactions, raw queries and table clearing.
 */
public class DaoProvider {

    /**
     * Passed to the open helper as the file name; copyToExternalStorage finds a database file by
     * such a name through getDatabasePath.
     */
    public static final String DATABASE_NAME = "soltator-db";

    /** Tables whose names the search adapters match through a full-text twin "virt_" + table. */
    static final String[] SEARCHABLE_TABLES = {
            WineStyleDao.TABLENAME, RegionDao.TABLENAME, GrapeDao.TABLENAME
    };

    /**
     * Read and written only in static synchronized methods (getInstance, reset, close), so they
     * never interleave on the class lock.
     */
    private static DaoProvider instance;

    /** The platform database, for android.database helpers. */
    public final SQLiteDatabase db;

    /** The same database as greenDAO sees it. */
    public final Database database;

    /**
     * Built once per provider; every static DAO accessor reads from this session until reset or
     * close drops the provider.
     */
    public final DaoSession daoSession;

    private DaoProvider(Context context) {
        OpenHelper helper = new OpenHelper(context, DATABASE_NAME);
        // The first writable open runs OpenHelper.onCreate for a new file or onUpgrade for an
        // older schema version, so tables, search twins and reference rows exist before the
        // session is made.
        db = helper.getWritableDatabase();
        database = helper.getWritableDb();
        // The session comes last because it needs the greenDAO view of the database already opened
        // above.
        daoSession = new DaoMaster(database).newSession();
    }

    public static synchronized DaoProvider getInstance() {
        // CoreApplication.appContext has to be set before the first database access, since the
        // provider is built on it here.
        if (instance == null) {
            instance = new DaoProvider(CoreApplication.appContext);
        }
        return instance;
    }

    public static DaoSession getDaoSession() {
        return getInstance().daoSession;
    }

    /**
     * Each accessor below goes through getInstance, so whichever is called first opens the
     * database; the DAO comes from the one shared session.
     */
    public static ActivityDao getActivityDao() {
        return getDaoSession().getActivityDao();
    }

    public static CellarHistoryDao getCellarHistoryDao() {
        return getDaoSession().getCellarHistoryDao();
    }

    public static CommunityReviewDao getCommunityReviewDao() {
        return getDaoSession().getCommunityReviewDao();
    }

    public static CountryDao getCountryDao() {
        return getDaoSession().getCountryDao();
    }

    public static DrinkingWindowDao getDrinkingWindowDao() {
        return getDaoSession().getDrinkingWindowDao();
    }

    public static GrapeDao getGrapeDao() {
        return getDaoSession().getGrapeDao();
    }

    public static HelpfulReviewDao getHelpfulReviewDao() {
        return getDaoSession().getHelpfulReviewDao();
    }

    public static LabelScanDao getLabelScanDao() {
        return getDaoSession().getLabelScanDao();
    }

    public static LatestReviewDao getLatestReviewDao() {
        return getDaoSession().getLatestReviewDao();
    }

    public static MarketSettingsDao getMarketSettingsDao() {
        return getDaoSession().getMarketSettingsDao();
    }

    public static MerchantDao getMerchantDao() {
        return getDaoSession().getMerchantDao();
    }

    public static PlaceDao getPlaceDao() {
        return getDaoSession().getPlaceDao();
    }

    public static PriceAvailabilityDao getPriceAvailabilityDao() {
        return getDaoSession().getPriceAvailabilityDao();
    }

    public static QuickCompareDao getQuickCompareDao() {
        return getDaoSession().getQuickCompareDao();
    }

    public static RankingDao getRankingDao() {
        return getDaoSession().getRankingDao();
    }

    public static RegionDao getRegionDao() {
        return getDaoSession().getRegionDao();
    }

    public static ReviewDao getReviewDao() {
        return getDaoSession().getReviewDao();
    }

    public static SmartOrderDao getSmartOrderDao() {
        return getDaoSession().getSmartOrderDao();
    }

    public static StoryDao getStoryDao() {
        return getDaoSession().getStoryDao();
    }

    public static TopListDao getTopListDao() {
        return getDaoSession().getTopListDao();
    }

    public static UserDao getUserDao() {
        return getDaoSession().getUserDao();
    }

    public static UserCellarDao getUserCellarDao() {
        return getDaoSession().getUserCellarDao();
    }

    public static UserRatedGrapeDao getUserRatedGrapeDao() {
        return getDaoSession().getUserRatedGrapeDao();
    }

    public static UserRatedRegionDao getUserRatedRegionDao() {
        return getDaoSession().getUserRatedRegionDao();
    }

    public static UserRelationshipDao getUserRelationshipDao() {
        return getDaoSession().getUserRelationshipDao();
    }

    public static UserVintageDao getUserVintageDao() {
        return getDaoSession().getUserVintageDao();
    }

    public static UserWinePreferenceDao getUserWinePreferenceDao() {
        return getDaoSession().getUserWinePreferenceDao();
    }

    public static UserWineStyleDao getUserWineStyleDao() {
        return getDaoSession().getUserWineStyleDao();
    }

    public static UsersFbFriendsDao getUsersFbFriendsDao() {
        return getDaoSession().getUsersFbFriendsDao();
    }

    public static ViewToActivityDao getViewToActivityDao() {
        return getDaoSession().getViewToActivityDao();
    }

    public static VintageDao getVintageDao() {
        return getDaoSession().getVintageDao();
    }

    public static VintageTopListRankingDao getVintageTopListRankingDao() {
        return getDaoSession().getVintageTopListRankingDao();
    }

    public static WineDao getWineDao() {
        return getDaoSession().getWineDao();
    }

    public static WineBandInteractionDao getWineBandInteractionDao() {
        return getDaoSession().getWineBandInteractionDao();
    }

    public static WineExplorerSearchDao getWineExplorerSearchDao() {
        return getDaoSession().getWineExplorerSearchDao();
    }

    public static WineImageDao getWineImageDao() {
        return getDaoSession().getWineImageDao();
    }

    public static WineSearchHistoryDao getWineSearchHistoryDao() {
        return getDaoSession().getWineSearchHistoryDao();
    }

    public static WineStyleDao getWineStyleDao() {
        return getDaoSession().getWineStyleDao();
    }

    public static WineStyleLevelDao getWineStyleLevelDao() {
        return getDaoSession().getWineStyleLevelDao();
    }

    public static WineStyleRelatedDao getWineStyleRelatedDao() {
        return getDaoSession().getWineStyleRelatedDao();
    }

    public static WineryReviewDao getWineryReviewDao() {
        return getDaoSession().getWineryReviewDao();
    }

    public static WinerySponsorshipDao getWinerySponsorshipDao() {
        return getDaoSession().getWinerySponsorshipDao();
    }

    /**
     * Calls pair as begin, work, setTransactionSuccessful, then endTransaction in a finally block;
     * ending without marking success rolls the work back.
     */
    public static void beginTransaction() {
        getInstance().database.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getInstance().database.setTransactionSuccessful();
    }

    public static void endTransaction() {
        getInstance().database.endTransaction();
    }

    /**
     * Reports whether the current thread has a transaction pending on this database.
     */
    public static boolean inTransaction() {
        return getInstance().database.inTransaction();
    }

    /**
     * Runs the SQL with no bound arguments; the caller owns the returned Cursor and must close it.
     */
    public static Cursor rawQuery(String sql) {
        return getInstance().database.rawQuery(sql, null);
    }

    /**
     * Binds args to the ? placeholders in order; the caller closes the Cursor.
     */
    public static Cursor rawQueryWithArgs(String sql, String[] args) {
        return getInstance().database.rawQuery(sql, args);
    }

    /** Empties every table of the given database (the search twins are filled again by triggers). */
    public static void clear(Database database) {
        // ifExists true means a table already missing is no error; the fts4 twins are not
        // DaoMaster tables, so they are dropped on their own.
        DaoMaster.dropAllTables(database, true);
        dropSearchTables(database);
        // The entity tables were just dropped, so they are created without IF NOT EXISTS.
        DaoMaster.createAllTables(database, false);
        // Triggers are made before the reference rows are inserted, so each region, grape and
        // style written next is copied into its twin by the insert trigger.
        createSearchTables(database);
        fillReferenceTables(database);
    }

    /** Forgets the open session, so the next access opens the database afresh. */
    public static synchronized void reset() {
        // The next getInstance builds a new helper and session; DAO references fetched earlier
        // still belong to the old provider's session.
        instance = null;
    }

    /** Closes the given database; when it is the current one, the session is forgotten too. */
    public static synchronized void close(Database database) {
        // Identity comparison: only the Database object this provider opened clears the cached
        // provider, and clearing comes before closing so no later access reuses the closed
        // connection.
        if (instance != null && instance.database == database) {
            instance = null;
        }
        database.close();
    }

    /** Data of the signed-in user: ratings, cellar, wishlist, profile, friends, preferences. */
    static final Class<?>[] USER_TABLES = {
            UserVintage.class, User.class, UserStatistics.class, UserRelationship.class, UserContext.class,
            UserNotification.class, UserPriceRange.class, UserRatedGrape.class, UserRatedRegion.class,
            UserWinePreference.class, UserWineStyle.class, UserAdventure.class, UserCellar.class,
            UsersFbFriends.class, OtherFollowers.class, CellarHistory.class, Cart.class, CartItem.class,
            Badges.class, Award.class, MatchPercentage.class, Notification.class, NotificationParameters.class,
            NotificationStatus.class, LastActivity.class, ActivityStatistics.class, Plan.class, SmartOrder.class
    };

    /** Label scans and what hangs on them: their images, places and quick compares. */
    static final Class<?>[] SCAN_TABLES = {
            LabelScan.class, QuickCompare.class, WineImage.class, Place.class
    };

    /** Local changes not yet confirmed by the backend: corrections, searches, band interactions. */
    static final Class<?>[] PENDING_TABLES = {
            Corrections.class, CorrectionComment.class, GrapeToCorrections.class, WineSearchHistory.class,
            WineExplorerSearch.class, WineBandInteraction.class
    };

    /** Reference lists that outlive a user: currencies, label detection rules and the bundled lists. */
    static final Class<?>[] KEPT_TABLES = {
            DbCurrency.class, DetectionRule.class, Country.class, Region.class, Grape.class, WineStyle.class
    };

    public static void clearUserTables() {
        // Each class of the group is emptied through its own DAO, in array order.
        deleteAll(USER_TABLES);
    }

    public static void clearScanTables() {
        deleteAll(SCAN_TABLES);
    }

    public static void clearPendingTables() {
        deleteAll(PENDING_TABLES);
    }

    /** Everything else fetched from the backend and kept as a cache. */
    public static void clearCachedTables() {
        DaoSession session = getDaoSession();
        // DAOs are compared by identity; the session hands back the same DAO object for a class on
        // every getDao call.
        Set<AbstractDao<?, ?>> others = new HashSet<>();
        for (Class<?>[] group : new Class<?>[][] {USER_TABLES, SCAN_TABLES, PENDING_TABLES, KEPT_TABLES}) {
            for (Class<?> entityClass : group) {
                others.add(session.getDao(entityClass));
            }
        }
        // For example TopListDao is in no group and is emptied, while CountryDao is in the kept
        // group and keeps its rows; a DAO added to the session later is cleared here unless it
        // joins a group.
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            if (!others.contains(dao)) {
                dao.deleteAll();
            }
        }
    }

    /** After two accounts are merged the local user data is stale: it is dropped and synced again. */
    public static void onAccountsMerged() {
        // Only the user group is emptied; scans, pending local changes, cached backend data and
        // reference lists stay.
        clearUserTables();
    }

    /** Copies a database file of this app to the external storage, returning the copy. */
    public static File copyToExternalStorage(Context context, String databaseName, String fileName)
            throws IOException {
        // A missing source file makes FileInputStream throw FileNotFoundException, which is an
        // IOException.
        File source = context.getDatabasePath(databaseName);
        // The copy lands at the root of external storage, and an existing file of that name is
        // truncated and overwritten by FileOutputStream.
        File target = new File(Environment.getExternalStorageDirectory(), fileName);
        InputStream in = new FileInputStream(source);
        // The nested try/finally closes the output before the input, and still closes the input
        // when opening the output throws.
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // Writes only the bytes read in each pass; a 20000-byte file goes out as 8192,
                // 8192 and 3616 bytes before read returns -1.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return target;
    }

    private static void deleteAll(Class<?>[] entityClasses) {
        // Works on the current provider's session, opening the database if needed, not on a
        // Database passed to clear.
        DaoSession session = getDaoSession();
        for (Class<?> entityClass : entityClasses) {
            session.getDao(entityClass).deleteAll();
        }
    }

    /**
     * Full-text twins of the searchable tables, keyed by the base row's rowid and kept in step by
     * triggers.
     */
    static void createSearchTables(Database db) {
        for (String table : SEARCHABLE_TABLES) {
            // The triggers read new.NAME, so every table in SEARCHABLE_TABLES must have a NAME
            // column.
            String virt = "virt_" + table;
            // IF NOT EXISTS on the table and each trigger lets this run again on a database that
            // already has them.
            db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS " + virt + " USING fts4(name)");
            // docid takes the base row's rowid, so a full-text match can be joined back to its
            // base row by rowid.
            db.execSQL("CREATE TRIGGER IF NOT EXISTS " + virt + "_ai AFTER INSERT ON " + table
                    + " BEGIN INSERT OR REPLACE INTO " + virt + "(docid, name) VALUES (new.rowid, new.NAME); END");
            // INSERT OR REPLACE on the same docid makes a renamed row replace its old text rather
            // than add a second entry.
            db.execSQL("CREATE TRIGGER IF NOT EXISTS " + virt + "_au AFTER UPDATE ON " + table
                    + " BEGIN INSERT OR REPLACE INTO " + virt + "(docid, name) VALUES (new.rowid, new.NAME); END");
            // A deleted base row takes its twin with it, found by the old rowid.
            db.execSQL("CREATE TRIGGER IF NOT EXISTS " + virt + "_ad AFTER DELETE ON " + table
                    + " BEGIN DELETE FROM " + virt + " WHERE docid = old.rowid; END");
        }
    }

    /** The lists of a new database: countries, regions, grapes and wine styles, bundled with the app. */
    static class ReferenceData {
        /**
         * Gson fills these by field name, so each must match its JSON key exactly, wine_styles
         * included; a key absent from the file leaves its list null.
         */
        List<Country> countries;
        List<Region> regions;
        List<Grape> grapes;
        List<WineStyle> wine_styles;
    }

    /** Stores the bundled reference lists (res/raw/reference_data.json) that the style, region and grape searches read. */
    static void fillReferenceTables(Database db) {
        // try-with-resources closes the reader even when parsing throws.
        try (Reader reader = new InputStreamReader(CoreApplication.appContext.getResources().openRawResource(
                soltator.web.app.R.raw.reference_data), StandardCharsets.UTF_8)) {
            ReferenceData data = new Gson().fromJson(reader, ReferenceData.class);
            // Made on the passed database rather than through getInstance, since this runs from
            // OpenHelper.onCreate while the provider's constructor is still opening that database.
            DaoSession session = new DaoMaster(db).newSession();
            // Each list is written in its own transaction, and a row with an existing key replaces
            // the old one, so a second load leaves one row per key.
            session.getCountryDao().insertOrReplaceInTx(data.countries);
            session.getRegionDao().insertOrReplaceInTx(data.regions);
            session.getGrapeDao().insertOrReplaceInTx(data.grapes);
            session.getWineStyleDao().insertOrReplaceInTx(data.wine_styles);
        } catch (IOException e) {
            // A checked IOException from the reader, for example on close, is rethrown unchecked
            // with its cause kept, so onCreate or clear stops.
            throw new IllegalStateException("Reference data unreadable", e);
        }
    }

    static void dropSearchTables(Database db) {
        for (String table : SEARCHABLE_TABLES) {
            // IF EXISTS lets this run on a database that never had the twins.
            db.execSQL("DROP TABLE IF EXISTS virt_" + table);
        }
    }

    /** Creates the tables and their search twins; an older schema is dropped and created anew. */
    static class OpenHelper extends DaoMaster.OpenHelper {

        OpenHelper(Context context, String name) {
            // greenDAO's schema version is handed to the platform helper, which compares it with
            // the stored version to pick onCreate or onUpgrade.
            super(context, name);
        }

        @Override
        public void onCreate(Database db) {
            // super.onCreate makes every entity table first; the twins and triggers follow so the
            // reference inserts after them are indexed.
            super.onCreate(db);
            createSearchTables(db);
            fillReferenceTables(db);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any version change loses all local data: base tables, whose triggers SQLite drops
            // with them, and the fts twins go, then onCreate rebuilds everything and reloads the
            // reference lists.
            DaoMaster.dropAllTables(db, true);
            dropSearchTables(db);
            onCreate(db);
        }
    }
}

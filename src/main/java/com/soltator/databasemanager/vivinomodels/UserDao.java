/*
 * Maps User objects to rows of the USER table for greenDAO's AbstractDao, keyed by a Long id. Each
 * column has one ordinal, declared in Properties. That ordinal fixes the column's position in the
 * CREATE TABLE statement, its statement parameter (ordinal plus one) in bindValues and its cursor
 * column (offset plus ordinal) in readEntity, so all four places must change together. Visibility,
 * address and ranking pass through converter objects in both directions and are stored as TEXT,
 * TEXT and INTEGER. The session given to the constructor is handed to each entity when the base
 * class attaches it.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.othermodels.UserVisibility;
import converters.AddressConverter;
import converters.RankingItemConverter;
import converters.UserVisibilityConverter;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Callers use this constant as the table name, but createTable and dropTable spell the same
     * name as a literal, so a rename must touch all three places.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, stored in column _id. Ordinal 0 means it is read at
         * cursor offset plus zero and bound as parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Alias = new Property(1, String.class, "alias", false, "ALIAS");
        public final static Property First_name = new Property(2, String.class, "first_name", false, "FIRST_NAME");
        public final static Property Last_name = new Property(3, String.class, "last_name", false, "LAST_NAME");
        public final static Property Seo_name = new Property(4, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Bio = new Property(5, String.class, "bio", false, "BIO");
        public final static Property Website = new Property(6, String.class, "website", false, "WEBSITE");
        public final static Property Image_id = new Property(7, String.class, "image_id", false, "IMAGE_ID");
        /**
         * Stored in an INTEGER column as 1 or 0, while the property type stays Boolean.
         */
        public final static Property Is_featured = new Property(8, Boolean.class, "is_featured", false, "IS_FEATURED");
        public final static Property Purchase_order_count = new Property(9, Integer.class, "purchase_order_count", false, "PURCHASE_ORDER_COUNT");
        /**
         * Declared as String because the column holds the converter's text form, not the
         * UserVisibility object the entity carries. In the same way, Address below is stored as
         * text and Ranking as an integer.
         */
        public final static Property Visibility = new Property(10, String.class, "visibility", false, "VISIBILITY");
        public final static Property Address = new Property(11, String.class, "address", false, "ADDRESS");
        public final static Property Ranking = new Property(12, Integer.class, "ranking", false, "RANKING");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes that null
     * on to each User.
     */
    private DaoSession daoSession;

    /**
     * There is one converter instance per DAO, shared by both bindValues overloads and both
     * readEntity methods, so writing and reading a row use the same conversion.
     */
    private final UserVisibilityConverter visibilityConverter = new UserVisibilityConverter();
    private final AddressConverter addressConverter = new AddressConverter();
    private final RankingItemConverter rankingConverter = new RankingItemConverter();

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. Declaring _id as INTEGER PRIMARY
        // KEY makes it SQLite's rowid, so a row inserted with a NULL id gets a new id assigned by
        // SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"ALIAS\" TEXT," + // 1: alias
                "\"FIRST_NAME\" TEXT," + // 2: first_name
                "\"LAST_NAME\" TEXT," + // 3: last_name
                "\"SEO_NAME\" TEXT," + // 4: seo_name
                "\"BIO\" TEXT," + // 5: bio
                "\"WEBSITE\" TEXT," + // 6: website
                "\"IMAGE_ID\" TEXT," + // 7: image_id
                "\"IS_FEATURED\" INTEGER," + // 8: is_featured
                "\"PURCHASE_ORDER_COUNT\" INTEGER," + // 9: purchase_order_count
                "\"VISIBILITY\" TEXT," + // 10: visibility
                "\"ADDRESS\" TEXT," + // 11: address
                "\"RANKING\" INTEGER);"); // 12: ranking
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is absent, so pass true where
        // the table may never have been created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first matters because null fields are skipped rather than bound. With a reused
        // statement, a skipped parameter would otherwise keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which on insert lets SQLite pick the rowid that
        // updateKeyAfterInsert later writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            // Parameter indexes are 1-based, so each field binds at its ordinal plus one: alias
            // has ordinal 1 and binds at 2, ranking has ordinal 12 and binds at 13.
            stmt.bindString(2, alias);
        }

        String first_name = entity.getFirst_name();
        if (first_name != null) {
            stmt.bindString(3, first_name);
        }

        String last_name = entity.getLast_name();
        if (last_name != null) {
            stmt.bindString(4, last_name);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(5, seo_name);
        }

        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(6, bio);
        }

        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(7, website);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(8, image_id);
        }

        Boolean is_featured = entity.getIs_featured();
        if (is_featured != null) {
            // true binds as 1 and false as 0; readEntity maps any nonzero value back to true, and
            // a null Boolean leaves the column NULL, which reads back as null rather than false.
            stmt.bindLong(9, is_featured ? 1L: 0L);
        }

        Integer purchase_order_count = entity.getPurchase_order_count();
        if (purchase_order_count != null) {
            stmt.bindLong(10, purchase_order_count);
        }

        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            // The column holds whatever string the visibility converter produces, and readEntity
            // feeds that same string back through toEntityProperty.
            stmt.bindString(11, visibilityConverter.toDatabaseValue(visibility));
        }

        Address address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, addressConverter.toDatabaseValue(address));
        }

        RankingItem ranking = entity.getRanking();
        if (ranking != null) {
            // The ranking converter's result is bound as an integer, and readEntity reads it back
            // with getInt before converting it to a RankingItem.
            stmt.bindLong(13, rankingConverter.toDatabaseValue(ranking));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Performs the same mapping for Android's own SQLiteStatement. Keep both overloads
        // identical, since rows written through either one are read back by the same readEntity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(2, alias);
        }

        String first_name = entity.getFirst_name();
        if (first_name != null) {
            stmt.bindString(3, first_name);
        }

        String last_name = entity.getLast_name();
        if (last_name != null) {
            stmt.bindString(4, last_name);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(5, seo_name);
        }

        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(6, bio);
        }

        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(7, website);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(8, image_id);
        }

        Boolean is_featured = entity.getIs_featured();
        if (is_featured != null) {
            stmt.bindLong(9, is_featured ? 1L: 0L);
        }

        Integer purchase_order_count = entity.getPurchase_order_count();
        if (purchase_order_count != null) {
            stmt.bindLong(10, purchase_order_count);
        }

        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(11, visibilityConverter.toDatabaseValue(visibility));
        }

        Address address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, addressConverter.toDatabaseValue(address));
        }

        RankingItem ranking = entity.getRanking();
        if (ranking != null) {
            stmt.bindLong(13, rankingConverter.toDatabaseValue(ranking));
        }
    }

    @Override
    protected final void attachEntity(User entity) {
        // The base class handles the entity first, and then the session is handed over so the User
        // can reach its DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, at offset plus zero; a NULL there yields null rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column, so the same code works when User
        // columns sit inside a wider cursor. With offset 5, id is read from column 5 and ranking
        // from column 17. A NULL column gives a null field, and converters are only called for
        // non-NULL values.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // alias
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // first_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // last_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seo_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bio
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // website
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // image_id
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // is_featured
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // purchase_order_count
            cursor.isNull(offset + 10) ? null : visibilityConverter.toEntityProperty(cursor.getString(offset + 10)), // visibility
            cursor.isNull(offset + 11) ? null : addressConverter.toEntityProperty(cursor.getString(offset + 11)), // address
            cursor.isNull(offset + 12) ? null : rankingConverter.toEntityProperty(cursor.getInt(offset + 12)) // ranking
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing User in place, using the same columns and
        // conversions as the constructor form. NULL columns set the field to null rather than
        // leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlias(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirst_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLast_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeo_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBio(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWebsite(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImage_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIs_featured(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setPurchase_order_count(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setVisibility(cursor.isNull(offset + 10) ? null : visibilityConverter.toEntityProperty(cursor.getString(offset + 10)));
        entity.setAddress(cursor.isNull(offset + 11) ? null : addressConverter.toEntityProperty(cursor.getString(offset + 11)));
        entity.setRanking(cursor.isNull(offset + 12) ? null : rankingConverter.toEntityProperty(cursor.getInt(offset + 12)));
     }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // In an INTEGER PRIMARY KEY table, the rowid returned by the insert is the _id value, so
        // storing it makes the object match its row. The same value is returned as the entity's
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Expects a non-null entity. A User counts as keyed only once its id is set, for example
        // after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that User objects can be changed in place, as
        // updateKeyAfterInsert and the three-argument readEntity both do.
        return true;
    }

}

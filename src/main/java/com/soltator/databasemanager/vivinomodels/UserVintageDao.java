/*
 * Maps UserVintage to the USER_VINTAGE table for greenDAO's AbstractDao. The static createTable
 * and dropTable methods manage the schema, bindValues copies entity fields into statement
 * parameters, and readKey and readEntity rebuild keys and entities from cursor columns. Column
 * positions must agree in four places: the Properties ordinals, the CREATE TABLE order, the bind
 * indexes (ordinal plus one) and the cursor offsets. local_id is the primary key and is filled
 * from the insert row id. The session given to the second constructor is passed to each attached
 * entity, which makes the entity's relation getters and delete/refresh/update usable.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_VINTAGE".
 */
public class UserVintageDao extends AbstractDao<UserVintage, Long> {

    public static final String TABLENAME = "USER_VINTAGE";

    /**
     * Properties of entity UserVintage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Local_id is flagged as the primary key, so lookups, updates and deletes by key all
         * go through LOCAL_ID; the server-side Id is an ordinary column.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        /**
         * Declared with primitive long.class, matching the NOT NULL column and the unconditional
         * bind below.
         */
        public final static Property User_id = new Property(2, long.class, "user_id", false, "USER_ID");
        public final static Property Vintage_id = new Property(3, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property Local_label_id = new Property(4, Long.class, "local_label_id", false, "LOCAL_LABEL_ID");
        public final static Property Review_id = new Property(5, Long.class, "review_id", false, "REVIEW_ID");
        public final static Property Drinking_window_id = new Property(6, Long.class, "drinking_window_id", false, "DRINKING_WINDOW_ID");
        public final static Property Scan_location_id = new Property(7, Long.class, "scan_location_id", false, "SCAN_LOCATION_ID");
        public final static Property Price_id = new Property(8, Long.class, "price_id", false, "PRICE_ID");
        public final static Property Corrections_id = new Property(9, Long.class, "corrections_id", false, "CORRECTIONS_ID");
        public final static Property Cellar_count = new Property(10, Integer.class, "cellar_count", false, "CELLAR_COUNT");
        public final static Property Personal_note = new Property(11, String.class, "personal_note", false, "PERSONAL_NOTE");
        /**
         * Date properties map to INTEGER columns that hold milliseconds.
         */
        public final static Property Created_at = new Property(12, Date.class, "created_at", false, "CREATED_AT");
        public final static Property Scanned_at = new Property(13, Date.class, "scanned_at", false, "SCANNED_AT");
        public final static Property Wishlisted_at = new Property(14, Date.class, "wishlisted_at", false, "WISHLISTED_AT");
        public final static Property Cellared_at = new Property(15, Date.class, "cellared_at", false, "CELLARED_AT");
    }

    private DaoSession daoSession;

    /**
     * Without a session, the daoSession field stays null and attachEntity hands entities a null
     * session, leaving them detached.
     */
    public UserVintageDao(DaoConfig config) {
        super(config);
    }

    public UserVintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LOCAL_ID as INTEGER PRIMARY KEY is SQLite's row-id alias, so an insert that leaves it
        // unbound gets a fresh row id, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_VINTAGE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY," + // 0: local_id
                "\"ID\" INTEGER," + // 1: id
                "\"USER_ID\" INTEGER NOT NULL," + // 2: user_id
                "\"VINTAGE_ID\" INTEGER," + // 3: vintage_id
                "\"LOCAL_LABEL_ID\" INTEGER," + // 4: local_label_id
                "\"REVIEW_ID\" INTEGER," + // 5: review_id
                "\"DRINKING_WINDOW_ID\" INTEGER," + // 6: drinking_window_id
                "\"SCAN_LOCATION_ID\" INTEGER," + // 7: scan_location_id
                "\"PRICE_ID\" INTEGER," + // 8: price_id
                "\"CORRECTIONS_ID\" INTEGER," + // 9: corrections_id
                "\"CELLAR_COUNT\" INTEGER," + // 10: cellar_count
                "\"PERSONAL_NOTE\" TEXT," + // 11: personal_note
                "\"CREATED_AT\" INTEGER," + // 12: created_at
                "\"SCANNED_AT\" INTEGER," + // 13: scanned_at
                "\"WISHLISTED_AT\" INTEGER," + // 14: wishlisted_at
                "\"CELLARED_AT\" INTEGER);"); // 15: cellared_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_VINTAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserVintage entity) {
        // Statements are reused, so clearing first makes every null field below, left unbound, go
        // in as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // Parameter 1 is column ordinal 0; each later field binds at its ordinal plus one.
            stmt.bindLong(1, local_id);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        // Always bound, since the field is primitive and the column is NOT NULL.
        stmt.bindLong(3, entity.getUser_id());

        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(4, vintage_id);
        }

        Long local_label_id = entity.getLocal_label_id();
        if (local_label_id != null) {
            stmt.bindLong(5, local_label_id);
        }

        Long review_id = entity.getReview_id();
        if (review_id != null) {
            stmt.bindLong(6, review_id);
        }

        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(7, drinking_window_id);
        }

        Long scan_location_id = entity.getScan_location_id();
        if (scan_location_id != null) {
            stmt.bindLong(8, scan_location_id);
        }

        Long price_id = entity.getPrice_id();
        if (price_id != null) {
            stmt.bindLong(9, price_id);
        }

        Long corrections_id = entity.getCorrections_id();
        if (corrections_id != null) {
            stmt.bindLong(10, corrections_id);
        }

        Integer cellar_count = entity.getCellar_count();
        if (cellar_count != null) {
            // The Integer is widened to long for binding; SQLite stores both as INTEGER.
            stmt.bindLong(11, cellar_count);
        }

        String personal_note = entity.getPersonal_note();
        if (personal_note != null) {
            stmt.bindString(12, personal_note);
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Dates are stored as getTime() milliseconds, so new Date(1000) is written as 1000 and
            // read back as new Date(1000).
            stmt.bindLong(13, created_at.getTime());
        }

        Date scanned_at = entity.getScanned_at();
        if (scanned_at != null) {
            stmt.bindLong(14, scanned_at.getTime());
        }

        Date wishlisted_at = entity.getWishlisted_at();
        if (wishlisted_at != null) {
            stmt.bindLong(15, wishlisted_at.getTime());
        }

        Date cellared_at = entity.getCellared_at();
        if (cellared_at != null) {
            stmt.bindLong(16, cellared_at.getTime());
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; the two overloads must be changed together or
     * the two write paths will store different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserVintage entity) {
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        stmt.bindLong(3, entity.getUser_id());

        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(4, vintage_id);
        }

        Long local_label_id = entity.getLocal_label_id();
        if (local_label_id != null) {
            stmt.bindLong(5, local_label_id);
        }

        Long review_id = entity.getReview_id();
        if (review_id != null) {
            stmt.bindLong(6, review_id);
        }

        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(7, drinking_window_id);
        }

        Long scan_location_id = entity.getScan_location_id();
        if (scan_location_id != null) {
            stmt.bindLong(8, scan_location_id);
        }

        Long price_id = entity.getPrice_id();
        if (price_id != null) {
            stmt.bindLong(9, price_id);
        }

        Long corrections_id = entity.getCorrections_id();
        if (corrections_id != null) {
            stmt.bindLong(10, corrections_id);
        }

        Integer cellar_count = entity.getCellar_count();
        if (cellar_count != null) {
            stmt.bindLong(11, cellar_count);
        }

        String personal_note = entity.getPersonal_note();
        if (personal_note != null) {
            stmt.bindString(12, personal_note);
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(13, created_at.getTime());
        }

        Date scanned_at = entity.getScanned_at();
        if (scanned_at != null) {
            stmt.bindLong(14, scanned_at.getTime());
        }

        Date wishlisted_at = entity.getWishlisted_at();
        if (wishlisted_at != null) {
            stmt.bindLong(15, wishlisted_at.getTime());
        }

        Date cellared_at = entity.getCellared_at();
        if (cellared_at != null) {
            stmt.bindLong(16, cellared_at.getTime());
        }
    }

    @Override
    protected final void attachEntity(UserVintage entity) {
        // After the base attach step, the entity receives this DAO's session, which is what lets
        // its lazy getters and its delete/refresh/update work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserVintage readEntity(Cursor cursor, int offset) {
        // Offset lets the row start partway into a wider cursor: with offset 3, local_id is read
        // from column 3 and cellared_at from column 18. Nullable columns are checked with isNull
        // so NULL becomes null rather than 0.
        UserVintage entity = new UserVintage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // vintage_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // local_label_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // review_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // drinking_window_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // scan_location_id
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // price_id
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // corrections_id
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // cellar_count
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // personal_note
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // created_at
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // scanned_at
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // wishlisted_at
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)) // cellared_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserVintage entity, int offset) {
        // Refills an existing instance in place, for example on refresh; cached related objects
        // and their resolved keys are left as they were.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Read without an isNull check because the column is NOT NULL.
        entity.setUser_id(cursor.getLong(offset + 2));
        entity.setVintage_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLocal_label_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setReview_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDrinking_window_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setScan_location_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setPrice_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCorrections_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCellar_count(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPersonal_note(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreated_at(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setScanned_at(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setWishlisted_at(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setCellared_at(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserVintage entity, long rowId) {
        // Writes the row id SQLite assigned back into local_id, so an entity inserted as row 42
        // gets local_id 42; the server id is not changed.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserVintage entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserVintage entity) {
        // An entity with no local_id counts as not yet stored.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() on these entities, which rewrites all columns by local_id.
        return true;
    }

}

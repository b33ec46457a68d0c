/*
 * Maps LabelScan entities to the LABEL_SCAN table for greenDAO. Eleven columns keep one fixed
 * order across the Properties indices, the CREATE TABLE statement, the 1-based bind indices and
 * the 0-based cursor offsets, so adding or moving a column means changing all of them together.
 * The two enum statuses are stored as TEXT, converted in both directions by MatchStatusConverter
 * and UploadStatusConverter. LOCAL_ID is the key: SQLite assigns it on insert and
 * updateKeyAfterInsert writes it back. attachEntity gives each entity the session that its
 * relation getters and its own delete, refresh and update need.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import converters.MatchStatusConverter;
import converters.UploadStatusConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LABEL_SCAN": maps LabelScan rows to entities.
 */
public class LabelScanDao extends AbstractDao<LabelScan, Long> {

    /**
     * Table name used by greenDAO; it must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "LABEL_SCAN";

    /**
     * Properties of entity LabelScan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; load, update and delete match rows on LOCAL_ID
         * rather than ID.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        /**
         * ID is an ordinary column, so it may be null and is not required to be unique.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property User_id = new Property(2, Long.class, "user_id", false, "USER_ID");
        public final static Property Processing_id = new Property(3, String.class, "processing_id", false, "PROCESSING_ID");
        public final static Property Image_id = new Property(4, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Location_id = new Property(5, Long.class, "location_id", false, "LOCATION_ID");
        public final static Property Vintage_id = new Property(6, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property User_vintage_id = new Property(7, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        /**
         * Declared as String because the column holds the converter's text rather than the enum,
         * so queries on it must compare against that text.
         */
        public final static Property Match_status = new Property(8, String.class, "match_status", false, "MATCH_STATUS");
        public final static Property Upload_status = new Property(9, String.class, "upload_status", false, "UPLOAD_STATUS");
        public final static Property Match_message = new Property(10, String.class, "match_message", false, "MATCH_MESSAGE");
    }

    /**
     * Null when built with the one-argument constructor; attachEntity then hands entities a null
     * session, and they behave as detached.
     */
    private DaoSession daoSession;

    /**
     * One converter instance per DAO, used by both bindValues overloads and both readEntity
     * methods, so the text written is the text read back.
     */
    private final MatchStatusConverter match_statusConverter = new MatchStatusConverter();
    private final UploadStatusConverter upload_statusConverter = new UploadStatusConverter();

    public LabelScanDao(DaoConfig config) {
        super(config);
    }

    public LabelScanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of the statement failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LOCAL_ID as INTEGER PRIMARY KEY is SQLite's rowid, so inserting a scan with a null
        // local_id gets a new number; every other column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL_SCAN\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY ," + // 0: local_id
                "\"ID\" INTEGER ," + // 1: id
                "\"USER_ID\" INTEGER ," + // 2: user_id
                "\"PROCESSING_ID\" TEXT ," + // 3: processing_id
                "\"IMAGE_ID\" TEXT ," + // 4: image_id
                "\"LOCATION_ID\" INTEGER ," + // 5: location_id
                "\"VINTAGE_ID\" INTEGER ," + // 6: vintage_id
                "\"USER_VINTAGE_ID\" INTEGER ," + // 7: user_vintage_id
                "\"MATCH_STATUS\" TEXT ," + // 8: match_status
                "\"UPLOAD_STATUS\" TEXT ," + // 9: upload_status
                "\"MATCH_MESSAGE\" TEXT );"); // 10: match_message
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL_SCAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LabelScan entity) {
        // Bindings are cleared first because the statement is reused; each null field below is
        // skipped and so binds as NULL.
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // Parameter n holds property n-1: local_id is property 0 and parameter 1, and
            // match_message is property 10 and parameter 11.
            stmt.bindLong(1, local_id);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(3, user_id);
        }

        String processing_id = entity.getProcessing_id();
        if (processing_id != null) {
            stmt.bindString(4, processing_id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }

        Long location_id = entity.getLocation_id();
        if (location_id != null) {
            stmt.bindLong(6, location_id);
        }

        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(7, vintage_id);
        }

        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(8, user_vintage_id);
        }

        MatchStatus match_status = entity.getMatch_status();
        if (match_status != null) {
            // The enum is bound as the converter's string; a null status never reaches the
            // converter.
            stmt.bindString(9, match_statusConverter.toDatabaseValue(match_status));
        }

        UploadStatus upload_status = entity.getUpload_status();
        if (upload_status != null) {
            stmt.bindString(10, upload_statusConverter.toDatabaseValue(upload_status));
        }

        String match_message = entity.getMatch_message();
        if (match_message != null) {
            stmt.bindString(11, match_message);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LabelScan entity) {
        // Same binding as the SQLiteStatement overload, for greenDAO's Database wrapper; the two
        // must stay identical.
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(3, user_id);
        }

        String processing_id = entity.getProcessing_id();
        if (processing_id != null) {
            stmt.bindString(4, processing_id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }

        Long location_id = entity.getLocation_id();
        if (location_id != null) {
            stmt.bindLong(6, location_id);
        }

        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(7, vintage_id);
        }

        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(8, user_vintage_id);
        }

        MatchStatus match_status = entity.getMatch_status();
        if (match_status != null) {
            stmt.bindString(9, match_statusConverter.toDatabaseValue(match_status));
        }

        UploadStatus upload_status = entity.getUpload_status();
        if (upload_status != null) {
            stmt.bindString(10, upload_statusConverter.toDatabaseValue(upload_status));
        }

        String match_message = entity.getMatch_message();
        if (match_message != null) {
            stmt.bindString(11, match_message);
        }
    }

    @Override
    public final void attachEntity(LabelScan entity) {
        super.attachEntity(entity);
        // Hands over the session after the base class registers the entity, so its relation
        // getters can query and its own delete, refresh and update work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts every read for rows whose columns do not start at cursor index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LabelScan readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, offsets 0 through 10. A NULL column yields
        // null instead of getLong's 0, and the converters are never called on null.
        LabelScan entity = new LabelScan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // processing_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // location_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // vintage_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // user_vintage_id
            cursor.isNull(offset + 8) ? null : match_statusConverter.toEntityProperty(cursor.getString(offset + 8)), // match_status
            cursor.isNull(offset + 9) ? null : upload_statusConverter.toEntityProperty(cursor.getString(offset + 9)), // upload_status
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // match_message
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LabelScan entity, int offset) {
        // Overwrites every field of an existing entity in place. Relation caches are left alone,
        // but the getters compare cached keys with the new ids and reload when they differ.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setProcessing_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocation_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setVintage_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUser_vintage_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        // Status text goes back through the converter to the enum; a NULL column skips the
        // converter.
        entity.setMatch_status(cursor.isNull(offset + 8) ? null : match_statusConverter.toEntityProperty(cursor.getString(offset + 8)));
        entity.setUpload_status(cursor.isNull(offset + 9) ? null : upload_statusConverter.toEntityProperty(cursor.getString(offset + 9)));
        entity.setMatch_message(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    public final Long updateKeyAfterInsert(LabelScan entity, long rowId) {
        // After insert the row id becomes local_id; id and the other backend fields keep whatever
        // values were set.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LabelScan entity) {
        if (entity != null) {
            // The key is local_id, not id.
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelScan entity) {
        // A scan with only the backend id set still counts as having no key.
        return entity.getLocal_id() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}

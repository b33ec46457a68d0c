/*
 * Maps WinerySponsorship objects to the six-column WINERY_SPONSORSHIP table for greenDAO. The
 * "_id" key and wineryId are INTEGER columns; image_id, language, extract and content are TEXT.
 * The bindValues overloads write fields into statement indexes 1 to 6. readEntity reads cursor
 * offsets 0 to 5 back into the constructor or the setters, in the same order. The Properties
 * ordinals, the CREATE TABLE column list and both bind sequences share this order, so a new or
 * removed field has to be changed in all of them together. attachEntity gives the entity this
 * DAO's session so that the entity can delete, refresh or update itself.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINERY_SPONSORSHIP".
 */
public class WinerySponsorshipDao extends AbstractDao<WinerySponsorship, Long> {

    public static final String TABLENAME = "WINERY_SPONSORSHIP";

    /**
     * Properties of entity WinerySponsorship.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag; the other five follow in the order used by every
         * bind and read below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WineryId = new Property(1, Long.class, "wineryId", false, "WINERY_ID");
        /**
         * image_id is a String property stored in a TEXT column, despite its name suggesting a
         * number.
         */
        public final static Property Image_id = new Property(2, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Language = new Property(3, String.class, "language", false, "LANGUAGE");
        public final static Property Extract = new Property(4, String.class, "extract", false, "EXTRACT");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
    }

    /**
     * Set only by the two-argument constructor; otherwise attached entities get a null session.
     */
    private DaoSession daoSession;

    public WinerySponsorshipDao(DaoConfig config) {
        super(config);
    }

    public WinerySponsorshipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists;
        // the IF NOT EXISTS form does not.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only "_id" has a constraint; wineryId and the four TEXT columns accept NULL and have no
        // defaults.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY_SPONSORSHIP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"WINERY_ID\" INTEGER," + // 1: wineryId
                "\"IMAGE_ID\" TEXT," + // 2: image_id
                "\"LANGUAGE\" TEXT," + // 3: language
                "\"EXTRACT\" TEXT," + // 4: extract
                "\"CONTENT\" TEXT);"); // 5: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an SQL error; with it true the
        // statement is skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY_SPONSORSHIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WinerySponsorship entity) {
        // The statement may be reused across entities, so old bindings are cleared before any
        // field is bound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so SQLite assigns a rowid on insert.
            stmt.bindLong(1, id);
        }

        Long wineryId = entity.getWineryId();
        if (wineryId != null) {
            // wineryId is bound as a plain integer; nothing here checks that a winery with that id
            // exists.
            stmt.bindLong(2, wineryId);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(3, image_id);
        }

        String language = entity.getLanguage();
        if (language != null) {
            // Example: an entity with language null and content set binds index 6 but leaves index
            // 4 unbound, which stores NULL for LANGUAGE.
            stmt.bindString(4, language);
        }

        String extract = entity.getExtract();
        if (extract != null) {
            stmt.bindString(5, extract);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
    }

    /**
     * Same six binds as the DatabaseStatement overload, applied to a raw Android statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WinerySponsorship entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long wineryId = entity.getWineryId();
        if (wineryId != null) {
            stmt.bindLong(2, wineryId);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(3, image_id);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(4, language);
        }

        String extract = entity.getExtract();
        if (extract != null) {
            stmt.bindString(5, extract);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
    }

    @Override
    protected final void attachEntity(WinerySponsorship entity) {
        super.attachEntity(entity);
        // Called after the base attach; this is where the entity's DAO field is filled from the
        // session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WinerySponsorship readEntity(Cursor cursor, int offset) {
        // Each column offset follows the Properties ordinal; a NULL column yields null, so empty
        // text and a missing value stay distinct.
        WinerySponsorship entity = new WinerySponsorship( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // wineryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // language
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // extract
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WinerySponsorship entity, int offset) {
        // In-place variant: every field is overwritten, including with null, so no stale value
        // survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWineryId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImage_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLanguage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtract(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(WinerySponsorship entity, long rowId) {
        // Copies SQLite's rowid into the entity; because _id aliases the rowid, an insert with id
        // 12 gets 12 back unchanged.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WinerySponsorship entity) {
        // Null entities give a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WinerySponsorship entity) {
        // Only a non-null id counts as a key; the entity itself must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO that entities of this type may be updated.
        return true;
    }

}

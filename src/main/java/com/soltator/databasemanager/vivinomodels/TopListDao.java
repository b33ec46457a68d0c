/*
 * Maps TopList entities to the nine-column TOP_LIST table for the greenDAO base class. bindValues
 * copies each non-null field into statement parameters 1 to 9, the readEntity overloads and
 * readKey rebuild fields from a cursor starting at a column offset, and updateKeyAfterInsert
 * writes the generated row id back into the entity. Property ordinals, the CREATE TABLE column
 * order, bind indexes and cursor offsets all follow one sequence, so adding or reordering a column
 * means changing each of them. attachEntity passes the session to each entity so its User and
 * WineImage relations can be loaded.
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
 * DAO for table "TOP_LIST".
 */
public class TopListDao extends AbstractDao<TopList, Long> {

    public static final String TABLENAME = "TOP_LIST";

    /**
     * Properties of entity TopList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is column n in createTable, bind index n + 1 and cursor column offset + n; for
         * example Level is ordinal 6, bind index 7 and column offset + 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Country = new Property(4, String.class, "country", false, "COUNTRY");
        public final static Property State = new Property(5, String.class, "state", false, "STATE");
        public final static Property Level = new Property(6, Integer.class, "level", false, "LEVEL");
        /**
         * AUTHOR_ID and IMAGE_ID are plain columns holding the keys TopList uses to load its User
         * and WineImage; the table declares no foreign keys.
         */
        public final static Property Author_id = new Property(7, Long.class, "author_id", false, "AUTHOR_ID");
        public final static Property Image_id = new Property(8, String.class, "image_id", false, "IMAGE_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument form, attached top lists get
     * a null session and their relation getters throw DaoException.
     */
    private DaoSession daoSession;

    public TopListDao(DaoConfig config) {
        super(config);
    }

    public TopListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS "TOP_LIST", so the call does not fail
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOP_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SEO_NAME\" TEXT," + // 2: seo_name
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"COUNTRY\" TEXT," + // 4: country
                "\"STATE\" TEXT," + // 5: state
                "\"LEVEL\" INTEGER," + // 6: level
                "\"AUTHOR_ID\" INTEGER," + // 7: author_id
                "\"IMAGE_ID\" TEXT);"); // 8: image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; with true it does
        // nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOP_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopList entity) {
        // The statement is reused, so old bindings are cleared; every null field below is skipped
        // and thus stored as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            // The Integer level is bound as a long into the INTEGER column, and readEntity reads
            // it back with getInt.
            stmt.bindLong(7, level);
        }

        Long author_id = entity.getAuthor_id();
        if (author_id != null) {
            // author_id is stored as given; nothing here checks that a User with that id exists.
            stmt.bindLong(8, author_id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(9, image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TopList entity) {
        // Same mapping as the DatabaseStatement overload, for Android's SQLiteStatement; both must
        // list the same fields at the same indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(7, level);
        }

        Long author_id = entity.getAuthor_id();
        if (author_id != null) {
            stmt.bindLong(8, author_id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(9, image_id);
        }
    }

    @Override
    protected final void attachEntity(TopList entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, the session is handed over, which enables
        // getLocalAuthor, getWineImage and the active delete, refresh and update.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from column offset + 0, the _id column, and is null if that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TopList readEntity(Cursor cursor, int offset) {
        // offset marks where this table's columns start in the row; with offset 0 the nine fields
        // come from columns 0 to 8, each NULL column giving a null field.
        TopList entity = new TopList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seo_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // state
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // level
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // author_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TopList entity, int offset) {
        // Overwrites all nine fields of an existing entity; setting author_id or image_id this way
        // leaves the cached relations in place until the next getter compares keys.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLevel(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAuthor_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setImage_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(TopList entity, long rowId) {
        // _id INTEGER PRIMARY KEY is SQLite's row id, so the id assigned on insert is copied into
        // the entity here and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TopList entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TopList entity) {
        // Needs a non-null entity; returns false for a TopList whose id is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

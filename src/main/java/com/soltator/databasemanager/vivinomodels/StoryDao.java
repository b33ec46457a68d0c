/*
 * Maps Story entities to the three columns of the STORY table for the greenDAO base class.
 * bindValues writes id, text and image_id into parameters 1 to 3, the readEntity overloads and
 * readKey read them back from a cursor at a given column offset, and updateKeyAfterInsert stores
 * the new row id in the entity. Property ordinals, the CREATE TABLE column order, bind indexes and
 * cursor offsets must stay aligned. attachEntity gives each entity the session it needs for its
 * active methods and for loading its WineImage through image_id.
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
 * DAO for table "STORY".
 */
public class StoryDao extends AbstractDao<Story, Long> {

    public static final String TABLENAME = "STORY";

    /**
     * Properties of entity Story.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        /**
         * image_id holds the text key Story uses to load its WineImage; the table declares no
         * foreign key for it.
         */
        public final static Property Image_id = new Property(2, String.class, "image_id", false, "IMAGE_ID");
    }

    /**
     * Null when built with the one-argument constructor, in which case attached stories cannot
     * load their WineImage and their active methods throw DaoException.
     */
    private DaoSession daoSession;

    public StoryDao(DaoConfig config) {
        super(config);
    }

    public StoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TEXT\" TEXT," + // 1: text
                "\"IMAGE_ID\" TEXT);"); // 2: image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Story entity) {
        // Clearing first matters because the statement is reused: a null text or image_id is left
        // unbound and stored as SQL NULL rather than the previous story's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(3, image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Story entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep both in step
        // when columns change.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(3, image_id);
        }
    }

    @Override
    protected final void attachEntity(Story entity) {
        super.attachEntity(entity);
        // Handing over the session after the base class call is what lets getWineImage and delete,
        // refresh and update work on loaded stories.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Story readEntity(Cursor cursor, int offset) {
        // With offset 0, id, text and image_id come from columns 0, 1 and 2; a NULL column yields
        // a null field.
        Story entity = new Story( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // text
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Story entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Story entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, SQLite's row id is the id, so a story inserted with
        // a null id receives the generated value here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Story entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Story entity) {
        // Needs a non-null entity; returns false for a story whose id is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps `UserAdventure` objects to rows of the `USER_ADVENTURE` table for greenDAO. The adventure
 * and progress objects are stored as TEXT through converters, and the update time is stored as
 * INTEGER milliseconds. `bindValues` writes fields into statement parameters 1 to 4, and the
 * `readEntity` methods read the same fields back from cursor columns `offset + 0` to `offset + 3`.
 * That shared ordering is what keeps writes and reads aligned. `attachEntity` gives each managed
 * entity this DAO's session so that its own `delete`, `refresh` and `update` work.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.Progress;
import converters.AdventureConverter;
import converters.ProgressConverter;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ADVENTURE".
 */
public class UserAdventureDao extends AbstractDao<UserAdventure, Long> {

    public static final String TABLENAME = "USER_ADVENTURE";

    /**
     * Properties of entity UserAdventure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property's ordinal is its cursor column offset, and the bind index is the ordinal plus
         * one. For example, `UpdatedAt` with ordinal 3 is read at `offset + 3` and bound at
         * parameter 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column type is `String` because the `Adventure` object is stored in its converted
         * text form, which is what `QueryBuilder` conditions compare against.
         */
        public final static Property Adventure = new Property(1, String.class, "adventure", false, "ADVENTURE");
        public final static Property Progress = new Property(2, String.class, "progress", false, "PROGRESS");
        public final static Property UpdatedAt = new Property(3, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    /**
     * Stays null when the one-argument constructor is used. In that case `attachEntity` hands
     * entities a null session and their active operations throw.
     */
    private DaoSession daoSession;

    /**
     * The converters are shared by the bind and read methods, so the text written for a field is
     * the text parsed back.
     */
    private final AdventureConverter adventureConverter = new AdventureConverter();
    private final ProgressConverter progressConverter = new ProgressConverter();

    public UserAdventureDao(DaoConfig config) {
        super(config);
    }

    public UserAdventureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an `INTEGER PRIMARY KEY` aliases the rowid. Inserting with an unbound id
        // therefore generates a key, which `updateKeyAfterInsert` copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ADVENTURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"ADVENTURE\" TEXT," + // 1: adventure
                "\"PROGRESS\" TEXT," + // 2: progress
                "\"UPDATED_AT\" INTEGER);"); // 3: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With `ifExists` false, dropping a missing table raises a database error instead of being
        // ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ADVENTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserAdventure entity) {
        // Statements are reused across entities. Clearing first makes every field skipped below a
        // SQL NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, so the id property at ordinal 0 binds at index 1.
            stmt.bindLong(1, id);
        }

        Adventure adventure = entity.getAdventure();
        if (adventure != null) {
            stmt.bindString(2, adventureConverter.toDatabaseValue(adventure));
        }

        Progress progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(3, progressConverter.toDatabaseValue(progress));
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            // Stored as milliseconds since the epoch. `readEntity` rebuilds the date with `new
            // Date(millis)`, so the value round-trips exactly.
            stmt.bindLong(4, updatedAt.getTime());
        }
    }

    /**
     * Same column order and null handling as the `DatabaseStatement` overload above. A change to
     * one overload must be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserAdventure entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Adventure adventure = entity.getAdventure();
        if (adventure != null) {
            stmt.bindString(2, adventureConverter.toDatabaseValue(adventure));
        }

        Progress progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(3, progressConverter.toDatabaseValue(progress));
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(4, updatedAt.getTime());
        }
    }

    @Override
    protected final void attachEntity(UserAdventure entity) {
        super.attachEntity(entity);
        // Calls the base attach first, then gives the entity the session it needs for its own
        // active operations.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // `offset` is the index of this entity's first column in the cursor, which may be past
        // column 0 when the row holds columns of other tables.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserAdventure readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with `isNull` first, so SQL NULL becomes a Java null
        // rather than 0 or an empty converted object.
        UserAdventure entity = new UserAdventure( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : adventureConverter.toEntityProperty(cursor.getString(offset + 1)), // adventure
            cursor.isNull(offset + 2) ? null : progressConverter.toEntityProperty(cursor.getString(offset + 2)), // progress
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // updatedAt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserAdventure entity, int offset) {
        // Overwrites every field of an existing instance, which `refresh` uses. Null columns set
        // fields to null rather than leaving old values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdventure(cursor.isNull(offset + 1) ? null : adventureConverter.toEntityProperty(cursor.getString(offset + 1)));
        entity.setProgress(cursor.isNull(offset + 2) ? null : progressConverter.toEntityProperty(cursor.getString(offset + 2)));
        entity.setUpdatedAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserAdventure entity, long rowId) {
        // The generated rowid becomes the entity's id, so a later `update` or `delete` targets the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserAdventure entity) {
        // Returns null for a null entity. `hasKey` below does not accept null and throws
        // `NullPointerException`.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserAdventure entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows `readEntity(cursor, entity, offset)` to refresh existing instances
        // in place.
        return true;
    }

}

/*
 * Persists MatchPercentage entities, an integer match percentage and an optional Status keyed by
 * id, in the MATCH_PERCENTAGE table through greenDAO's AbstractDao. The percentage is a NOT NULL
 * integer column written on every bind. MatchPercentageStatusConverter turns the Status enum into
 * text on writes and back into a Status on reads, with NULL standing for no status. Reads fill a
 * new or existing entity from cursor columns at an offset, and inserts store the new row id on the
 * entity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.vivinomodels.MatchPercentage.Status;
import converters.MatchPercentageStatusConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MATCH_PERCENTAGE": maps MatchPercentage rows to entities.
 */
public class MatchPercentageDao extends AbstractDao<MatchPercentage, Long> {

    public static final String TABLENAME = "MATCH_PERCENTAGE";

    /**
     * Properties of entity MatchPercentage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 is where readEntity finds the percentage, at offset + 1.
         */
        public final static Property MatchPercentage = new Property(1, int.class, "matchPercentage", false, "MATCH_PERCENTAGE");
        /**
         * Typed String because the column holds the converter's text for the Status, not the enum
         * itself.
         */
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
    }

    private DaoSession daoSession;

    /**
     * Reused for every bind and read of the STATUS column.
     */
    private final MatchPercentageStatusConverter statusConverter = new MatchPercentageStatusConverter();

    public MatchPercentageDao(DaoConfig config) {
        super(config);
    }

    public MatchPercentageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MATCH_PERCENTAGE is NOT NULL to match the primitive int field. STATUS allows NULL for an
        // entity without a status.
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH_PERCENTAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MATCH_PERCENTAGE\" INTEGER NOT NULL ," + // 1: matchPercentage
                "\"STATUS\" TEXT );"); // 2: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_PERCENTAGE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MatchPercentage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int widens to a long for binding, so 87 is stored as 87. It is always bound, because
        // a primitive cannot be null.
        stmt.bindLong(2, entity.getMatchPercentage());

        Status status = entity.getStatus();
        // Only a non-null Status reaches the converter; otherwise parameter 3 stays NULL from
        // clearBindings.
        if (status != null) {
            stmt.bindString(3, statusConverter.toDatabaseValue(status));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MatchPercentage entity) {
        // Same steps for greenDAO's statement wrapper; keep it in step with the overload above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMatchPercentage());

        Status status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, statusConverter.toDatabaseValue(status));
        }
    }

    @Override
    public final void attachEntity(MatchPercentage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MatchPercentage readEntity(Cursor cursor, int offset) {
        // Reads the percentage with getInt at offset + 1 and checks STATUS for NULL before
        // converting. A row whose status is NULL gives an entity with a null status, and the
        // converter never sees null.
        MatchPercentage entity = new MatchPercentage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // matchPercentage
            cursor.isNull(offset + 2) ? null : statusConverter.toEntityProperty(cursor.getString(offset + 2)) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MatchPercentage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMatchPercentage(cursor.getInt(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : statusConverter.toEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    public final Long updateKeyAfterInsert(MatchPercentage entity, long rowId) {
        // Copies the generated row id into the entity so its key is set after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MatchPercentage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MatchPercentage entity) {
        // Expects a non-null entity. A null id marks it as having no key.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Stores WineBandInteraction entities in the WINE_BAND_INTERACTION table through greenDAO.
 * BandType values pass through a BandTypeConverter in both directions and are saved as text. Dates
 * are saved as millisecond counts and rebuilt as new Date objects when read. As in the other DAOs,
 * bindValues fills insert and update statements by column position and the readEntity pair
 * rebuilds entities at a cursor offset. attachEntity gives each entity the session it needs for
 * its own delete, refresh and update calls.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import bands.BandType;
import converters.BandTypeConverter;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINE_BAND_INTERACTION".
 */
public class WineBandInteractionDao extends AbstractDao<WineBandInteraction, Long> {

    public static final String TABLENAME = "WINE_BAND_INTERACTION";

    /**
     * Properties of entity WineBandInteraction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as String because the column holds the converter's text form of the BandType,
         * not the enum object itself.
         */
        public final static Property ViewType = new Property(1, String.class, "viewType", false, "VIEW_TYPE");
        public final static Property Weight = new Property(2, Integer.class, "weight", false, "WEIGHT");
        /**
         * The Date maps to an INTEGER column that holds milliseconds since the epoch.
         */
        public final static Property LastInteracted = new Property(3, Date.class, "lastInteracted", false, "LAST_INTERACTED");
    }

    private DaoSession daoSession;

    /**
     * One converter instance serves both directions, so toDatabaseValue and toEntityProperty must
     * stay inverses or stored band types will come back wrong.
     */
    private final BandTypeConverter viewTypeConverter = new BandTypeConverter();

    public WineBandInteractionDao(DaoConfig config) {
        super(config);
    }

    public WineBandInteractionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the bind indexes 1 to 4 and the cursor offsets 0 to 3 used
        // below.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_BAND_INTERACTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"VIEW_TYPE\" TEXT," + // 1: viewType
                "\"WEIGHT\" INTEGER," + // 2: weight
                "\"LAST_INTERACTED\" INTEGER);"); // 3: lastInteracted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_BAND_INTERACTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineBandInteraction entity) {
        // Unbound parameters are NULL after clearing, so a null field becomes a NULL column
        // instead of a leftover value from the previous row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        BandType viewType = entity.getViewType();
        if (viewType != null) {
            // The converter is called only for non-null types; a null viewType leaves column 2
            // unbound and therefore NULL.
            stmt.bindString(2, viewTypeConverter.toDatabaseValue(viewType));
        }

        Integer weight = entity.getWeight();
        if (weight != null) {
            // The Integer weight is widened to long for binding and read back with getInt.
            stmt.bindLong(3, weight);
        }

        Date lastInteracted = entity.getLastInteracted();
        if (lastInteracted != null) {
            // getTime gives milliseconds; a Date 1500 ms after the epoch is stored as 1500.
            stmt.bindLong(4, lastInteracted.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineBandInteraction entity) {
        // Must mirror the DatabaseStatement overload column for column.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        BandType viewType = entity.getViewType();
        if (viewType != null) {
            stmt.bindString(2, viewTypeConverter.toDatabaseValue(viewType));
        }

        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(3, weight);
        }

        Date lastInteracted = entity.getLastInteracted();
        if (lastInteracted != null) {
            stmt.bindLong(4, lastInteracted.getTime());
        }
    }

    @Override
    protected final void attachEntity(WineBandInteraction entity) {
        super.attachEntity(entity);
        // Without this, the entity's myDao stays null and its active methods throw; the
        // one-argument constructor leaves daoSession null here.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of this entity's block, offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineBandInteraction readEntity(Cursor cursor, int offset) {
        WineBandInteraction entity = new WineBandInteraction( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : viewTypeConverter.toEntityProperty(cursor.getString(offset + 1)), // viewType
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // weight
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // lastInteracted
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineBandInteraction entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Overwrites every field of an existing instance, including nulls, which is how a refresh
        // replaces stale values.
        entity.setViewType(cursor.isNull(offset + 1) ? null : viewTypeConverter.toEntityProperty(cursor.getString(offset + 1)));
        entity.setWeight(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLastInteracted(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineBandInteraction entity, long rowId) {
        // Copies SQLite's assigned row number into the entity, so one stored with a null id gets,
        // for example, id 12 when rowId is 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineBandInteraction entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineBandInteraction entity) {
        // A null id means the entity has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

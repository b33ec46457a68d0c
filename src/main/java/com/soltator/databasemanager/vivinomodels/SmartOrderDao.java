/*
 * Maps SmartOrder entities to rows of the SMART_ORDER table for the greenDAO base class.
 * bindValues writes an entity's four fields into statement parameters 1 to 4, readEntity and
 * readKey read them back from a cursor starting at a column offset, and updateKeyAfterInsert
 * copies the new row id into the entity after an insert. The column order in Properties,
 * createTable, the bind indexes and the cursor offsets must all agree. The BandType field is
 * stored as text through a converter and the Date as epoch milliseconds, and attachEntity gives
 * each entity this DAO's session so its delete, refresh and update methods work.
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
 * DAO for table "SMART_ORDER".
 */
public class SmartOrderDao extends AbstractDao<SmartOrder, Long> {

    public static final String TABLENAME = "SMART_ORDER";

    /**
     * Properties of entity SmartOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 3 match the column order in createTable and the cursor offsets in
         * readEntity; Type is declared as String because the column holds the converter's text
         * form of the BandType.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Weight = new Property(2, Integer.class, "weight", false, "WEIGHT");
        public final static Property InteractionDate = new Property(3, Date.class, "interactionDate", false, "INTERACTION_DATE");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity then passes null on, so
     * the attached entities' delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * One converter per DAO, used when binding (BandType to text) and when reading (text back to
     * BandType).
     */
    private final BandTypeConverter typeConverter = new BandTypeConverter();

    public SmartOrderDao(DaoConfig config) {
        super(config);
    }

    public SmartOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "SMART_ORDER", so
        // the call does not fail on an existing table; with false it does.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SMART_ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"WEIGHT\" INTEGER," + // 2: weight
                "\"INTERACTION_DATE\" INTEGER);"); // 3: interactionDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SmartOrder entity) {
        // Statements are reused across entities, so bindings are cleared first; a null field is
        // then left unbound and goes in as SQL NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the property ordinal: id goes to 1, type to 2,
            // weight to 3, interactionDate to 4.
            stmt.bindLong(1, id);
        }

        BandType type = entity.getType();
        if (type != null) {
            stmt.bindString(2, typeConverter.toDatabaseValue(type));
        }

        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(3, weight);
        }

        Date interactionDate = entity.getInteractionDate();
        if (interactionDate != null) {
            // Stored as milliseconds since the epoch; readEntity rebuilds the Date from this same
            // number.
            stmt.bindLong(4, interactionDate.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SmartOrder entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; both must
        // change together when columns change.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        BandType type = entity.getType();
        if (type != null) {
            stmt.bindString(2, typeConverter.toDatabaseValue(type));
        }

        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(3, weight);
        }

        Date interactionDate = entity.getInteractionDate();
        if (interactionDate != null) {
            stmt.bindLong(4, interactionDate.getTime());
        }
    }

    @Override
    protected final void attachEntity(SmartOrder entity) {
        // The base class runs first, then the entity gets the session, which also sets the DAO
        // reference its active methods use.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, the _id column; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SmartOrder readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so with offset 0 columns
        // 0 to 3 are read, and each NULL column becomes a null field.
        SmartOrder entity = new SmartOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : typeConverter.toEntityProperty(cursor.getString(offset + 1)), // type
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // weight
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // interactionDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SmartOrder entity, int offset) {
        // Fills an existing entity in place from the same columns as the other overload,
        // overwriting every field, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : typeConverter.toEntityProperty(cursor.getString(offset + 1)));
        entity.setWeight(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setInteractionDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }

    @Override
    protected final Long updateKeyAfterInsert(SmartOrder entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, which in SQLite is the row id, so the generated row
        // id becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SmartOrder entity) {
        // Null-safe, unlike hasKey, which needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SmartOrder entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type can be updated.
        return true;
    }

}

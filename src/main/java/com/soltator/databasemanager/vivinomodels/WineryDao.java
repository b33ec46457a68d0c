/*
 * Maps Winery objects to and from the WINERY table under greenDAO's AbstractDao, holding a name, a
 * status code, a map position and a handle. bindValues turns entity fields into statement
 * parameters for inserts and updates; readKey and the readEntity overloads turn cursor columns
 * back into fields. attachEntity then gives each entity this DAO's session for its own delete,
 * refresh and update, and updateKeyAfterInsert stores the generated row id. Properties,
 * createTable, bindValues and readEntity all use one column order and must change together.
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
 * DAO for table "WINERY".
 */
public class WineryDao extends AbstractDao<Winery, Long> {

    public static final String TABLENAME = "WINERY";

    /**
     * Properties of entity Winery.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index n is cursor offset+n and parameter n+1: Latitude at index 3 is read at offset+3
         * and bound at parameter 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Status = new Property(2, Integer.class, "status", false, "STATUS");
        public final static Property Latitude = new Property(3, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Twitter = new Property(5, String.class, "twitter", false, "TWITTER");
    }

    /**
     * Null when the one-argument constructor is used; entities attached then cannot delete,
     * refresh or update themselves.
     */
    private DaoSession daoSession;

    public WineryDao(DaoConfig config) {
        super(config);
    }

    public WineryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LATITUDE and LONGITUDE are REAL columns, matching the bindDouble and getDouble calls;
        // "_id" is the rowid alias, so inserts without an id get one generated.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"STATUS\" INTEGER," + // 2: status
                "\"LATITUDE\" REAL," + // 3: latitude
                "\"LONGITUDE\" REAL," + // 4: longitude
                "\"TWITTER\" TEXT);"); // 5: twitter
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Winery entity) {
        // Clearing first makes every skipped null field an SQL NULL rather than the value left
        // from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status is widened to long for binding and read back with getInt.
            stmt.bindLong(3, status);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            // A null latitude or longitude is left unbound, so one coordinate can be stored
            // without the other.
            stmt.bindDouble(4, latitude);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(5, longitude);
        }

        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(6, twitter);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for SQLiteStatement; all six positions must match.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Winery entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(3, status);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(4, latitude);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(5, longitude);
        }

        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(6, twitter);
        }
    }

    @Override
    protected final void attachEntity(Winery entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so its active-entity methods work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Winery readEntity(Cursor cursor, int offset) {
        // Each NULL column yields a null field, so a missing position reads back as null, not 0.0.
        Winery entity = new Winery( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // latitude
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // longitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // twitter
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Winery entity, int offset) {
        // Refills an existing instance in place, with the same offsets and null handling as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLatitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLongitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setTwitter(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(Winery entity, long rowId) {
        // rowId is the key SQLite assigned on insert; storing it lets later calls find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Winery entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Winery entity) {
        // A null id means the winery has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

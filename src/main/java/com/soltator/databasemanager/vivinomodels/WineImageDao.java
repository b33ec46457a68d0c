/*
 * Persists WineImage objects in the WINE_IMAGE table, keyed by the location string rather than a
 * generated number. The four Uri fields are stored as TEXT columns, each with its own
 * UriConverter. The bindValues overloads use it to turn a Uri into the bound string, and the
 * readEntity methods use it to turn column text back into a Uri. Column positions are shared by
 * the Properties ordinals, the CREATE TABLE column list, the bind indexes (ordinal plus one) and
 * the cursor offsets, so a new column must be added to all of them at the same place.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import converters.UriConverter;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINE_IMAGE".
 */
public class WineImageDao extends AbstractDao<WineImage, String> {

    public static final String TABLENAME = "WINE_IMAGE";

    /**
     * Properties of entity WineImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The variant properties are declared as String.class because the database holds their
         * converted text, while the entity fields are Uri.
         */
        public final static Property Location = new Property(0, String.class, "location", true, "LOCATION");
        public final static Property Variation_large = new Property(1, String.class, "variation_large", false, "VARIATION_LARGE");
        public final static Property Variation_medium = new Property(2, String.class, "variation_medium", false, "VARIATION_MEDIUM");
        public final static Property Variation_medium_square = new Property(3, String.class, "variation_medium_square", false, "VARIATION_MEDIUM_SQUARE");
        public final static Property Variation_small_square = new Property(4, String.class, "variation_small_square", false, "VARIATION_SMALL_SQUARE");
    }

    /**
     * Null when the single-argument constructor is used, which leaves attached entities with no
     * DAO for their own delete, refresh and update.
     */
    private DaoSession daoSession;

    /**
     * One converter per Uri column, created with the DAO and reused for every bind and read.
     */
    private final UriConverter variation_largeConverter = new UriConverter();
    private final UriConverter variation_mediumConverter = new UriConverter();
    private final UriConverter variation_medium_squareConverter = new UriConverter();
    private final UriConverter variation_small_squareConverter = new UriConverter();

    public WineImageDao(DaoConfig config) {
        super(config);
    }

    public WineImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "WINE_IMAGE", which does
        // nothing if the table is already there; with false, creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_IMAGE\" (" + //
                "\"LOCATION\" TEXT PRIMARY KEY," + // 0: location
                "\"VARIATION_LARGE\" TEXT," + // 1: variation_large
                "\"VARIATION_MEDIUM\" TEXT," + // 2: variation_medium
                "\"VARIATION_MEDIUM_SQUARE\" TEXT," + // 3: variation_medium_square
                "\"VARIATION_SMALL_SQUARE\" TEXT);"); // 4: variation_small_square
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineImage entity) {
        // Clearing is needed because statements may be reused: a null field below is left unbound,
        // so it goes in as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(1, location);
        }

        Uri variation_large = entity.getVariation_large();
        if (variation_large != null) {
            // The converter is only called for a non-null Uri; a null variant skips binding and is
            // stored as NULL.
            stmt.bindString(2, variation_largeConverter.toDatabaseValue(variation_large));
        }

        Uri variation_medium = entity.getVariation_medium();
        if (variation_medium != null) {
            stmt.bindString(3, variation_mediumConverter.toDatabaseValue(variation_medium));
        }

        Uri variation_medium_square = entity.getVariation_medium_square();
        if (variation_medium_square != null) {
            stmt.bindString(4, variation_medium_squareConverter.toDatabaseValue(variation_medium_square));
        }

        Uri variation_small_square = entity.getVariation_small_square();
        if (variation_small_square != null) {
            stmt.bindString(5, variation_small_squareConverter.toDatabaseValue(variation_small_square));
        }
    }

    /**
     * Identical binding for a raw Android SQLiteStatement; any change to the DatabaseStatement
     * overload must be mirrored here.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WineImage entity) {
        stmt.clearBindings();

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(1, location);
        }

        Uri variation_large = entity.getVariation_large();
        if (variation_large != null) {
            stmt.bindString(2, variation_largeConverter.toDatabaseValue(variation_large));
        }

        Uri variation_medium = entity.getVariation_medium();
        if (variation_medium != null) {
            stmt.bindString(3, variation_mediumConverter.toDatabaseValue(variation_medium));
        }

        Uri variation_medium_square = entity.getVariation_medium_square();
        if (variation_medium_square != null) {
            stmt.bindString(4, variation_medium_squareConverter.toDatabaseValue(variation_medium_square));
        }

        Uri variation_small_square = entity.getVariation_small_square();
        if (variation_small_square != null) {
            stmt.bindString(5, variation_small_squareConverter.toDatabaseValue(variation_small_square));
        }
    }

    @Override
    protected final void attachEntity(WineImage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the location column, read as text at the entity's first column; offset shifts
        // every read when the entity's columns do not start the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public WineImage readEntity(Cursor cursor, int offset) {
        // With offset 0, location comes from column 0 and the four variants from columns 1 to 4,
        // in the constructor's parameter order; a NULL column gives a null field without calling
        // the converter.
        WineImage entity = new WineImage( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // location
            cursor.isNull(offset + 1) ? null : variation_largeConverter.toEntityProperty(cursor.getString(offset + 1)), // variation_large
            cursor.isNull(offset + 2) ? null : variation_mediumConverter.toEntityProperty(cursor.getString(offset + 2)), // variation_medium
            cursor.isNull(offset + 3) ? null : variation_medium_squareConverter.toEntityProperty(cursor.getString(offset + 3)), // variation_medium_square
            cursor.isNull(offset + 4) ? null : variation_small_squareConverter.toEntityProperty(cursor.getString(offset + 4)) // variation_small_square
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineImage entity, int offset) {
        // Overwrites every field of an existing entity, including its key, from the same column
        // positions as the constructor-based read.
        entity.setLocation(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVariation_large(cursor.isNull(offset + 1) ? null : variation_largeConverter.toEntityProperty(cursor.getString(offset + 1)));
        entity.setVariation_medium(cursor.isNull(offset + 2) ? null : variation_mediumConverter.toEntityProperty(cursor.getString(offset + 2)));
        entity.setVariation_medium_square(cursor.isNull(offset + 3) ? null : variation_medium_squareConverter.toEntityProperty(cursor.getString(offset + 3)));
        entity.setVariation_small_square(cursor.isNull(offset + 4) ? null : variation_small_squareConverter.toEntityProperty(cursor.getString(offset + 4)));
     }

    @Override
    protected final String updateKeyAfterInsert(WineImage entity, long rowId) {
        // The rowid SQLite assigns is ignored because the key is the text location already on the
        // entity, so the entity is left unchanged.
        return entity.getLocation();
    }

    @Override
    public String getKey(WineImage entity) {
        if(entity != null) {
            return entity.getLocation();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineImage entity) {
        // Only a non-null location counts as a key, so an entity with no location is treated as
        // keyless.
        return entity.getLocation() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

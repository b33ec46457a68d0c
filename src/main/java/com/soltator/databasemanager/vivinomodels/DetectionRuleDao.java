/*
 * Maps DetectionRule objects to and from the two-column DETECTION_RULE table for greenDAO's
 * AbstractDao, which calls bindValues when writing a row and readEntity when loading one. The
 * table has no primary key, so the key type is Void and every key hook returns null or false,
 * which leaves rows told apart only by their column values. The flavor group is stored as TEXT,
 * and one FlavorGroupConverter turns it into text on the way in and back into a FlavorGroup on the
 * way out, so both paths must keep using the same converter. createTable has to run before any
 * insert or query touches the table.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import converters.FlavorGroupConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DETECTION_RULE": maps DetectionRule rows to entities.
 */
public class DetectionRuleDao extends AbstractDao<DetectionRule, Void> {

    public static final String TABLENAME = "DETECTION_RULE";

    /**
     * Properties of entity DetectionRule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal (0 for alias, 1 for flavor group) equals the column's position in
         * createTable and its cursor offset in readEntity, and the statement parameter index is
         * the ordinal plus one.
         */
        public final static Property Alias = new Property(0, String.class, "alias", false, "ALIAS");
        /**
         * Declared as String because the column holds the converter's text output, not the
         * FlavorGroup object.
         */
        public final static Property Flavor_group = new Property(1, String.class, "flavor_group", false, "FLAVOR_GROUP");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * each loaded entity.
     */
    private DaoSession daoSession;

    /**
     * A single converter instance is shared by both bindValues overloads and both readEntity
     * overloads.
     */
    private final FlavorGroupConverter flavor_groupConverter = new FlavorGroupConverter();

    public DetectionRuleDao(DaoConfig config) {
        super(config);
    }

    public DetectionRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement can run on every start without failing once the
        // table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DETECTION_RULE\" (" + //
                "\"ALIAS\" TEXT ," + // 0: alias
                "\"FLAVOR_GROUP\" TEXT );"); // 1: flavor_group
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DETECTION_RULE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DetectionRule entity) {
        // Compiled statements are reused between writes, and clearing resets every parameter to
        // NULL, so a null field writes NULL instead of the previous entity's value.
        stmt.clearBindings();

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(1, alias);
        }

        FlavorGroup flavor_group = entity.getFlavor_group();
        if (flavor_group != null) {
            // A null group skips this bind, and parameter 2 keeps the NULL set by clearBindings.
            stmt.bindString(2, flavor_groupConverter.toDatabaseValue(flavor_group));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DetectionRule entity) {
        stmt.clearBindings();

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(1, alias);
        }

        FlavorGroup flavor_group = entity.getFlavor_group();
        if (flavor_group != null) {
            stmt.bindString(2, flavor_groupConverter.toDatabaseValue(flavor_group));
        }
    }

    @Override
    public final void attachEntity(DetectionRule entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public DetectionRule readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor: with offset 4, alias is
        // read from column 4 and the flavor group from column 5. A NULL column gives null without
        // calling the converter.
        DetectionRule entity = new DetectionRule( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // alias
            cursor.isNull(offset + 1) ? null : flavor_groupConverter.toEntityProperty(cursor.getString(offset + 1)) // flavor_group
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DetectionRule entity, int offset) {
        // Overwrites both fields of an existing object in place, using the same column rules as
        // the constructor path above.
        entity.setAlias(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFlavor_group(cursor.isNull(offset + 1) ? null : flavor_groupConverter.toEntityProperty(cursor.getString(offset + 1)));
    }

    @Override
    public final Void updateKeyAfterInsert(DetectionRule entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(DetectionRule entity) {
        return null;
    }

    @Override
    public boolean hasKey(DetectionRule entity) {
        // No primary key: an entity is never known to be stored.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}

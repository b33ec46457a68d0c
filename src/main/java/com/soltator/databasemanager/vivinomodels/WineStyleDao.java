/*
 * Maps WineStyle objects to rows of the WINE_STYLE table through greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates, loads and refreshes entities. Thirteen fields are
 * tied together by position: Properties ordinal n, cursor column offset + n and statement
 * parameter n + 1 must all refer to the same field, so moving one without the others silently
 * mixes up data. The wine type is the only field not stored as it is held: it passes through a
 * WineTypeConverter on both write and read. When the DAO is built with a DaoSession, it hands that
 * session to every entity it attaches.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.WineType;
import converters.WineTypeConverter;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINE_STYLE".
 */
public class WineStyleDao extends AbstractDao<WineStyle, Long> {

    public static final String TABLENAME = "WINE_STYLE";

    /**
     * Properties of entity WineStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key. Its column is named ID, and
         * createTable declares it INTEGER PRIMARY KEY, so SQLite treats it as the rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Varietal_name = new Property(3, String.class, "varietal_name", false, "VARIETAL_NAME");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Blurb = new Property(5, String.class, "blurb", false, "BLURB");
        public final static Property Country = new Property(6, String.class, "country", false, "COUNTRY");
        public final static Property Region_id = new Property(7, Long.class, "region_id", false, "REGION_ID");
        /**
         * Declared as Integer rather than WineType because the WINE_TYPE_ID column holds the
         * converter's integer output, not the WineType object the entity holds.
         */
        public final static Property Wine_type_id = new Property(8, Integer.class, "wine_type_id", false, "WINE_TYPE_ID");
        public final static Property Body = new Property(9, Integer.class, "body", false, "BODY");
        public final static Property Body_description = new Property(10, String.class, "body_description", false, "BODY_DESCRIPTION");
        public final static Property Acidity = new Property(11, Integer.class, "acidity", false, "ACIDITY");
        public final static Property Background_image_id = new Property(12, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then passes null
     * to each entity.
     */
    private DaoSession daoSession;

    /**
     * One converter per DAO, used by both bindValues overloads and both readEntity forms, so
     * writing and reading translate WineType the same way.
     */
    private final WineTypeConverter wine_type_idConverter = new WineTypeConverter();

    public WineStyleDao(DaoConfig config) {
        super(config);
    }

    public WineStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, creating it a second time makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order matches the Properties ordinals noted on each line, so a new field must
        // be added in step in both places.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SEO_NAME\" TEXT," + // 2: seo_name
                "\"VARIETAL_NAME\" TEXT," + // 3: varietal_name
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"BLURB\" TEXT," + // 5: blurb
                "\"COUNTRY\" TEXT," + // 6: country
                "\"REGION_ID\" INTEGER," + // 7: region_id
                "\"WINE_TYPE_ID\" INTEGER," + // 8: wine_type_id
                "\"BODY\" INTEGER," + // 9: body
                "\"BODY_DESCRIPTION\" TEXT," + // 10: body_description
                "\"ACIDITY\" INTEGER," + // 11: acidity
                "\"BACKGROUND_IMAGE_ID\" TEXT);"); // 12: background_image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is missing does nothing instead of raising an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyle entity) {
        // Null fields below are skipped rather than bound, so clearing first is what leaves them
        // NULL; without it a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, which for an INTEGER PRIMARY KEY makes SQLite pick a
        // new rowid on insert; updateKeyAfterInsert later copies that rowid back into the entity.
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

        String varietal_name = entity.getVarietal_name();
        if (varietal_name != null) {
            stmt.bindString(4, varietal_name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }

        String blurb = entity.getBlurb();
        if (blurb != null) {
            stmt.bindString(6, blurb);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }

        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(8, region_id);
        }

        // The WineType is stored as the converter's integer, widened to long for bindLong. A null
        // WineType never reaches the converter, and the column stays NULL.
        WineType wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            stmt.bindLong(9, wine_type_idConverter.toDatabaseValue(wine_type_id));
        }

        // Integer fields such as body and acidity unbox and widen to long here and are stored as
        // plain INTEGER.
        Integer body = entity.getBody();
        if (body != null) {
            stmt.bindLong(10, body);
        }

        String body_description = entity.getBody_description();
        if (body_description != null) {
            stmt.bindString(11, body_description);
        }

        Integer acidity = entity.getAcidity();
        if (acidity != null) {
            stmt.bindLong(12, acidity);
        }

        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(13, background_image_id);
        }
    }

    /**
     * Binds the same fields as the DatabaseStatement overload, but against Android's
     * SQLiteStatement directly. Both overloads must keep identical parameter numbers and null
     * handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyle entity) {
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

        String varietal_name = entity.getVarietal_name();
        if (varietal_name != null) {
            stmt.bindString(4, varietal_name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }

        String blurb = entity.getBlurb();
        if (blurb != null) {
            stmt.bindString(6, blurb);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }

        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(8, region_id);
        }

        WineType wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            stmt.bindLong(9, wine_type_idConverter.toDatabaseValue(wine_type_id));
        }

        Integer body = entity.getBody();
        if (body != null) {
            stmt.bindLong(10, body);
        }

        String body_description = entity.getBody_description();
        if (body_description != null) {
            stmt.bindString(11, body_description);
        }

        Integer acidity = entity.getAcidity();
        if (acidity != null) {
            stmt.bindLong(12, acidity);
        }

        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(13, background_image_id);
        }
    }

    @Override
    protected final void attachEntity(WineStyle entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity and gives it the session, so the
        // entity's own operations can reach the DAO. With the one-argument constructor this passes
        // null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the cursor, so a cursor with
        // other columns before it can still be read. A NULL key yields null rather than whatever
        // getLong alone would report.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineStyle readEntity(Cursor cursor, int offset) {
        // Builds a new instance column by column in constructor order, and each isNull check turns
        // SQL NULL into a Java null. With offset 0 the wine type is column 8 and acidity is column
        // 11; with offset 5 they move to 13 and 16. The wine type column is read as an int and
        // handed to the converter.
        WineStyle entity = new WineStyle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seo_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // varietal_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // blurb
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // country
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // region_id
            cursor.isNull(offset + 8) ? null : wine_type_idConverter.toEntityProperty(cursor.getInt(offset + 8)), // wine_type_id
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // body
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // body_description
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // acidity
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // background_image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineStyle entity, int offset) {
        // Overwrites every field of an existing instance, including the id, so a NULL column
        // resets that field to null instead of leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVarietal_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBlurb(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRegion_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        // Converts the same way as the constructor form: a NULL column gives null without calling
        // the converter.
        entity.setWine_type_id(cursor.isNull(offset + 8) ? null : wine_type_idConverter.toEntityProperty(cursor.getInt(offset + 8)));
        entity.setBody(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setBody_description(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAcidity(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setBackground_image_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineStyle entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity so that later update or delete calls
        // find the row. The return value is the same number, boxed.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineStyle entity) {
        // Accepts null and returns null, whereas hasKey below dereferences its argument and needs
        // a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStyle entity) {
        // True only once an id is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that rows of this table may be changed after they are inserted.
        return true;
    }

}

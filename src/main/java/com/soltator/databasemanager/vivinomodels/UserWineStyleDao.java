/*
 * Maps UserWineStyle entities to the eight-column USER_WINE_STYLE table for greenDAO's
 * AbstractDao. bindValues writes each field into the statement slot one past its property ordinal,
 * and the two readEntity methods read it back from cursor column offset plus ordinal, so
 * createTable, Properties, binding and reading must keep one column order. A nullable wrapper
 * field becomes SQL NULL by being left unbound, while the two primitive ids are always bound.
 * Inserts write the new row id back into the entity. attachEntity gives each managed entity this
 * DAO's session, which its Ranking lookups and active-entity methods need.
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
 * DAO for table "USER_WINE_STYLE".
 */
public class UserWineStyleDao extends AbstractDao<UserWineStyle, Long> {

    public static final String TABLENAME = "USER_WINE_STYLE";

    /**
     * Properties of entity UserWineStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, key flag and column name, and
         * only Id is the key. RANKING_COUNTRY_ID and RANKING_FRIENDS_ID hold the ids that the
         * entity resolves to Ranking rows.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, long.class, "user_id", false, "USER_ID");
        public final static Property Style_id = new Property(2, long.class, "style_id", false, "STYLE_ID");
        public final static Property Ratings_count = new Property(3, Integer.class, "ratings_count", false, "RATINGS_COUNT");
        public final static Property Ratings_average = new Property(4, Float.class, "ratings_average", false, "RATINGS_AVERAGE");
        public final static Property Level_id = new Property(5, Long.class, "level_id", false, "LEVEL_ID");
        public final static Property Ranking_country_id = new Property(6, Long.class, "ranking_country_id", false, "RANKING_COUNTRY_ID");
        public final static Property Ranking_friends_id = new Property(7, Long.class, "ranking_friends_id", false, "RANKING_FRIENDS_ID");
    }

    /**
     * Null when the single-argument constructor is used; attached entities then get a null
     * session, and their relation getters throw DaoException.
     */
    private DaoSession daoSession;

    public UserWineStyleDao(DaoConfig config) {
        super(config);
    }

    public UserWineStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // RATINGS_AVERAGE is REAL and the other numeric columns INTEGER. Only USER_ID and STYLE_ID
        // are NOT NULL, matching the primitive long fields.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_WINE_STYLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL," + // 1: user_id
                "\"STYLE_ID\" INTEGER NOT NULL," + // 2: style_id
                "\"RATINGS_COUNT\" INTEGER," + // 3: ratings_count
                "\"RATINGS_AVERAGE\" REAL," + // 4: ratings_average
                "\"LEVEL_ID\" INTEGER," + // 5: level_id
                "\"RANKING_COUNTRY_ID\" INTEGER," + // 6: ranking_country_id
                "\"RANKING_FRIENDS_ID\" INTEGER);"); // 7: ranking_friends_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_WINE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserWineStyle entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getUser_id());

        stmt.bindLong(3, entity.getStyle_id());

        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(4, ratings_count);
        }

        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            // The Float is widened to double for the REAL column, and readEntity narrows it back
            // with getFloat.
            stmt.bindDouble(5, ratings_average);
        }

        Long level_id = entity.getLevel_id();
        if (level_id != null) {
            stmt.bindLong(6, level_id);
        }

        Long ranking_country_id = entity.getRanking_country_id();
        if (ranking_country_id != null) {
            stmt.bindLong(7, ranking_country_id);
        }

        Long ranking_friends_id = entity.getRanking_friends_id();
        if (ranking_friends_id != null) {
            stmt.bindLong(8, ranking_friends_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserWineStyle entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getUser_id());

        stmt.bindLong(3, entity.getStyle_id());

        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(4, ratings_count);
        }

        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            stmt.bindDouble(5, ratings_average);
        }

        Long level_id = entity.getLevel_id();
        if (level_id != null) {
            stmt.bindLong(6, level_id);
        }

        Long ranking_country_id = entity.getRanking_country_id();
        if (ranking_country_id != null) {
            stmt.bindLong(7, ranking_country_id);
        }

        Long ranking_friends_id = entity.getRanking_friends_id();
        if (ranking_friends_id != null) {
            stmt.bindLong(8, ranking_friends_id);
        }
    }

    @Override
    protected final void attachEntity(UserWineStyle entity) {
        // Lets the entity resolve its Ranking relations and run delete, refresh and update through
        // this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserWineStyle readEntity(Cursor cursor, int offset) {
        UserWineStyle entity = new UserWineStyle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // user_id
            cursor.getLong(offset + 2), // style_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ratings_count
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // ratings_average
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // level_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // ranking_country_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // ranking_friends_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserWineStyle entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.getLong(offset + 1));
        entity.setStyle_id(cursor.getLong(offset + 2));
        entity.setRatings_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRatings_average(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setLevel_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRanking_country_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setRanking_friends_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserWineStyle entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserWineStyle entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserWineStyle entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

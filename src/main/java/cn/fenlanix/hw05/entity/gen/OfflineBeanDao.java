/*
 * Stores OfflineBean objects in the "offline_bean" table, which has only an auto-incremented
 * integer key "_id". createTable and dropTable are static schema helpers. The instance methods are
 * the hooks AbstractDao calls during inserts, queries and refreshes. The key moves from the object
 * into parameter 1 on insert, then back from column offset + 0 on reads, and updateKeyAfterInsert
 * stores the SQLite row id on new objects.
 */
package cn.fenlanix.hw05.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.fenlanix.hw05.entity.db.OfflineBean;

/** 
 * DAO for table "offline_bean".
*/
public class OfflineBeanDao extends AbstractDao<OfflineBean, Long> {

    public static final String TABLENAME = "offline_bean";

    /**
     * Properties of entity OfflineBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 ties this key to cursor position offset + 0 and bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public OfflineBeanDao(DaoConfig config) {
        super(config);
    }
    
    public OfflineBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, so the rowId returned by an insert is
        // this column's value.
        db.execSQL("CREATE TABLE " + constraint + "\"offline_bean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent raises an error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"offline_bean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineBean entity) {
        // Clearing stops a reused statement from keeping the previous entity's id when this one
        // has none.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, returning null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OfflineBean readEntity(Cursor cursor, int offset) {
        // With offset 0 the id comes from column 0; a larger offset reads this table's columns
        // from further along a wider cursor.
        OfflineBean entity = new OfflineBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OfflineBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OfflineBean entity, long rowId) {
        // The new key, for example 21, is written into the entity so it is no longer treated as
        // unsaved.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OfflineBean entity) {
        // Null entities give a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfflineBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update() rewrite existing offline_bean rows by key.
        return true;
    }
    
}

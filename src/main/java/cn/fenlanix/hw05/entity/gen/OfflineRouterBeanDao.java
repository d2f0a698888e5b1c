/*
 * Maps OfflineRouterBean objects to the "offline_router_bean" table, which holds only an
 * auto-assigned "_id". The static methods create and drop the table. AbstractDao calls the
 * instance methods to bind an object's id into statement parameter 1, to rebuild or refresh
 * objects from cursor rows, and to store the row id SQLite chose after an insert. Because the
 * table has a single column, the key is the only data that reaches or leaves the database.
 */
package cn.fenlanix.hw05.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.fenlanix.hw05.entity.db.OfflineRouterBean;

/** 
 * DAO for table "offline_router_bean".
*/
public class OfflineRouterBeanDao extends AbstractDao<OfflineRouterBean, Long> {

    public static final String TABLENAME = "offline_router_bean";

    /**
     * Properties of entity OfflineRouterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is at ordinal 0 and maps the entity field "id" to column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public OfflineRouterBeanDao(DaoConfig config) {
        super(config);
    }
    
    public OfflineRouterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps generated keys increasing, so ids of deleted rows are not handed out
        // again.
        db.execSQL("CREATE TABLE " + constraint + "\"offline_router_bean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists picks between DROP TABLE IF EXISTS and a plain DROP TABLE that fails on a
        // missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"offline_router_bean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineRouterBean entity) {
        // A cleared statement binds NULL for a missing id, which makes SQLite generate the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineRouterBean entity) {
        // Identical logic for Android's SQLiteStatement; keep it in step with the overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OfflineRouterBean readEntity(Cursor cursor, int offset) {
        // A NULL _id gives an entity with a null id, matching one that has not been inserted.
        OfflineRouterBean entity = new OfflineRouterBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OfflineRouterBean entity, int offset) {
        // Refreshes only the id of an existing object from the cursor row at the given offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OfflineRouterBean entity, long rowId) {
        // For example, if the insert returns rowId 5, the entity's id becomes 5 and 5 is returned
        // as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OfflineRouterBean entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfflineRouterBean entity) {
        // A non-null id means the object already has a database key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

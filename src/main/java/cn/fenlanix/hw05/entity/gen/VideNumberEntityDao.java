/*
 * Persists VideNumberEntity through greenDAO in the vide_number_entity table, whose only column is
 * the AUTOINCREMENT key _id. Each insert just adds a row and hands its new id back to the entity,
 * so the table holds nothing but ids. Binding, reading and key write-back follow the same
 * positional scheme as the other generated DAOs.
 */
package cn.fenlanix.hw05.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.fenlanix.hw05.entity.db.VideNumberEntity;

/** 
 * DAO for table "vide_number_entity".
*/
public class VideNumberEntityDao extends AbstractDao<VideNumberEntity, Long> {

    public static final String TABLENAME = "vide_number_entity";

    /**
     * Properties of entity VideNumberEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property; index 0 is both the key and the whole row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public VideNumberEntityDao(DaoConfig config) {
        super(config);
    }
    
    public VideNumberEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"vide_number_entity\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"vide_number_entity\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideNumberEntity entity) {
        // Clearing matters here too: an entity with no id must bind NULL so SQLite picks the id,
        // not reuse the last one bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideNumberEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at this entity's first column in the cursor row; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideNumberEntity readEntity(Cursor cursor, int offset) {
        // The row holds only the id, so that single column builds the entity.
        VideNumberEntity entity = new VideNumberEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideNumberEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideNumberEntity entity, long rowId) {
        // The SQLite row id is the new _id, stored so the entity now has its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideNumberEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideNumberEntity entity) {
        return entity.getId() != null;
    }

    /**
     * true marks the entity as writable through its setters, which lets greenDAO write back the
     * new key and refill entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

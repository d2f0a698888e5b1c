/*
 * Maps ReadTimeDb objects to rows of the read_time_db SQLite table for greenDAO. createTable and
 * dropTable manage the schema, the bindValues pair copies an entity into an insert or update
 * statement, and readKey and readEntity copy a cursor row back. The Properties indices, the CREATE
 * TABLE column order and the bind positions 1 to 3 must stay in step, because columns are
 * addressed by position. After an insert, updateKeyAfterInsert writes the new row id into the
 * entity.
 */
package cn.fenlanix.hw05.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.fenlanix.hw05.entity.db.ReadTimeDb;

/** 
 * DAO for table "read_time_db".
*/
public class ReadTimeDbDao extends AbstractDao<ReadTimeDb, Long> {

    public static final String TABLENAME = "read_time_db";

    /**
     * Properties of entity ReadTimeDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the key: the Java field id maps to the SQLite column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Readtime = new Property(1, long.class, "readtime", false, "readtime");
        public final static Property Day = new Property(2, String.class, "day", false, "day");
    }


    public ReadTimeDbDao(DaoConfig config) {
        super(config);
    }
    
    public ReadTimeDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already there, so it
        // can run again without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"read_time_db\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"readtime\" INTEGER NOT NULL ," + // 1: readtime
                "\"day\" TEXT);"); // 2: day
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"read_time_db\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadTimeDb entity) {
        // The statement is reused for many entities, so bindings are cleared first; a null id or
        // day then goes in as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the next AUTOINCREMENT value, which
        // updateKeyAfterInsert later stores.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReadtime());
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(3, day);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadTimeDb entity) {
        // Same bindings for the raw Android statement; both overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReadtime());
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(3, day);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code reads
        // rows that hold other columns too.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadTimeDb readEntity(Cursor cursor, int offset) {
        // readtime is read with no null check because its column is NOT NULL and the field is a
        // primitive long.
        ReadTimeDb entity = new ReadTimeDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // readtime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // day
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReadTimeDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReadtime(cursor.getLong(offset + 1));
        entity.setDay(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReadTimeDb entity, long rowId) {
        // rowId equals the new _id, since _id is the INTEGER PRIMARY KEY and so the table's row
        // id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReadTimeDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadTimeDb entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

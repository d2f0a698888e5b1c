/*
 * Maps BookBean2 to the "book_bean2" table through greenDAO's AbstractDao. createTable and
 * dropTable run the schema SQL, and bindValues copies the id and bookid into statement slots 1 and
 * 2. readEntity and readKey read them back from cursor columns offset and offset+1, and
 * updateKeyAfterInsert stores the new row id on the entity. The column order in Properties, the
 * CREATE statement, the bind slots and the cursor offsets must stay in step.
 */
package cn.fenlanix.hw05.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.fenlanix.hw05.entity.db.BookBean2;

/** 
 * DAO for table "book_bean2".
*/
public class BookBean2Dao extends AbstractDao<BookBean2, Long> {

    public static final String TABLENAME = "book_bean2";

    /**
     * Properties of entity BookBean2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 and column "_id" must match bind slot 1 and cursor offset+0; the true flag marks
         * this column as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bookid = new Property(1, String.class, "bookid", false, "bookid");
    }


    public BookBean2Dao(DaoConfig config) {
        super(config);
    }
    
    public BookBean2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "book_bean2" (...), so
        // running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"book_bean2\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"bookid\" TEXT);"); // 1: bookid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_bean2\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookBean2 entity) {
        // Null fields are skipped below, so clearing first keeps a value bound for an earlier
        // entity from leaking into this one; an unbound slot stores NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so the insert gets NULL and the AUTOINCREMENT column
        // assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(2, bookid);
        }
    }

    /**
     * The same binding as above, for the platform SQLiteStatement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookBean2 entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(2, bookid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first returns null for a NULL _id instead of relying on what getLong
        // gives there; for a row whose _id is 7, read at offset 0, this returns 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookBean2 readEntity(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor, so a query can place them
        // after other columns; here id is read at offset and bookid at offset+1.
        BookBean2 entity = new BookBean2( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // bookid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookBean2 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Refills an existing object in place, with the same null handling as the constructor
        // path.
        entity.setBookid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * After an insert, greenDAO passes in the new SQLite row id; writing it back lets hasKey and
     * later updates find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(BookBean2 entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookBean2 entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookBean2 entity) {
        // Expects a non-null entity; an entity counts as stored only when it has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates against rows of this table.
        return true;
    }
    
}

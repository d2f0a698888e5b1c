/*
 * Maps BookShelf objects to the "book_shelf" table: an auto-assigned "_id" key, four integer
 * columns declared NOT NULL, and four nullable text columns. The Properties ordinals, the CREATE
 * TABLE column order, the 1-based bindValues parameter indexes and the readEntity cursor positions
 * all follow one sequence. A new column has to be added in the same place in all of them.
 * AbstractDao uses these methods to insert, read and refresh objects, and writes the generated key
 * back through updateKeyAfterInsert.
 */
package cn.fenlanix.hw05.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.fenlanix.hw05.entity.db.BookShelf;

/** 
 * DAO for table "book_shelf".
*/
public class BookShelfDao extends AbstractDao<BookShelf, Long> {

    public static final String TABLENAME = "book_shelf";

    /**
     * Properties of entity BookShelf.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Typed int, so the value can never be null; it matches the INTEGER NOT NULL column and is
         * bound on every insert.
         */
        public final static Property Bookid = new Property(1, int.class, "bookid", false, "bookid");
        /**
         * String properties may be null; a null value is left unbound and stored as NULL.
         */
        public final static Property Bookname = new Property(2, String.class, "bookname", false, "bookname");
        public final static Property Author = new Property(3, String.class, "author", false, "author");
        public final static Property Defcover = new Property(4, String.class, "defcover", false, "defcover");
        public final static Property Source = new Property(5, String.class, "source", false, "source");
        public final static Property Chapterid = new Property(6, int.class, "chapterid", false, "chapterid");
        public final static Property Currentchapter = new Property(7, int.class, "currentchapter", false, "currentchapter");
        public final static Property Needupdate = new Property(8, int.class, "needupdate", false, "needupdate");
    }


    public BookShelfDao(DaoConfig config) {
        super(config);
    }
    
    public BookShelfDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions read in readEntity; for example "source" is column
        // 5, read at offset + 5 and bound at index 6.
        db.execSQL("CREATE TABLE " + constraint + "\"book_shelf\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"bookid\" INTEGER NOT NULL ," + // 1: bookid
                "\"bookname\" TEXT," + // 2: bookname
                "\"author\" TEXT," + // 3: author
                "\"defcover\" TEXT," + // 4: defcover
                "\"source\" TEXT," + // 5: source
                "\"chapterid\" INTEGER NOT NULL ," + // 6: chapterid
                "\"currentchapter\" INTEGER NOT NULL ," + // 7: currentchapter
                "\"needupdate\" INTEGER NOT NULL );"); // 8: needupdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_shelf\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookShelf entity) {
        // Clearing is needed because the nullable parameters 1, 3, 4, 5 and 6 are bound only when
        // non-null; otherwise they could keep an earlier entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound, so a BookShelf never sends NULL into the NOT NULL
        // integer columns.
        stmt.bindLong(2, entity.getBookid());
 
        // Skipping the bind for a null name leaves parameter 3 cleared, which SQLite reads as
        // NULL.
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(3, bookname);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String defcover = entity.getDefcover();
        if (defcover != null) {
            stmt.bindString(5, defcover);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(6, source);
        }
        // Parameter indexes 7 to 9 are ordinals 6 to 8 plus one.
        stmt.bindLong(7, entity.getChapterid());
        stmt.bindLong(8, entity.getCurrentchapter());
        stmt.bindLong(9, entity.getNeedupdate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookShelf entity) {
        // Mirrors the DatabaseStatement overload line for line; any change to one must go into the
        // other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookid());
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(3, bookname);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String defcover = entity.getDefcover();
        if (defcover != null) {
            stmt.bindString(5, defcover);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(6, source);
        }
        stmt.bindLong(7, entity.getChapterid());
        stmt.bindLong(8, entity.getCurrentchapter());
        stmt.bindLong(9, entity.getNeedupdate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset + 0 is read, so callers can get the key without reading the other
        // eight columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookShelf readEntity(Cursor cursor, int offset) {
        // The four integer columns are read with getInt and no null check because the schema
        // declares them NOT NULL. Text columns check isNull first so NULL stays null. With offset
        // 0, bookid comes from column 1 and needupdate from column 8.
        BookShelf entity = new BookShelf( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // bookid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // defcover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // source
            cursor.getInt(offset + 6), // chapterid
            cursor.getInt(offset + 7), // currentchapter
            cursor.getInt(offset + 8) // needupdate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookShelf entity, int offset) {
        // Overwrites every field of the given object from the row in the same column order, so a
        // refreshed entity matches the database exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookid(cursor.getInt(offset + 1));
        entity.setBookname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDefcover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSource(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapterid(cursor.getInt(offset + 6));
        entity.setCurrentchapter(cursor.getInt(offset + 7));
        entity.setNeedupdate(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BookShelf entity, long rowId) {
        // Only the key changes here; the other fields are those the caller passed to insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookShelf entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookShelf entity) {
        // A BookShelf with a null id has not been stored yet, and an insert will let SQLite pick
        // its key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

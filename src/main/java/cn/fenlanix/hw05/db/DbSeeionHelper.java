/*
 * Singleton around one greenDAO session on the writable database "hw05.db", created on the first
 * getInstance, which MyApplication.onCreate makes early. Opening the database runs the schema
 * upgrade, when needed, inside that first call. The upgrade copies the old shelf rows into
 * MyApplication before rebuilding every table, and insertBookShelfsToDB later merges them back.
 * The other methods are direct DAO reads and writes on the shared session.
 */
package cn.fenlanix.hw05.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import cn.fenlanix.hw05.application.MyApplication;
import cn.fenlanix.hw05.entity.LocalBookEntityJson;
import cn.fenlanix.hw05.entity.db.BookShelf;
import cn.fenlanix.hw05.entity.db.ReadTimeDb;
import cn.fenlanix.hw05.entity.db.SearchHistory;
import cn.fenlanix.hw05.entity.gen.BookBean2Dao;
import cn.fenlanix.hw05.entity.gen.BookShelfDao;
import cn.fenlanix.hw05.entity.gen.DaoMaster;
import cn.fenlanix.hw05.entity.gen.DaoSession;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database session and the shelf, recent read, search history and reading time rows.
 */
public class DbSeeionHelper {
    private static final String DB_NAME = "hw05.db";
    private static DbSeeionHelper instance;
    private final DaoSession daoSession;

    private DbSeeionHelper() {
        // getWritableDb is what runs onCreate or onUpgrade, so an upgrade's setOldBookShelf has
        // happened by the time the constructor returns.
        Database db = new ShelfKeepingOpenHelper(MyApplication.getMyApplication(), DB_NAME).getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    /**
     * Rebuilds every table on a schema upgrade, as DaoMaster.DevOpenHelper does, but first hands
     * the older shelf's rows to MyApplication.setOldBookShelf, from which the shelf imports them.
     */
    private static class ShelfKeepingOpenHelper extends DaoMaster.OpenHelper {
        ShelfKeepingOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Starts empty, so an upgrade always sets a list, empty when the table is missing or
            // has no rows.
            List<BookShelf> oldShelf = new ArrayList<>();
            // try-with-resources closes the cursor even when the query fails.
            try (Cursor c = db.rawQuery("SELECT * FROM " + BookShelfDao.TABLENAME, null)) {
                while (c.moveToNext()) {
                    // Only the columns that the older table has are read; the others keep their defaults.
                    oldShelf.add(new BookShelf(null, number(c, BookShelfDao.Properties.Bookid),
                            text(c, BookShelfDao.Properties.Bookname), text(c, BookShelfDao.Properties.Author),
                            text(c, BookShelfDao.Properties.Defcover), text(c, BookShelfDao.Properties.Source),
                            number(c, BookShelfDao.Properties.Chapterid), number(c, BookShelfDao.Properties.Currentchapter),
                            number(c, BookShelfDao.Properties.Needupdate)));
                }
            } catch (SQLiteException e) {
                // A schema without the shelf table has no books to keep.
            }
            MyApplication.getMyApplication().setOldBookShelf(oldShelf);
            // The true flag drops only tables that exist, so an old schema lacking some tables
            // does not fail here.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }

        private static String text(Cursor c, Property column) {
            int index = c.getColumnIndex(column.columnName);
            // getColumnIndex returns -1 for a column the row lacks, mapped here to null.
            return index < 0 ? null : c.getString(index);
        }

        private static int number(Cursor c, Property column) {
            int index = c.getColumnIndex(column.columnName);
            // A missing column reads as 0, like the new book defaults in insertBookShelfToDB.
            return index < 0 ? 0 : c.getInt(index);
        }
    }

    public static synchronized DbSeeionHelper getInstance() {
        if (instance == null) {
            instance = new DbSeeionHelper();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public List<BookShelf> getAllBookShelf() {
        // Newest first, since ids grow with each insert.
        return daoSession.getBookShelfDao().queryBuilder().orderDesc(BookShelfDao.Properties.Id).list();
    }

    public List<BookShelf> getBookShelf(int bookid) {
        // Empty when the book is not stored; can hold more than one row, since inserts do not
        // check for duplicates.
        return daoSession.getBookShelfDao().queryBuilder().where(BookShelfDao.Properties.Bookid.eq(bookid)).list();
    }

    public void insertBookShelfToDB(LocalBookEntityJson book) {
        // getSiteBookID must be a decimal integer string, or parseInt throws
        // NumberFormatException; chapter fields start at 0.
        daoSession.getBookShelfDao().insert(new BookShelf(null, Integer.parseInt(book.getSiteBookID()), book.getName(),
                book.getAuthor(), book.getDftCover(), book.getSource(), 0, 0, 0));
    }

    /** Stores the books of an older shelf that this shelf does not hold yet. */
    public void insertBookShelfsToDB(List<BookShelf> oldShelf) {
        for (BookShelf book : oldShelf) {
            // Books are matched by bookid, which also collapses duplicates inside oldShelf: with
            // two rows for book 12, the first is inserted and the second is then found and
            // skipped.
            if (getBookShelf(book.getBookid()).isEmpty()) {
                // Clearing the id lets the DAO assign a new one instead of reusing the old table's
                // id.
                book.setId(null);
                daoSession.getBookShelfDao().insert(book);
            }
        }
    }

    public void updateBookShelf(BookShelf book) {
        daoSession.getBookShelfDao().update(book);
    }

    public void deleteMoreBookShelf(List<BookShelf> books) {
        // All rows are deleted in one transaction.
        daoSession.getBookShelfDao().deleteInTx(books);
    }

    /** Removes the book from the recent reads. */
    public void deleteRecentRead2(String bookid) {
        daoSession.getBookBean2Dao().queryBuilder().where(BookBean2Dao.Properties.Bookid.eq(bookid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.getBookBean2Dao().detachAll();
    }

    public void insertSearchHistory(SearchHistory history) {
        daoSession.getSearchHistoryDao().insert(history);
    }

    /** Seconds read, over all days. */
    public long getReadTime() {
        long seconds = 0;
        // Loads every row into memory; with no rows the sum is 0.
        for (ReadTimeDb row : daoSession.getReadTimeDbDao().loadAll()) {
            seconds += row.getReadtime();
        }
        return seconds;
    }
}

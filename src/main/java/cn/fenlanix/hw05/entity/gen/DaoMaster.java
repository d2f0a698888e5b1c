/*
 * Holds the schema version and the DAO class list, and turns an open database into sessions. The
 * static helpers create or drop the tables by calling each DAO's own createTable or dropTable. The
 * open helpers run those helpers when Android creates or upgrades the file. The constructor
 * registers a DaoConfig per DAO class into the map that newSession hands to DaoSession. A typical
 * path is an OpenHelper giving a writable Database, a DaoMaster built on it, then one or more
 * sessions.
 */
package cn.fenlanix.hw05.entity.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers as the database version; a file holding a lower version triggers
     * onUpgrade, which in DevOpenHelper drops and rebuilds all tables.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE TABLE, so a DAO left out of this list gets no table;
        // ifNotExists true lets the call run on a database that already has some tables.
        BookDao.createTable(db, ifNotExists);
        BookBeanDao.createTable(db, ifNotExists);
        BookBean2Dao.createTable(db, ifNotExists);
        BookCatelogDao.createTable(db, ifNotExists);
        BookChapterDao.createTable(db, ifNotExists);
        BookDownloadDao.createTable(db, ifNotExists);
        BookMarkDao.createTable(db, ifNotExists);
        BookShelfDao.createTable(db, ifNotExists);
        GoogleOrderEntityDao.createTable(db, ifNotExists);
        JiangPinPopDao.createTable(db, ifNotExists);
        OfflineBeanDao.createTable(db, ifNotExists);
        OfflineRouterBeanDao.createTable(db, ifNotExists);
        PopWindowDao.createTable(db, ifNotExists);
        PopwindowNumbersDao.createTable(db, ifNotExists);
        ReadTimeDbDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        VideNumberEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // ifExists true keeps the drop from failing on a table that was never created.
        BookDao.dropTable(db, ifExists);
        BookBeanDao.dropTable(db, ifExists);
        BookBean2Dao.dropTable(db, ifExists);
        BookCatelogDao.dropTable(db, ifExists);
        BookChapterDao.dropTable(db, ifExists);
        BookDownloadDao.dropTable(db, ifExists);
        BookMarkDao.dropTable(db, ifExists);
        BookShelfDao.dropTable(db, ifExists);
        GoogleOrderEntityDao.dropTable(db, ifExists);
        JiangPinPopDao.dropTable(db, ifExists);
        OfflineBeanDao.dropTable(db, ifExists);
        OfflineRouterBeanDao.dropTable(db, ifExists);
        PopWindowDao.dropTable(db, ifExists);
        PopwindowNumbersDao.dropTable(db, ifExists);
        ReadTimeDbDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        VideNumberEntityDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false works because this runs only on a new file or, from DevOpenHelper, right after
            // every table was dropped, so no table exists yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come before onCreate, since createAllTables is called with false and
            // any table still present would make its CREATE TABLE fail.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade before the
        // session is built, so an older file loses its rows here.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // registerDaoClass builds the DaoConfig for each DAO class and stores it in daoConfigMap;
        // DaoSession looks configs up by these same class keys, so a DAO missing here breaks
        // session creation.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BookDao.class);
        registerDaoClass(BookBeanDao.class);
        registerDaoClass(BookBean2Dao.class);
        registerDaoClass(BookCatelogDao.class);
        registerDaoClass(BookChapterDao.class);
        registerDaoClass(BookDownloadDao.class);
        registerDaoClass(BookMarkDao.class);
        registerDaoClass(BookShelfDao.class);
        registerDaoClass(GoogleOrderEntityDao.class);
        registerDaoClass(JiangPinPopDao.class);
        registerDaoClass(OfflineBeanDao.class);
        registerDaoClass(OfflineRouterBeanDao.class);
        registerDaoClass(PopWindowDao.class);
        registerDaoClass(PopwindowNumbersDao.class);
        registerDaoClass(ReadTimeDbDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(VideNumberEntityDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The default session keeps a session-wide identity scope, so loading the same key twice
        // in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // IdentityScopeType.None gives sessions that build a fresh object on every read.
        return new DaoSession(db, type, daoConfigMap);
    }

}

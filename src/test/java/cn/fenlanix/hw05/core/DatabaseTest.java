/*
 * Checks the greenDAO database in three ways. A dev session creates a table for each DAO, and its
 * upgrade rebuilds them all empty. Google orders are keyed by receipt. DbSeeionHelper stores and
 * removes shelf rows, keeps search history and sums reading seconds.
 */
package cn.fenlanix.hw05.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import cn.fenlanix.hw05.TestSupport;
import cn.fenlanix.hw05.db.DbSeeionHelper;
import cn.fenlanix.hw05.entity.LocalBookEntityJson;
import cn.fenlanix.hw05.entity.db.BookShelf;
import cn.fenlanix.hw05.entity.db.GoogleOrderEntity;
import cn.fenlanix.hw05.entity.db.ReadTimeDb;
import cn.fenlanix.hw05.entity.db.SearchHistory;
import cn.fenlanix.hw05.entity.gen.DaoMaster;
import cn.fenlanix.hw05.entity.gen.DaoSession;
import cn.fenlanix.hw05.entity.gen.GoogleOrderEntityDao;

import com.google.gson.Gson;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    /**
     * Reads table names from sqlite_master. Each assertion calls it again, so it sees the tables
     * as they are after the upgrade.
     */
    private static Set<String> tables(Database db) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    @Test
    public void newDevSessionMakesEveryTableAndUpgradeRebuildsThemEmpty() {
        // Opens its own database file, apart from the one the helper uses.
        DaoSession session = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "schema.db");
        // 17 is the number of DAOs the session registers; adding or removing an entity changes it.
        assertEquals(17, session.getAllDaos().size());
        Database db = session.getDatabase();
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertTrue(dao.getTablename(), tables(db).contains(dao.getTablename()));
        }
        // One row, so the upgrade can be seen to empty a table that held data.
        session.getBookShelfDao().insert(new BookShelf(null, 7, "书", "作者", "", "", 0, 0, 0));

        // DevOpenHelper's upgrade drops every table and creates it again, whatever the old version
        // number.
        new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "schema.db").onUpgrade(db, 3, DaoMaster.SCHEMA_VERSION);

        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertTrue(dao.getTablename(), tables(db).contains(dao.getTablename()));
        }
        // Clears the session's cached entities so nothing from before the rebuild remains.
        session.clear();
        assertEquals(0, session.getBookShelfDao().count());
    }

    @Test
    public void googleOrdersAreKeyedByReceipt() {
        // Uses the helper's database, which setUp reopens for this test.
        GoogleOrderEntityDao dao = DbSeeionHelper.getInstance().getDaoSession().getGoogleOrderEntityDao();
        dao.insert(new GoogleOrderEntity(3, "pay1", "cn.fenlanix.hw05", "vip_month", "receipt-1", "GPA.1"));
        // detachAll empties the identity scope, so load reads the row from the table instead of
        // returning the inserted object.
        dao.detachAll();
        // The receipt string is the key given to load; the int id is only a column.
        GoogleOrderEntity loaded = dao.load("receipt-1");
        assertEquals(Integer.valueOf(3), loaded.getId());
        assertEquals("pay1", loaded.getPayid());
        assertEquals("cn.fenlanix.hw05", loaded.getPackageName());
        assertEquals("vip_month", loaded.getProductid());
        assertEquals("GPA.1", loaded.getOrderid());

        // Same receipt, so the row is replaced rather than added: count stays 1 and the product is
        // the new one.
        dao.insertOrReplace(new GoogleOrderEntity(4, "pay2", "cn.fenlanix.hw05", "vip_year", "receipt-1", "GPA.2"));
        dao.detachAll();
        assertEquals(1, dao.count());
        assertEquals("vip_year", dao.load("receipt-1").getProductid());
        try {
            // The database rejects a null receipt with a constraint error, and the table keeps its
            // single row.
            dao.insert(new GoogleOrderEntity(5, "pay3", "cn.fenlanix.hw05", "vip", null, "GPA.3"));
            fail("an order without a receipt was stored");
        } catch (SQLiteConstraintException expected) {
            assertEquals(1, dao.count());
        }
    }

    @Test
    public void shelfSearchHistoryAndReadTimeRows() {
        DbSeeionHelper helper = DbSeeionHelper.getInstance();
        // siteBookID comes as the string "105" in JSON, and the shelf row is found by the int 105.
        helper.insertBookShelfToDB(new Gson().fromJson("{\"siteBookID\":\"105\",\"name\":\"长夜之歌\",\"author\":\"林\"}", LocalBookEntityJson.class));
        BookShelf stored = helper.getBookShelf(105).get(0);
        assertEquals("长夜之歌", stored.getBookname());

        // Deletes every row it is handed, here all rows with id 105.
        helper.deleteMoreBookShelf(helper.getBookShelf(105));
        assertTrue(helper.getBookShelf(105).isEmpty());

        SearchHistory history = new SearchHistory();
        history.setName("之");
        // 1234 ms checks that the time comes back unchanged.
        history.setInsert_time(new Date(1234L));
        helper.insertSearchHistory(history);
        // clear makes loadAll build new entities from the rows instead of returning cached ones.
        helper.getDaoSession().clear();
        SearchHistory row = helper.getDaoSession().getSearchHistoryDao().loadAll().get(0);
        assertEquals("之", row.getName());
        assertEquals(1234L, row.getInsert_time().getTime());

        // No rows give 0. After that the helper sums the seconds of all rows: 90 + 60 = 150.
        assertEquals(0, helper.getReadTime());
        helper.getDaoSession().getReadTimeDbDao().insert(new ReadTimeDb(null, 90, "2026-12-14"));
        helper.getDaoSession().getReadTimeDbDao().insert(new ReadTimeDb(null, 60, "2026-12-15"));
        assertEquals(150, helper.getReadTime());
    }
}

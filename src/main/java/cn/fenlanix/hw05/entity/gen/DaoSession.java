/*
 * Gives one unit of work its own set of DAOs over a shared database. The constructor clones each
 * DaoConfig from the map built by DaoMaster and gives the clone an identity scope of the requested
 * type. It then builds each DAO on its clone with a reference to this session, and registers each
 * DAO under its entity class. Because the clones belong to the session, two sessions from one
 * DaoMaster cache entities separately, and clear() empties only this session's caches. The getters
 * hand out the DAOs built here, so calls through one session share the same caches.
 */
package cn.fenlanix.hw05.entity.gen;

import cn.fenlanix.hw05.entity.db.Book;
import cn.fenlanix.hw05.entity.db.BookBean;
import cn.fenlanix.hw05.entity.db.BookBean2;
import cn.fenlanix.hw05.entity.db.BookCatelog;
import cn.fenlanix.hw05.entity.db.BookChapter;
import cn.fenlanix.hw05.entity.db.BookDownload;
import cn.fenlanix.hw05.entity.db.BookMark;
import cn.fenlanix.hw05.entity.db.BookShelf;
import cn.fenlanix.hw05.entity.db.GoogleOrderEntity;
import cn.fenlanix.hw05.entity.db.JiangPinPop;
import cn.fenlanix.hw05.entity.db.OfflineBean;
import cn.fenlanix.hw05.entity.db.OfflineRouterBean;
import cn.fenlanix.hw05.entity.db.PopWindow;
import cn.fenlanix.hw05.entity.db.PopwindowNumbers;
import cn.fenlanix.hw05.entity.db.ReadTimeDb;
import cn.fenlanix.hw05.entity.db.SearchHistory;
import cn.fenlanix.hw05.entity.db.VideNumberEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO; each holds that DAO's identity scope, which the matching DAO
     * reads through and clear() empties.
     */
    private final DaoConfig bookDaoConfig;
    private final DaoConfig bookBeanDaoConfig;
    private final DaoConfig bookBean2DaoConfig;
    private final DaoConfig bookCatelogDaoConfig;
    private final DaoConfig bookChapterDaoConfig;
    private final DaoConfig bookDownloadDaoConfig;
    private final DaoConfig bookMarkDaoConfig;
    private final DaoConfig bookShelfDaoConfig;
    private final DaoConfig googleOrderEntityDaoConfig;
    private final DaoConfig jiangPinPopDaoConfig;
    private final DaoConfig offlineBeanDaoConfig;
    private final DaoConfig offlineRouterBeanDaoConfig;
    private final DaoConfig popWindowDaoConfig;
    private final DaoConfig popwindowNumbersDaoConfig;
    private final DaoConfig readTimeDbDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig videNumberEntityDaoConfig;

    /**
     * Built once in the constructor and never replaced, so a DAO taken from a getter stays tied to
     * this session and its scope.
     */
    private final BookDao bookDao;
    private final BookBeanDao bookBeanDao;
    private final BookBean2Dao bookBean2Dao;
    private final BookCatelogDao bookCatelogDao;
    private final BookChapterDao bookChapterDao;
    private final BookDownloadDao bookDownloadDao;
    private final BookMarkDao bookMarkDao;
    private final BookShelfDao bookShelfDao;
    private final GoogleOrderEntityDao googleOrderEntityDao;
    private final JiangPinPopDao jiangPinPopDao;
    private final OfflineBeanDao offlineBeanDao;
    private final OfflineRouterBeanDao offlineRouterBeanDao;
    private final PopWindowDao popWindowDao;
    private final PopwindowNumbersDao popwindowNumbersDao;
    private final ReadTimeDbDao readTimeDbDao;
    private final SearchHistoryDao searchHistoryDao;
    private final VideNumberEntityDao videNumberEntityDao;

    /**
     * daoConfigMap must hold a config for every DAO class named below; type is applied to all of
     * them alike, so one session cannot mix cached and uncached DAOs.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // clone() matters because the map belongs to DaoMaster and is shared by every session it
        // creates; scoping the original config would make those sessions share one cache. If
        // BookDao was not registered in DaoMaster, get returns null and the constructor fails here
        // with a NullPointerException, and the same holds for each DAO below.
        bookDaoConfig = daoConfigMap.get(BookDao.class).clone();
        // type decides the cache: IdentityScopeType.Session, the default from
        // DaoMaster.newSession(), keeps loaded entities by key, while IdentityScopeType.None keeps
        // none.
        bookDaoConfig.initIdentityScope(type);

        bookBeanDaoConfig = daoConfigMap.get(BookBeanDao.class).clone();
        bookBeanDaoConfig.initIdentityScope(type);

        bookBean2DaoConfig = daoConfigMap.get(BookBean2Dao.class).clone();
        bookBean2DaoConfig.initIdentityScope(type);

        bookCatelogDaoConfig = daoConfigMap.get(BookCatelogDao.class).clone();
        bookCatelogDaoConfig.initIdentityScope(type);

        bookChapterDaoConfig = daoConfigMap.get(BookChapterDao.class).clone();
        bookChapterDaoConfig.initIdentityScope(type);

        bookDownloadDaoConfig = daoConfigMap.get(BookDownloadDao.class).clone();
        bookDownloadDaoConfig.initIdentityScope(type);

        bookMarkDaoConfig = daoConfigMap.get(BookMarkDao.class).clone();
        bookMarkDaoConfig.initIdentityScope(type);

        bookShelfDaoConfig = daoConfigMap.get(BookShelfDao.class).clone();
        bookShelfDaoConfig.initIdentityScope(type);

        googleOrderEntityDaoConfig = daoConfigMap.get(GoogleOrderEntityDao.class).clone();
        googleOrderEntityDaoConfig.initIdentityScope(type);

        jiangPinPopDaoConfig = daoConfigMap.get(JiangPinPopDao.class).clone();
        jiangPinPopDaoConfig.initIdentityScope(type);

        offlineBeanDaoConfig = daoConfigMap.get(OfflineBeanDao.class).clone();
        offlineBeanDaoConfig.initIdentityScope(type);

        offlineRouterBeanDaoConfig = daoConfigMap.get(OfflineRouterBeanDao.class).clone();
        offlineRouterBeanDaoConfig.initIdentityScope(type);

        popWindowDaoConfig = daoConfigMap.get(PopWindowDao.class).clone();
        popWindowDaoConfig.initIdentityScope(type);

        popwindowNumbersDaoConfig = daoConfigMap.get(PopwindowNumbersDao.class).clone();
        popwindowNumbersDaoConfig.initIdentityScope(type);

        readTimeDbDaoConfig = daoConfigMap.get(ReadTimeDbDao.class).clone();
        readTimeDbDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        videNumberEntityDaoConfig = daoConfigMap.get(VideNumberEntityDao.class).clone();
        videNumberEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is cloned and scoped, because each DAO
        // constructor takes its config; passing this ties each DAO to the session that owns that
        // config.
        bookDao = new BookDao(bookDaoConfig, this);
        bookBeanDao = new BookBeanDao(bookBeanDaoConfig, this);
        bookBean2Dao = new BookBean2Dao(bookBean2DaoConfig, this);
        bookCatelogDao = new BookCatelogDao(bookCatelogDaoConfig, this);
        bookChapterDao = new BookChapterDao(bookChapterDaoConfig, this);
        bookDownloadDao = new BookDownloadDao(bookDownloadDaoConfig, this);
        bookMarkDao = new BookMarkDao(bookMarkDaoConfig, this);
        bookShelfDao = new BookShelfDao(bookShelfDaoConfig, this);
        googleOrderEntityDao = new GoogleOrderEntityDao(googleOrderEntityDaoConfig, this);
        jiangPinPopDao = new JiangPinPopDao(jiangPinPopDaoConfig, this);
        offlineBeanDao = new OfflineBeanDao(offlineBeanDaoConfig, this);
        offlineRouterBeanDao = new OfflineRouterBeanDao(offlineRouterBeanDaoConfig, this);
        popWindowDao = new PopWindowDao(popWindowDaoConfig, this);
        popwindowNumbersDao = new PopwindowNumbersDao(popwindowNumbersDaoConfig, this);
        readTimeDbDao = new ReadTimeDbDao(readTimeDbDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        videNumberEntityDao = new VideNumberEntityDao(videNumberEntityDaoConfig, this);

        // registerDao maps each entity class to its DAO so the base class's generic methods, such
        // as insert(entity) or load(Class, key), can pick the right DAO from the object's class.
        // An entity class left out here is still usable through its getter but not through those
        // generic methods.
        registerDao(Book.class, bookDao);
        registerDao(BookBean.class, bookBeanDao);
        registerDao(BookBean2.class, bookBean2Dao);
        registerDao(BookCatelog.class, bookCatelogDao);
        registerDao(BookChapter.class, bookChapterDao);
        registerDao(BookDownload.class, bookDownloadDao);
        registerDao(BookMark.class, bookMarkDao);
        registerDao(BookShelf.class, bookShelfDao);
        registerDao(GoogleOrderEntity.class, googleOrderEntityDao);
        registerDao(JiangPinPop.class, jiangPinPopDao);
        registerDao(OfflineBean.class, offlineBeanDao);
        registerDao(OfflineRouterBean.class, offlineRouterBeanDao);
        registerDao(PopWindow.class, popWindowDao);
        registerDao(PopwindowNumbers.class, popwindowNumbersDao);
        registerDao(ReadTimeDb.class, readTimeDbDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(VideNumberEntity.class, videNumberEntityDao);
    }
    
    /**
     * Empties each identity scope so later loads read the current rows from the database rather
     * than cached objects, for example after rows were changed with raw SQL or through another
     * session. Objects already handed out keep their field values. A session created with
     * IdentityScopeType.None has nothing cached to empty.
     */
    public void clear() {
        bookDaoConfig.clearIdentityScope();
        bookBeanDaoConfig.clearIdentityScope();
        bookBean2DaoConfig.clearIdentityScope();
        bookCatelogDaoConfig.clearIdentityScope();
        bookChapterDaoConfig.clearIdentityScope();
        bookDownloadDaoConfig.clearIdentityScope();
        bookMarkDaoConfig.clearIdentityScope();
        bookShelfDaoConfig.clearIdentityScope();
        googleOrderEntityDaoConfig.clearIdentityScope();
        jiangPinPopDaoConfig.clearIdentityScope();
        offlineBeanDaoConfig.clearIdentityScope();
        offlineRouterBeanDaoConfig.clearIdentityScope();
        popWindowDaoConfig.clearIdentityScope();
        popwindowNumbersDaoConfig.clearIdentityScope();
        readTimeDbDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        videNumberEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, not a new one, so repeated calls share
     * this session's cache; the same holds for every getter below.
     */
    public BookDao getBookDao() {
        return bookDao;
    }

    public BookBeanDao getBookBeanDao() {
        return bookBeanDao;
    }

    public BookBean2Dao getBookBean2Dao() {
        return bookBean2Dao;
    }

    public BookCatelogDao getBookCatelogDao() {
        return bookCatelogDao;
    }

    public BookChapterDao getBookChapterDao() {
        return bookChapterDao;
    }

    public BookDownloadDao getBookDownloadDao() {
        return bookDownloadDao;
    }

    public BookMarkDao getBookMarkDao() {
        return bookMarkDao;
    }

    public BookShelfDao getBookShelfDao() {
        return bookShelfDao;
    }

    public GoogleOrderEntityDao getGoogleOrderEntityDao() {
        return googleOrderEntityDao;
    }

    public JiangPinPopDao getJiangPinPopDao() {
        return jiangPinPopDao;
    }

    public OfflineBeanDao getOfflineBeanDao() {
        return offlineBeanDao;
    }

    public OfflineRouterBeanDao getOfflineRouterBeanDao() {
        return offlineRouterBeanDao;
    }

    public PopWindowDao getPopWindowDao() {
        return popWindowDao;
    }

    public PopwindowNumbersDao getPopwindowNumbersDao() {
        return popwindowNumbersDao;
    }

    public ReadTimeDbDao getReadTimeDbDao() {
        return readTimeDbDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public VideNumberEntityDao getVideNumberEntityDao() {
        return videNumberEntityDao;
    }

}

/*
 * Maps GoogleOrderEntity objects to rows of the google_order table. The static methods create and
 * drop the table, and the bindValues overloads copy an entity's six fields into a statement. The
 * readEntity overloads and readKey turn a cursor row back into an entity or its key. The key is
 * the text column recp, not the integer id, so getKey, hasKey and updateKeyAfterInsert all answer
 * from recp. Property ordinals, column order, bind positions and cursor offsets must stay aligned,
 * since every method addresses columns by position.
 */
package cn.fenlanix.hw05.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.fenlanix.hw05.entity.db.GoogleOrderEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "google_order".
*/
public class GoogleOrderEntityDao extends AbstractDao<GoogleOrderEntity, String> {

    public static final String TABLENAME = "google_order";

    /**
     * Properties of entity GoogleOrderEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is a plain nullable INTEGER column without the primary-key flag, so SQLite does not
         * fill it on insert.
         */
        public final static Property Id = new Property(0, Integer.class, "id", false, "id");
        public final static Property Payid = new Property(1, String.class, "payid", false, "payid");
        public final static Property PackageName = new Property(2, String.class, "packageName", false, "packageName");
        public final static Property Productid = new Property(3, String.class, "productid", false, "productid");
        /**
         * The only property flagged as primary key; its ordinal 4 is the cursor offset that
         * readKey uses, and its bind position is 5.
         */
        public final static Property Recp = new Property(4, String.class, "recp", true, "recp");
        public final static Property Orderid = new Property(5, String.class, "orderid", false, "orderid");
    }


    public GoogleOrderEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GoogleOrderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // recp is TEXT PRIMARY KEY NOT NULL, so inserting an entity with a null recp fails, and a
        // plain insert with an existing recp fails where insertOrReplace would replace the row.
        db.execSQL("CREATE TABLE " + constraint + "\"google_order\" (" + //
                "\"id\" INTEGER," + // 0: id
                "\"payid\" TEXT," + // 1: payid
                "\"packageName\" TEXT," + // 2: packageName
                "\"productid\" TEXT," + // 3: productid
                "\"recp\" TEXT PRIMARY KEY NOT NULL ," + // 4: recp
                "\"orderid\" TEXT);"); // 5: orderid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"google_order\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoogleOrderEntity entity) {
        // Statements are reused across entities, so clearing first makes a null field bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            // Bind positions are one-based, one more than the property ordinal: id at ordinal 0
            // binds at 1, and orderid at ordinal 5 binds at 6.
            stmt.bindLong(1, id);
        }
 
        String payid = entity.getPayid();
        if (payid != null) {
            stmt.bindString(2, payid);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
 
        String productid = entity.getProductid();
        if (productid != null) {
            stmt.bindString(4, productid);
        }
 
        String recp = entity.getRecp();
        if (recp != null) {
            stmt.bindString(5, recp);
        }
 
        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(6, orderid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoogleOrderEntity entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; both
        // must change together.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String payid = entity.getPayid();
        if (payid != null) {
            stmt.bindString(2, payid);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
 
        String productid = entity.getProductid();
        if (productid != null) {
            stmt.bindString(4, productid);
        }
 
        String recp = entity.getRecp();
        if (recp != null) {
            stmt.bindString(5, recp);
        }
 
        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(6, orderid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row: with offset 0 recp is
        // column 4, and after three leading columns from another table it is column 7.
        return cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }    

    /** @inheritdoc */
    @Override
    public GoogleOrderEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so a NULL column becomes a null field rather
        // than whatever getInt or getString yields for NULL.
        GoogleOrderEntity entity = new GoogleOrderEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // payid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packageName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // productid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // recp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // orderid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GoogleOrderEntity entity, int offset) {
        // Refills an existing object in place from the same column positions as the
        // constructor-based overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setPayid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrderid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(GoogleOrderEntity entity, long rowId) {
        // rowId is ignored because the key is the recp text the entity already carries, not
        // SQLite's row id.
        return entity.getRecp();
    }
    
    @Override
    public String getKey(GoogleOrderEntity entity) {
        if(entity != null) {
            return entity.getRecp();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GoogleOrderEntity entity) {
        // Only recp decides: an entity with id set but recp null reports no key.
        return entity.getRecp() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

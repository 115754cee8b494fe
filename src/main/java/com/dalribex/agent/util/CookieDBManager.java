/*
 * Stores HTTP client cookies in an app-private SQLite database, and reads and writes customer,
 * city and car-version rows in a second database file in the app's databases directory. A lazily
 * created singleton opens both handles in its constructor. The db handle comes through DBHelper,
 * which creates the cookie table; ndb opens an existing file directly. Cookie methods work on db,
 * while customer, city and version queries go through ndb. saveCookies wraps repeated saveCookie
 * calls in one transaction on db.
 */
package com.dalribex.agent.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalribex.agent.App;
import com.dalribex.agent.request.PlistVersionInfoModel;
import com.dalribex.agent.response.CityQueryResponse;
import com.dalribex.agent.response.CustomerItemModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

@SuppressLint("SdCardPath")
public class CookieDBManager {
    private static final String TAG = CookieDBManager.class.getSimpleName();
    private static CookieDBManager instance;
    private final String DB_NAME = "cookie.db";
    private final String TABLE_NAME = "cookie";
    /**
     * Name of the second database file, appended to DATABASE_PATH when ndb is opened; it is read
     * only while the constructor runs.
     */
    public static String dbName = "cars.sqlite";
    /**
     * Set in the constructor from the package name, e.g. package a.b gives
     * /data/data/a.b/databases/.
     */
    private static String DATABASE_PATH;

    /**
     * Builds the manager on the first call; later calls return that same object with both handles
     * already open.
     */
    public static CookieDBManager getInstance() {
        if (null == instance) {
            instance = new CookieDBManager();
        }
        return instance;
    }

    private CookieDBManager() {
        dbHelper = new DBHelper(App.getAppContext(), DB_NAME, null, 1);
        String packageName = App.getAppContext().getPackageName();
        DATABASE_PATH = "/data/data/" + packageName + "/databases/";
        // On the first run this creates cookie.db and runs DBHelper.onCreate, so the cookie table
        // exists before any cookie method runs.
        db = dbHelper.getWritableDatabase();
        if (ndb == null) {
            // Opened read-write without the create flag, so the file must already exist in the
            // databases directory; otherwise openDatabase throws and getInstance stores no
            // instance.
            ndb = SQLiteDatabase.openDatabase(DATABASE_PATH + dbName, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
    }

    private DBHelper dbHelper;
    /**
     * cookie 数据库
     */
    private SQLiteDatabase db;

    public static final String QUERT_CUSTOMER_ALL = "select * from customer_table order by initial";

    /**
     * Takes two positional args, userId then id; saveCustomerItem uses it to choose between update
     * and insert.
     */
    public static final String QUERT_CUSTOMER_BY_USERID = "select * from customer_table where userId=? and id=?  ";
    public static final String TABLE_CUSTOMER = "customer_table";

    /**
     * Selects the two columns that queryCarBrandBySQL maps.
     */
    public static final String QUERY_CAR_VERSION = "select plistversion,plistCode from  PlistTable";

    /**
     * Counts customers per renewalMonth and skips month 0; the countmonth alias is the column
     * getCustomerInsurCount reads.
     */
    public static final String QUERY_CUSTOMER_GROUP_BY = "select renewalMonth, count(1) as countmonth from customer_table where renewalMonth !=0   group by renewalMonth ";

    /**
     * QUERY_MYCITY takes a city level; the A and B variants take a parent code, and A keeps only
     * rows with isShow=1. Each sorts by cityCode and is meant for queryCitySQL.
     */
    public static final String QUERY_MYCITY = " select * from weathercitys where citylevel=? order by cityCode asc";
    public static final String QUERY_MYCITY_A = " select * from weathercitys where parentCode=? and  isShow=1 order by cityCode asc";
    public static final String QUERY_MYCITY_B = " select * from weathercitys where parentCode=? order by cityCode asc";

    public static final String TABLE_INSUR_COUNT = "insur_count_table";


    /**
     * cityInfo数据库
     */
    private SQLiteDatabase ndb;

    /**
     * Returns true when the query yields at least one row, because moveToFirst is false on an
     * empty result; the cursor is closed before returning.
     */
    public boolean isExists(SQLiteDatabase sqlDB, String sql, String[] args) {
        Cursor cursor = sqlDB.rawQuery(sql, args);
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    /**
     * Rebuilds a BasicClientCookie from each stored row, in the order the query returns them.
     */
    public List<Cookie> getAllCookies() {
        List<Cookie> cookies = new ArrayList<>();

        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        // On an empty table isAfterLast is already true, so the loop runs zero times.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String name = cursor.getString(cursor.getColumnIndex(Column.NAME));
            String value = cursor.getString(cursor.getColumnIndex(Column.VALUE));
            BasicClientCookie cookie = new BasicClientCookie(name, value);
            cookie.setComment(cursor.getString(cursor.getColumnIndex("COMMENT")));
            cookie.setDomain(cursor.getString(cursor.getColumnIndex("DOMAIN")));
            long expireTime = cursor.getLong(cursor.getColumnIndex("EXPIRY_DATE"));
            // A row saved without an expiry holds NULL, which getLong reads as 0, so the cookie
            // keeps a null expiry date.
            if (expireTime != 0) {
                cookie.setExpiryDate(new Date(expireTime));
            }
            cookie.setPath(cursor.getString(cursor.getColumnIndex("PATH")));
            // SECURE is stored as 1 or 0 by saveCookie.
            cookie.setSecure(cursor.getInt(cursor.getColumnIndex("SECURE")) == 1);
            // The VERSION column is declared TEXT; saveCookie writes an int and getInt reads it
            // back as a number.
            cookie.setVersion(cursor.getInt(cursor.getColumnIndex("VERSION")));
            cookies.add(cookie);
            cursor.moveToNext();
        }
        cursor.close();
        return cookies;
    }

    /**
     * Deletes then inserts, so exactly one row per cookie name remains after each save, whatever
     * its domain or path. A null cookie is only logged.
     */
    public void saveCookie(Cookie cookie) {
        LogUtil.d(TAG, "saveCookie:" + cookie);
        if (cookie != null) {
            db.delete(TABLE_NAME, Column.NAME + " = ? ", new String[]{cookie.getName()});
            ContentValues contentValues = new ContentValues();
            contentValues.put(Column.VALUE, cookie.getValue());
            contentValues.put(Column.NAME, cookie.getName());
            contentValues.put(Column.COMMENT, cookie.getComment());
            contentValues.put(Column.DOMAIN, cookie.getDomain());
            // With no expiry date the column stays NULL; getAllCookies reads it as no expiry, and
            // clearExpired's comparison never matches it.
            if (cookie.getExpiryDate() != null) {
                contentValues.put(Column.EXPIRY_DATE, cookie.getExpiryDate().getTime());
            }
            contentValues.put(Column.PATH, cookie.getPath());
            contentValues.put(Column.SECURE, cookie.isSecure() ? 1 : 0);
            contentValues.put(Column.VERSION, cookie.getVersion());
            db.insert(TABLE_NAME, null, contentValues);
        }
    }

    /**
     * Runs every saveCookie inside one transaction on db, so all delete and insert pairs commit
     * together. A null array does nothing, and null elements are skipped by saveCookie.
     */
    public void saveCookies(Cookie[] cookies) {
        LogUtil.d(TAG, "saveCookies:" + cookies);
        if (cookies != null) {
            db.beginTransaction();
            for (Cookie cookie : cookies) {
                saveCookie(cookie);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Removes every cookie row; the customer database is not touched.
     */
    public void clear() {
        db.delete(TABLE_NAME, null, null);
    }

    public void loginOut() {
    }

    /**
     * Deletes every customer row through ndb; cookies in db remain.
     */
    public void loginOutClear() {
        isOPenDB();
        ndb.delete(TABLE_CUSTOMER, null, null);
    }

    /**
     * Removes rows whose expiry is before the current time in milliseconds and keeps rows whose
     * expiry is 0 or NULL, e.g. at now 1000 a row with 999 goes and a row with 0 stays.
     */
    public void clearExpired() {
        long now = System.currentTimeMillis();
        db.delete(TABLE_NAME, Column.EXPIRY_DATE + " < ? AND " + Column.EXPIRY_DATE + " != 0", new String[]{String.valueOf(now)});
    }

    /**
     * Passes straight to db, the cookie database, so the table must exist there; classValue is the
     * where clause whose ? placeholders are filled from IDs.
     */
    public void deleteItemById(String table, String classValue, String[] IDs) {
        db.delete(table, classValue, IDs);
    }

    /**
     * Column names shared by DBHelper's schema and the cookie writes; getAllCookies reads the same
     * names as literals.
     */
    private static class Column {
        public static final String COMMENT = "COMMENT";
        public static final String VALUE = "VALUE";
        public static final String NAME = "NAME";
        public static final String AUTO_ID = "AUTO_ID";
        public static final String DOMAIN = "DOMAIN";
        public static final String EXPIRY_DATE = "EXPIRY_DATE";
        public static final String PATH = "PATH";
        public static final String SECURE = "SECURE";
        public static final String VERSION = "VERSION";
    }

    /**
     * Owns the cookie table schema. AUTO_ID is the only key, so one row per name is kept only
     * through saveCookie's delete.
     */
    private class DBHelper extends SQLiteOpenHelper {
        private String SQL_CREATE_DB = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + Column.AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Column.VALUE + " TEXT,"
                + Column.NAME + " TEXT,"
                + Column.COMMENT + " TEXT,"
                + Column.DOMAIN + " TEXT,"
                + Column.EXPIRY_DATE + " INTEGER,"
                + Column.PATH + " TEXT,"
                + Column.SECURE + " INTEGER,"
                + Column.VERSION + " TEXT)";


        public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_DB);
        }

        /**
         * Drops and recreates the table, discarding every stored cookie, when the version given to
         * the constructor is higher than the stored one.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            db.execSQL(SQL_CREATE_DB);


        }
    }

    private void isOPenDB() {
        if (!db.isOpen()) getInstance();
    }

    /**
     * Returns null, not an empty list, when text is null or empty, so SQL without placeholders
     * cannot run here. Otherwise it maps every row to a CityQueryResponse and stamps each one with
     * the caller's titil and code.
     */
    public List<CityQueryResponse> queryCitySQL(String sql, String[] text, String titil, int code) {
        if (text == null || text.length == 0) return null;
        isOPenDB();
        List<CityQueryResponse> proList = new ArrayList<CityQueryResponse>();
        Cursor cursor = ndb.rawQuery(sql, text);
        // Starting before the first row, moveToNext visits each row once, and none on an empty
        // result.
        while (cursor.moveToNext()) {
            CityQueryResponse mode = new CityQueryResponse();
            mode.setCityID(cursor.getInt(cursor.getColumnIndex("cityID")));
            mode.setCityCode(cursor.getInt(cursor.getColumnIndex("cityCode")));
            mode.setParentCode(cursor.getInt(cursor.getColumnIndex("parentCode")));
            mode.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
            mode.setHotOrder(cursor.getInt(cursor.getColumnIndex("hotOrder")));
            mode.setIsHot(cursor.getInt(cursor.getColumnIndex("isHot")));
            mode.setIsShow(cursor.getInt(cursor.getColumnIndex("isShow")));
            mode.setCityTempName(cursor.getString(cursor.getColumnIndex("cityTempName")));
            mode.setCitylevel(cursor.getInt(cursor.getColumnIndex("citylevel")));
            mode.setTitil(titil);
            mode.setCode(code);
            proList.add(mode);
        }
        cursor.close();
        return proList;
    }

    /**
     * Maps each row's plistversion and plistCode into a model; unlike queryCitySQL it accepts null
     * args, as QUERY_CAR_VERSION needs.
     */
    public List<PlistVersionInfoModel> queryCarBrandBySQL(String sql, String[] text, int code, String titil
    ) {

        ArrayList<PlistVersionInfoModel> carList = new ArrayList<PlistVersionInfoModel>();
        Cursor cursor = ndb.rawQuery(sql, text);
        while (cursor.moveToNext()) {

            PlistVersionInfoModel carmode = new PlistVersionInfoModel();
            carmode.setPlistversion(cursor.getString(cursor.getColumnIndex("plistversion")));
            carmode.setPlistCode(cursor.getString(cursor.getColumnIndex("plistCode")));
            carList.add(carmode);
        }
        cursor.close();
        return carList;
    }

    /**
     * Saves each item with type 0, so a customer already stored under the same userId and id is
     * updated and any other is inserted.
     */
    public void saveCustomerList(List<CustomerItemModel> customerItemModels) {
        if (customerItemModels == null || customerItemModels.size() == 0) return;
        isOPenDB();
        for (int i = 0; i < customerItemModels.size(); i++) {
            CustomerItemModel customerItemModel = customerItemModels.get(i);
            saveCustomerItem(customerItemModel, 0);
        }
    }

    /**
     * Puts only non-null fields into values, so an update leaves the columns of null fields as
     * they were. Type 0 matches on userId and id; any other type updates the row whose t_id equals
     * gettId().
     */
    public void saveCustomerItem(CustomerItemModel itemModel, int type) {
        if (itemModel == null) return;
        ContentValues values = new ContentValues();
        if (itemModel.getId() != null) {
            values.put("id", itemModel.getId());
        }
        if (itemModel.getUserId() != null) {
            values.put("userId", itemModel.getUserId());
        }
        if (itemModel.getCarOwnersName() != null) {
            values.put("carOwnersName", itemModel.getCarOwnersName());
        }
        if (itemModel.getInsurMobileNo() != null) {
            values.put("insurMobileNo", itemModel.getInsurMobileNo());
        }
        if (itemModel.getSex() != null) {
            values.put("sex", itemModel.getSex());
        }
        if (itemModel.getBirthday() != null) {
            values.put("birthday", itemModel.getBirthday());
        }

        // birthday_data falls back to month plus day from birthday, e.g. 1990-05-07 splits into
        // three parts and gives 0507; a birthday that does not split into three parts sets
        // nothing.
        if (itemModel.getBirthdayData() != null) {
            values.put("birthday_data", itemModel.getBirthdayData());
        } else if (itemModel.getBirthday() != null) {

            String[] bars = itemModel.getBirthday().split("-");
            if (bars.length == 3) {
                values.put("birthday_data", bars[1] + "" + bars[2]);
            }
        }

        if (itemModel.getHeadPhoto() != null) {
            values.put("headPhoto", itemModel.getHeadPhoto());
        }
        if (itemModel.getRenewalDate() != null) {
            values.put("renewalDate", itemModel.getRenewalDate());
        }
        if (itemModel.getInitial() != null) {
            values.put("initial", itemModel.getInitial());
        }
        // renewalMonth falls back to the middle part of renewalDate as an int, e.g. 2020-09-15
        // gives 9; Integer.parseInt throws NumberFormatException when that part is not a number.
        if (itemModel.getRenewalMonth() != null) {
            values.put("renewalMonth", itemModel.getRenewalMonth());
        } else if (itemModel.getRenewalDate() != null) {
            String[] bars = itemModel.getRenewalDate().split("-");
            if (bars.length == 3) {
                values.put("renewalMonth", Integer.parseInt(bars[1]));
            }
        }

        if (type == 0) {
            // Each key is joined to an empty string, so a null userId or id is looked up as the
            // text null.
            List<CustomerItemModel> list = getCustomerList(QUERT_CUSTOMER_BY_USERID, new String[]{itemModel.getUserId() + "", itemModel.getId() + ""});
            // A match means the customer is already stored, so it is updated in place instead of
            // getting a duplicate row for the pair.
            if (list.size() > 0) {
                baseUpdate(TABLE_CUSTOMER, values, "userId =? and id=? ", new String[]{itemModel.getUserId(), itemModel.getId()});
            } else {
                ndb.insert(TABLE_CUSTOMER, null, values);
            }
        } else {
            // Locates the row by the local key t_id, which getCustomerList fills from the table.
            baseUpdate(TABLE_CUSTOMER, values, "  t_id=?", new String[]{itemModel.gettId() + ""});
        }
    }

    /**
     * Updates the ndb rows that match whereClause; the count of affected rows is discarded.
     */
    public void baseUpdate(String table, ContentValues values, String whereClause, String[] whereArgs) {
        isOPenDB();
        ndb.update(table, values, whereClause, whereArgs);
    }


    /**
     * Returns 0 without deleting when the clause is empty or no args are given, so a call without
     * a condition cannot empty the table; otherwise returns the number of rows removed. A null
     * clause or array throws NullPointerException.
     */
    public int baseDelect(String table, String whereClause, String[] whereArgs) {
        if (whereClause.equals("") || whereArgs.length == 0) {
            return 0;
        }
        isOPenDB();
        return ndb.delete(table, whereClause, whereArgs);
    }

    /**
     * Expects the renewalMonth and countmonth columns of QUERY_CUSTOMER_GROUP_BY; each result row
     * becomes a model carrying only the month, as a string, and the count.
     */
    public List<CustomerItemModel> getCustomerInsurCount(String sql, String[] selectionArgs) {
        List<CustomerItemModel> list = new ArrayList<CustomerItemModel>();
        Cursor cursor = ndb.rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            CustomerItemModel mode = new CustomerItemModel();
            mode.setRenewalMonth(cursor.getString(cursor.getColumnIndex("renewalMonth")));
            mode.setCount(cursor.getInt(cursor.getColumnIndex("countmonth")));
            list.add(mode);
        }
        cursor.close();
        return list;
    }

    /**
     * Maps every customer column, including the local key t_id, so the SQL must select all of
     * them, as the select * constants do. getColumnIndex gives -1 for an absent column, and the
     * read then throws.
     */
    public List<CustomerItemModel> getCustomerList(String sql, String[] text) {
        List<CustomerItemModel> proList = new ArrayList<CustomerItemModel>();
        Cursor cursor = ndb.rawQuery(sql, text);
        while (cursor.moveToNext()) {
            CustomerItemModel mode = new CustomerItemModel();
            mode.settId(cursor.getInt(cursor.getColumnIndex("t_id")));
            mode.setId(cursor.getString(cursor.getColumnIndex("id")));
            mode.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            mode.setCarOwnersName(cursor.getString(cursor.getColumnIndex("carOwnersName")));
            mode.setInsurMobileNo(cursor.getString(cursor.getColumnIndex("insurMobileNo")));
            mode.setInitial(cursor.getString(cursor.getColumnIndex("initial")));
            mode.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            mode.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
            mode.setBirthdayData(cursor.getString(cursor.getColumnIndex("birthday_data")));
            mode.setHeadPhoto(cursor.getString(cursor.getColumnIndex("headPhoto")));
            mode.setSex(cursor.getString(cursor.getColumnIndex("sex")));
            mode.setRenewalDate(cursor.getString(cursor.getColumnIndex("renewalDate")));
            mode.setRenewalMonth(cursor.getString(cursor.getColumnIndex("renewalMonth")));
            proList.add(mode);
        }
        cursor.close();
        return proList;
    }
}

/*
 * Keeps a local SQLite store through SQLiteOpenHelper. It holds a city table, nine ID/NAME lookup
 * tables, and three product-line tables of identical shape named INSERTPRODUCTINQUIRY,
 * UPDATEPRODUCTINQUIRY and DELETEPRODUCTINQUIRY. Constructing the helper opens the database at
 * schema version 2, which runs onCreate on a new file or onUpgrade on an older one before any
 * other call can happen. Each public method then fetches the writable connection and runs one
 * insert, update, delete or query. For reads, it copies each cursor row into a new CityClass,
 * InquiryProductClass or DropDownClassForOffline. The only state shared between methods is the
 * helper's connection, and reads on empty tables simply return empty lists.
 */
package talronix.matrix.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import talronix.matrix.model.CityClass;
import talronix.matrix.model.DropDownClassForOffline;
import talronix.matrix.model.InquiryProductClass;

/**
 * Table and column names are fixed uppercase literals throughout. isTableExists compares names
 * with =, which SQLite treats case-sensitively, so any name passed to it must use the same case as
 * the CREATE statements.
 */
public class OfflineDatabase extends SQLiteOpenHelper {

    /**
     * Filled in the constructor by getWritableDatabase. The methods below ask the helper for the
     * connection again rather than reading this field, and SQLiteOpenHelper hands back the same
     * open instance while it stays open.
     */
    SQLiteDatabase database;
    /**
     * The helper receives DB_VERSION+1, so the version recorded in the database file is 2.
     * Changing this constant shifts that number and decides whether onUpgrade runs on existing
     * installs.
     */
    private static final int DB_VERSION = 1;
    Context context;

    public OfflineDatabase(Context context) {

        // Requesting version 2 against a file stored at version 1 makes SQLiteOpenHelper call
        // onUpgrade. A missing MATRIXCRM.db gets onCreate instead, and a file already at 2 gets
        // neither.
        super(context, "MATRIXCRM.db", null, DB_VERSION+1);
        // Opening here forces onCreate or onUpgrade to run inside the constructor. Creating this
        // object therefore does disk I/O on the calling thread, and all schema work is done before
        // the first insert or query.
        database = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once per new database file and builds all thirteen tables. CITY keeps one row per
        // ID because ID is its primary key.
        String table_city = "CREATE TABLE CITY(ID INTEGER PRIMARY KEY, CITYNAME VARCHAR)";
        db.execSQL(table_city);

        // PRODUCTID, not ID, is the primary key, so this table holds at most one row per product
        // id while ID and INQUIRYID may repeat. An INTEGER PRIMARY KEY column is SQLite's rowid
        // alias and never reads back as NULL. RATE and TOTALAMOUNT have text affinity and keep the
        // strings stored in them.
        String table_insertproduct = "CREATE TABLE INSERTPRODUCTINQUIRY(ID INTEGER, INQUIRYID INTEGER , PRODUCTID INTEGER PRIMARY KEY, PRODUCTNAME VARCHAR,QUANTITY INTEGER, RATE VARCHAR, TOTALAMOUNT VARCHAR )";
        db.execSQL(table_insertproduct);

        // Same columns and key as INSERTPRODUCTINQUIRY. A second row with an existing PRODUCTID is
        // refused by the primary key, which matters to the update methods below that can rewrite
        // PRODUCTID.
        String table_updateproduct = "CREATE TABLE UPDATEPRODUCTINQUIRY(ID INTEGER, INQUIRYID INTEGER , PRODUCTID INTEGER PRIMARY KEY, PRODUCTNAME VARCHAR,QUANTITY INTEGER, RATE VARCHAR, TOTALAMOUNT VARCHAR )";
        db.execSQL(table_updateproduct);

        // Same layout again. Every reader of these three tables maps the columns identically, so a
        // column added here has to be added to all three tables, their inserts and their readers.
        String table_deleteproduct = "CREATE TABLE DELETEPRODUCTINQUIRY(ID INTEGER, INQUIRYID INTEGER , PRODUCTID INTEGER PRIMARY KEY, PRODUCTNAME VARCHAR,QUANTITY INTEGER, RATE VARCHAR, TOTALAMOUNT VARCHAR )";
        db.execSQL(table_deleteproduct);

        // The nine ID/NAME tables from here down are also created by onUpgrade. A change to any of
        // these statements must be made in both places, or new and upgraded databases will differ.
        String table_prefix = "CREATE TABLE PREFIX(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
        db.execSQL(table_prefix);

        String table_industryclassi = "CREATE TABLE INDUSTRYCLASSIFICATION(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
        db.execSQL(table_industryclassi);

        String table_customertype = "CREATE TABLE CUSTOMERTYPE(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
        db.execSQL(table_customertype);

        String table_interestlevel = "CREATE TABLE INTERESTLEVEL(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
        db.execSQL(table_interestlevel);

        String table_currency = "CREATE TABLE CURRENCY(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
        db.execSQL(table_currency);

        String table_prospect = "CREATE TABLE PROSPECT(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
        db.execSQL(table_prospect);

        String table_probabilityofconversion = "CREATE TABLE PROBABILITYOFCONVERSION(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
        db.execSQL(table_probabilityofconversion);

        String table_status = "CREATE TABLE STATUS(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
        db.execSQL(table_status);

        String table_sourceofinquiry = "CREATE TABLE SOURCEOFINQUIRY(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
        db.execSQL(table_sourceofinquiry);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // CITY and the three product tables are not touched here; only the nine lookup tables are
        // added. Each one is guarded, so running this on a file that already has them creates
        // nothing.
        try {


            // SQLiteOpenHelper only calls onUpgrade when the stored version is below the requested
            // one, so this test holds whenever the method runs. oldVersion is not otherwise
            // consulted, so every older file gets the same steps.
            if (newVersion > oldVersion) {
                // The db handed to onUpgrade is already open, so isTableExists queries it directly
                // and does not reopen the helper.
                if (!isTableExists(db, "PREFIX", true)) {
                    String table_prefix = "CREATE TABLE PREFIX(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
                    db.execSQL(table_prefix);
                }

                if (!isTableExists(db, "INDUSTRYCLASSIFICATION", true)) {
                    String table_industryclassi = "CREATE TABLE INDUSTRYCLASSIFICATION(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
                    db.execSQL(table_industryclassi);
                }

                if (!isTableExists(db, "CUSTOMERTYPE", true)) {

                    String table_customertype = "CREATE TABLE CUSTOMERTYPE(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
                    db.execSQL(table_customertype);
                }

                if (!isTableExists(db, "INTERESTLEVEL", true)) {
                    String table_interestlevel = "CREATE TABLE INTERESTLEVEL(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
                    db.execSQL(table_interestlevel);
                }

                if (!isTableExists(db, "CURRENCY", true)) {
                    String table_currency = "CREATE TABLE CURRENCY(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
                    db.execSQL(table_currency);
                }

                if (!isTableExists(db, "PROSPECT", true)) {
                    String table_prospect = "CREATE TABLE PROSPECT(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
                    db.execSQL(table_prospect);
                }

                if (!isTableExists(db, "PROBABILITYOFCONVERSION", true)) {
                    String table_probabilityofconversion = "CREATE TABLE PROBABILITYOFCONVERSION(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
                    db.execSQL(table_probabilityofconversion);
                }

                if (!isTableExists(db, "STATUS", true)) {
                    String table_status = "CREATE TABLE STATUS(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
                    db.execSQL(table_status);
                }

                if (!isTableExists(db, "SOURCEOFINQUIRY", true)) {
                    String table_sourceofinquiry = "CREATE TABLE SOURCEOFINQUIRY(ID INTEGER PRIMARY KEY, NAME VARCHAR)";
                    db.execSQL(table_sourceofinquiry);
                }
            }


        } catch (Exception e) {
            // The exception is swallowed, so one failing CREATE skips the remaining ones in this
            // block. The helper still records version 2 afterwards, so the skipped tables are not
            // retried on a later open.
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when sqlite_master lists a table with exactly this name. A missing table,
     * or any exception during the check, returns false. For example, a file without STATUS gives
     * false for "STATUS", and onUpgrade then creates that table.
     */
    public boolean isTableExists(SQLiteDatabase db, String tableName, boolean openDb) {
        try {
            if (openDb) {
                // With openDb set, a null or closed handle is replaced by the helper's readable
                // database. With openDb false the given handle is used as is, and a null one
                // throws inside the try, making the method return false.
                if (db == null || !db.isOpen()) {
                    db = getReadableDatabase();
                }

                if (!db.isReadOnly()) {
                }
            }
            // The name is bound through ? as a value. type='table' leaves out indexes, views and
            // triggers that share the name.
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name = ?", new String[]{tableName});

            if (cursor != null) {
                // A count of one or more means the table is present. The cursor is closed on both
                // paths before leaving.
                if (cursor.getCount() > 0) {
                    cursor.close();
                    return true;
                }
                cursor.close();
            }

            // Reached only when no matching table was found, because the found case has already
            // returned true.
            Log.d("OUT", "TABLE INSIDE EXIST TABLE NAME" + tableName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Adds one city row with the ID and name from the given object. SQLiteDatabase.insert reports
     * a failure such as a duplicate ID by returning -1, which is dropped here, so the existing row
     * stays unchanged.
     */
    public void insertCITY(CityClass todo) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", todo.getCityID());
        newValues.put("CITYNAME", todo.getCityName());
        sqLiteDatabase.insert("CITY", null, newValues);
    }

    /**
     * Copies all seven fields of the product line into INSERTPRODUCTINQUIRY. Because PRODUCTID is
     * the key, inserting a second line for a product already in the table returns -1 without an
     * exception and leaves the first line in place. updateInsertInquiryProduct is the method that
     * rewrites an existing line.
     */
    public void insert_AddProduct(InquiryProductClass todo) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", todo.getId());
        newValues.put("INQUIRYID", todo.getInquiryid());
        newValues.put("PRODUCTID", todo.getProductid());
        newValues.put("PRODUCTNAME", todo.getProductname());
        newValues.put("QUANTITY", todo.getQty());
        newValues.put("RATE", todo.getRate());
        newValues.put("TOTALAMOUNT", todo.getTotalamount());
        sqLiteDatabase.insert("INSERTPRODUCTINQUIRY", null, newValues);
    }

    /**
     * Same mapping as insert_AddProduct but into DELETEPRODUCTINQUIRY. The same
     * one-row-per-PRODUCTID limit applies, and deletedeleteproduct removes such a row again by
     * product id.
     */
    public void insert_DeleteProduct(InquiryProductClass todo) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", todo.getId());
        newValues.put("INQUIRYID", todo.getInquiryid());
        newValues.put("PRODUCTID", todo.getProductid());
        newValues.put("PRODUCTNAME", todo.getProductname());
        newValues.put("QUANTITY", todo.getQty());
        newValues.put("RATE", todo.getRate());
        newValues.put("TOTALAMOUNT", todo.getTotalamount());
        sqLiteDatabase.insert("DELETEPRODUCTINQUIRY", null, newValues);
    }

    /**
     * Same mapping into UPDATEPRODUCTINQUIRY. The two updateInquiryProductupdate methods later
     * change rows added this way.
     */
    public void insert_UpdateProduct(InquiryProductClass todo) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", todo.getId());
        newValues.put("INQUIRYID", todo.getInquiryid());
        newValues.put("PRODUCTID", todo.getProductid());
        newValues.put("PRODUCTNAME", todo.getProductname());
        newValues.put("QUANTITY", todo.getQty());
        newValues.put("RATE", todo.getRate());
        newValues.put("TOTALAMOUNT", todo.getTotalamount());

        sqLiteDatabase.insert("UPDATEPRODUCTINQUIRY", null, newValues);
    }

    /**
     * The pattern is %prefix%, so a city matches when the text appears anywhere in its name, not
     * only at the start. For example, "ab" matches both "Abcd" and "Xyab", since SQLite's LIKE
     * ignores ASCII case. An empty argument matches every city, and a null one becomes the text
     * %null% through string concatenation.
     */
    public List<CityClass> getAllCity(String prefix) {

        List<CityClass> citylist = new ArrayList<CityClass>();
        String selectQuery = "SELECT * FROM CITY WHERE CITYNAME LIKE ?";
        Log.e("Querie is", selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();

        // The wildcards are wrapped around the bound argument, so any % or _ typed inside prefix
        // also acts as a wildcard.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + prefix + "%"});
        cursor.getCount();
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // The do-while after moveToFirst adds each row once and leaves the list empty when no
            // city matches.
            do {
                CityClass city = new CityClass();
                city.setCityID(cursor.getString(cursor.getColumnIndex("ID")));
                // A NULL CITYNAME makes getString return null and the toString call then throws,
                // so every stored city needs a name. ID cannot be NULL because it is the rowid
                // alias.
                city.setCityName(cursor.getString(cursor.getColumnIndex("CITYNAME")).toString());
                citylist.add(city);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return citylist;
    }

    /**
     * Returns every INSERTPRODUCTINQUIRY row, in the order the cursor yields them since there is
     * no ORDER BY, as new InquiryProductClass objects. An empty table gives an empty list.
     */
    public List<InquiryProductClass> getAllInsertInquiryProduct() {

        List<InquiryProductClass> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM INSERTPRODUCTINQUIRY";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                InquiryProductClass productClass = new InquiryProductClass();
                // Numeric columns are read as text and parsed with Integer.valueOf. A NULL in ID,
                // INQUIRYID or QUANTITY yields a null string and a NumberFormatException, which
                // ends the whole read. PRODUCTID, being the rowid alias, is never NULL.
                productClass.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setInquiryid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("INQUIRYID"))));
                productClass.setProductid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("PRODUCTID"))));
                productClass.setProductname(cursor.getString(cursor.getColumnIndex("PRODUCTNAME")));
                // QUANTITY has integer affinity, so a quantity saved as the string "3" reads back
                // as "3" and parses. A saved "2.5" stays a real value, and parsing it with
                // Integer.valueOf throws.
                productClass.setQty(Integer.valueOf(cursor.getString(cursor.getColumnIndex("QUANTITY"))));
                productClass.setRate(cursor.getString(cursor.getColumnIndex("RATE")));
                productClass.setTotalamount(cursor.getString(cursor.getColumnIndex("TOTALAMOUNT")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * PRODUCTID is the table's primary key, so the list holds at most one element: the line for
     * that product, or nothing.
     */
    public List<InquiryProductClass> getAllInsertInquiryProductByProductId(int id) {

        List<InquiryProductClass> productlist = new ArrayList<>();
        // id is an int, so the text appended to the query is always a plain number.
        String selectQuery = "SELECT * FROM INSERTPRODUCTINQUIRY WHERE PRODUCTID =" + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                InquiryProductClass productClass = new InquiryProductClass();
                productClass.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setInquiryid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("INQUIRYID"))));
                productClass.setProductid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("PRODUCTID"))));
                productClass.setProductname(cursor.getString(cursor.getColumnIndex("PRODUCTNAME")));
                productClass.setQty(Integer.valueOf(cursor.getString(cursor.getColumnIndex("QUANTITY"))));
                productClass.setRate(cursor.getString(cursor.getColumnIndex("RATE")));
                productClass.setTotalamount(cursor.getString(cursor.getColumnIndex("TOTALAMOUNT")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * Parameter order is row ID first, then product id, and the query needs both to match.
     * Swapping them looks for a different row. The result has at most one element because
     * PRODUCTID is unique.
     */
    public List<InquiryProductClass> getAllInsertInquiryProductByProductIdandRowId(int id, int productid) {

        List<InquiryProductClass> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM INSERTPRODUCTINQUIRY WHERE PRODUCTID =" + productid + " AND ID =" + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                InquiryProductClass productClass = new InquiryProductClass();
                productClass.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setInquiryid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("INQUIRYID"))));
                productClass.setProductid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("PRODUCTID"))));
                productClass.setProductname(cursor.getString(cursor.getColumnIndex("PRODUCTNAME")));
                productClass.setQty(Integer.valueOf(cursor.getString(cursor.getColumnIndex("QUANTITY"))));
                productClass.setRate(cursor.getString(cursor.getColumnIndex("RATE")));
                productClass.setTotalamount(cursor.getString(cursor.getColumnIndex("TOTALAMOUNT")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * Removes the INSERTPRODUCTINQUIRY line whose PRODUCTID equals the argument, matching on
     * PRODUCTID rather than ID. A product id that is not present deletes nothing.
     */
    public void deleteinsertproduct(int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete("INSERTPRODUCTINQUIRY", "PRODUCTID=" + id, null);

    }

    /**
     * Same removal by PRODUCTID, applied to UPDATEPRODUCTINQUIRY.
     */
    public void deleteupdateproduct(int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete("UPDATEPRODUCTINQUIRY", "PRODUCTID=" + id, null);

    }

    /**
     * Reads the whole DELETEPRODUCTINQUIRY table with the same column mapping and parsing rules as
     * getAllInsertInquiryProduct.
     */
    public List<InquiryProductClass> getAllDeleteInquiryProduct() {

        List<InquiryProductClass> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM DELETEPRODUCTINQUIRY";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                InquiryProductClass productClass = new InquiryProductClass();
                productClass.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setInquiryid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("INQUIRYID"))));
                productClass.setProductid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("PRODUCTID"))));
                productClass.setProductname(cursor.getString(cursor.getColumnIndex("PRODUCTNAME")));
                productClass.setQty(Integer.valueOf(cursor.getString(cursor.getColumnIndex("QUANTITY"))));
                productClass.setRate(cursor.getString(cursor.getColumnIndex("RATE")));
                productClass.setTotalamount(cursor.getString(cursor.getColumnIndex("TOTALAMOUNT")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * Returns at most one element, since PRODUCTID is the primary key of DELETEPRODUCTINQUIRY.
     */
    public List<InquiryProductClass> getAllDeleteInquiryProductByProductID(int productId) {

        List<InquiryProductClass> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM DELETEPRODUCTINQUIRY WHERE PRODUCTID =" + productId;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                InquiryProductClass productClass = new InquiryProductClass();
                productClass.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setInquiryid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("INQUIRYID"))));
                productClass.setProductid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("PRODUCTID"))));
                productClass.setProductname(cursor.getString(cursor.getColumnIndex("PRODUCTNAME")));
                productClass.setQty(Integer.valueOf(cursor.getString(cursor.getColumnIndex("QUANTITY"))));
                productClass.setRate(cursor.getString(cursor.getColumnIndex("RATE")));
                productClass.setTotalamount(cursor.getString(cursor.getColumnIndex("TOTALAMOUNT")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * Removes the DELETEPRODUCTINQUIRY line whose PRODUCTID equals id; other lines of the same
     * inquiry stay.
     */
    public void deletedeleteproduct(int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete("DELETEPRODUCTINQUIRY", "PRODUCTID=" + id, null);

    }

    /**
     * Rewrites every column, PRODUCTID included, of the UPDATEPRODUCTINQUIRY rows whose INQUIRYID
     * and ID both match, and changes nothing when none match. In the parameter list, rate comes
     * before quantity, while the puts below write QUANTITY first.
     */
    public void updateInquiryProductupdate(int id, int inquiryid, int productid, String productname, String rate, String quantitiy, String totalamount) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", id);
        newValues.put("INQUIRYID", inquiryid);
        newValues.put("PRODUCTID", productid);
        newValues.put("PRODUCTNAME", productname);
        // Quantity arrives as a String. Integer affinity stores "4" as the number 4, so the
        // readers can parse it back.
        newValues.put("QUANTITY", quantitiy);
        newValues.put("RATE", rate);
        newValues.put("TOTALAMOUNT", totalamount);

        // ID and INQUIRYID are not unique, so this may match several rows. If the write would
        // leave two rows with the same PRODUCTID, or take a PRODUCTID another row already has, the
        // primary key rejects it and update throws a constraint exception.
        sqLiteDatabase.update("UPDATEPRODUCTINQUIRY", newValues, "INQUIRYID=" + inquiryid + " AND ID=" + id, null);

    }

    /**
     * Finds the row by inquiry and previous product id instead of row ID, so it hits at most one
     * row and can move that line to a new productid. A new productid already used by another line
     * is rejected by the primary key.
     */
    public void updateInquiryProductupdateByProductId(int id, int previousproductid, int inquiryid, int productid, String productname, String rate, String quantitiy, String totalamount) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", id);
        newValues.put("INQUIRYID", inquiryid);
        newValues.put("PRODUCTID", productid);
        newValues.put("PRODUCTNAME", productname);
        newValues.put("QUANTITY", quantitiy);
        newValues.put("RATE", rate);
        newValues.put("TOTALAMOUNT", totalamount);

        sqLiteDatabase.update("UPDATEPRODUCTINQUIRY", newValues, "INQUIRYID=" + inquiryid + " AND PRODUCTID=" + previousproductid, null);

    }

    /**
     * Same arguments as updateInquiryProductupdateByProductId, applied to INSERTPRODUCTINQUIRY.
     * For example, inquiry 7, previous product 12 and product 15 turn the row with INQUIRYID 7 and
     * PRODUCTID 12 into one keyed by 15. getAllInsertInquiryProductByProductId(12) then returns an
     * empty list.
     */
    public void updateInsertInquiryProduct(int id, int previousproductid, int inquiryid, int productid, String productname, String rate, String quantity, String totalamount) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", id);
        newValues.put("INQUIRYID", inquiryid);
        newValues.put("PRODUCTID", productid);
        newValues.put("PRODUCTNAME", productname);
        newValues.put("QUANTITY", quantity);
        newValues.put("RATE", rate);
        newValues.put("TOTALAMOUNT", totalamount);

        // The row is found by inquiryid and its previous product id, so a line whose product
        // changed moves to the new productid.
        sqLiteDatabase.update("INSERTPRODUCTINQUIRY", newValues, "INQUIRYID=" + inquiryid + " AND PRODUCTID=" + previousproductid, null);

    }

    /**
     * Writes the same values as updateInsertInquiryProduct. When previousproductid equals
     * productid, the key stays the same and only the other columns change.
     */
    public void updateInsertInquiryProductByNewProduct(int id, int previousproductid, int inquiryid, int productid, String productname, String rate, String quantity, String totalamount) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", id);
        newValues.put("INQUIRYID", inquiryid);
        newValues.put("PRODUCTID", productid);
        newValues.put("PRODUCTNAME", productname);
        newValues.put("QUANTITY", quantity);
        newValues.put("RATE", rate);
        newValues.put("TOTALAMOUNT", totalamount);

        // Rows are matched the same way as in updateInsertInquiryProduct, by inquiryid and the
        // previous productid.
        sqLiteDatabase.update("INSERTPRODUCTINQUIRY", newValues, "INQUIRYID=" + inquiryid + " AND PRODUCTID=" + previousproductid, null);

    }

    /**
     * Returns the UPDATEPRODUCTINQUIRY line for this product id, at most one, with the same
     * parsing rules as the other product readers.
     */
    public List<InquiryProductClass> getAllUpdateInquiryProductByProductID(int id) {

        List<InquiryProductClass> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM UPDATEPRODUCTINQUIRY WHERE PRODUCTID =" + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                InquiryProductClass productClass = new InquiryProductClass();
                productClass.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setInquiryid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("INQUIRYID"))));
                productClass.setProductid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("PRODUCTID"))));
                productClass.setProductname(cursor.getString(cursor.getColumnIndex("PRODUCTNAME")));
                productClass.setQty(Integer.valueOf(cursor.getString(cursor.getColumnIndex("QUANTITY"))));
                productClass.setRate(cursor.getString(cursor.getColumnIndex("RATE")));
                productClass.setTotalamount(cursor.getString(cursor.getColumnIndex("TOTALAMOUNT")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * Row ID first and product id second, as in getAllInsertInquiryProductByProductIdandRowId;
     * both must match.
     */
    public List<InquiryProductClass> getAllUpdateInquiryProductByProductIDandRowID(int id, int productid) {

        List<InquiryProductClass> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM UPDATEPRODUCTINQUIRY WHERE PRODUCTID =" + productid + " AND ID = " + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                InquiryProductClass productClass = new InquiryProductClass();
                productClass.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setInquiryid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("INQUIRYID"))));
                productClass.setProductid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("PRODUCTID"))));
                productClass.setProductname(cursor.getString(cursor.getColumnIndex("PRODUCTNAME")));
                productClass.setQty(Integer.valueOf(cursor.getString(cursor.getColumnIndex("QUANTITY"))));
                productClass.setRate(cursor.getString(cursor.getColumnIndex("RATE")));
                productClass.setTotalamount(cursor.getString(cursor.getColumnIndex("TOTALAMOUNT")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * Filters on ID alone, which is not unique in this table, so several lines can come back, each
     * with its own product id.
     */
    public List<InquiryProductClass> getAllUpdateInquiryProductByID(int id) {

        List<InquiryProductClass> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM UPDATEPRODUCTINQUIRY WHERE ID =" + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                InquiryProductClass productClass = new InquiryProductClass();
                productClass.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setInquiryid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("INQUIRYID"))));
                productClass.setProductid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("PRODUCTID"))));
                productClass.setProductname(cursor.getString(cursor.getColumnIndex("PRODUCTNAME")));
                productClass.setQty(Integer.valueOf(cursor.getString(cursor.getColumnIndex("QUANTITY"))));
                productClass.setRate(cursor.getString(cursor.getColumnIndex("RATE")));
                productClass.setTotalamount(cursor.getString(cursor.getColumnIndex("TOTALAMOUNT")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * Full read of UPDATEPRODUCTINQUIRY; an empty table gives an empty list.
     */
    public List<InquiryProductClass> getAllUpdateInquiryProduct() {
        List<InquiryProductClass> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM UPDATEPRODUCTINQUIRY";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                InquiryProductClass productClass = new InquiryProductClass();
                productClass.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setInquiryid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("INQUIRYID"))));
                productClass.setProductid(Integer.valueOf(cursor.getString(cursor.getColumnIndex("PRODUCTID"))));
                productClass.setProductname(cursor.getString(cursor.getColumnIndex("PRODUCTNAME")));
                productClass.setQty(Integer.valueOf(cursor.getString(cursor.getColumnIndex("QUANTITY"))));
                productClass.setRate(cursor.getString(cursor.getColumnIndex("RATE")));
                productClass.setTotalamount(cursor.getString(cursor.getColumnIndex("TOTALAMOUNT")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * Deletes all rows but keeps the table, so later inserts work without any schema step.
     */
    public void deleteInsertProductInquiry() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete("INSERTPRODUCTINQUIRY", null, null);
    }

    /**
     * Clears UPDATEPRODUCTINQUIRY; the table and its primary key remain for new rows.
     */
    public void deleteUpdateProductInquiry() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete("UPDATEPRODUCTINQUIRY", null, null);
    }

    /**
     * Clears DELETEPRODUCTINQUIRY only; the other two product tables keep their rows.
     */
    public void deleteDeleteProductInquiry() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete("DELETEPRODUCTINQUIRY", null, null);
    }

    /**
     * Stores one ID/NAME pair in PREFIX. A duplicate ID makes insert return -1, which is ignored,
     * so the name already stored for that ID is kept.
     */
    public void insertPrefix(DropDownClassForOffline todo) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", todo.getID());
        newValues.put("NAME", todo.getName());
        sqLiteDatabase.insert("PREFIX", null, newValues);
    }

    /**
     * Same pair mapping into INDUSTRYCLASSIFICATION. Each list has its own table, so the same ID
     * may appear in several of them without conflict.
     */
    public void insertINDUSTRYCLASSIFICATION(DropDownClassForOffline todo) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", todo.getID());
        newValues.put("NAME", todo.getName());
        sqLiteDatabase.insert("INDUSTRYCLASSIFICATION", null, newValues);
    }

    /**
     * Pair insert into CUSTOMERTYPE, read back by getCustomerType.
     */
    public void insertCUSTOMERTYPE(DropDownClassForOffline todo) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", todo.getID());
        newValues.put("NAME", todo.getName());
        sqLiteDatabase.insert("CUSTOMERTYPE", null, newValues);
    }


    /**
     * Pair insert into INTERESTLEVEL, read back by getInterestLevel.
     */
    public void insertINTERESTLEVEL(DropDownClassForOffline todo) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", todo.getID());
        newValues.put("NAME", todo.getName());
        sqLiteDatabase.insert("INTERESTLEVEL", null, newValues);
    }

    /**
     * Pair insert into CURRENCY. If the table were missing, insert would log the error and return
     * -1 rather than throw.
     */
    public void insertCURRENCY(DropDownClassForOffline todo) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", todo.getID());
        newValues.put("NAME", todo.getName());
        sqLiteDatabase.insert("CURRENCY", null, newValues);
    }

    /**
     * Pair insert into PROSPECT, read back by getProspect.
     */
    public void insertPROSPECT(DropDownClassForOffline todo) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", todo.getID());
        newValues.put("NAME", todo.getName());
        sqLiteDatabase.insert("PROSPECT", null, newValues);
    }

    /**
     * Pair insert into PROBABILITYOFCONVERSION, read back by getProbabilityofconversion.
     */
    public void insertPROBABILITYOFCONVERSION(DropDownClassForOffline todo) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", todo.getID());
        newValues.put("NAME", todo.getName());
        sqLiteDatabase.insert("PROBABILITYOFCONVERSION", null, newValues);
    }

    /**
     * Pair insert into STATUS, read back by getStatus.
     */
    public void insertSTATUS(DropDownClassForOffline todo) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", todo.getID());
        newValues.put("NAME", todo.getName());
        sqLiteDatabase.insert("STATUS", null, newValues);
    }

    /**
     * Pair insert into SOURCEOFINQUIRY, the last of the nine lookup lists, read back by
     * getSourceOfInquiry.
     */
    public void insertSOURCEOFINQUIRY(DropDownClassForOffline todo) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("ID", todo.getID());
        newValues.put("NAME", todo.getName());
        sqLiteDatabase.insert("SOURCEOFINQUIRY", null, newValues);
    }

    /**
     * Reads every PREFIX row into DropDownClassForOffline objects in cursor order. ID is the rowid
     * alias and is never NULL, so Integer.valueOf always gets a number. A NULL NAME is passed
     * through as null.
     */
    public List<DropDownClassForOffline> getPrefix() {

        List<DropDownClassForOffline> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM PREFIX";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                DropDownClassForOffline productClass = new DropDownClassForOffline();
                productClass.setID(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * Same read and mapping for INDUSTRYCLASSIFICATION; an empty table gives an empty list.
     */
    public List<DropDownClassForOffline> getIndustryClassification() {

        List<DropDownClassForOffline> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM INDUSTRYCLASSIFICATION";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                DropDownClassForOffline productClass = new DropDownClassForOffline();
                productClass.setID(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * Same read and mapping for CUSTOMERTYPE.
     */
    public List<DropDownClassForOffline> getCustomerType() {

        List<DropDownClassForOffline> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM CUSTOMERTYPE";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                DropDownClassForOffline productClass = new DropDownClassForOffline();
                productClass.setID(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * Same read and mapping for INTERESTLEVEL.
     */
    public List<DropDownClassForOffline> getInterestLevel() {

        List<DropDownClassForOffline> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM INTERESTLEVEL";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                DropDownClassForOffline productClass = new DropDownClassForOffline();
                productClass.setID(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * Same read and mapping for CURRENCY.
     */
    public List<DropDownClassForOffline> getCurrency() {

        List<DropDownClassForOffline> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM CURRENCY";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                DropDownClassForOffline productClass = new DropDownClassForOffline();
                productClass.setID(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * Same read and mapping for PROSPECT.
     */
    public List<DropDownClassForOffline> getProspect() {

        List<DropDownClassForOffline> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM PROSPECT";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                DropDownClassForOffline productClass = new DropDownClassForOffline();
                productClass.setID(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * Same read and mapping for PROBABILITYOFCONVERSION.
     */
    public List<DropDownClassForOffline> getProbabilityofconversion() {

        List<DropDownClassForOffline> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM PROBABILITYOFCONVERSION";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                DropDownClassForOffline productClass = new DropDownClassForOffline();
                productClass.setID(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * Same read and mapping for STATUS.
     */
    public List<DropDownClassForOffline> getStatus() {

        List<DropDownClassForOffline> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM STATUS";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                DropDownClassForOffline productClass = new DropDownClassForOffline();
                productClass.setID(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }

    /**
     * Same read and mapping for SOURCEOFINQUIRY; as with the other lookup readers, the cursor is
     * closed before the list is returned.
     */
    public List<DropDownClassForOffline> getSourceOfInquiry() {

        List<DropDownClassForOffline> productlist = new ArrayList<>();
        String selectQuery = "SELECT * FROM SOURCEOFINQUIRY";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                DropDownClassForOffline productClass = new DropDownClassForOffline();
                productClass.setID(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ID"))));
                productClass.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                productlist.add(productClass);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productlist;
    }


}

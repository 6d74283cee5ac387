/*
 * Keeps an on-device SQLite store of product lines for leads in the file MATRIXCRMLEAD.db at
 * schema version 1. The lines are split over three tables with identical columns, for added,
 * updated and deleted products. Every method fetches the writable database from the helper, so the
 * first call of any of them creates the file and runs onCreate. Write methods copy all twelve
 * ProductClass fields into ContentValues keyed by the KEY_ constants, and the three read methods
 * map each row back into a new ProductClass. Rows are matched by productid, sometimes together
 * with id, and since inserts never reject a repeat, the isrecorfound methods are how a caller can
 * tell whether a matching row is already stored.
 */
package talronix.matrix.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class OfflineDatabaseLead extends SQLiteOpenHelper {

    /**
     * Column names shared by all three tables. The same strings are written out again inside the
     * CREATE TABLE statements below, so renaming one here without also changing the SQL makes
     * every put and every getColumnIndex lookup miss the column.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_LEADID = "leadid";
    public static final String KEY_PRODUCTID = "productid";
    public static final String KEY_PRODUCTNAME = "productname";
    public static final String KEY_INSTALLATIONDATE = "installationdate";

    public static final String KEY_SIID = "siid";
    public static final String KEY_SINAME = "siname";
    public static final String KEY_SUPPLYPOINTID = "supplypointid";
    public static final String KEY_SUPPLYPOINTNAME = "supplypointname";
    public static final String KEY_QTY = "qty";
    public static final String KEY_RATE = "rate";
    public static final String KEY_TOTALAMOUNT = "totalamount";


    /**
     * Table names used by every query and every insert, update and delete call; each must match
     * the name hard-coded at the start of its CREATE statement.
     */
    private   static final String DATABASE_TABLE_INSERTLEADPRODUCT = "table_insertlead";
    private   static final String DATABASE_TABLE_UPDATELEADPRODUCT = "table_updatelead";
    private   static final String DATABASE_TABLE_DELETELEADPRODUCT = "table_deletelead";

    /**
     * Twelve columns, none of them a primary key or unique, so two rows with the same id and
     * productid are both accepted. The ids and qty are INTEGER, while rate, totalamount and
     * installationdate are stored as text.
     */
    private static final String DATABASE_CREATETABLE_INSERTLEAD =
            "CREATE TABLE table_insertlead" + "(id INTEGER,leadid INTEGER,productid INTEGER,productname VARCHAR,installationdate VARCHAR,siid INTEGER,siname VARCHAR,supplypointid INTEGER,supplypointname VARCHAR,qty INTEGER,rate VARCHAR,totalamount VARCHAR)";

    /**
     * Same columns as the insert table; the three schemas have to stay identical because one
     * shared set of KEY_ lookups maps rows from each of them.
     */
    private static final String DATABASE_CREATETABLE_UPADTELEAD =
            "CREATE TABLE table_updatelead" + "(id INTEGER,leadid INTEGER,productid INTEGER,productname VARCHAR,installationdate VARCHAR,siid INTEGER,siname VARCHAR,supplypointid INTEGER,supplypointname VARCHAR,qty INTEGER,rate VARCHAR,totalamount VARCHAR)";

    private static final String DATABASE_CREATETABLE_DELETELEAD =
            "CREATE TABLE table_deletelead" + "(id INTEGER,leadid INTEGER,productid INTEGER,productname VARCHAR,installationdate VARCHAR,siid INTEGER,siname VARCHAR,supplypointid INTEGER,supplypointname VARCHAR,qty INTEGER,rate VARCHAR,totalamount VARCHAR)";


    /**
     * Fixed file name and version 1 with the default cursor factory; raising the version number
     * would send existing installs to onUpgrade instead of onCreate.
     */
    public OfflineDatabaseLead(Context context) {
        super(context, "MATRIXCRMLEAD.db", null, 1);
    }


    /**
     * Runs only when the database file does not exist yet and creates all three tables in one
     * pass. A table added here later would not appear on devices that already have the file unless
     * the version changes.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATETABLE_INSERTLEAD);
        db.execSQL(DATABASE_CREATETABLE_UPADTELEAD);
        db.execSQL(DATABASE_CREATETABLE_DELETELEAD);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Appends one row to table_insertlead holding every field of the product. insertOrThrow raises
     * SQLException on failure instead of returning -1, and no check for an existing row with the
     * same productid is made first.
     */
    public void insertaddleadproduct(ProductClass todo)
    {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_ID,todo.getId());
        newValues.put(KEY_LEADID, todo.getLeadid());
        newValues.put(KEY_PRODUCTID, todo.getProductid());
        newValues.put(KEY_PRODUCTNAME, todo.getProductname());
        newValues.put(KEY_INSTALLATIONDATE, todo.getInstallationdate());
        newValues.put(KEY_SIID, todo.getSiid());
        newValues.put(KEY_SINAME, todo.getSiname());
        newValues.put(KEY_SUPPLYPOINTID, todo.getSupplypointid());
        newValues.put(KEY_SUPPLYPOINTNAME, todo.getSupplypointname());
        newValues.put(KEY_QTY, todo.getQty());
        newValues.put(KEY_RATE, todo.getRate());
        newValues.put(KEY_TOTALAMOUNT, todo.getTotalamount());

        sqLiteDatabase.insertOrThrow(DATABASE_TABLE_INSERTLEADPRODUCT, null, newValues);
    }

    public void updateaddleadproduct(ProductClass todo,int oldproductid)
    {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_ID,todo.getId());
        newValues.put(KEY_LEADID, todo.getLeadid());
        newValues.put(KEY_PRODUCTID, todo.getProductid());
        newValues.put(KEY_PRODUCTNAME, todo.getProductname());
        newValues.put(KEY_INSTALLATIONDATE, todo.getInstallationdate());
        newValues.put(KEY_SIID, todo.getSiid());
        newValues.put(KEY_SINAME, todo.getSiname());
        newValues.put(KEY_SUPPLYPOINTID, todo.getSupplypointid());
        newValues.put(KEY_SUPPLYPOINTNAME, todo.getSupplypointname());
        newValues.put(KEY_QTY, todo.getQty());
        newValues.put(KEY_RATE, todo.getRate());
        newValues.put(KEY_TOTALAMOUNT, todo.getTotalamount());

        // The integer is concatenated into the clause, so it is always a plain numeric comparison.
        // When no row matches, update changes nothing and returns 0, and that count is ignored.
        sqLiteDatabase.update(DATABASE_TABLE_INSERTLEADPRODUCT, newValues, "productid=" + oldproductid, null);
    }

    /**
     * Sets siid and siname on every row of table_insertlead because the where clause is null. With
     * three product rows stored, all three end up with the same siid and siname.
     */
    public void updateaddsiname(String siname,int siid)
    {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_SIID, siid);
        newValues.put(KEY_SINAME, siname);
        sqLiteDatabase.update(DATABASE_TABLE_INSERTLEADPRODUCT, newValues, null, null);
    }

    /**
     * Same as updateaddsiname, but aimed at table_updatelead, where it likewise reaches all rows.
     */
    public void updateaupdatesiname(String siname,int siid)
    {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_SIID, siid);
        newValues.put(KEY_SINAME, siname);
        sqLiteDatabase.update(DATABASE_TABLE_UPDATELEADPRODUCT, newValues, null, null);
    }

    /**
     * Stamps one supply point id and name onto every table_insertlead row. The parameters come
     * name first and id second, the reverse of the order in which the columns are put.
     */
    public void updateaddsupplypointname(String supplypointname,int supplypontid)
    {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_SUPPLYPOINTID, supplypontid);
        newValues.put(KEY_SUPPLYPOINTNAME, supplypointname);
        sqLiteDatabase.update(DATABASE_TABLE_INSERTLEADPRODUCT, newValues, null, null);
    }

    /**
     * table_updatelead counterpart of updateaddsupplypointname, again with no where clause, so
     * every row changes.
     */
    public void updateaupdatesupplypointname(String supplypointname,int supplypontid)
    {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_SUPPLYPOINTID, supplypontid);
        newValues.put(KEY_SUPPLYPOINTNAME, supplypointname);
        sqLiteDatabase.update(DATABASE_TABLE_UPDATELEADPRODUCT, newValues, null, null);
    }

    /**
     * Appends a full product row to table_updatelead. Like the other inserts, it throws on failure
     * and accepts duplicates.
     */
    public void insertupdateleadproduct(ProductClass todo)
    {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_ID,todo.getId());
        newValues.put(KEY_LEADID, todo.getLeadid());
        newValues.put(KEY_PRODUCTID, todo.getProductid());
        newValues.put(KEY_PRODUCTNAME, todo.getProductname());
        newValues.put(KEY_INSTALLATIONDATE, todo.getInstallationdate());
        newValues.put(KEY_SIID, todo.getSiid());
        newValues.put(KEY_SINAME, todo.getSiname());
        newValues.put(KEY_SUPPLYPOINTID, todo.getSupplypointid());
        newValues.put(KEY_SUPPLYPOINTNAME, todo.getSupplypointname());
        newValues.put(KEY_QTY, todo.getQty());
        newValues.put(KEY_RATE, todo.getRate());
        newValues.put(KEY_TOTALAMOUNT, todo.getTotalamount());

        sqLiteDatabase.insertOrThrow(DATABASE_TABLE_UPDATELEADPRODUCT, null, newValues);
    }

    /**
     * Rewrites every column of the table_updatelead rows whose productid is oldproductid,
     * productid included, so the new product id replaces the old one in those rows.
     */
    public void updateupdateleadproduct(ProductClass todo,int oldproductid)
    {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_ID,todo.getId());
        newValues.put(KEY_LEADID, todo.getLeadid());
        newValues.put(KEY_PRODUCTID, todo.getProductid());
        newValues.put(KEY_PRODUCTNAME, todo.getProductname());
        newValues.put(KEY_INSTALLATIONDATE, todo.getInstallationdate());
        newValues.put(KEY_SIID, todo.getSiid());
        newValues.put(KEY_SINAME, todo.getSiname());
        newValues.put(KEY_SUPPLYPOINTID, todo.getSupplypointid());
        newValues.put(KEY_SUPPLYPOINTNAME, todo.getSupplypointname());
        newValues.put(KEY_QTY, todo.getQty());
        newValues.put(KEY_RATE, todo.getRate());
        newValues.put(KEY_TOTALAMOUNT, todo.getTotalamount());
        sqLiteDatabase.update(DATABASE_TABLE_UPDATELEADPRODUCT, newValues, "productid=" + oldproductid, null);
    }

    /**
     * Rewrites all columns of the table_deletelead rows whose productid equals oldproductid,
     * matching on product alone and not on lead id.
     */
    public void updatedeleteleadproduct(ProductClass todo,int oldproductid)
    {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_ID,todo.getId());
        newValues.put(KEY_LEADID, todo.getLeadid());
        newValues.put(KEY_PRODUCTID, todo.getProductid());
        newValues.put(KEY_PRODUCTNAME, todo.getProductname());
        newValues.put(KEY_INSTALLATIONDATE, todo.getInstallationdate());
        newValues.put(KEY_SIID, todo.getSiid());
        newValues.put(KEY_SINAME, todo.getSiname());
        newValues.put(KEY_SUPPLYPOINTID, todo.getSupplypointid());
        newValues.put(KEY_SUPPLYPOINTNAME, todo.getSupplypointname());
        newValues.put(KEY_QTY, todo.getQty());
        newValues.put(KEY_RATE, todo.getRate());
        newValues.put(KEY_TOTALAMOUNT, todo.getTotalamount());
        sqLiteDatabase.update(DATABASE_TABLE_DELETELEADPRODUCT, newValues, "productid=" + oldproductid, null);
    }

    /**
     * Appends a full product row to table_deletelead, throwing SQLException if the insert fails.
     */
    public void insertdeleteleadproduct(ProductClass todo)
    {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_ID,todo.getId());
        newValues.put(KEY_LEADID, todo.getLeadid());
        newValues.put(KEY_PRODUCTID, todo.getProductid());
        newValues.put(KEY_PRODUCTNAME, todo.getProductname());
        newValues.put(KEY_INSTALLATIONDATE, todo.getInstallationdate());
        newValues.put(KEY_SIID, todo.getSiid());
        newValues.put(KEY_SINAME, todo.getSiname());
        newValues.put(KEY_SUPPLYPOINTID, todo.getSupplypointid());
        newValues.put(KEY_SUPPLYPOINTNAME, todo.getSupplypointname());
        newValues.put(KEY_QTY, todo.getQty());
        newValues.put(KEY_RATE, todo.getRate());
        newValues.put(KEY_TOTALAMOUNT, todo.getTotalamount());

        sqLiteDatabase.insertOrThrow(DATABASE_TABLE_DELETELEADPRODUCT, null, newValues);
    }

    /**
     * Reads every table_insertlead row in the order SQLite returns them into a fresh list of new
     * ProductClass objects. An empty table gives an empty list, never null.
     */
    public List<ProductClass> getAllAddLeadproduct() {

        List<ProductClass> productlist=new ArrayList<ProductClass>();

        String selectQuery = "select * from " +DATABASE_TABLE_INSERTLEADPRODUCT;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        int count = cursor.getCount();

        // moveToFirst returns false for an empty result, which skips the do-while entirely.
        // Without this check, the first getString would run on a cursor positioned before any row.
        if(cursor.moveToFirst())
        {
            do
            {
                ProductClass productClass=new ProductClass();
                // Integer columns are read as strings and parsed. A NULL stored in id, leadid,
                // productid, siid, supplypointid or qty makes getString return null, and
                // Integer.valueOf then throws NumberFormatException.
                productClass.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_ID))));
                productClass.setLeadid(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_LEADID))));
                productClass.setProductid(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_PRODUCTID))));
                productClass.setProductname(cursor.getString(cursor.getColumnIndex(KEY_PRODUCTNAME)));
                productClass.setInstallationdate(cursor.getString(cursor.getColumnIndex(KEY_INSTALLATIONDATE)));
                productClass.setSiid(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_SIID))));
                productClass.setSiname(cursor.getString(cursor.getColumnIndex(KEY_SINAME)));
                productClass.setSupplypointid(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_SUPPLYPOINTID))));
                productClass.setSupplypointname(cursor.getString(cursor.getColumnIndex(KEY_SUPPLYPOINTNAME)));
                productClass.setQty(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_QTY))));
                productClass.setRate(cursor.getString(cursor.getColumnIndex(KEY_RATE)));
                productClass.setTotalamount(cursor.getString(cursor.getColumnIndex(KEY_TOTALAMOUNT)));
                productlist.add(productClass);

            } while(cursor.moveToNext());
        }
        // Closed only after the last row has been copied, because the ProductClass objects hold
        // copies of the values and not the cursor.
        cursor.close();
        return  productlist;
    }

    /**
     * Same row-to-ProductClass mapping as getAllAddLeadproduct, applied to table_updatelead, with
     * the same empty-table and NULL-column behaviour.
     */
    public List<ProductClass> getAllUpdateleadproduct() {

        List<ProductClass> productlist=new ArrayList<ProductClass>();

        String selectQuery = "select * from " +DATABASE_TABLE_UPDATELEADPRODUCT;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        int count = cursor.getCount();

        if(cursor.moveToFirst())
        {
            do
            {
                ProductClass productClass=new ProductClass();
                productClass.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_ID))));
                productClass.setLeadid(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_LEADID))));
                productClass.setProductid(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_PRODUCTID))));
                productClass.setProductname(cursor.getString(cursor.getColumnIndex(KEY_PRODUCTNAME)));
                productClass.setInstallationdate(cursor.getString(cursor.getColumnIndex(KEY_INSTALLATIONDATE)));
                productClass.setSiid(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_SIID))));
                productClass.setSiname(cursor.getString(cursor.getColumnIndex(KEY_SINAME)));
                productClass.setSupplypointid(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_SUPPLYPOINTID))));
                productClass.setSupplypointname(cursor.getString(cursor.getColumnIndex(KEY_SUPPLYPOINTNAME)));
                productClass.setQty(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_QTY))));
                productClass.setRate(cursor.getString(cursor.getColumnIndex(KEY_RATE)));
                productClass.setTotalamount(cursor.getString(cursor.getColumnIndex(KEY_TOTALAMOUNT)));
                productlist.add(productClass);

            } while(cursor.moveToNext());
        }
        cursor.close();
        return  productlist;
    }

    /**
     * Same mapping again, applied to table_deletelead.
     */
    public List<ProductClass> getAllDeleteleadproduct() {

        List<ProductClass> productlist=new ArrayList<ProductClass>();

        String selectQuery = "select * from " +DATABASE_TABLE_DELETELEADPRODUCT;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        int count = cursor.getCount();

        if(cursor.moveToFirst())
        {
            do
            {
                ProductClass productClass=new ProductClass();
                productClass.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_ID))));
                productClass.setLeadid(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_LEADID))));
                productClass.setProductid(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_PRODUCTID))));
                productClass.setProductname(cursor.getString(cursor.getColumnIndex(KEY_PRODUCTNAME)));
                productClass.setInstallationdate(cursor.getString(cursor.getColumnIndex(KEY_INSTALLATIONDATE)));
                productClass.setSiid(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_SIID))));
                productClass.setSiname(cursor.getString(cursor.getColumnIndex(KEY_SINAME)));
                productClass.setSupplypointid(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_SUPPLYPOINTID))));
                productClass.setSupplypointname(cursor.getString(cursor.getColumnIndex(KEY_SUPPLYPOINTNAME)));
                productClass.setQty(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_QTY))));
                productClass.setRate(cursor.getString(cursor.getColumnIndex(KEY_RATE)));
                productClass.setTotalamount(cursor.getString(cursor.getColumnIndex(KEY_TOTALAMOUNT)));
                productlist.add(productClass);

            } while(cursor.moveToNext());
        }
        cursor.close();
        return  productlist;
    }

    /**
     * Removes every table_insertlead row whose productid equals the argument, whatever its id or
     * leadid; the id column is not consulted.
     */
    public void deletetableaddleadbyid(int id)
    {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        sqLiteDatabase.delete(DATABASE_TABLE_INSERTLEADPRODUCT,"productid=" + id, null);
    }

    /**
     * Removes every table_updatelead row whose productid equals the argument.
     */
    public void deletetableupdateleadbyid(int id)
    {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        sqLiteDatabase.delete(DATABASE_TABLE_UPDATELEADPRODUCT,"productid=" + id, null);
    }

    /**
     * Removes every table_deletelead row whose productid equals the argument.
     */
    public void deletetabledeleteleadbyid(int id)
    {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        sqLiteDatabase.delete(DATABASE_TABLE_DELETELEADPRODUCT,"productid=" + id, null);
    }

    /**
     * Empties table_updatelead; a null where clause deletes all rows while the table itself stays
     * in place.
     */
    public void deletetableupdaelead()
    {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        sqLiteDatabase.delete(DATABASE_TABLE_UPDATELEADPRODUCT, null, null);
    }

    /**
     * Empties table_insertlead while keeping the table.
     */
    public void deletetableinsertlead()
    {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        sqLiteDatabase.delete(DATABASE_TABLE_INSERTLEADPRODUCT, null, null);
    }

    /**
     * Empties table_deletelead while keeping the table.
     */
    public void deletetabledeletelead()
    {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        sqLiteDatabase.delete(DATABASE_TABLE_DELETELEADPRODUCT, null, null);
    }

    /**
     * Returns true when table_updatelead holds at least one row matching both productid and id.
     * Only the row count is used, so no column is read. For example, productid 5 with id 2 is
     * false if the only row for product 5 has id 3.
     */
    public boolean isrecorfoundtableupdatelead(int id,int productid) {

        boolean status = false;

        String selectQuery = "SELECT * FROM "+DATABASE_TABLE_UPDATELEADPRODUCT+" WHERE productid="+productid+" AND id="+id;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        int cnt = cursor.getCount();

        if (cnt > 0) {
            status = true;
        }

        cursor.close();
        return status;
    }

    /**
     * Overload matching on productid alone, so it is true if any row in table_updatelead holds the
     * product, whatever its id.
     */
    public boolean isrecorfoundtableupdatelead(int productid) {

        boolean status = false;

        String selectQuery = "SELECT * FROM "+DATABASE_TABLE_UPDATELEADPRODUCT+" WHERE productid="+productid;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        int cnt = cursor.getCount();

        if (cnt > 0) {
            status = true;
        }
        cursor.close();
        return status;
    }

    /**
     * Both-key check on table_insertlead: true only when a row has this productid and this id
     * together.
     */
    public boolean isrecorfoundtableaddlead(int id,int productid) {

        boolean status = false;

        String selectQuery = "SELECT * FROM "+DATABASE_TABLE_INSERTLEADPRODUCT+" WHERE productid="+productid+" AND id="+id;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        int cnt = cursor.getCount();

        if (cnt > 0) {
            status = true;
        }

        cursor.close();
        return status;
    }

    /**
     * Product-only check on table_insertlead, true for one or more rows with that productid.
     */
    public boolean isrecorfoundtableaddlead(int productid) {

        boolean status = false;

        String selectQuery = "SELECT * FROM "+DATABASE_TABLE_INSERTLEADPRODUCT+" WHERE productid="+productid;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        int cnt = cursor.getCount();

        if (cnt > 0) {
            status = true;
        }
        cursor.close();
        return status;
    }

    /**
     * Both-key check on table_deletelead, true when a row has both the given productid and id.
     */
    public boolean isrecorfoundtabledeletelead(int id,int productid) {

        boolean status = false;

        String selectQuery = "SELECT * FROM "+DATABASE_TABLE_DELETELEADPRODUCT+" WHERE productid="+productid+" AND id="+id;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        int cnt = cursor.getCount();

        if (cnt > 0) {
            status = true;
        }

        cursor.close();
        return status;
    }

    /**
     * Product-only check on table_deletelead, true for one or more rows with that productid.
     */
    public boolean isrecorfoundtabledeletelead(int productid) {

        boolean status = false;

        String selectQuery = "SELECT * FROM "+DATABASE_TABLE_DELETELEADPRODUCT+" WHERE productid="+productid;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        int cnt = cursor.getCount();

        if (cnt > 0) {
            status = true;
        }
        cursor.close();
        return status;
    }


}

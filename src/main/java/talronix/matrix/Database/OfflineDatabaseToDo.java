package talronix.matrix.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import talronix.matrix.model.ToDoItem;

public class OfflineDatabaseToDo {
    private static final String TAG = "DBAdapter"; //used for logging database version changes

    // Field Names:
    public static final String KEY_EVENT_ID = "eventid";
    public static final String KEY_EVENT_NAME = "eventname";
    public static final String KEY_EVENT_START_DATE = "eventstrtdt";
    public static final String KEY_EVENT_END_DATE = "eventenddt";
    public static final String KEY_EVENT_TIME = "eventtime";
    public static final String KEY_EVENT_DESCRIPTION = "eventdesc";

    // Table names

    private static final String DATABASE_TABLE_EVENT = "table_event";
    // Table Create Statements
    private static final String DATABASE_CREATE_EVENT_TABLE = "CREATE TABLE " + DATABASE_TABLE_EVENT + "("
            + "eventid INTEGER PRIMARY KEY AUTOINCREMENT," + "eventname TEXT," + "eventstrtdt TEXT,"
            + "eventtime TEXT" + ")";

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "MatrixDB";

    private final Context context;
    /**
     * Created once per instance; the helper opens the database file only on its first
     * getWritableDatabase call.
     */
    private DatabaseHelper DBHelper;
    /**
     * Null until open() runs; insertEvent and deleteEvent depend on it being set.
     */
    private SQLiteDatabase db;

    public OfflineDatabaseToDo(Context ctx) {
        context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Passing DATABASE_VERSION lets SQLiteOpenHelper call onCreate for a new file and
            // onUpgrade when the stored version is lower.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        // create tables
        public void onCreate(SQLiteDatabase db) {
            // A failing CREATE is printed rather than rethrown, so opening the database still
            // succeeds.
            try {

                // create ToDo table
                db.execSQL(DATABASE_CREATE_EVENT_TABLE);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }

        // Method is called during an upgrade of the database,
        // e.g. if you increase the database version
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The table is dropped and then recreated, so any version increase empties the event
            // table and no rows carry over.
            Log.e(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            // Drop tables if already exist
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_EVENT);

            // create tables again
            onCreate(db);
        }
    }

    // ---opens the database---
    public OfflineDatabaseToDo open() throws SQLException {
        // Returns this so calls can chain, e.g. new
        // OfflineDatabaseToDo(ctx).open().insertEvent(...).
        db = DBHelper.getWritableDatabase();
        return this;
    }

    // ---closes the database---
    public void close() {
        // Closes the helper's database, which also ends the handle held in db; open() must run
        // again before further inserts or deletes.
        DBHelper.close();
    }

    // Insert values For ToDO
    public long insertEvent(String name, String strtdt, String time) {
        // eventid is left out so AUTOINCREMENT assigns it; insert returns that new row id, or -1
        // if the insert fails.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_EVENT_NAME, name);
        initialValues.put(KEY_EVENT_START_DATE, strtdt);
        initialValues.put(KEY_EVENT_TIME, time);
        return db.insert(DATABASE_TABLE_EVENT, null, initialValues);
    }

    public List<ToDoItem> getAllEventData() {
        List<ToDoItem> toDoItemList = new ArrayList<ToDoItem>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + DATABASE_TABLE_EVENT + " ORDER BY " + KEY_EVENT_ID
                + " ASC";
        // Takes its own handle from the helper, so this query runs even when open() was never
        // called.
        SQLiteDatabase db = DBHelper.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                ToDoItem toDoItem = new ToDoItem();
                // eventid is an INTEGER column but is read as text, e.g. 7 becomes "7".
                toDoItem.setEventid(c.getString(0));
                toDoItem.setEventname(c.getString(1));
                toDoItem.setEventstrtdate(c.getString(2));
                toDoItem.setEventtime(c.getString(3));

                // Adding item to list
                toDoItemList.add(toDoItem);
            } while (c.moveToNext());
        }
        // Closing the cursor releases it; the database itself stays open.
        c.close();
        return toDoItemList;
    }


    // Delete
    public long deleteEvent(String eventid) {
        // The id is bound as a ? argument rather than joined into the SQL text; the result is the
        // number of deleted rows, 0 when no row has that id.
        return db.delete(DATABASE_TABLE_EVENT, KEY_EVENT_ID + "=?", new String[]{String.valueOf(eventid)});
    }

}

/*
 * Creates the location table the first time the database file is made; the subclass supplies the
 * name and version and must also implement onUpgrade, which this class leaves abstract.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of LocationDatabase: opens the database file and creates its one table, "location", with
 * the columns in the order LocationDatabase.loadLocations reads them.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Passes everything straight to SQLiteOpenHelper, which opens the file lazily and calls
     * onCreate only when the file does not yet exist.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps a repeated call harmless; SQLite assigns the AUTOINCREMENT id, so a
        // row need not supply it.
        db.execSQL("CREATE TABLE IF NOT EXISTS location (id INTEGER PRIMARY KEY AUTOINCREMENT, longitude REAL, "
                + "latitude REAL, address TEXT, time TEXT, date TEXT)");
    }
}

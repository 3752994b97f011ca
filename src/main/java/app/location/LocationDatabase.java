/*
 * Stores and reads saved places in a SQLite table named location through the helper base class.
 * insertLocation writes one row, removeLocation deletes by id, and loadLocations appends every row
 * to a caller's list as SavedLocation objects. onUpgrade drops the table and hands the schema back
 * to onCreate, so any version bump erases all saved rows.
 */
package app.location;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import java.util.ArrayList;

public class LocationDatabase extends DatabaseHelper {
    public LocationDatabase(Context context) {
        super(context, "database.db", null, 1);
    }

    public boolean insertLocation(double longitude, double latitude, String fullAddress, String time, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("longitude", longitude);
        contentValues.put("latitude", latitude);
        contentValues.put("address", fullAddress);
        contentValues.put("time", time);
        contentValues.put("date", date);
        // CONFLICT_REPLACE makes a row that clashes with a unique constraint replace the old row
        // instead of failing; -1 is the only failure result, which the return turns into false.
        long result = db.insertWithOnConflict("location", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return result != -1;
    }

    public boolean removeLocation(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is joined straight into the where clause; the result is true only when at least
        // one row was deleted, so an unknown id gives false.
        return db.delete("location", "id=" + id, null) > 0;
    }

    /**
     * Rows are appended to the passed-in list, which is also the return value; on any exception
     * the stack trace is printed and the list comes back holding whatever rows were added before
     * the failure.
     */
    public ArrayList<SavedLocation> loadLocations(ArrayList<SavedLocation> list) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            if (db != null) {

                Cursor cursor = db.rawQuery("select * from location", null);
                if (cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        // Columns are read by position, so the table must keep the order id,
                        // longitude, latitude, address, time, date; a different order would
                        // silently mix up fields.
                        int id = cursor.getInt(0);
                        double longitude = cursor.getDouble(1);
                        double latitude = cursor.getDouble(2);
                        String address = cursor.getString(3);
                        String time = cursor.getString(4);
                        String date = cursor.getString(5);

                        SavedLocation savedLocation = new SavedLocation();
                        savedLocation.setLongitude(longitude);
                        savedLocation.setLatitude(latitude);
                        savedLocation.setAddress(address);
                        savedLocation.setTime(time);
                        savedLocation.setLocationId(id);
                        savedLocation.setDate(date);
                        list.add(savedLocation);


                    }

                }
                cursor.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return list;

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
        db.execSQL("DROP TABLE IF EXISTS location");
        onCreate(db);
    }


}

/*
 * Robolectric tests of the saved-places list screen, run with the LocationHost shadow installed.
 * They cover seeding on first visit, choosing a place as the destination, deleting after a confirm
 * dialog, adding the current address through FindAddressActivity, and closing the load cursor.
 * Assertions read the stored rows back through a fresh LocationDatabase, so they check what was
 * persisted and not only what the adapter holds. row and later both drive the main looper, so they
 * are only meaningful after setup.
 */
package com.norranix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.location.LocationDatabase;
import app.location.SavedLocation;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationHost.class)
public class LocationListActivityTest {

    /**
     * A separate LocationDatabase on the same context reads back what the screen wrote,
     * independent of the adapter's own copy.
     */
    private static List<SavedLocation> stored(LocationListActivity activity) {
        return new LocationDatabase(activity).loadLocations(new ArrayList<>());
    }

    /** The row view of one place, laid out by the list. */
    private static View row(LocationListActivity activity, int position) {
        // Runs queued main-thread work first, so adapter changes posted by clicks or dialogs are
        // applied before layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.binding.recyclerView;
        // The list is measured and laid out by hand at a fixed 1080x4000 size so the rows near the
        // top get bound view holders. findViewHolderForAdapterPosition returns null for a row that
        // is not laid out, and the call below would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The device has been up a while, so the screen's double-tap guards let a tap through. */
    private static void later() {
        // Moves the main looper's clock ahead four seconds and runs everything that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void firstVisitShowsTheNineSeededPlacesAndStaysOpen() {
        LocationListActivity activity = Robolectric.buildActivity(LocationListActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // Both the persisted rows and the adapter count must be nine, which shows that seeding
        // happened and that the list reflects it.
        assertEquals(9, stored(activity).size());
        assertEquals(9, activity.binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void tappingAPlaceMakesItTheDestination() {
        LocationListActivity activity = Robolectric.buildActivity(LocationListActivity.class).setup().get();
        // Position 1 is the second seeded place. Its select control writes that place's
        // coordinates as floats and its address as a string into the DATA preferences.
        row(activity, 1).findViewById(R.id.select).performClick();
        SharedPreferences data = activity.getSharedPreferences("DATA", 0);
        // A delta of 0 means the stored float must equal the literal exactly.
        assertEquals(40.776676f, data.getFloat("latitude", 0), 0);
        assertEquals(-73.971321f, data.getFloat("longitude", 0), 0);
        assertEquals("Central Park West Historic District, New York, NY 10024, USA", data.getString("address", null));
    }

    @Test
    public void deleteAsksThenRemovesThePlace() {
        LocationListActivity activity = Robolectric.buildActivity(LocationListActivity.class).setup().get();
        later();
        row(activity, 0).findViewById(R.id.linear).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Choosing no must dismiss the dialog and leave all nine rows stored.
        ask.findViewById(R.id.no).performClick();
        assertFalse(ask.isShowing());
        assertEquals(9, stored(activity).size());

        row(activity, 0).findViewById(R.id.linear).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        List<SavedLocation> left = stored(activity);
        assertEquals(8, left.size());
        // After position 0 is deleted, the former second place moves to index 0. This shows that
        // only the first row was removed.
        assertEquals("Central Park West Historic District, New York, NY 10024, USA", left.get(0).getAddress());
        assertEquals(8, activity.binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void addFindsTheCurrentAddressAndTheListShowsIt() {
        ActivityController<LocationListActivity> list = Robolectric.buildActivity(LocationListActivity.class).setup();
        later();
        // The click only records the intent for the next screen. The test then starts that screen
        // itself from the recorded intent.
        list.get().binding.addButton.performClick();
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(FindAddressActivity.class.getName(), next.getComponent().getClassName());

        // The fix and the geocoder answer must be in place before FindAddressActivity starts,
        // because it saves and finishes during setup.
        LocationHost.giveFix(48.8584, 2.2945);
        LocationHost.answer(48.8584, 2.2945, "Champ de Mars, Paris");
        // Pausing and resuming the list stands in for its being covered by the add screen. The new
        // row must appear by the time it resumes.
        list.pause();
        FindAddressActivity add = Robolectric.buildActivity(FindAddressActivity.class, next).setup().get();
        assertTrue(add.isFinishing());
        list.resume();

        // The new place is appended after the nine seeded ones, at index 9.
        SavedLocation added = stored(list.get()).get(9);
        assertEquals("Champ de Mars, Paris", added.getAddress());
        assertEquals("Longitude: 2.2945", added.getTime());
        assertEquals("Latitude: 48.8584", added.getDate());
        assertEquals(10, list.get().binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void loadingClosesItsCursor() {
        Context app = RuntimeEnvironment.getApplication();
        List<Cursor> opened = new ArrayList<>();
        // Reopens the same database file with a cursor factory that records every cursor it
        // creates, so the test can check afterwards that the cursor was closed.
        LocationDatabase database = new LocationDatabase(app) {
            @Override
            public SQLiteDatabase getWritableDatabase() {
                // super.getWritableDatabase() is used here only for its file path.
                return SQLiteDatabase.openDatabase(super.getWritableDatabase().getPath(), (db, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    opened.add(cursor);
                    return cursor;
                }, SQLiteDatabase.OPEN_READWRITE);
            }
        };
        database.insertLocation(2.2945, 48.8584, "Champ de Mars, Paris", "Longitude: 2.2945", "Latitude: 48.8584");
        assertEquals(1, database.loadLocations(new ArrayList<>()).size());
        // Only the first recorded cursor is checked.
        assertTrue(opened.get(0).isClosed());
    }
}

/*
 * Shows the saved locations in a RecyclerView, seeds the database with nine sample entries on
 * first use, and adds an adaptive banner once the list holds three or more entries. All list work
 * is redone in onResume. It reopens LocationDatabase, seeds if the "var" flag in "MySharedPref" is
 * still false, reloads the list and builds a new LocationAdapter whose listener handles taps and
 * long presses. A long press opens the delete dialog, and confirming calls deleteLocation, which
 * removes the row and calls onResume again to rebuild everything. A tap copies the chosen location
 * into the "DATA" preferences.
 */
package com.norranix.compass;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.ActivityLocationListBinding;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ui.LocationAdapter;

import java.util.ArrayList;

import ads.AdRequestFactory;

import app.location.LocationDatabase;
import app.location.SavedLocation;

import util.AdHelper;
import helpers.SessionManager;
import helpers.SharedState;

public class LocationListActivity extends AppCompatActivity {

    ActivityLocationListBinding binding;

    Context context;
    LocationDatabase database;
    /**
     * Replaced with a new list on every onResume. The adapter and both listener callbacks index
     * into it by position, so it must stay the list the current adapter was built from.
     */
    ArrayList<SavedLocation> locations = new ArrayList<>();
    LocationAdapter adapter;

    private FrameLayout adContainer;
    /**
     * Created anew by setupAd, which destroys the previous instance first; onDestroy releases the
     * last one.
     */
    AdView adView;

    SharedPreferences preferences;
    /**
     * Copy of the "var" preference read in onResume. False, which is also the default when the key
     * is absent, means the sample rows have not been inserted yet.
     */
    Boolean isDataSeeded;

    /**
     * Timestamps from SystemClock.elapsedRealtime used to drop repeat clicks: add within 2 s,
     * delete and no within 3 s of the last accepted click. The delete and no stamps are activity
     * fields, so they carry over from one dialog to the next.
     */
    private long lastAddClickTime = 0;

    private long lastDeleteClickTime = 0;

    private long lastNoClickTime = 0;

    /**
     * Scales by densityDpi / 160, the platform's baseline density: at 480 dpi, 50 dp gives 50 × 3
     * = 150 px. Returns a float, and callers truncate it.
     */
    public static float dpToPx(float valueInDp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return valueInDp * (metrics.densityDpi / 160f);
    }

    /**
     * Builds a full-screen dialog with no title and shows it before returning. Back and outside
     * touches cannot cancel it, so only the no and delete buttons the caller wires up can close
     * it. AdHelper is initialised with the dialog's context before the popup and both buttons are
     * scaled.
     */
    public static Dialog createDeleteDialog(Context context) {

        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawableResource(R.color.trans);

        RelativeLayout popup = dialog.findViewById(R.id.popup);

        AdHelper.init(dialog.getContext());
        AdHelper.scaleView(popup, 980, 726, true);

        AdHelper.scaleView(dialog.findViewById(R.id.no), 288, 89, true);
        AdHelper.scaleView(dialog.findViewById(R.id.delete), 288, 89, true);

        dialog.show();
        return dialog;
    }

    /**
     * Converts the screen width to dp: 1080 px at density 2.625 gives 411 dp after truncation, and
     * that width is passed to AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onAddClicked(View view) {
        // Ignores a click within 2000 ms of the last accepted one. For clicks at 10000 and 11500
        // ms the second is dropped because 1500 < 2000, and the stamp moves only on accepted
        // clicks.
        if (SystemClock.elapsedRealtime() - lastAddClickTime < 2000) return;
        lastAddClickTime = SystemClock.elapsedRealtime();

        Intent intent = new Intent(context, FindAddressActivity.class);
        startActivity(intent);
    }

    /**
     * Runs from every onResume that finds three or more locations. It therefore empties the
     * container and destroys any earlier banner before creating a new one, so repeated resumes do
     * not stack banners.
     */
    private void setupAd() {
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.removeAllViews();
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(this);
        adView.setAdUnitId(ActivitySplash.banLocationList);
        adContainer.addView(adView);

        // The banner's size is set from this value before loadAd is called, and the same size
        // drives the layADs height below.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // The value from adSize.getHeight() is treated as dp and converted to pixels for the layADs
        // height.
        findViewById(R.id.layADs).getLayoutParams().height = (int) dpToPx(adSize.getHeight(), this);

        adView.loadAd(AdRequestFactory.create(this));
    }

    //To delete location from the database according to the position
    public void deleteLocation(int position) {

        // position comes from the adapter at long-press time and indexes the current locations
        // list. The database row is then removed by its stored id, not by position.
        int id = locations.get(position).getLocationId();
        boolean isDeleted = database.removeLocation(id);

        // On success the screen is rebuilt by calling onResume directly, which reloads from the
        // database and replaces the adapter. The notify calls act on the adapter that is about to
        // be replaced.
        if (isDeleted) {
            Toast.makeText(context, "deleted", Toast.LENGTH_SHORT).show();
            adapter.notifyItemRemoved(position);
            adapter.notifyDataSetChanged();
            onResume();

        } else {
            Toast.makeText(context, "Not deleted", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Releases the banner from the most recent setupAd; adView is null when the list never reached
     * three entries.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Sets up only what stays fixed for the activity's life: the view binding, the banner helper
     * and the header. Data, the add-button listener and the list are set up in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLocationListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        context = this;

        AdHelper.init(this);
        AdHelper.showBanner(this);

        binding.header.title.setText("Location");
        binding.header.backButton.setOnClickListener(this::onBackClicked);
        AdHelper.scaleView(binding.header.getRoot(), 1080, 150, true);
    }

    /**
     * Runs on each return to this screen and again whenever deleteLocation calls it, so every step
     * must be safe to repeat. The list, database helper and adapter are all created anew each
     * time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        locations = new ArrayList<>();
        binding.addButton.setOnClickListener(this::onAddClicked);

        SessionManager.getInstance().register(this);

        //By using this we can access the methods of LocationDatabase
        database = new LocationDatabase(context);
        // Seeding is guarded by the boolean "var" in the private "MySharedPref" file, which stays
        // false until the block below writes true.
        preferences = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        isDataSeeded = preferences.getBoolean("var", false);

        if (!isDataSeeded) {

            //By using this we can insert data into database and return a boolean value
            boolean inserted_location1 = database.insertLocation(0.1276, 51.5072, "1 Bayliss Ave, London SE28 8NJ,UK", "Longitude: 0.1276", "Latitude: 51.5072");
            // Each successful insert clears the three pending fields in SharedState. A failed
            // insert only shows a toast, and seeding carries on with the next entry.
            if (inserted_location1) {
                SharedState.pendingLatitude = null;
                SharedState.pendingLongitude = null;
                SharedState.pendingAddress = null;
            } else {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            boolean inserted_location2 = database.insertLocation(-73.971321, 40.776676, "Central Park West Historic District, New York, NY 10024, USA", "Longitude: -73.971321", "Latitude: 40.776676");
            if (inserted_location2) {
                SharedState.pendingLatitude = null;
                SharedState.pendingLongitude = null;
                SharedState.pendingAddress = null;
            } else {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            boolean inserted_location3 = database.insertLocation(39.826206, 21.422487, "Al Haram, Mecca 24231, Saudi Arabia", "Longitude: 39.826206", "Latitude: 21.422487");
            if (inserted_location3) {
                SharedState.pendingLatitude = null;
                SharedState.pendingLongitude = null;
                SharedState.pendingAddress = null;
            } else {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            boolean inserted_location4 = database.insertLocation(72.8777, 19.0760, "Lower Parel, Kurla West, Kurla, Mumbai, Maharashtra 400070", "Longitude: 72.8777", "Latitude: 19.0760");
            if (inserted_location4) {
                SharedState.pendingLatitude = null;
                SharedState.pendingLongitude = null;
                SharedState.pendingAddress = null;
            } else {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            boolean inserted_location5 = database.insertLocation(77.1025, 28.7041, "P432+JXH, Pocket 25, Sector 3G, Rohini, Delhi, 110085", "Longitude: 77.1025", "Latitude: 28.7041");
            if (inserted_location5) {
                SharedState.pendingLatitude = null;
                SharedState.pendingLongitude = null;
                SharedState.pendingAddress = null;
            } else {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            boolean inserted_location6 = database.insertLocation(114.1694, 22.3193, "Mong Kok, Hong Kong", "Longitude: 114.1694", "Latitude: 22.3193");
            if (inserted_location6) {
                SharedState.pendingLatitude = null;
                SharedState.pendingLongitude = null;
                SharedState.pendingAddress = null;
            } else {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            boolean inserted_location7 = database.insertLocation(103.8198, 1.3521, "317, Singapore 562317", "Longitude: 103.8198", "Latitude: 1.3521");
            if (inserted_location7) {
                SharedState.pendingLatitude = null;
                SharedState.pendingLongitude = null;
                SharedState.pendingAddress = null;
            } else {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            boolean inserted_location8 = database.insertLocation(10.7520, 59.91392, "Storgata 26, 0184 Oslo, Norway", "Longitude: 10.7522", "Latitude: 59.9139");
            if (inserted_location8) {
                SharedState.pendingLatitude = null;
                SharedState.pendingLongitude = null;
                SharedState.pendingAddress = null;
            } else {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            boolean inserted_location9 = database.insertLocation(24.9384, 60.1699, "PL 169, 00931 Helsinki, Finland", "Longitude: 24.9384", "Latitude: 60.1699");
            if (inserted_location9) {
                SharedState.pendingLatitude = null;
                SharedState.pendingLongitude = null;
                SharedState.pendingAddress = null;
            } else {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            // The flag is written after all nine attempts, whatever their results, so later
            // resumes skip the block. commit saves it synchronously before the list is loaded.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("var", true);
            editor.commit();
        }

        //Load the locations from the database
        locations = database.loadLocations(locations);

        // A null return hides the list, while an empty list still shows the RecyclerView. The
        // banner appears only from three entries: two saved locations give no ad, three give one.
        if (locations != null) {
            if (locations.size() >= 3) {
                setupAd();
            }

            //if list is not null then
            binding.recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built on each resume. Its anonymous listener reads locations and
            // the click stamps straight from this activity, so callbacks see the list this adapter
            // was built with.
            adapter = new LocationAdapter(locations, LocationListActivity.this, new LocationAdapter.LocationActionListener() {
                @Override
                public void onLocationLongClicked(int position) {

                    // The dialog is already on screen when returned, and its two button listeners
                    // are attached right after.
                    Dialog dialog = createDeleteDialog(context);

                    dialog.findViewById(R.id.no).setOnClickListener(view -> onNoClicked(dialog, view));

                    dialog.findViewById(R.id.delete).setOnClickListener(view -> onDeleteClicked(dialog, position, view));
                }

                private void onNoClicked(Dialog dialog, View view) {
                    // The 3000 ms window is checked against the activity-wide stamp; a tap inside
                    // it is ignored and the dialog stays open.
                    if (SystemClock.elapsedRealtime() - lastNoClickTime < 3000) return;
                    lastNoClickTime = SystemClock.elapsedRealtime();

                    dialog.dismiss();
                }

                private void onDeleteClicked(Dialog dialog, int position, View view) {
                    // Same 3000 ms guard on its own stamp. The dialog then closes, and the row at
                    // the position captured at long-press time is deleted.
                    if (SystemClock.elapsedRealtime() - lastDeleteClickTime < 3000) return;
                    lastDeleteClickTime = SystemClock.elapsedRealtime();

                    dialog.dismiss();
                    deleteLocation(position);
                }

                @Override
                public void onLocationSelected(int position) {

                    // Overwrites the chosen location's fields in the "DATA" preferences, and apply
                    // writes them asynchronously. Coordinates are narrowed from double to float
                    // and keep about seven significant digits, so -73.971321 is stored as roughly
                    // -73.97132.
                    @SuppressWarnings("deprecation") SharedPreferences preferences = getSharedPreferences("DATA", MODE_MULTI_PROCESS);
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putFloat("longitude", (float) locations.get(position).getLongitude());
                    editor.putFloat("latitude", (float) locations.get(position).getLatitude());

                    editor.putString("address", locations.get(position).getAddress());
                    editor.putString("time", locations.get(position).getTime());

                    editor.putInt("id", locations.get(position).getLocationId());
                    editor.apply();
                }
            });
            binding.recyclerView.setAdapter(adapter);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
        }
    }
}

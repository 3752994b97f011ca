/*
 * Runs the home screen: it scales and wires a grid of cards, fills a menu list, shows one or two
 * adaptive banners, and sends each card tap to MainActivity with a "key" extra naming the card. A
 * card tap first needs location on and a network connection. It then passes a shared ad gate: the
 * static adClickCount parity, the resetFlag switch and the AdHelper showCount/lastShowTime
 * frequency cap. When an ad is shown, navigation waits for the ad's callbacks. Back presses run
 * the same gate but finish the activity instead. Banners are rebuilt on every onResume and
 * destroyed in onDestroy, and MyApplication.suppressAppOpenAd is raised around full-screen ads and
 * lowered when they end.
 */
package com.norranix.compass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ui.ListAdapter;

import java.util.ArrayList;

import ads.AdRequestFactory;
import app.ui.binding.DashboardBinding;
import app.location.MenuItemFactory;
import app.location.SavedLocation;

import util.AdHelper;

/**
 * One onClick serves every tap on this screen. onCreate registers this activity as the listener on
 * eleven views, and the switch in onClick picks the behaviour by view id. A view whose id has no
 * case there does nothing when tapped.
 */
public class DashboardActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Shared switch for the ad gate. When it equals "0", every gated action (back press and the
     * eight cards) resets adClickCount to 0 just before the parity test, so the count is always
     * even there and the ad path is tried every time. With any other value the count keeps
     * climbing and only every second gated action tries an ad. Being static and public, it holds
     * one value for the whole process and can be changed from outside this class.
     */
    public static String resetFlag="0";
    /**
     * Counter behind the every-second-action rule, static so back presses and all eight cards
     * advance one shared count. Example with resetFlag "1" and a count of 0: a map tap sees 0
     * (even), tries an ad and leaves 1. A qibla tap then sees 1 (odd), opens MainActivity at once
     * and leaves 2. The next back press sees 2 and tries an ad again. Debounced presses and taps
     * stopped by the location or network check leave it unchanged.
     */
    public static int adClickCount = 0;
    /**
     * Items created once per onCreate by dataSource.createItems() and passed to the ListAdapter
     * bound to menuList.
     */
    ArrayList<SavedLocation> itemList;
    MenuItemFactory dataSource;
    /**
     * Set to this in onCreate and used as the Context for AdHelper.init in scaleViews, for
     * checkLocationReady, for the network check and for the toasts in onClick. It is null before
     * onCreate runs.
     */
    Activity activity;
    /**
     * View binding inflated in onCreate before setContentView. scaleViews, the listener setup and
     * the menu list all reach their views through it, so none of them may run before it is
     * assigned.
     */
    DashboardBinding binding;
    /**
     * The current top banner. loadTopAd destroys and replaces it on every onResume, and onDestroy
     * destroys the last one. It is null until the first resume.
     */
    AdView topAdView;
    /**
     * The current bottom banner. It is created only when ActivitySplash.isExcluded is true at a
     * resume, so it can stay null for the activity's whole life, and onDestroy checks for that.
     */
    AdView bottomAdView;
    /**
     * Guards showRatePopup against a second visible rate dialog. It is set to true right after a
     * dialog is shown and back to false by onPopupDismissed.
     */
    private Boolean popupShowing = false;
    /**
     * Looked up again by each loadTopAd call rather than once in onCreate; bottomAdContainer below
     * works the same way in loadBottomAd.
     */
    private FrameLayout topAdContainer;
    private FrameLayout bottomAdContainer;
    /**
     * Builds an anchored adaptive banner size for the full screen width in dp. The library picks
     * the height for that width and the current orientation, which is why loadTopAd and
     * loadBottomAd read the container heights from the returned size instead of using a fixed
     * value.
     */
    private AdSize computeTopAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Pixels divided by density gives dp, and the cast truncates it. Example: a
        // 1080-pixel-wide screen at density 2.625 gives 411.43, so 411 dp is requested.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Same computation as computeTopAdSize, so on a given screen and orientation both banners ask
     * for the same size. Because the two are separate methods, a change to one leaves the other
     * banner's size as it was.
     */
    private AdSize computeBottomAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Static helper with the shape the close button's lambda needs. Dismissing fires the dismiss
     * listener registered in showRatePopup, which clears popupShowing.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();

    }

    /**
     * Registered as the rate dialog's dismiss listener, so it runs however that dialog closes.
     * Clearing the flag lets the next rate tap show a new dialog.
     */
    private void onPopupDismissed(DialogInterface dialog) {
        popupShowing = false;
    }

    /**
     * Builds the store details URL from getPackageName(), so it points at the installed package's
     * own listing without edits. It hands the URL to ACTION_VIEW so the system picks an app that
     * can open it. The rate dialog is not dismissed here and is still up when the user comes back.
     */
    private void openStorePage(View clicked) {
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }


    /**
     * Rebuilds the top banner from scratch. onResume calls it each time, so every return to this
     * screen issues a fresh ad request. The ad unit id and size are set before loadAd because the
     * AdMob library needs both before a load. The outer layADs height comes from the same size, so
     * the space reserved matches the banner.
     */
    private void loadTopAd() {
        topAdContainer = findViewById(R.id.ad_view_container);
        // Destroys the banner from the previous resume before a new one replaces it, so only one
        // top AdView stays live. On the first resume the field is still null and this step is
        // skipped.
        if (topAdView != null) {
            topAdView.destroy();
        }
        // Detaches the destroyed view so the container holds only the new banner added below.
        topAdContainer.removeAllViews();
        topAdView = new AdView(this);
        topAdView.setAdUnitId(ActivitySplash.banDashboard);
        topAdContainer.addView(topAdView);

        AdSize adSize = computeTopAdSize();
        topAdView.setAdSize(adSize);

        // Set container height
        View adsLayout = findViewById(R.id.layADs);
        ViewGroup.LayoutParams params = adsLayout.getLayoutParams();
        // The value from adSize.getHeight() is converted as dp to pixels for the layADs height, so the
        // container is sized from the same object handed to setAdSize above.
        params.height = (int) AdHelper.dpToPixels(adSize.getHeight(), this);
        // The load is issued last, after the view is attached to its container and sized.
        // AdRequestFactory.create supplies a new request for each load.
        topAdView.loadAd(AdRequestFactory.create(this));
    }
    /**
     * Same steps as loadTopAd for the second slot: ad_view_container2, layADs2 and the
     * ActivitySplash.banDashboardExtra unit. onResume calls it only while
     * ActivitySplash.isExcluded is true. When that flag is false, the bottom slot keeps whatever
     * it last held, and an earlier bottom banner is destroyed only in onDestroy.
     */
    private void loadBottomAd() {
        bottomAdContainer = findViewById(R.id.ad_view_container2);
        if (bottomAdView != null) {
            bottomAdView.destroy();
        }
        bottomAdContainer.removeAllViews();
        bottomAdView = new AdView(this);
        bottomAdView.setAdUnitId(ActivitySplash.banDashboardExtra);
        bottomAdContainer.addView(bottomAdView);

        AdSize adSize = computeBottomAdSize();
        bottomAdView.setAdSize(adSize);

        View adsLayout2 = findViewById(R.id.layADs2);
        ViewGroup.LayoutParams params2 = adsLayout2.getLayoutParams();
        // Sizes layADs2 from the same AdSize object handed to setAdSize, the same way loadTopAd
        // sizes layADs.
        params2.height = (int) AdHelper.dpToPixels(adSize.getHeight(), this);

        bottomAdView.loadAd(AdRequestFactory.create(this));
    }


   /**
    * Builds a new rate dialog on every call: transparent theme and background, no title bar, full
    * screen, and not cancelable. The rate-now image opens the store listing without closing the
    * dialog. popupShowing keeps a second tap from putting another dialog on top.
    */
   private void showRatePopup() {
        Dialog openDialog = new Dialog(this, R.style.Theme_Transparent);
        openDialog.getWindow().setBackgroundDrawableResource(
                R.color.trans);
        // requestWindowFeature has to run before setContentView on the dialog, because Android
        // rejects feature requests once content has been added. That is why the title is removed
        // here, ahead of the layout.
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.setContentView(R.layout.activity_rate);
        // With cancelation off, the back key and outside taps leave the dialog open, so the close
        // image is the only way out.
        openDialog.setCancelable(false);
        LinearLayout popup = openDialog.findViewById(R.id.popup);
        ImageView btn_cancel = openDialog.findViewById(R.id.close);
        ImageView rate = openDialog.findViewById(R.id.rate);
        ImageView btn_ok = openDialog.findViewById(R.id.rate_now);
        openDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


       // Glide loads the rate drawable into the rate image. Through Glide.with(this), the request
       // is tied to this activity's lifecycle.
       com.bumptech.glide.Glide.with(this).load(R.drawable.rate).into(rate);
       // AdHelper.init gets the dialog's context and runs before the four scaleView calls below,
       // the same init-then-scale order scaleViews uses with the activity. These four views are
       // scaled with a fourth argument of true, which scaleViews does not pass.
       AdHelper.init(openDialog.getContext());
       AdHelper.scaleView(popup, 980, 720, true);     // logical 980 w
       AdHelper.scaleView(rate, 580, 136, true);
       AdHelper.scaleView(btn_cancel, 280, 89, true);
       AdHelper.scaleView(btn_ok, 280, 89, true);


       // The close image calls dismissDialog, which closes the dialog and so triggers the dismiss
       // listener set just below.
       btn_cancel.setOnClickListener(v -> dismissDialog(openDialog, v));


       // Installed before show, so it is in place for any dismissal and always resets
       // popupShowing.
       openDialog.setOnDismissListener(dialog -> onPopupDismissed(dialog));

       // Only opens the store. The dialog stays up, and popupShowing stays true until the close
       // image is tapped.
       btn_ok.setOnClickListener(v -> {
           openStorePage(v);
       });

        // The dialog was created a few lines up and has not been shown yet, so the decision rests
        // on popupShowing. When that is already true, the dialog just built is dropped unshown and
        // the one already on screen stays.
        if (!openDialog.isShowing() && !popupShowing) {
            openDialog.show();
            popupShowing = true;
        }
    }

   /**
    * Sizes the header, cards and small buttons in design units, after init has run against
    * this activity. All eight cards share 420 x 450 so they stay the same size as each other.
    */
   private void scaleViews() {

        AdHelper.init(activity);
       AdHelper.scaleView(binding.header.getRoot(), 1080, 150);
       AdHelper.scaleView(binding.header.backButton, 90, 90);
       AdHelper.scaleView(binding.aviationCard, 420, 450);
       AdHelper.scaleView(binding.cameraCard, 420, 450);
       AdHelper.scaleView(binding.digitalCard, 420, 450);
       AdHelper.scaleView(binding.mapCard, 420, 450);
       AdHelper.scaleView(binding.qiblaCard, 420, 450);
       AdHelper.scaleView(binding.satelliteCard, 420, 450);
       AdHelper.scaleView(binding.standardCard, 420, 450);
       AdHelper.scaleView(binding.vintageCard, 420, 450);
       AdHelper.scaleView(binding.rateButton, 60, 60);
       AdHelper.scaleView(binding.settingsButton, 60, 60);
    }
    /**
     * Order matters here. The binding is inflated and set as the content view before anything
     * reaches views through it, and activity is assigned before scaleViews uses it. Banners are
     * not loaded here; onResume, which always follows onCreate, loads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DashboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = this;

        // Hides the status bar for this activity's window. The rate dialog sets the same flag on
        // its own window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Starts the dashboard with MyApplication.suppressAppOpenAd false, whatever value it held
        // before. onResume clears it again on each return.
        MyApplication.suppressAppOpenAd = false;


       scaleViews();
       binding.header.title.setText("Digital Compass");
        // All eleven views registered here route to onClick, which branches on the tapped view's
        // id.
        binding.aviationCard.setOnClickListener(this);
        binding.cameraCard.setOnClickListener(this);
        binding.digitalCard.setOnClickListener(this);
        binding.mapCard.setOnClickListener(this);
        binding.qiblaCard.setOnClickListener(this);
        binding.satelliteCard.setOnClickListener(this);
        binding.standardCard.setOnClickListener(this);
        binding.vintageCard.setOnClickListener(this);
        binding.header.backButton.setOnClickListener(this);
        binding.rateButton.setOnClickListener(this);
        binding.settingsButton.setOnClickListener(this);



        // The menu list is built once per creation, and the adapter receives the list created
        // here.
        dataSource = new MenuItemFactory();
        itemList = dataSource.createItems();
        ListAdapter adapter = new ListAdapter(this, itemList);
        binding.menuList.setAdapter(adapter);

    }

    /**
     * Destroys both banners before calling super, so their resources are released with the
     * activity. Either can be null. The top one is null if the activity is destroyed before its
     * first resume. The bottom one is null whenever ActivitySplash.isExcluded was never true at a
     * resume.
     */
    @Override
    protected void onDestroy() {
        if (topAdView != null) {
            topAdView.destroy();
        }
        if (bottomAdView != null) {
            bottomAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs after onCreate and on every return to this screen, for example from MainActivity,
     * SettingActivity, the store page or a full-screen ad.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared flag on every return, so the dashboard always resumes with
        // MyApplication.suppressAppOpenAd false, however the previous screen left it.
        MyApplication.suppressAppOpenAd = false;
        // A new top banner is requested on each resume, and loadTopAd destroys the one from the
        // previous resume first.
        loadTopAd();
        // The bottom ad is rebuilt only while ActivitySplash.isExcluded is true. Otherwise
        // its container is left as it was.
        if (ActivitySplash.isExcluded) {
            loadBottomAd();
        }
    }






    /**
     * Time of the last accepted back press, in SystemClock.elapsedRealtime() milliseconds. It
     * starts at 0, so the first press passes once that clock reads 2000 or more. Because it is an
     * instance field, a recreated activity starts over at 0.
     */
    private long lastBackPressTime = 0;

    /**
     * Replaces the default back handling entirely: super is never called, and the screen closes
     * only through the finish() calls below. The header back button also reaches here through
     * onClick, so it shares the debounce and the ad gate. elapsedRealtime counts from boot and
     * does not move when the wall-clock time is changed.
     */
    @Override
    public void onBackPressed() {

        // Ignore back presses within 2 seconds of the previous one
        final long DOUBLE_PRESS_INTERVAL = 2000; // 2 seconds
        long currentTime = SystemClock.elapsedRealtime();
        // Example: a press accepted at 50,000 ms sets lastBackPressTime to 50,000. A press at
        // 51,500 (gap 1,500, under 2,000) returns here without closing. Since a rejected press
        // does not update lastBackPressTime, a press at 52,100 (gap 2,100) is accepted.
        if (currentTime - lastBackPressTime < DOUBLE_PRESS_INTERVAL) {
            return;
        }
        lastBackPressTime = currentTime;
        // With resetFlag "0" the count is forced to 0, so the parity test below always takes the
        // ad path.
        if (DashboardActivity.resetFlag.equalsIgnoreCase("0")) {
            DashboardActivity.adClickCount = 0;


        }

        // Even count: try a full-screen ad first, and close the activity from its callbacks, or
        // directly when no ad can be shown. Odd count: close at once with no ad. Either way
        // adClickCount is raised at the end of the method.
        if ((DashboardActivity.adClickCount % 2) == 0) {
            // The catch covers only what runs synchronously here, such as the show and load calls.
            // The ad callbacks run later, outside this try, so an exception inside them never
            // reaches the fallback below.
            try {
                // Preloaded-ad branch. It is taken only while AdHelper.interstitialAd is non-null
                // and ActivitySplash.fullDashboardBack is not "11" (case ignored). Because onAdShowedFullScreenContent()
                // nulls interstitialAd once the ad appears, the next action falls through to the
                // load-on-demand branch or to a plain finish.
                if (AdHelper.interstitialAd != null && !ActivitySplash.fullDashboardBack.equalsIgnoreCase("11")) {
                    // The callbacks are attached before show(this) is called further down, so they
                    // are in place for every outcome of that call.
                    MyApplication.suppressAppOpenAd = true;
                    // Show the preloaded full-screen ad
                    AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        // onAdDismissedFullScreenContent() is the only callback that raises AdHelper.showCount, so a failed
                        // show does not count toward maxShows. It and onAdFailedToShowFullScreenContent() clear
                        // suppressAppOpenAd and call finish(), so the screen closes whether or not
                        // the ad appeared.
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            MyApplication.suppressAppOpenAd = false;
                            AdHelper.showCount ++;
                            AdHelper.onAdClosed(getApplicationContext());
                            finish();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Ad failed to show.
                            MyApplication.suppressAppOpenAd = false;
                            AdHelper.onAdClosed(getApplicationContext()); // Close activity on failure too.
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when the ad is shown.
                            AdHelper.interstitialAd = null; // Set to null so it's not reused.
                        }
                    });
                    // Frequency cap. Inside AdHelper.minIntervalMs of AdHelper.lastShowTime, a
                    // show is allowed only while showCount < maxShows. Outside that window the
                    // window restarts (showCount 0, lastShowTime now) and the show always goes
                    // ahead. Example with maxShows 2: the first show opens the window and the dismiss callback
                    // takes showCount to 1. A second show in the window passes (1 < 2) and takes
                    // it to 2. A third in the window fails (2 < 2) and the activity finishes with
                    // no ad. The window runs from its opening show, not the latest one, because
                    // lastShowTime is written only on a restart.
                    if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                        if(AdHelper.showCount < AdHelper.maxShows){
                            AdHelper.interstitialAd.show(this);
                        }else{
                            // The flag raised at the start of this branch is lowered at once,
                            // because no ad will cover the screen.
                            MyApplication.suppressAppOpenAd = false;
                            // Cap reached: the activity closes without an ad. interstitialAd is
                            // left non-null because onAdShowedFullScreenContent() never ran, so the next action takes the
                            // preloaded branch again.
                            finish();
                        }
                    }else{
                        AdHelper.showCount = 0;
                        AdHelper.lastShowTime = SystemClock.elapsedRealtime();

                        AdHelper.interstitialAd.show(this);
                    }

                }
                else if(!ActivitySplash.fullDashboardBack.equalsIgnoreCase("11") && ActivitySplash.loadAll.equalsIgnoreCase("1")){

                    // Load-on-demand branch. It runs when no preloaded ad is held (or
                    // fullDashboardBack is "11" and the first branch was skipped),
                    // fullDashboardBack is not "11", and ActivitySplash.loadAll equals "1".
                    // fullDashboardBack is both the value tested here and the second argument
                    // passed to InterstitialAd.load below, so one setting drives both.
                    final ProgressDialog progressDialog;
                    // Load-on-demand spinner, not cancelable, so the back key cannot dismiss it
                    // while the request is pending. The cap test used after loading also decides
                    // whether it appears. With maxShows 2 and showCount already 2 inside the
                    // window, it is never shown. The load below still runs, and onAdLoaded then
                    // finishes without showing the ad.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");
                    if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                        if(AdHelper.showCount < AdHelper.maxShows){
                            progressDialog.show();
                        }
                    }else {
                        progressDialog.show();
                    }

                    // The load is asynchronous: this method returns, adClickCount is raised, and
                    // the activity stays open until a callback calls finish(). The loaded ad lives
                    // only in the callback's ad parameter and is never stored in
                    // AdHelper.interstitialAd, so the preloaded slot is left as it was.
                    InterstitialAd.load(this, ActivitySplash.fullDashboardBack, AdRequestFactory.create(this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            if (progressDialog.isShowing()) {
                                // The spinner may never have been shown if the cap was reached at
                                // request time, hence the isShowing check before dismissing.
                                progressDialog.dismiss();
                            }
                            // A failed load shows nothing and closes the activity.
                            // MyApplication.suppressAppOpenAd is not changed here, because this
                            // path raises it only in onAdLoaded.
                            AdHelper.onAdClosed(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // Ad loaded, now show it
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // The on-demand ad raises the same AdHelper.showCount as the
                                    // preloaded one, so both kinds of ad count against a single
                                    // cap.
                                    AdHelper.showCount ++;
                                    MyApplication.suppressAppOpenAd = false;
                                    AdHelper.onAdClosed(getApplicationContext());
                                    finish();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    MyApplication.suppressAppOpenAd = false;
                                    AdHelper.onAdClosed(getApplicationContext());
                                    finish();
                                }

                                // Nothing to clear on show, because this ad was never placed in
                                // AdHelper.interstitialAd.
                                @Override
                                public void onAdShowedFullScreenContent() {}
                            });
                            // Raised only once an ad exists and its callbacks are attached. Every
                            // exit below either lowers it again or leaves that to the dismiss or
                            // failed-to-show callback.
                            MyApplication.suppressAppOpenAd = true;
                            // The cap is checked again when the load completes, because time
                            // passes during the load. Example, with a hypothetical minIntervalMs
                            // of 30,000 and showCount 2 of maxShows 2: a request made 29,000 ms
                            // into the window gets no spinner. If the ad loads 2,000 ms later, the
                            // window has run out, so the count restarts at 0 and the ad is shown.
                            if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                if(AdHelper.showCount < AdHelper.maxShows){
                                    // show needs an Activity. Inside this anonymous callback, this
                                    // would name the callback object, so the outer activity is
                                    // passed as DashboardActivity.this.
                                    ad.show(DashboardActivity.this);
                                }
                                else{
                                    // Loaded but capped: the loaded ad is not shown, and the
                                    // lowered flag matches the fact that nothing will cover the
                                    // screen before it closes.
                                    MyApplication.suppressAppOpenAd = false;
                                    finish();
                                }
                            }else{
                                AdHelper.showCount = 0;
                                AdHelper.lastShowTime = SystemClock.elapsedRealtime();
                                ad.show(DashboardActivity.this);
                            }
                            // Runs after either branch above, so the spinner closes whether the ad
                            // was shown or the cap made the activity finish.
                            progressDialog.dismiss();
                        }
                    });
                }
                else {
                    // Reached when fullDashboardBack is "11" (case ignored), whatever the
                    // preloaded slot holds, or when no preloaded ad is held and
                    // ActivitySplash.loadAll is not "1". The activity closes at once without an
                    // ad.
                    AdHelper.onAdClosed(getApplicationContext());
                    finish();
                }
            } catch (Exception e) {
                // Fallback for an exception from the synchronous ad calls above. It closes the
                // same way as the no-ad branch, so a back press that got past the debounce still
                // closes the screen.
                AdHelper.onAdClosed(getApplicationContext());
                finish();
            }
        }
        else {
            // Odd count: the activity closes immediately, with no ad and no AdHelper.onAdClosed
            // call.
            finish();
        }
        // Raised on every path past the debounce, including the branches that already called
        // finish() or are waiting on an ad callback. finish(), show() and load() all return before
        // the activity actually closes, so this line always runs.
        DashboardActivity.adClickCount++;

    }
    /**
     * Does two jobs. First it sets MyApplication.suppressAppOpenAd from
     * ActivitySplash.isAppOpenSelectOption: false when it equals "1", true otherwise. Then it
     * reports whether location is turned on. All eight cards call it before their ad gate, so the
     * flag set here stands for the rest of the tap unless an ad branch changes it. It also stays
     * set when the method returns false and the user is sent to location settings.
     */
    public boolean checkLocationReady(Context context) {
        if (ActivitySplash.isAppOpenSelectOption.equalsIgnoreCase("1")) {

            MyApplication.suppressAppOpenAd = false;
        }else {
            MyApplication.suppressAppOpenAd = true;
        }

        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // getSystemService can return null. Treating that as location off sends the caller down
        // its "Enable the GPS Service" path.
        if (locationManager == null) {
            return false; // location service not available
        }

        // LocationManagerCompat gives a single call for the device's location setting across API
        // levels.
        return androidx.core.location.LocationManagerCompat.isLocationEnabled(locationManager);
    }

    /**
     * Dispatches by the tapped view's id. Rate opens the popup, settings opens SettingActivity
     * with no checks and no ad, and back runs onBackPressed. The eight card ids each run a
     * location check, a network check and the shared ad gate, then start MainActivity with a "key"
     * extra. Card flows never finish this activity, so it stays under MainActivity and onResume
     * runs when the user comes back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rate:
                showRatePopup();
                break;
            // Settings skips the location check, the network check and the ad gate, and leaves
            // adClickCount unchanged.
            case R.id.settings:

                startActivity(new Intent(this, SettingActivity.class));
                break;
            // Satellite, map and camera set AdHelper.sensorMode to false; the five other cards set
            // it to true. It is assigned before any check, so it changes even when the tap ends on
            // a toast.
            case R.id.satalite:

                AdHelper.sensorMode=false;

                // Location must be on, and then the network must be up. Location off shows a toast
                // and opens the system location settings; network off shows a toast only. In both
                // cases nothing is started and adClickCount is untouched.
                if (checkLocationReady(activity)) {
                    if (!MainActivity2.isNetworkConnected(activity)) {
                        Toast.makeText(activity, "Turn on your internet connection", Toast.LENGTH_SHORT).show();
                    } else {

                        if (DashboardActivity.resetFlag.equalsIgnoreCase("0")) {
                            DashboardActivity.adClickCount = 0;


                        }

                        // Same parity gate as onBackPressed on the same static count, so card taps
                        // and back presses take turns with one another.
                        if ((DashboardActivity.adClickCount % 2) == 0) {
                            try {
                                // Card flows test ActivitySplash.fullDashboard, while
                                // onBackPressed tests fullDashboardBack, so the two settings act
                                // independently. fullDashboard is also the ad unit id passed to
                                // InterstitialAd.load further down.
                                if (AdHelper.interstitialAd != null && !ActivitySplash.fullDashboard.equalsIgnoreCase("11")) {
                                    // Raised before the callback is attached and the show is
                                    // tried. The cap branch below and both ending callbacks lower
                                    // it again.
                                    MyApplication.suppressAppOpenAd = true;
                                    // Show the preloaded full-screen ad
                                    AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when ad is dismissed.
                                            MyApplication.suppressAppOpenAd = false;
                                            AdHelper.showCount ++;
                                            AdHelper.onAdClosed(getApplicationContext());

                                            // Navigation happens only once the ad is dismissed, so
                                            // MainActivity opens after the ad and not beneath it.
                                            // Inside the anonymous callback, this would be the
                                            // callback object, hence DashboardActivity.this as the
                                            // Intent's context.
                                            Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                            intent.putExtra("key", "satalite");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Ad failed to show.
                                            MyApplication.suppressAppOpenAd = false;
                                            // A failed show navigates anyway.
                                            // onAdShowedFullScreenContent does not run in that
                                            // case, so AdHelper.interstitialAd keeps the same ad
                                            // and the next gated action tries it again.
                                            AdHelper.onAdClosed(getApplicationContext());
                                            Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                            intent.putExtra("key", "satalite");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when the ad is shown.
                                            AdHelper.interstitialAd = null; // Set to null so it's not reused.
                                        }
                                    });
                                    // The frequency cap is shared with onBackPressed through
                                    // AdHelper.showCount and lastShowTime, so shows from back
                                    // presses and from every card fill the same window.
                                    if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                        if(AdHelper.showCount < AdHelper.maxShows){
                                            AdHelper.interstitialAd.show(this);
                                        }else{
                                            MyApplication.suppressAppOpenAd = false;
                                            // Cap reached: the tap goes straight to MainActivity
                                            // with no ad, after the same AdHelper.onAdClosed call
                                            // that the card's other no-ad exits in the even branch
                                            // make. The callback attached above stays on
                                            // AdHelper.interstitialAd until the next action's
                                            // setFullScreenContentCallback replaces it.
                                            AdHelper.onAdClosed(getApplicationContext());

                                            Intent intent = new Intent(this, MainActivity.class);
                                            intent.putExtra("key", "satalite");
                                            startActivity(intent);

                                        }
                                    }else{
                                        // Outside the window, the count restarts from 0 and the
                                        // window is anchored to now before the show. The dismiss
                                        // callback then takes showCount to 1.
                                        AdHelper.showCount = 0;
                                        AdHelper.lastShowTime = SystemClock.elapsedRealtime();

                                        AdHelper.interstitialAd.show(this);
                                    }

                                }
                                else if(!ActivitySplash.fullDashboard.equalsIgnoreCase("11") && ActivitySplash.loadAll.equalsIgnoreCase("1")){

                                    // Covers the wait while the card's ad loads. It sits over the
                                    // dashboard and is dismissed in whichever load callback runs.
                                    final ProgressDialog progressDialog;
                                    progressDialog = new ProgressDialog(this);
                                    progressDialog.setCancelable(false);
                                    progressDialog.setMessage("Showing Ads...");
                                    if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                        if(AdHelper.showCount < AdHelper.maxShows){

                                            progressDialog.show();
                                        }
                                    }else {

                                        progressDialog.show();
                                    }

                                    // Loads a fresh ad under ActivitySplash.fullDashboard. This
                                    // tap's adClickCount increment happens right after the call
                                    // returns, not when the ad ends.
                                    InterstitialAd.load(this, ActivitySplash.fullDashboard, AdRequestFactory.create(this), new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            // Handle the error
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            AdHelper.onAdClosed(getApplicationContext());
                                            // A failed load still opens the satellite view, so
                                            // once location and network are on the tap always ends
                                            // in MainActivity.
                                            Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                            intent.putExtra("key", "satalite");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdLoaded(InterstitialAd ad) {
                                            // Ad loaded, now show it
                                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    MyApplication.suppressAppOpenAd = false;
                                                    AdHelper.showCount ++;
                                                    AdHelper.onAdClosed(getApplicationContext());
                                                    Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                    intent.putExtra("key", "satalite");
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                    MyApplication.suppressAppOpenAd = false;
                                                    AdHelper.onAdClosed(getApplicationContext());
                                                    Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                    intent.putExtra("key", "satalite");
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {}
                                            });
                                            MyApplication.suppressAppOpenAd = true;
                                            if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                                if(AdHelper.showCount < AdHelper.maxShows){
                                                    // As in onBackPressed, the outer activity is named
                                                    // explicitly because this call sits inside the load
                                                    // callback.
                                                    ad.show(DashboardActivity.this);
                                                }
                                                else{
                                                    // Loaded but capped: the satellite view opens and
                                                    // the loaded ad is never shown.
                                                    MyApplication.suppressAppOpenAd = false;
                                                    AdHelper.onAdClosed(getApplicationContext());

                                                    Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                    intent.putExtra("key", "satalite");
                                                    startActivity(intent);
                                                }
                                            }else{
                                                AdHelper.showCount = 0;
                                                AdHelper.lastShowTime = SystemClock.elapsedRealtime();
                                                ad.show(DashboardActivity.this);
                                            }
                                            progressDialog.dismiss();
                                        }
                                    });
                                }
                                else {
                                    // Neither ad branch applies, because fullDashboard is "11", or
                                    // no preloaded ad is held and loadAll is not "1". MainActivity
                                    // opens directly.
                                    AdHelper.onAdClosed(getApplicationContext());

                                    Intent intent = new Intent(this, MainActivity.class);
                                    intent.putExtra("key", "satalite");
                                    startActivity(intent);

                                }
                            } catch (Exception e) {
                                // Any synchronous failure in the ad calls still lands the user on
                                // the satellite view.
                                AdHelper.onAdClosed(getApplicationContext());

                                Intent intent = new Intent(this, MainActivity.class);
                                intent.putExtra("key", "satalite");
                                startActivity(intent);
                            }
                        }
                        else {
                            // Odd count: straight to MainActivity with no ad and no
                            // AdHelper.onAdClosed call.
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("key", "satalite");
                            startActivity(intent);
                        }
                        // Raised once per tap that passes both checks, whichever ad path it took,
                        // and before any ad callback has run.
                        DashboardActivity.adClickCount++;

                    }
                } else {
                    // Location off: after the toast, ACTION_LOCATION_SOURCE_SETTINGS opens the
                    // system location screen. Nothing resumes the tap afterwards, so back on the
                    // dashboard the user has to tap again.
                    Toast.makeText(activity, "Enable the GPS Service", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                }

                break;
            // Map shares satellite's sensorMode of false and its order of checks.
            case R.id.map:

                AdHelper.sensorMode=false;
                // There are no braces on this if. The else further down pairs with it, not with
                // the network check, because that inner if already has its own else. So location
                // off gives the GPS toast and the settings screen, as in the satellite case.
                if (checkLocationReady(activity))
                    if (!MainActivity2.isNetworkConnected(activity)) {
                        Toast.makeText(activity, "Turn on your internet connection", Toast.LENGTH_SHORT).show();
                    } else {

                        if (DashboardActivity.resetFlag.equalsIgnoreCase("0")) {
                            DashboardActivity.adClickCount = 0;


                        }

                        // Map example with resetFlag "0": the count was forced to 0 just above, so
                        // this test passes every time and the ad path is tried on each map tap.
                        if ((DashboardActivity.adClickCount % 2) == 0) {
                            try {
                                // If an earlier action attached its callback to this same
                                // preloaded ad and then hit the cap, setFullScreenContentCallback
                                // below replaces it. Only the map navigation then runs when this
                                // ad ends.
                                if (AdHelper.interstitialAd != null && !ActivitySplash.fullDashboard.equalsIgnoreCase("11")) {
                                    MyApplication.suppressAppOpenAd = true;
                                    // Show the preloaded full-screen ad
                                    AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when ad is dismissed.
                                            MyApplication.suppressAppOpenAd = false;
                                            AdHelper.showCount ++;
                                            AdHelper.onAdClosed(getApplicationContext());
                                            Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                            // The "map" extra is what sets this flow apart from
                                            // the other cards, and every MainActivity start in
                                            // this case passes it.
                                            intent.putExtra("key", "map");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Ad failed to show.
                                            MyApplication.suppressAppOpenAd = false;
                                            AdHelper.onAdClosed(getApplicationContext());
                                            Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                            intent.putExtra("key", "map");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when the ad is shown.
                                            AdHelper.interstitialAd = null; // Set to null so it's not reused.
                                        }
                                    });
                                    // Cap example for a map tap, with a hypothetical maxShows of 3
                                    // inside the window. showCount 2 lets this show go ahead, and
                                    // the dismiss callback takes it to 3. After that, even taps
                                    // inside the same window open the map with no ad until the
                                    // window runs out.
                                    if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                        if(AdHelper.showCount < AdHelper.maxShows){
                                            AdHelper.interstitialAd.show(this);
                                        }else{
                                            MyApplication.suppressAppOpenAd = false;
                                            AdHelper.onAdClosed(getApplicationContext());

                                            Intent intent = new Intent(this, MainActivity.class);
                                            intent.putExtra("key", "map");
                                            startActivity(intent);

                                        }
                                    }else{
                                        AdHelper.showCount = 0;
                                        AdHelper.lastShowTime = SystemClock.elapsedRealtime();

                                        AdHelper.interstitialAd.show(this);
                                    }

                                }
                                else if(!ActivitySplash.fullDashboard.equalsIgnoreCase("11") && ActivitySplash.loadAll.equalsIgnoreCase("1")){

                                    final ProgressDialog progressDialog;
                                    progressDialog = new ProgressDialog(this);
                                    progressDialog.setCancelable(false);
                                    progressDialog.setMessage("Showing Ads...");
                                    // The spinner appears when an ad could follow: outside the
                                    // window, or inside it while showCount is below maxShows.
                                    if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){

                                        if(AdHelper.showCount < AdHelper.maxShows){
                                            progressDialog.show();
                                        }
                                    }else {
                                        progressDialog.show();
                                    }

                                    // The on-demand map ad is referenced only by the callback's ad
                                    // parameter, so no reference to it outlives this callback.
                                    InterstitialAd.load(this, ActivitySplash.fullDashboard, AdRequestFactory.create(this), new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            // Handle the error
                                            if (progressDialog.isShowing()) {
                                                // Dismissed only if shown, since the cap may have
                                                // kept it hidden at request time.
                                                progressDialog.dismiss();
                                            }
                                            AdHelper.onAdClosed(getApplicationContext());
                                            Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                            intent.putExtra("key", "map");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdLoaded(InterstitialAd ad) {
                                            // Ad loaded, now show it
                                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    MyApplication.suppressAppOpenAd = false;
                                                    AdHelper.showCount ++;
                                                    AdHelper.onAdClosed(getApplicationContext());
                                                    Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                    intent.putExtra("key", "map");
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                    MyApplication.suppressAppOpenAd = false;
                                                    AdHelper.onAdClosed(getApplicationContext());
                                                    Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                    intent.putExtra("key", "map");
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {}
                                            });
                                            // Raised just before the cap decision, so the capped
                                            // branch below lowers it again without any ad having
                                            // covered the screen.
                                            MyApplication.suppressAppOpenAd = true;
                                            if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                                if(AdHelper.showCount < AdHelper.maxShows){
                                                    ad.show(DashboardActivity.this);
                                                }
                                                else{
                                                    MyApplication.suppressAppOpenAd = false;
                                                    AdHelper.onAdClosed(getApplicationContext());
                                                    Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                    intent.putExtra("key", "map");
                                                    startActivity(intent);
                                                }
                                            }else{
                                                AdHelper.showCount = 0;
                                                AdHelper.lastShowTime = SystemClock.elapsedRealtime();
                                                ad.show(DashboardActivity.this);
                                            }
                                            progressDialog.dismiss();
                                        }
                                    });
                                }
                                else {
                                    // No preloaded ad and no on-demand loading, or fullDashboard
                                    // is "11": the map opens with no ad.
                                    AdHelper.onAdClosed(getApplicationContext());

                                    Intent intent = new Intent(this, MainActivity.class);
                                    intent.putExtra("key", "map");
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                AdHelper.onAdClosed(getApplicationContext());

                                Intent intent = new Intent(this, MainActivity.class);
                                intent.putExtra("key", "map");
                                startActivity(intent);
                            }
                        }
                        else {
                            // Odd count for a map tap: it opens directly, and the increment below
                            // makes the next gated action even.
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("key", "map");
                            startActivity(intent);
                        }
                        DashboardActivity.adClickCount++;


                    }
                else {
                    // This else belongs to the outer location check, so it runs only when location
                    // is off.
                    Toast.makeText(activity, "Enable the GPS Service", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                }

                break;
            // Standard and the four cards after it set sensorMode to true before any check.
            case R.id.standard:

                AdHelper.sensorMode=true;
               // Same outcome as the satellite and map cases, written as a flat else-if chain:
               // location off first, then network off, then the ad gate.
               if (!checkLocationReady(activity)) {

                   Toast.makeText(activity, "Enable the GPS Service", Toast.LENGTH_SHORT).show();
                   startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                } else if (!MainActivity2.isNetworkConnected(activity)) {
                    Toast.makeText(activity, "Turn on your internet connection", Toast.LENGTH_SHORT).show();

                } else {

                    if (DashboardActivity.resetFlag.equalsIgnoreCase("0")) {
                        DashboardActivity.adClickCount = 0;


                    }

                    // From here to the end of the case the ad gate matches the satellite flow,
                    // with only the "standard" extra differing. Each of the eight cards and
                    // onBackPressed carries its own copy, so a change to the gate has to be made
                    // in every one.
                    if ((DashboardActivity.adClickCount % 2) == 0) {
                        try {
                            if (AdHelper.interstitialAd != null && !ActivitySplash.fullDashboard.equalsIgnoreCase("11")) {
                                MyApplication.suppressAppOpenAd = true;
                                // Show the preloaded full-screen ad
                                AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        MyApplication.suppressAppOpenAd = false;
                                        // The count is raised before navigation, so a quick return
                                        // to the dashboard already sees the updated showCount.
                                        AdHelper.showCount ++;
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                        intent.putExtra("key", "standard");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Ad failed to show.
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                        intent.putExtra("key", "standard");
                                        startActivity(intent);
                                    }

                                    // Once this runs the preloaded slot is empty. The next even
                                    // standard tap then loads on demand when loadAll is "1".
                                    // Otherwise it opens MainActivity with no ad until a non-null
                                    // ad is placed in AdHelper.interstitialAd.
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when the ad is shown.
                                        AdHelper.interstitialAd = null; // Set to null so it's not reused.
                                    }
                                });
                                // Window example, with a hypothetical minIntervalMs of 60,000. A
                                // show at 100,000 ms anchors lastShowTime there. A standard tap at
                                // 150,000 is inside the window (gap 50,000) and subject to
                                // maxShows. One at 161,000 is outside (gap 61,000) and restarts
                                // the count.
                                if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                    if(AdHelper.showCount < AdHelper.maxShows){
                                        AdHelper.interstitialAd.show(this);
                                    }else{
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.onAdClosed(getApplicationContext());

                                        Intent intent = new Intent(this, MainActivity.class);
                                        intent.putExtra("key", "standard");
                                        startActivity(intent);

                                    }
                                }else{
                                    AdHelper.showCount = 0;
                                    AdHelper.lastShowTime = SystemClock.elapsedRealtime();

                                    AdHelper.interstitialAd.show(this);
                                }

                            }
                            else if(!ActivitySplash.fullDashboard.equalsIgnoreCase("11") && ActivitySplash.loadAll.equalsIgnoreCase("1")){

                                final ProgressDialog progressDialog;
                                progressDialog = new ProgressDialog(this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Showing Ads...");
                                // Both this spinner check and the later show check read the clock
                                // separately, so the two can reach different answers when the load
                                // is slow.
                                if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                    if(AdHelper.showCount < AdHelper.maxShows){

                                        progressDialog.show();
                                    }
                                }else {

                                    progressDialog.show();
                                }

                                InterstitialAd.load(this, ActivitySplash.fullDashboard, AdRequestFactory.create(this), new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // Handle the error
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                        intent.putExtra("key", "standard");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        // Ad loaded, now show it
                                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // The flag is lowered first, so
                                                // MyApplication.suppressAppOpenAd is already false
                                                // when MainActivity starts.
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.showCount ++;
                                                AdHelper.onAdClosed(getApplicationContext());
                                                Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                intent.putExtra("key", "standard");
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.onAdClosed(getApplicationContext());
                                                Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                intent.putExtra("key", "standard");
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {}
                                        });
                                        MyApplication.suppressAppOpenAd = true;
                                        if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                            if(AdHelper.showCount < AdHelper.maxShows){
                                                ad.show(DashboardActivity.this);
                                            }
                                            else{
                                                // Capped after loading: the standard view opens and
                                                // the loaded ad goes unused.
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.onAdClosed(getApplicationContext());
                                                Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                intent.putExtra("key", "standard");
                                                startActivity(intent);
                                            }
                                        }else{
                                            AdHelper.showCount = 0;
                                            AdHelper.lastShowTime = SystemClock.elapsedRealtime();
                                            ad.show(DashboardActivity.this);
                                        }
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                            else {
                                // Neither ad branch applies for this standard tap, so MainActivity
                                // opens directly after AdHelper.onAdClosed.
                                AdHelper.onAdClosed(getApplicationContext());

                                Intent intent = new Intent(this, MainActivity.class);
                                intent.putExtra("key", "standard");
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            AdHelper.onAdClosed(getApplicationContext());

                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("key", "standard");
                            startActivity(intent);
                        }
                    }
                    else {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("key", "standard");
                        startActivity(intent);
                    }
                    // Skipped when location or network is off, because it sits inside the final
                    // else.
                    DashboardActivity.adClickCount++;


                }

                break;
            // Qibla follows the standard card's structure, with sensorMode true and the flat check
            // chain.
            case R.id.qibla:

                AdHelper.sensorMode=true;
                if (!checkLocationReady(activity)) {

                    Toast.makeText(activity, "Enable the GPS Service", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                } else if (!MainActivity2.isNetworkConnected(activity)) {
                    Toast.makeText(activity, "Turn on your internet connection", Toast.LENGTH_SHORT).show();

                } else {

                    // resetFlag is read afresh on every tap, so a change to it takes effect on the
                    // next gated action.
                    if (DashboardActivity.resetFlag.equalsIgnoreCase("0")) {
                        DashboardActivity.adClickCount = 0;


                    }

                    if ((DashboardActivity.adClickCount % 2) == 0) {
                        try {
                            if (AdHelper.interstitialAd != null && !ActivitySplash.fullDashboard.equalsIgnoreCase("11")) {
                                MyApplication.suppressAppOpenAd = true;
                                // Show the preloaded full-screen ad
                                AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.showCount ++;
                                        AdHelper.onAdClosed(getApplicationContext());

                                        Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                        // The extra for this card is "qible", spelled as shown.
                                        // The receiving side gets exactly this string under "key".
                                        intent.putExtra("key", "qible");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Ad failed to show.
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                        intent.putExtra("key", "qible");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when the ad is shown.
                                        AdHelper.interstitialAd = null; // Set to null so it's not reused.
                                    }
                                });
                                if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                    if(AdHelper.showCount < AdHelper.maxShows){
                                        AdHelper.interstitialAd.show(this);
                                    }else{
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(this, MainActivity.class);
                                        intent.putExtra("key", "qible");
                                        startActivity(intent);

                                    }
                                }else{
                                    AdHelper.showCount = 0;
                                    AdHelper.lastShowTime = SystemClock.elapsedRealtime();

                                    AdHelper.interstitialAd.show(this);
                                }

                            }
                            else if(!ActivitySplash.fullDashboard.equalsIgnoreCase("11") && ActivitySplash.loadAll.equalsIgnoreCase("1")){

                                final ProgressDialog progressDialog;
                                progressDialog = new ProgressDialog(this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Showing Ads...");
                                if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                    if(AdHelper.showCount < AdHelper.maxShows){

                                        progressDialog.show();
                                    }
                                }else {

                                    progressDialog.show();
                                }

                                // Same ad unit and callbacks as the other cards; only the extra
                                // passed to MainActivity changes.
                                InterstitialAd.load(this, ActivitySplash.fullDashboard, AdRequestFactory.create(this), new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // Handle the error
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                        intent.putExtra("key", "qible");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        // Ad loaded, now show it
                                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.showCount ++;
                                                AdHelper.onAdClosed(getApplicationContext());

                                                Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                intent.putExtra("key", "qible");
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.onAdClosed(getApplicationContext());
                                                Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                intent.putExtra("key", "qible");
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {}
                                        });
                                        MyApplication.suppressAppOpenAd = true;
                                        // Example inside the window, with a hypothetical maxShows
                                        // of 1: an earlier show took showCount to 1, so 1 < 1
                                        // fails and the qibla view opens without the loaded ad.
                                        if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                            if(AdHelper.showCount < AdHelper.maxShows){
                                                ad.show(DashboardActivity.this);
                                            }
                                            else{
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.onAdClosed(getApplicationContext());
                                                Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                intent.putExtra("key", "qible");
                                                startActivity(intent);
                                            }
                                        }else{
                                            AdHelper.showCount = 0;
                                            AdHelper.lastShowTime = SystemClock.elapsedRealtime();
                                            ad.show(DashboardActivity.this);
                                        }
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                            else {
                                AdHelper.onAdClosed(getApplicationContext());

                                Intent intent = new Intent(this, MainActivity.class);
                                intent.putExtra("key", "qible");
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            // The catch sends the user on to MainActivity, so the tap is never
                            // left without a result.
                            AdHelper.onAdClosed(getApplicationContext());

                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("key", "qible");
                            startActivity(intent);
                        }
                    }
                    else {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("key", "qible");
                        startActivity(intent);
                    }
                    DashboardActivity.adClickCount++;


                }
                break;
            // Aviation matches the standard and qibla cards apart from its extra.
            case R.id.aviation:

                AdHelper.sensorMode=true;
                if (!checkLocationReady(activity)) {

                    Toast.makeText(activity, "Enable the GPS Service", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                } else if (!MainActivity2.isNetworkConnected(activity)) {
                    Toast.makeText(activity, "Turn on your internet connection", Toast.LENGTH_SHORT).show();

                } else {

                    if (DashboardActivity.resetFlag.equalsIgnoreCase("0")) {
                        DashboardActivity.adClickCount = 0;


                    }

                    if ((DashboardActivity.adClickCount % 2) == 0) {
                        try {
                            // A preloaded ad is used before any new load. Only when
                            // AdHelper.interstitialAd is null does ActivitySplash.loadAll decide
                            // whether to load on demand.
                            if (AdHelper.interstitialAd != null && !ActivitySplash.fullDashboard.equalsIgnoreCase("11")) {
                                MyApplication.suppressAppOpenAd = true;
                                // Show the preloaded full-screen ad
                                AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.showCount ++;
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                        intent.putExtra("key", "aviation");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Ad failed to show.
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                        intent.putExtra("key", "aviation");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when the ad is shown.
                                        AdHelper.interstitialAd = null; // Set to null so it's not reused.
                                    }
                                });
                                // show(this) here passes the activity directly, because this line
                                // runs in onClick itself and not inside a callback.
                                if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                    if(AdHelper.showCount < AdHelper.maxShows){
                                        AdHelper.interstitialAd.show(this);
                                    }else{
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.onAdClosed(getApplicationContext());

                                        Intent intent = new Intent(this, MainActivity.class);
                                        intent.putExtra("key", "aviation");
                                        startActivity(intent);

                                    }
                                }else{
                                    AdHelper.showCount = 0;
                                    AdHelper.lastShowTime = SystemClock.elapsedRealtime();

                                    AdHelper.interstitialAd.show(this);
                                }

                            }
                            else if(!ActivitySplash.fullDashboard.equalsIgnoreCase("11") && ActivitySplash.loadAll.equalsIgnoreCase("1")){

                                final ProgressDialog progressDialog;
                                progressDialog = new ProgressDialog(this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Showing Ads...");
                                if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                    if(AdHelper.showCount < AdHelper.maxShows){
                                        progressDialog.show();
                                    }
                                }else {
                                    progressDialog.show();
                                }

                                // AdMob delivers these load callbacks on the main thread, so they
                                // can dismiss the dialog and start activities directly.
                                InterstitialAd.load(this, ActivitySplash.fullDashboard, AdRequestFactory.create(this), new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // Handle the error
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                        intent.putExtra("key", "aviation");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        // Ad loaded, now show it
                                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.showCount ++;
                                                AdHelper.onAdClosed(getApplicationContext());

                                                Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                intent.putExtra("key", "aviation");
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.onAdClosed(getApplicationContext());

                                                Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                intent.putExtra("key", "aviation");
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {}
                                        });
                                        // Set after the callbacks are attached but before the cap
                                        // decision, so the capped branch below has to lower it
                                        // again.
                                        MyApplication.suppressAppOpenAd = true;

                                        if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                            if(AdHelper.showCount < AdHelper.maxShows){
                                                ad.show(DashboardActivity.this);
                                            }
                                            else{
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.onAdClosed(getApplicationContext());
                                                Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                intent.putExtra("key", "aviation");
                                                startActivity(intent);
                                            }
                                        }else{
                                            AdHelper.showCount = 0;
                                            AdHelper.lastShowTime = SystemClock.elapsedRealtime();
                                            ad.show(DashboardActivity.this);
                                        }
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                            else {
                                // Neither ad branch applies, so the aviation view opens directly.
                                AdHelper.onAdClosed(getApplicationContext());

                                Intent intent = new Intent(this, MainActivity.class);
                                intent.putExtra("key", "aviation");
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            AdHelper.onAdClosed(getApplicationContext());

                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("key", "aviation");
                            startActivity(intent);
                        }
                    }
                    else {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("key", "aviation");
                        startActivity(intent);
                    }
                    DashboardActivity.adClickCount++;


                }
                break;

            // Vintage follows the same flow with sensorMode true and its own extra.
            case R.id.vintage:

                AdHelper.sensorMode=true;
                if (!checkLocationReady(activity)) {

                    Toast.makeText(activity, "Enable the GPS Service", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                } else if (!MainActivity2.isNetworkConnected(activity)) {
                    Toast.makeText(activity, "Turn on your internet connection", Toast.LENGTH_SHORT).show();

                } else {

                    if (DashboardActivity.resetFlag.equalsIgnoreCase("0")) {
                        DashboardActivity.adClickCount = 0;


                    }

                    // adClickCount is an int raised without bound. After Integer.MAX_VALUE (odd)
                    // it wraps to Integer.MIN_VALUE (even), whose remainder by 2 is 0, so the
                    // alternation continues through the wrap.
                    if ((DashboardActivity.adClickCount % 2) == 0) {
                        try {
                            if (AdHelper.interstitialAd != null && !ActivitySplash.fullDashboard.equalsIgnoreCase("11")) {
                                MyApplication.suppressAppOpenAd = true;
                                // Show the preloaded full-screen ad
                                AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.showCount ++;
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                        intent.putExtra("key", "vintage");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Ad failed to show.
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                        intent.putExtra("key", "vintage");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when the ad is shown.
                                        AdHelper.interstitialAd = null; // Set to null so it's not reused.
                                    }
                                });
                                if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                    if(AdHelper.showCount < AdHelper.maxShows){
                                        // Inside window and under the cap: the held ad is shown,
                                        // and its callbacks open the vintage view afterwards.
                                        AdHelper.interstitialAd.show(this);
                                    }else{
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.onAdClosed(getApplicationContext());

                                        Intent intent = new Intent(this, MainActivity.class);
                                        intent.putExtra("key", "vintage");
                                        startActivity(intent);

                                    }
                                }else{
                                    AdHelper.showCount = 0;
                                    AdHelper.lastShowTime = SystemClock.elapsedRealtime();

                                    AdHelper.interstitialAd.show(this);
                                }

                            }
                            else if(!ActivitySplash.fullDashboard.equalsIgnoreCase("11") && ActivitySplash.loadAll.equalsIgnoreCase("1")){

                                final ProgressDialog progressDialog;
                                progressDialog = new ProgressDialog(this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Showing Ads...");
                                // The spinner is skipped only in the cap-reached case: inside the
                                // window with showCount at or above maxShows.
                                if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                    if(AdHelper.showCount < AdHelper.maxShows){
                                        progressDialog.show();
                                    }
                                }else {
                                    progressDialog.show();
                                }

                                InterstitialAd.load(this, ActivitySplash.fullDashboard, AdRequestFactory.create(this), new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // Handle the error
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        // A failed load sends the user on to the vintage view
                                        // after AdHelper.onAdClosed.
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                        intent.putExtra("key", "vintage");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        // Ad loaded, now show it
                                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.showCount ++;
                                                AdHelper.onAdClosed(getApplicationContext());
                                                Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                intent.putExtra("key", "vintage");
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.onAdClosed(getApplicationContext());
                                                Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                intent.putExtra("key", "vintage");
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {}
                                        });
                                        MyApplication.suppressAppOpenAd = true;
                                        // Same two-step cap as the other cards, evaluated again
                                        // now that the ad has loaded.
                                        if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                            if(AdHelper.showCount < AdHelper.maxShows){
                                                ad.show(DashboardActivity.this);
                                            }
                                            else{
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.onAdClosed(getApplicationContext());
                                                Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                intent.putExtra("key", "vintage");
                                                startActivity(intent);
                                            }
                                        }else{
                                            AdHelper.showCount = 0;
                                            AdHelper.lastShowTime = SystemClock.elapsedRealtime();
                                            ad.show(DashboardActivity.this);
                                        }
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                            else {
                                AdHelper.onAdClosed(getApplicationContext());

                                Intent intent = new Intent(this, MainActivity.class);
                                intent.putExtra("key", "vintage");
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            AdHelper.onAdClosed(getApplicationContext());

                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("key", "vintage");
                            startActivity(intent);
                        }
                    }
                    else {
                        // Odd count: the vintage view opens straight away.
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("key", "vintage");
                        startActivity(intent);
                    }
                    DashboardActivity.adClickCount++;


                }

                break;

            // Digital follows the same flow with sensorMode true and the "digital" extra.
            case R.id.digital:

                AdHelper.sensorMode=true;
                if (!checkLocationReady(activity)) {

                    Toast.makeText(activity, "Enable the GPS Service", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                } else if (!MainActivity2.isNetworkConnected(activity)) {
                    Toast.makeText(activity, "Turn on your internet connection", Toast.LENGTH_SHORT).show();

                } else {

                    if (DashboardActivity.resetFlag.equalsIgnoreCase("0")) {
                        DashboardActivity.adClickCount = 0;


                    }

                    // On an odd count this whole try block is skipped and the else below opens the
                    // digital view without an ad.
                    if ((DashboardActivity.adClickCount % 2) == 0) {
                        try {
                            if (AdHelper.interstitialAd != null && !ActivitySplash.fullDashboard.equalsIgnoreCase("11")) {
                                MyApplication.suppressAppOpenAd = true;
                                // Show the preloaded full-screen ad
                                AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.showCount ++;
                                        AdHelper.onAdClosed(getApplicationContext());

                                        Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                        intent.putExtra("key", "digital");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Ad failed to show.
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                        intent.putExtra("key", "digital");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when the ad is shown.
                                        AdHelper.interstitialAd = null; // Set to null so it's not reused.
                                    }
                                });
                                if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                    if(AdHelper.showCount < AdHelper.maxShows){
                                        AdHelper.interstitialAd.show(this);
                                    }else{
                                        MyApplication.suppressAppOpenAd = false;
                                        AdHelper.onAdClosed(getApplicationContext());

                                        Intent intent = new Intent(this, MainActivity.class);
                                        intent.putExtra("key", "digital");
                                        startActivity(intent);

                                    }
                                }else{
                                    AdHelper.showCount = 0;
                                    AdHelper.lastShowTime = SystemClock.elapsedRealtime();

                                    AdHelper.interstitialAd.show(this);
                                }

                            }
                            else if(!ActivitySplash.fullDashboard.equalsIgnoreCase("11") && ActivitySplash.loadAll.equalsIgnoreCase("1")){

                                final ProgressDialog progressDialog;
                                progressDialog = new ProgressDialog(this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Showing Ads...");
                                if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                    if(AdHelper.showCount < AdHelper.maxShows){
                                        progressDialog.show();
                                    }
                                }else {
                                    progressDialog.show();
                                }

                                // Each load reports through exactly one of onAdFailedToLoad and
                                // onAdLoaded. Both lead to one MainActivity start, directly or
                                // through the ad's own callbacks.
                                InterstitialAd.load(this, ActivitySplash.fullDashboard, AdRequestFactory.create(this), new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // Handle the error
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        AdHelper.onAdClosed(getApplicationContext());
                                        Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                        intent.putExtra("key", "digital");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        // Ad loaded, now show it
                                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.showCount ++;
                                                AdHelper.onAdClosed(getApplicationContext());
                                                Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                intent.putExtra("key", "digital");
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.onAdClosed(getApplicationContext());
                                                Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                intent.putExtra("key", "digital");
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {}
                                        });
                                        MyApplication.suppressAppOpenAd = true;
                                        if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                            if(AdHelper.showCount < AdHelper.maxShows){
                                                ad.show(DashboardActivity.this);
                                            }
                                            else{
                                                MyApplication.suppressAppOpenAd = false;
                                                AdHelper.onAdClosed(getApplicationContext());
                                                Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                intent.putExtra("key", "digital");
                                                startActivity(intent);
                                            }
                                        }else{
                                            AdHelper.showCount = 0;
                                            AdHelper.lastShowTime = SystemClock.elapsedRealtime();
                                            ad.show(DashboardActivity.this);
                                        }
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                            else {
                                // Neither ad branch applies, so the digital view opens after
                                // AdHelper.onAdClosed.
                                AdHelper.onAdClosed(getApplicationContext());

                                Intent intent = new Intent(this, MainActivity.class);
                                intent.putExtra("key", "digital");
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            AdHelper.onAdClosed(getApplicationContext());

                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("key", "digital");
                            startActivity(intent);
                        }
                    }
                    else {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("key", "digital");
                        startActivity(intent);
                    }
                    DashboardActivity.adClickCount++;


                }

                break;

            // The header back button runs the same handler as the system back key, with its
            // 2-second debounce and ad gate. An accepted press finishes the dashboard instead of
            // opening a mode.
            case R.id.back:

                onBackPressed();


                break;

            // Camera sets sensorMode to false, like satellite and map.
            case R.id.camera:

                AdHelper.sensorMode=false;
                // Braces are left out here as in the map case. The else before the GPS toast
                // belongs to this location check, because the inner network check already has its
                // own else.
                if (checkLocationReady(activity))
                    if (!MainActivity2.isNetworkConnected(activity)) {

                        Toast.makeText(activity, "Turn on your internet connection", Toast.LENGTH_SHORT).show();
                    } else {
                        if (DashboardActivity.resetFlag.equalsIgnoreCase("0")) {
                            DashboardActivity.adClickCount = 0;


                        }

                        if ((DashboardActivity.adClickCount % 2) == 0) {
                            try {
                                if (AdHelper.interstitialAd != null && !ActivitySplash.fullDashboard.equalsIgnoreCase("11")) {
                                    MyApplication.suppressAppOpenAd = true;
                                    // Show the preloaded full-screen ad
                                    AdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when ad is dismissed.
                                            MyApplication.suppressAppOpenAd = false;
                                            AdHelper.showCount ++;
                                            AdHelper.onAdClosed(getApplicationContext());

                                            Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                            intent.putExtra("key", "camera");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Ad failed to show.
                                            MyApplication.suppressAppOpenAd = false;
                                            AdHelper.onAdClosed(getApplicationContext());
                                            Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                            intent.putExtra("key", "camera");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when the ad is shown.
                                            AdHelper.interstitialAd = null; // Set to null so it's not reused.
                                        }
                                    });
                                    // Same cap check as the other cards, fed by the shared
                                    // showCount and lastShowTime.
                                    if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                        if(AdHelper.showCount < AdHelper.maxShows){
                                            AdHelper.interstitialAd.show(this);
                                        }else{
                                            MyApplication.suppressAppOpenAd = false;
                                            AdHelper.onAdClosed(getApplicationContext());

                                            Intent intent = new Intent(this, MainActivity.class);
                                            intent.putExtra("key", "camera");
                                            startActivity(intent);

                                        }
                                    }else{
                                        AdHelper.showCount = 0;
                                        AdHelper.lastShowTime = SystemClock.elapsedRealtime();

                                        AdHelper.interstitialAd.show(this);
                                    }

                                }
                                else if(!ActivitySplash.fullDashboard.equalsIgnoreCase("11") && ActivitySplash.loadAll.equalsIgnoreCase("1")){

                                    final ProgressDialog progressDialog;
                                    progressDialog = new ProgressDialog(this);
                                    progressDialog.setCancelable(false);
                                    progressDialog.setMessage("Showing Ads...");
                                    if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                        if(AdHelper.showCount < AdHelper.maxShows){
                                            progressDialog.show();
                                        }
                                    }else {
                                        progressDialog.show();
                                    }

                                    InterstitialAd.load(this, ActivitySplash.fullDashboard, AdRequestFactory.create(this), new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            // Handle the error
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            AdHelper.onAdClosed(getApplicationContext());
                                            Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                            intent.putExtra("key", "camera");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdLoaded(InterstitialAd ad) {
                                            // Ad loaded, now show it
                                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    MyApplication.suppressAppOpenAd = false;
                                                    AdHelper.showCount ++;
                                                    AdHelper.onAdClosed(getApplicationContext());
                                                    Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                    intent.putExtra("key", "camera");
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                    MyApplication.suppressAppOpenAd = false;
                                                    AdHelper.onAdClosed(getApplicationContext());
                                                    Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                    intent.putExtra("key", "camera");
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {}
                                            });
                                            MyApplication.suppressAppOpenAd = true;
                                            if(SystemClock.elapsedRealtime() - AdHelper.lastShowTime < AdHelper.minIntervalMs){
                                                if(AdHelper.showCount < AdHelper.maxShows){
                                                    ad.show(DashboardActivity.this);
                                                }
                                                else{
                                                    MyApplication.suppressAppOpenAd = false;
                                                    AdHelper.onAdClosed(getApplicationContext());
                                                    Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                                    intent.putExtra("key", "camera");
                                                    startActivity(intent);
                                                }
                                            }else{
                                                AdHelper.showCount = 0;
                                                AdHelper.lastShowTime = SystemClock.elapsedRealtime();
                                                ad.show(DashboardActivity.this);
                                            }
                                            progressDialog.dismiss();
                                        }
                                    });
                                }
                                else {
                                    AdHelper.onAdClosed(getApplicationContext());

                                    Intent intent = new Intent(this, MainActivity.class);
                                    intent.putExtra("key", "camera");
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                AdHelper.onAdClosed(getApplicationContext());

                                Intent intent = new Intent(this, MainActivity.class);
                                intent.putExtra("key", "camera");
                                startActivity(intent);
                            }
                        }

                        else {
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("key", "camera");
                            startActivity(intent);
                        }
                        // This increment sits inside the network-on branch, so a camera tap
                        // refused for lack of a network leaves the count unchanged.
                        DashboardActivity.adClickCount++;

                    }
                else {
                    // Reached only through the outer else, when location is off: the user is sent
                    // to the system location settings.
                    Toast.makeText(activity, "Enable the GPS Service", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                }

                break;



        }
    }
}

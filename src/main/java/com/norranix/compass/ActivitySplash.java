/*
 * Runs the launch screen: it plays a three-second progress animation, loads ad and feature
 * settings cached in SharedPreferences, and replaces them with values from a remote text file when
 * the device is online. Each fetch outcome the code handles ends in applyDeviceRules on the UI
 * thread: offline, a failed call, an error status or a parsed reply. applyDeviceRules adjusts
 * settings for listed device keys and then calls showConsentThenAds. That shows a consent form
 * when one is needed, after which loadAndShowAd picks an app open ad, a splash interstitial or a
 * plain wait, each leading on to goToStart. The settings are published as public static fields
 * that other activities and AdHelper read.
 */
package com.norranix.compass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import consent.ConsentHelper;

import ads.AdRequestFactory;
import util.AdHelper;

import services.AppServices;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ActivitySplash extends AppCompatActivity {

    /**
     * Ad unit and publisher strings use "11" as the "not configured" value; loadAndShowAd and
     * showInterstitial compare against "11" to skip a unit. pubId is read from the cache, may be
     * overwritten by the server, and is passed to the consent form builder.
     */
    public static String pubId="11";
    /** Base address of the config server; runs and tests on this machine point it at 127.0.0.1. */
    public static String configUrl = "https://ads-config.example/config/";
    /**
     * Length of the app open wait in seconds; startAppOpenTimer turns it into milliseconds. It is
     * never written to the preference cache, so a fresh process starts at 30 until a fetch
     * supplies a number.
     */
    public static long appOpenTime=30;
    /**
     * Set by applyDeviceRules to whether this device's key appears in the extraBannerShow list; it
     * is reset to false for every other device on each launch.
     */
    public static boolean isExcluded = false;
     public static  String loadFirst="0",loadAll="0";
    public static String banDashboard="11",banLocationList="11",banMain2="11",banDashboardExtra="11";

    /**
     * fullSplash is filled only from the server reply and never from or to the cache, so offline
     * launches in a new process keep "11" and skip the splash interstitial.
     */
    public static String fullPreload="11",fullSplash="11",fullStart="11",fullDashboard="11",fullDashboardBack="11",fullLocationBack="11",fullLocation="11",fullFindAddress="11",fullMain2="11";
    public static String natMain2="11",natStart="11";
    /**
     * These three device lists are never read from the cache here; they stay empty unless the
     * current process has fetched them, and applyDeviceRules parses them.
     */
    public static String backAction="";

    public static String oneMinAction="";

    public static String extraBannerShow="";

    //notifiaction web logic
    public static String showInterAtNotific = "0";
    public static  String showInterOnExitNotifi = "0";
    public static  String showExitInNotifi = "0";

    /**
     * Fed from the cache key compass_load_firstactivity and from the server, and stored back after
     * a successful fetch.
     */
    public static String loadFirstActivity ="0";

    public static String fullNotiWebActivity = "11";
    public static String natWebNotification="11";


    /**
     * When isRandomNoFlag is "1", loadAndShowAd chooses between app open and interstitial by a
     * random draw modulo randomNoModule. randomNoModule is kept as text and parsed only at that
     * point.
     */
    public static String isRandomNoFlag="1",randomNoModule="2";
    /**
     * Server values for these colours arrive without the leading "#", which the parser adds, so
     * each holds a "#RRGGBB" style string.
     */
    public static String nativeBtnColor = "#4286F4";

     public static String nativeTextColor = "#000000";

     public static String nativeBgColor = "#FFFFFF";

    /**
     * The field starts at "0", but the cache read uses "1" as its default, so a first launch with
     * no cache ends up with "1".
     */
    public  static String isAppOpenSelectOption="0";
    /**
     * Seconds remaining on the app open timer, derived in onTick; loadAndShowAd and onFinish reset
     * it to 0.
     */
    private long secondsLeft;
    /**
     * Kept so onDestroy can cancel it; null until startAppOpenTimer runs.
     */
    private CountDownTimer countDownTimer;
    /**
     * Bound to the looper of the thread that builds the activity, which is the main thread. It
     * carries only the 3 s fallback to goToStart, and onDestroy clears it.
     */
    private final Handler delayHandler = new Handler();

    ProgressBar progressBar;
    /**
     * Assigned in fetchRemoteConfig; the activity result callback in the instance initializer also
     * writes through prefsEditor, so that callback relies on fetchRemoteConfig having run first.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * A value other than "11" in openerSplash makes loadAndShowAd take the app open path when
     * random selection is off.
     */
    public static String openerSplash="11";
    public static String opener="11";

    ImageView logoImage;
    ImageView titleImage;
    /**
     * Built afresh by buildPrivacyForm on each showConsentThenAds call, so it always carries the
     * pubId current at that moment.
     */
    private ConsentHelper consentForm;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Keeps the display awake and hides the status bar while the splash waits on the network
        // and ads.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //initialise variable
        logoImage = findViewById(R.id.logo_id);
        titleImage = findViewById(R.id.text);
        progressBar = findViewById(R.id.splash_screen_progress_bar);

        //ad mode
        AdHelper.init(ActivitySplash.this);

        // AdHelper.init runs first, then the logo, title and progress bar are sized from these
        // design dimensions through AdHelper.scaleView.
        AdHelper.scaleView(logoImage, 370, 370, true);
        AdHelper.scaleView(titleImage, 617, 136, true);
        AdHelper.scaleView(progressBar, 692, 8, true);

        progressBar.setProgress(0);

        //for progress bar time
        final ValueAnimator animator = ValueAnimator.ofInt(0, progressBar.getMax());
        animator.setDuration(3000); //to change loading speed
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onProgressUpdate(animator, animation);
            }
        });


        //after the ends of progress bar
        animator.addListener(new AnimatorListenerAdapter() {
            // The end listener only forwards to the superclass, so the bar reaching full has no
            // effect on when the screen leaves.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        animator.start();

        // Service setup and the messaging topic subscription start before the fetch; the
        // subscription's completion is ignored and does not hold up the splash.
        AppServices.initialize(this);

        //subscribe
        FirebaseMessaging.getInstance().subscribeToTopic("Digital_Compass_Users").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
            }
        });

        // Called last because everything after it, including consent, ad choice and navigation, is
        // driven from the fetch's outcome.
        fetchRemoteConfig();

    }


    //show the app open ad once it is ready, or move on
    private void startAppOpenTimer(final long seconds) {
        //create count down timer for appOpenTime (sec)
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is rounded down to whole seconds and 1 is added. With
                // seconds = 30, the first tick arrives with just under 30000 ms left: 29 + 1 = 30,
                // which is not below 30, so the first tick never checks anything; the next tick
                // gives 29 and starts the checks.
                secondsLeft = (millisUntilFinished / 1000) + 1;

                //if first time then timer will continue to check if ad can be shown or else will move to next activity
                if (secondsLeft < seconds) {
                    if (!isNetworkConnected()) {

                        // Clearing suppressAppOpenAd before leaving lets the application show app
                        // open ads again once StartActivity is in front.
                        MyApplication.suppressAppOpenAd = false;
                        goToStart();
                        cancel();
                    }
                    else if (((MyApplication) getApplication()).appOpenAdManager.hasLoadFailed())
                    {
                        MyApplication.suppressAppOpenAd = false;
                        ((MyApplication) getApplication()).appOpenAdManager.loadFailed = false;
                        goToStart();
                        cancel();
                    }

                    else if (((MyApplication) getApplication()).appOpenAdManager.isAdAvailable()) {
                        Application application = getApplication();
                        if (!(application instanceof MyApplication)) {
                            MyApplication.suppressAppOpenAd = false;
                            goToStart();
                            cancel();
                        }
                        else{
                            ((MyApplication) application).showAdIfAvailable(ActivitySplash.this, new MyApplication.AdClosedListener() {
                                @Override
                                public void onAdClosed() {
                                    MyApplication.suppressAppOpenAd = false;
                                    // The close time and count feed the same gap and cap counters
                                    // that showInterstitial reads, so an app open ad counts toward
                                    // the interstitial cap.
                                    AdHelper.lastShowTime = SystemClock.elapsedRealtime();
                                    AdHelper.showCount++;//ad shownCount logic

                                    goToStart();
                                }
                            });
                            // The timer is cancelled right after the show request, so later ticks
                            // cannot call goToStart while the ad is on screen; navigation then
                            // waits for the ad's close callback.
                            cancel();
                        }

                    }


                }
            }

            @Override
            public void onFinish() {
                secondsLeft=0;
                Application application = getApplication();
                if (!(application instanceof MyApplication)) {
                    MyApplication.suppressAppOpenAd=false;
                    goToStart();
                } else {
                    ((MyApplication) application).showAdIfAvailable(ActivitySplash.this, new MyApplication.AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            MyApplication.suppressAppOpenAd=false;
                            AdHelper.lastShowTime = SystemClock.elapsedRealtime();
                            AdHelper.showCount++;
                            goToStart();
                        }
                    });
                }

            }
        };

        //start timer
        countDownTimer.start();
    }


    private void onProgressUpdate(ValueAnimator animator, ValueAnimator animation) {
        //to update the progress bar at every time lapse in animaton
        progressBar.setProgress((int) animator.getAnimatedValue());
    }


    //to retrieve all data from our save=data server
    private void fetchRemoteConfig() {

      //these are local saving variable to save the serve data into device
        prefs = getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        loadFirst=prefs.getString("compass_load_first","0");
        loadAll=prefs.getString("compass_load_all","0");
        loadFirstActivity = prefs.getString("compass_load_firstactivity","0");

        banDashboard=prefs.getString("ban_compass_deshBoard","11");
        banLocationList=prefs.getString("ban_compass_locationlist","11");
        banMain2=prefs.getString("ban_compass_main2","11");

        fullPreload=prefs.getString("full_compass_preload","11");
        fullStart=prefs.getString("full_compass_start","11");
        fullDashboard=prefs.getString("full_compass_dashboard","11");
        fullDashboardBack=prefs.getString("full_compass_dashboardback","11");
        fullLocationBack=prefs.getString("full_compass_loactionback","11");
        fullLocation=prefs.getString("full_compass_loaction","11");
        fullFindAddress=prefs.getString("full_compass_findaddress","11");
        fullMain2=prefs.getString("full_compass_main2","11");


        natMain2=prefs.getString("nat_compass_main2","11");


        isAppOpenSelectOption=prefs.getString("isappopen_show_select_option","1");
        openerSplash = prefs.getString("opener_compass_Splash","11");
        opener = prefs.getString("opener_compass","11");
        pubId = prefs.getString("pubid","11");


        if (isNetworkConnected()) {//it check if it has internet access
            try {
                OkHttpClient client = new OkHttpClient();
                // For an application id of com.norranix.compass the request goes to configUrl
                // followed by "com.norranix.compassV18.txt".
                String url = configUrl + getPackageName() + "V18.txt";
                Request request = new Request.Builder().url(url).build();
                // enqueue runs the callbacks on OkHttp's worker thread, which is why every
                // hand-off to applyDeviceRules goes through runOnUiThread. The static fields,
                // however, are written directly from that worker thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx status leaves all cached values in place and moves on exactly
                        // as a failed call does.
                        if (!response.isSuccessful()) {
                            // leave the splash even when the server answers with an error
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    applyDeviceRules();
                                }
                            });
                            response.close();
                            throw new IOException("Unexpected code " + response);
                        } else {
                            Headers responseHeaders = response.headers();
                            for (int i = 0; i < responseHeaders.size(); i++) {
                                System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                            }

                         //mean we are traveling till the last of the data save in .txt file
                            String data = response.body().string();

                            // The reply is a list of "key$value" entries separated by "#". For
                            // "pubid$abc#appOpenTime$5" the loop sets pubId to "abc" and
                            // appOpenTime to 5; surrounding whitespace is trimmed from both key
                            // and value.
                            String[] lList = data.trim().split("#");//yaha par second lavel mala create kari hai bhai sath me read karna ka bja
                            String key;
                            for (int i = 0; i < lList.length; i++) {
                                // The "$" is escaped because split takes a regular expression.
                                // With "k$a$b" only "a" is taken as the value, and a value can
                                // never contain "#".
                                key = lList[i].split("\\$")[0].trim();
                                // Java's split drops trailing empty strings, so "pubid$" yields a
                                // single element and is skipped just like a bare "pubid". Unknown
                                // keys fall through the switch and change nothing.
                                if (lList[i].split("\\$").length < 2) {
                                    continue;
                                }


                                switch (key)
                                {

                                    case "compass_load_first":
                                        loadFirst = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "compass_load_firstactivity":
                                        loadFirstActivity = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "compass_load_all":
                                        loadAll = lList[i].split("\\$")[1].trim();
                                        break;

                                    case "appOpenTime":
                                        // A non-numeric value keeps the current one. This value
                                        // is in seconds, because startAppOpenTimer multiplies it
                                        // by 1000.
                                        try {
                                            // A negative or zero value is accepted as given; with
                                            // 0 the CountDownTimer finishes almost at once and
                                            // onFinish makes the only attempt.
                                            appOpenTime = Long.parseLong(lList[i].split("\\$")[1].trim());
                                        } catch (NumberFormatException ignored) {}
                                        break;
                                    case "israndomno_flagon":
                                        isRandomNoFlag = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "randomnomoduleby":
                                        randomNoModule = lList[i].split("\\$")[1].trim();
                                        break;


                                    case "oneMinAds_TimeGap":
                                        try {
                                            // Parsed the same way as appOpenTime, but it lands
                                            // straight in AdHelper and is not cached, so it
                                            // applies only to this process.
                                            AdHelper.minIntervalMs = Long.parseLong(lList[i].split("\\$")[1].trim());
                                        } catch (NumberFormatException ignored) {}
                                        break;
                                    case "ads_CountGap":
                                        try {
                                            AdHelper.maxShows = Long.parseLong(lList[i].split("\\$")[1].trim());
                                        } catch (NumberFormatException ignored) {}
                                        break;
                                    case "pubid":
                                        pubId = lList[i].split("\\$")[1].trim();
                                        break;

                                    case "ban_compass_deshBoard":
                                        banDashboard = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "ban_compass_locationlist":
                                        banLocationList = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "ban_compass_main2":
                                        banMain2 = lList[i].split("\\$")[1].trim();
                                        break;


                                    case "full_compass_preload":
                                        fullPreload = lList[i].split("\\$")[1].trim();
                                        break;

                                    case "full_compass_start":
                                        fullStart = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "full_compass_dashboard":
                                        fullDashboard = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "full_compass_dashboardback":
                                        fullDashboardBack = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "full_compass_loactionback":
                                        fullLocationBack = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "full_compass_loaction":
                                        fullLocation = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "full_compass_findaddress":
                                        fullFindAddress = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "full_compass_main2":
                                        fullMain2 = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "full_compass_Splash":
                                        fullSplash = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "isappopen_show_select_option":
                                        isAppOpenSelectOption = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "nativeBtnColor":
                                        // A server value of "4286F4" becomes "#4286F4"; a value
                                        // already starting with "#" would end up with two.
                                        nativeBtnColor = "#"+lList[i].split("\\$")[1].trim();
                                        break;
                                    case "nativeTextColor":
                                        nativeTextColor = "#"+lList[i].split("\\$")[1].trim();
                                        break;
                                    case "nativeBgColor":
                                        nativeBgColor = "#"+lList[i].split("\\$")[1].trim();
                                        break;

                                    // An entry with no "$value" part is skipped above the switch.
                                    case "dashboardFlagOnline":
                                        try {
                                            // These remote flags set static fields on other
                                            // activities; applyDeviceRules may then overwrite them
                                            // with "0" for listed devices, which is why it has to
                                            // run after this parse.
                                            DashboardActivity.resetFlag = lList[i].split("\\$")[1].trim();
                                        } catch (Exception ignored) {}
                                        break;

                                    case "ban_compass_deshboard_extra":
                                        banDashboardExtra = lList[i].split("\\$")[1].trim();
                                        break;

                                    case "nat_compass_main2":
                                        natMain2 = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "nat_compass_start":
                                        natStart = lList[i].split("\\$")[1].trim();
                                        break;

                                    case "findAddressFlagOnline":
                                        try {
                                            FindAddressActivity.adSetting = lList[i].split("\\$")[1].trim();
                                        } catch (Exception ignored) {}
                                        break;
                                    case "locationFlagOnline":
                                        try {
                                            LocationActivity.adFrequency = lList[i].split("\\$")[1].trim();
                                        } catch (Exception ignored) {}
                                        break;
                                    case "startFlagOnline":
                                        try {
                                            StartActivity.adMode = lList[i].split("\\$")[1].trim();
                                        } catch (Exception ignored) {}
                                        break;
                                    case "mainFlagOnline":
                                        try {
                                            MainActivity.adMode = lList[i].split("\\$")[1].trim();
                                        } catch (Exception ignored) {}
                                        break;
                                    case "compass_backaction":
                                        try {
                                            // The device lists are taken as raw text here and only
                                            // split into keys in applyDeviceRules.
                                            backAction = lList[i].split("\\$")[1].trim();
                                        } catch (Exception ignored) {}
                                        break;

                                    case "compass_oneminaction":
                                        try {
                                            oneMinAction = lList[i].split("\\$")[1].trim();
                                        } catch (Exception ignored) {}
                                        break;

                                    case "compass_extra_banner_show":
                                        try {
                                            extraBannerShow = lList[i].split("\\$")[1].trim();
                                        } catch (Exception ignored) {}
                                        break;



                                    case "showinteratnotific":
                                        showInterAtNotific = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "full_compass_notiWebactivity":
                                        fullNotiWebActivity = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "nat_compass_webnotification":
                                        natWebNotification = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "showinteronexitnotifi":
                                        showInterOnExitNotifi = lList[i].split("\\$")[1].trim();
                                        break;
                                    case "showexitinnotifi":
                                        showExitInNotifi = lList[i].split("\\$")[1].trim();
                                        break;



                                    case "opener_compass_Splash":
                                        openerSplash = lList[i].split("\\$")[1].trim();
                                        break;

                                    case "opener_compass":
                                        opener = lList[i].split("\\$")[1].trim();
                                        break;

                                }
                            }

                            // Only the keys written below survive to the next cold start through
                            // the cache read at the top of this method. Parsed values such as
                            // appOpenTime, fullSplash, isRandomNoFlag, natStart, banDashboardExtra
                            // and the device lists are not stored.
                            prefsEditor.putString("compass_load_first", loadFirst);
                            prefsEditor.putString("compass_load_all", loadAll);
                            prefsEditor.putString("compass_load_firstactivity", loadFirstActivity);
                            prefsEditor.putString("ban_compass_deshBoard", banDashboard);
                            prefsEditor.putString("ban_compass_locationlist", banLocationList);
                            prefsEditor.putString("ban_compass_main2", banMain2);

                            prefsEditor.putString("full_compass_preload", fullPreload);
                            prefsEditor.putString("full_compass_start", fullStart);
                            prefsEditor.putString("full_compass_dashboard", fullDashboard);
                            prefsEditor.putString("full_compass_dashboardback", fullDashboardBack);
                            prefsEditor.putString("full_compass_loactionback", fullLocationBack);
                            prefsEditor.putString("full_compass_loaction", fullLocation);
                            prefsEditor.putString("full_compass_findaddress", fullFindAddress);
                            prefsEditor.putString("full_compass_main2", fullMain2);


                            prefsEditor.putString("nat_compass_main2", natMain2);
                            prefsEditor.putString("nat_compass_webnotification", natWebNotification);
                            prefsEditor.putString("full_compass_notiWebactivity", fullNotiWebActivity);



                            prefsEditor.putString("showinteratnotific", showInterAtNotific);
                            prefsEditor.putString("showinteronexitnotifi", showInterOnExitNotifi);
                            prefsEditor.putString("showexitinnotifi", showExitInNotifi);



                            prefsEditor.putString("isappopen_show_select_option", isAppOpenSelectOption);

                            prefsEditor.putString("opener_compass_Splash", openerSplash);
                            prefsEditor.putString("opener_compass", opener);

                            prefsEditor.putString("pubid", pubId);


                            // commit writes synchronously, which is acceptable here because this
                            // runs on OkHttp's worker thread rather than the UI thread, and it
                            // finishes before the rules run.
                            prefsEditor.commit();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    applyDeviceRules();
                                }
                            });

                        }
                    }

                    @Override
                    public void onFailure(Call call, final IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                applyDeviceRules();
                            }
                        });


                    }
                });
            } catch (Exception e) {
                // Reached when building or enqueuing the request throws on the calling thread, so
                // the rules run directly without runOnUiThread.
                applyDeviceRules();
            }
        } else {
            // Offline launches run on cached values only and go straight to the rules.
            applyDeviceRules();
        }


    }


    //for consent form
    private void buildPrivacyForm(Context context) {

        // Uses the pubId that is current after the fetch, so a server-supplied id replaces the
        // cached one for the form.
        consentForm = new ConsentHelper.Builder(ActivitySplash.this).setLogTag("CUSTOM_TAG").setPrivacyPolicy(getString(R.string.privacy_link)).setPublisherId(pubId).build();

    }


    //check network
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline here.
        return activeNetwork != null && activeNetwork.isConnected();


    }

    //this is just for the consent
    {
        // Registered in an instance initializer so it happens while the activity is constructed,
        // before it is started, as the activity result API requires. On RESULT_OK it stores
        // isFirstUser in "bdcPref" through prefsEditor, and either way continues with
        // showConsentThenAds.
        registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode()==RESULT_OK)
                {
                    prefsEditor.putBoolean("isFirstUser",true);
                    prefsEditor.commit();
                }
                showConsentThenAds();
            });
    }


        //show the splash interstitial, then move to next activity
    private void showInterstitial() {

        try {

            // The server-supplied fullSplash string is used directly as the interstitial unit; the
            // "11" value means no unit is set, and the screen moves on.
            if (!fullSplash.equalsIgnoreCase("11")) {
                InterstitialAd.load(this, fullSplash, AdRequestFactory.create(this),
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {

                                // A load failure leaves suppressAppOpenAd untouched, because the
                                // flag is raised only after a successful load.
                                goToStart();
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {

                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        MyApplication.suppressAppOpenAd = false;

                                        AdHelper.showCount++;
                                        // adClickCount is set to 1 only after a splash
                                        // interstitial is dismissed, giving StartActivity a
                                        // starting click count that reflects an ad just shown.
                                        StartActivity.adClickCount = 1;
                                        goToStart();


                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        MyApplication.suppressAppOpenAd = false;
                                        goToStart();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }

                                });
                                // This flag is raised before show() and cleared again on dismiss,
                                // on a failed show or when the cap skips the ad.
                                MyApplication.suppressAppOpenAd = true;


                                //logic to show ad under time gap
                                long currentTime = SystemClock.elapsedRealtime();
                                // Times come from elapsedRealtime, so minIntervalMs is in
                                // milliseconds. With a gap of 60000, an ad shown 20 s ago counts
                                // as within the gap. It is then shown only while showCount is
                                // below maxShows. For example, count 2 against a gap of 3 shows
                                // it, and count 3 skips to StartActivity.
                                boolean withinTimeGap = (currentTime - AdHelper.lastShowTime) < AdHelper.minIntervalMs;

                                if (withinTimeGap) {//under flag timegap
                                    if (AdHelper.showCount < AdHelper.maxShows) {
                                        interstitialAd.show(ActivitySplash.this);
                                    } else { // count finished and interstial ads lene ke remove
                                        MyApplication.suppressAppOpenAd = false;
                                        goToStart();
                                    }
                                } else {
                                    //time is passed and will show the ad
                                    AdHelper.showCount = 0;
                                    AdHelper.lastShowTime = SystemClock.elapsedRealtime();
                                    interstitialAd.show(ActivitySplash.this);
                                }


                            }
                        });
            } else {
                goToStart();
            }

        } catch (Exception e) {
            // Any exception while requesting the load, such as one thrown by the request factory,
            // still moves the user on.
            goToStart();
        }


    }

    @Override
    protected void onDestroy() {
        // A splash left while the app open timer or the plain wait runs must not open
        // StartActivity later.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Passing null removes every pending callback on this handler, which here means only the 3
        // s fallback.
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void goToStart() {
        // The next interstitial (the preload unit) is loaded before leaving; the cap counters are
        // shared statics, so the gap logic carries over.
        AdHelper.onAdClosed(getApplicationContext());
        // finish() after startActivity removes the splash from the back stack, so Back from
        // StartActivity does not return here.
        Intent intent=new Intent(ActivitySplash.this, StartActivity.class);
        startActivity(intent);
        ActivitySplash.this.finish();
    }


    //after we get the data from server then this part work
    public void loadAndShowAd()
    {

        secondsLeft=0;
        // load the app open ad if it is not ready yet
        if (!((MyApplication) getApplication()).appOpenAdManager.isAdAvailable()) {
            ((MyApplication) getApplication()).appOpenAdManager.loadAd(this);
        }

        try {

            // The draw is 0 to 99. With randomNoModule "2", 50 of the 100 values are multiples of
            // 2, so about half of launches wait for an app open ad; with "3", 34 values (0, 3, …,
            // 99) qualify.
            int randomNumber = new Random().nextInt(100);

            //here your logic start for ads show
            if(isRandomNoFlag.equalsIgnoreCase("1"))
            {
                // A non-numeric randomNoModule throws NumberFormatException and "0" throws
                // ArithmeticException; either is caught below and leads straight to goToStart.
                if (randomNumber % Integer.parseInt(randomNoModule) == 0) {
                    //show AD
                    Log.d("====appopen:", "" + randomNumber);
                    startAppOpenTimer(appOpenTime);

                }
                else
                {
                    Log.d("====interestial:", "" + randomNumber);
                    showInterstitial();
                }

            }
            else
            {

                // With random selection off, the order of preference is the app open ad when
                // openerSplash is set, then the splash interstitial when fullSplash is set, and
                // otherwise a plain wait.
                if (!openerSplash.equalsIgnoreCase("11")) {
                    startAppOpenTimer(appOpenTime);

                }
                else{
                    if (!fullSplash.equalsIgnoreCase("11")) {
                        showInterstitial();
                    }
                    else
                    {
                        // The 3000 ms wait matches the progress animation's length, so the bar
                        // fills before StartActivity opens.
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                goToStart();
                            }
                        },3000);

                    }

                }

            }


        }
        catch (Exception e)
        {
            goToStart();
        }
    }

    //to chk if consent done
    boolean isConsentDone()
    {
        // Consent completion lives in its own "consentpreff" file under "isDone", separate from
        // the ad cache, and defaults to false.
        SharedPreferences preff = getSharedPreferences("consentpreff",MODE_PRIVATE);
        return preff.getBoolean("isDone",false);
    }

      //fucntion to call the consent & after complition move to next activity
    void showConsentThenAds()
    {
      //build the form
        buildPrivacyForm(getApplicationContext());

        //if not done and needed then show consent, else go further showads function
        if(!isConsentDone() && isNetworkConnected() && ConsentHelper.isConsentNeeded(getApplicationContext()))
        {
            consentForm.checkConsent(new ConsentHelper.ConsentCallback() {
                @Override
                public void onResult(boolean userPrefersAdFree) {

                    //here the consent form is shown along with load and show
                    saveConsentDone();
                    // The dialog is held statically on ConsentHelper.Builder and is dismissed here
                    // before ad loading starts.
                    ConsentHelper.Builder.dialog.dismiss();

                    loadAndShowAd();

                }
            });
        }
        else
        {
            loadAndShowAd();
        }

    }

    //to save data in local
    void saveConsentDone()
    {
        SharedPreferences.Editor editor = getSharedPreferences("consentpreff",MODE_PRIVATE).edit();
        editor.putBoolean("isDone",true);
        // apply writes asynchronously; the in-memory value is visible to isConsentDone at once,
        // but the disk write may finish later.
        editor.apply();

    }

    //this function is to run the task on the basisi of the data
    void applyDeviceRules()
    {

        // The device key is matched against three server-supplied lists that AdHelper.parseList
        // builds from the raw strings.
        String key = AdHelper.getDeviceKey(this);

        List<String> extraBannerDevices = AdHelper.parseList(extraBannerShow, 2);

        try {
            // The result is recomputed on every launch, so a device removed from the list returns
            // to false.
            if (extraBannerDevices.contains(key)) {

                isExcluded = true;
            } else {
                isExcluded = false;
            }
        }catch (Exception e){}


        List<String> backActionDevices = AdHelper.parseList(backAction, 2);

        // A null key skips only this block; the other two lists are still checked with it.
        if (key != null) {
            try {
                if  (backActionDevices.contains(key)) {

                // For a listed device, every per-screen remote flag is forced to "0" after the
                // server values were parsed, so these overrides win over the reply.
                StartActivity.adMode = "0";
                DashboardActivity.resetFlag = "0";
                MainActivity.adMode = "0";
                LocationActivity.adFrequency = "0";
                FindAddressActivity.adSetting = "0";
            }
            }catch (Exception e){}
        }




        List<String> oneMinActionDevices = AdHelper.parseList(oneMinAction, 2);

        try {
            if  (oneMinActionDevices.contains(key)) {

                // For a listed device the cap on shows within a gap is raised to 5000, which in
                // practice lifts it. This replaces any ads_CountGap value parsed earlier.
                AdHelper.maxShows = 5000;

            }
        }catch (Exception e){}


        // Called last so that consent and ad choice see the fetched values together with the
        // device overrides.
        showConsentThenAds();
    }
}

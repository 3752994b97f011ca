/*
 * Shows an exit screen with close, exit and rate-now images, each sized through AdHelper. Close
 * and exit both end the task through finishAffinity. Rate-now either opens the app's store page or
 * starts a mail chooser, depending on ratingMode. All three handlers share one lastClickTime, so
 * an accepted tap on any button blocks taps on all three for two seconds.
 */
package com.norranix.compass;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import util.AdHelper;

public class ExitActivity extends AppCompatActivity {

    ImageView exitImage, closeImage, rateNowImage, rateImage;
    /**
     * Chooses the rate-now action: 1 opens the store listing, and any other value composes a
     * feedback mail instead.
     */
    int ratingMode = 1;
    /**
     * Holds the elapsedRealtime of the last accepted tap on any of the three buttons, so the
     * debounce is shared rather than kept per button.
     */
    private long lastClickTime = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        // The keep-screen-on flag is added here and again in onResume, so it is in place whenever
        // the activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        exitImage = findViewById(R.id.exit);
        closeImage = findViewById(R.id.close);
        rateImage = findViewById(R.id.rate);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Glide.with(this).load(R.drawable.rate).into(rateImage);

        rateNowImage = findViewById(R.id.rate_now);

        AdHelper.init(this);
        AdHelper.scaleView(rateImage, 580, 136, true);
        AdHelper.scaleView(exitImage, 600, 130, true);
        AdHelper.scaleView(closeImage, 280, 89, true);
        AdHelper.scaleView(rateNowImage, 280, 89, true);
        AdHelper.scaleView(findViewById(R.id.popup), 980, 720, true);

        // Each button ignores taps that come within two seconds of the last one
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Suppose the last accepted tap was at 10,000 ms. A tap at 11,500 gives a gap of
                // 1,500, which is under 2,000, so it is dropped. A tap at 12,100 passes and
                // becomes the new reference.
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // finishAffinity closes this activity together with the activities below it in the
                // task that share its affinity.
                finishAffinity();
            }
        });

        exitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Exit behaves the same as close: it is debounced and then ends the task's
                // activities.
                finishAffinity();
            }
        });
        rateNowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if (ratingMode == 1) {
                    // The URL is built from getPackageName, so the store page always matches
                    // whichever package this code runs in.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                } else {
                    Intent i = new Intent(Intent.ACTION_SENDTO);
                    i.setType("text/plain");
                    i.setData(Uri.parse("mailto:"));
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    i.putExtra(Intent.EXTRA_SUBJECT, "Response For the " + "Voice Screen Lock" + " Application");
                    i.putExtra(Intent.EXTRA_TEXT, "Thank you For your Response. If you have Any Suggestion then You may type Here. \n");
                    // Because the intent is bound to a single mail app package, the try block
                    // exists to catch ActivityNotFoundException and show a toast instead of
                    // crashing.
                    i.setPackage("com.google.android.gm");
                    try {
                        startActivity(Intent.createChooser(i, "Send mail..."));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(ExitActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the screen-on flag each time the activity returns to the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}

/*
 * Settings screen with back, share, rate and privacy buttons. onCreate inflates the binding,
 * scales the views to their design sizes through AdHelper and attaches a listener to each button.
 * Only the back button is debounced, using the two-second window in lastClickTime. The rate button
 * builds a new transparent, non-cancelable popup on each tap. That popup's rate button opens the
 * app's store page, using the web page when no app handles the market link, and its close button
 * dismisses it.
 */
package com.norranix.compass;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.ActivitySettingMainBinding;

import util.AdHelper;

public class SettingActivityMain extends AppCompatActivity {

    ActivitySettingMainBinding binding;
    Context context;
    /**
     * Starts at 0, so the first back tap is accepted once the device has been up for more than two
     * seconds.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_main);
        // The second setContentView replaces the layout from the first with the binding's root, so
        // the bound views are the ones on screen and receive the listeners below.
        binding= ActivitySettingMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context= this;

        AdHelper.init(this);
        AdHelper.scaleView(binding.topBar,1080,150);
        AdHelper.scaleView(binding.backButton,90,90);
        // All three action buttons share the same 920×170 design size.
        AdHelper.scaleView(binding.rateButton,920,170);
        AdHelper.scaleView(binding.shareButton,920,170);
        AdHelper.scaleView(binding.privacyButton,920,170);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore repeated taps within two seconds.
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                onBackPressed();
            }
        });

        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares plain text containing a store link built from this app's package name. It
                // is sent straight through startActivity, without a chooser.
                String appPackageName = context.getPackageName();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + appPackageName);
                shareIntent.setType("text/plain");
                context.startActivity(shareIntent);
            }
        });

        binding.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap. Because it is not cancelable, back and
                // outside taps do not close it, only the close button or the rate button does.
                final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
                dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_review);
                dialog.setCancelable(false);
                LinearLayout popup = dialog.findViewById(R.id.popup);
                ImageView close = dialog.findViewById(R.id.close1);
                ImageView rate = dialog.findViewById(R.id.rate);
                // AdHelper is initialised with the dialog's context before the popup views are
                // scaled.
                AdHelper.init(dialog.getContext());

                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // The dialog is shown first and its views are scaled afterwards.
                dialog.show();

                AdHelper.scaleView(popup, 994,720, true);
                AdHelper.scaleView(rate, 450,89, true);
                AdHelper.scaleView(close, 70,70, true);


                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                rate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The market scheme is tried first. If no installed app handles it,
                        // ActivityNotFoundException is caught and the web store page opens
                        // instead.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Without a store app the web store page opens instead.
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        // Dismisses the popup after either the store app or the web page has been
                        // launched.
                        dialog.dismiss();
                    }
                });
            }
        });

        binding.privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the privacy policy screen, on which MyApplication shows no app-open ad.
                context.startActivity(new Intent(context,PrivacyPolicyActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}

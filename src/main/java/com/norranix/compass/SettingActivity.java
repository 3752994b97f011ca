/*
 * Settings screen with back, compass info, share, rate and privacy buttons. onCreate makes the
 * window fullscreen, inflates the binding, scales the views through AdHelper and attaches a
 * listener to each button. The compass and rate buttons build a new transparent, non-cancelable
 * dialog on each tap. Only the back button is debounced, and only the compass popup is limited to
 * one at a time, through isDialogShowing. The rate popup opens the app's store page and falls back
 * to the web page when no store app handles the link.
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

import app.ui.binding.ActivitySettingBinding;

import util.AdHelper;

public class SettingActivity extends AppCompatActivity {

    ActivitySettingBinding binding;
    Context context;
    /**
     * True from the moment the compass popup is shown until its dismiss listener runs. Each tap
     * creates a new Dialog, so dialog.isShowing() is false at the check and this field is what
     * prevents a second popup.
     */
    private Boolean isDialogShowing = false;
    /**
     * Starts at 0, so the first back tap passes once the device has been up for more than two
     * seconds.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is added before the content is set, so the layout is drawn without
        // the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);
        // The second setContentView replaces the first with the binding's root. The listeners
        // below are attached to the views from that root, which is the tree actually on screen.
        binding= ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context= this;

        AdHelper.init(this);
        AdHelper.scaleView(binding.topBar,1080,150);
        AdHelper.scaleView(binding.backButton,90,90);
        AdHelper.scaleView(binding.compassButton,675,70);
        AdHelper.scaleView(binding.rateButton,675,70);
        AdHelper.scaleView(binding.shareButton,675,70);
        AdHelper.scaleView(binding.privacyButton,675,70);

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

        binding.compassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-cancelable dialog can only be closed by the done button, whose dismiss
                // call also runs the listener that clears isDialogShowing.
                final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
                dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_custom);
                dialog.setCancelable(false);
                LinearLayout popup = dialog.findViewById(R.id.popup);
                ImageView ok = dialog.findViewById(R.id.done);

                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // The popup and its button are scaled with the four-argument form, passing true,
                // like the home screen's body views.
                AdHelper.scaleView(popup, 980,689, true);
                AdHelper.scaleView(ok, 288,89,true);

                ok.setOnClickListener(view1 -> {
                    dialog.dismiss();
                });

                dialog.setOnDismissListener(dialogInterface -> {
                    isDialogShowing = false;
                });

                if (!dialog.isShowing() && !isDialogShowing){
                    dialog.show();
                    isDialogShowing = true;
                }
            }
        });

        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a plain-text share whose store link is built from this app's package name.
                // It uses startActivity directly, without a chooser.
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
                // The rate popup has no open-popup flag, so it is built and shown on every tap.
                // AdHelper is initialised with the dialog's context, and the views are scaled
                // after show.
                final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
                dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_review);
                dialog.setCancelable(false);
                LinearLayout popup = dialog.findViewById(R.id.popup);
                ImageView close = dialog.findViewById(R.id.close1);
                ImageView rate = dialog.findViewById(R.id.rate);
                AdHelper.init(dialog.getContext());

                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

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
                        // The market scheme is tried first, and the ActivityNotFoundException
                        // branch below covers devices with no app for it.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Without a store app the web store page opens instead.
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        // The popup closes after either path, whether the store app or the web
                        // page opened.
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

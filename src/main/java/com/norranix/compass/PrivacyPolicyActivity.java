/*
 * Loads the policy page into a WebView created in code and used as the whole content view; no
 * layout file or WebViewClient is set, so the WebView's default link handling applies.
 */
package com.norranix.compass;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy page (R.string.privacy_link) in a WebView; back closes the screen.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The address comes from a string resource, so it can differ per locale without a code
        // change.
        webView.loadUrl(getString(R.string.privacy_link));
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}

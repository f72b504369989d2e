/*
 * Shows the privacy policy: it records the screen in analytics and renders HTML from a string
 * resource in a WebView.
 */
package com.dorlavel.rootcheck.activities;

import android.os.Bundle;
import android.webkit.WebView;

import com.dorlavel.rootcheck.R;

public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        //analytics
        helperAnalytics.addScreenToAnalytics(this, getResources().getString(R.string.privacy_screen));

        WebView myWebView = findViewById(R.id.policy_webview);
        // Relative references inside the policy HTML resolve against the app's assets folder
        // because of this base URL.
        myWebView.loadDataWithBaseURL("file:///android_asset/", getString(R.string.privacy_policy_content), "text/html", "utf-8", null);
    }
}

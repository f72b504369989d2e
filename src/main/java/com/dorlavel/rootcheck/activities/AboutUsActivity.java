/*
 * Shows the about-us screen: it logs the screen view to analytics, then renders an HTML string
 * resource in a WebView.
 */
package com.dorlavel.rootcheck.activities;

import android.os.Bundle;
import android.webkit.WebView;

import com.dorlavel.rootcheck.R;

public class AboutUsActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        //analytics
        helperAnalytics.addScreenToAnalytics(this, getResources().getString(R.string.about_us_screen));

        WebView myWebView = findViewById(R.id.about_webview);
        // The assets base URL lets relative links and images in the HTML resolve to files bundled
        // in the app's assets folder.
        myWebView.loadDataWithBaseURL("file:///android_asset/", getString(R.string.about_us_content), "text/html", "utf-8", null);
    }

}

/*
 * Parent activity that gives each subclass instance its own HelperAnalytics object through a
 * protected field.
 */
package com.dorlavel.rootcheck.activities;

import android.support.v7.app.AppCompatActivity;

import com.dorlavel.rootcheck.utils.HelperAnalytics;

public class BaseActivity extends AppCompatActivity {

    protected HelperAnalytics helperAnalytics = new HelperAnalytics();
}

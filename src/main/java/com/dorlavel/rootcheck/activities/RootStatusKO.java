/*
 * Result screen shown when the root check returns false. onCreate tints both status images with
 * the unrooted color, fills in the device model and Android version from Build, and wires a button
 * that opens a link from resources. The toolbar becomes the action bar so the options menu
 * appears; its items open the about, privacy and terms screens or a share chooser. The code
 * mirrors RootStatusOK, which differs in color and offers an email subscription instead of the
 * website button.
 */
package com.dorlavel.rootcheck.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlavel.rootcheck.R;

public class RootStatusKO extends BaseActivity {

    private ImageView mCheckImage;
    private ImageView deviceImage;

    private TextView mDeviceModel;
    private TextView mDeviceAndroidVersion;

    private Button mVisitWebsite;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_status_ko);

        //toolbar
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        //analytics
        helperAnalytics.addScreenToAnalytics(this, getResources().getString(R.string.device_not_rooted_screen));

        mCheckImage = findViewById(R.id.root_check_ok);
        // MULTIPLY keeps the icon's shape and shading while tinting it with the unrooted color.
        mCheckImage.getDrawable().setColorFilter(getResources().getColor(R.color.unrooted_color),
                PorterDuff.Mode.MULTIPLY);

        deviceImage = findViewById(R.id.root_check_device);
        deviceImage.getDrawable().setColorFilter(getResources().getColor(R.color.unrooted_color),
                PorterDuff.Mode.MULTIPLY);

        mDeviceModel = findViewById(R.id.device_model);
        mDeviceAndroidVersion = findViewById(R.id.device_android_version);

        mVisitWebsite = findViewById(R.id.visit_website_button);
        mVisitWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_VIEW with a URI lets the system choose an app, normally a browser, to
                // open the link taken from string resources.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW ,Uri.parse(getResources().getString(R.string.visit_website_link)));
                startActivity(browserIntent);
            }
        });

        String curModel = Build.MODEL;
        String curMan = Build.MANUFACTURER;
        String curBrand = Build.BRAND;
        String curVer = Build.VERSION.RELEASE;

        // show the brand only when it differs from the manufacturer
        if (curBrand.toUpperCase().equals(curMan.toUpperCase())) {
            // Case is ignored, so manufacturer "samsung" with brand "Samsung" gives "<model>
            // samsung", while a brand that differs is appended as a third word.
            mDeviceModel.setText(curModel + " " + curMan);
        } else {
            mDeviceModel.setText(curModel + " " + curMan + " " + curBrand);
        }

        // The label is concatenated directly with the release string, so any separating space must
        // be part of the label resource.
        mDeviceAndroidVersion.setText(getResources().getString(R.string.version_android_label) + curVer);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_root, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_about:
                Intent toAboutUs = new Intent(RootStatusKO.this,AboutUsActivity.class);
                startActivity(toAboutUs);
                break;
            case R.id.action_privacy:
                Intent toPrivacy = new Intent(RootStatusKO.this,PrivacyPolicyActivity.class);
                startActivity(toPrivacy);
                break;
            case R.id.action_terms:
                Intent toTerms = new Intent(RootStatusKO.this,TermsOfUseActivity.class);
                startActivity(toTerms);
                break;
            case R.id.action_share:
                Intent intent_share = new Intent();
                intent_share.setAction(Intent.ACTION_SEND);
                intent_share.setType("text/plain");
                intent_share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text));
                startActivity(Intent.createChooser(intent_share, "Share"));

                break;
            default:
                break;
        }

        // Handled items still fall through to the superclass result instead of returning true
        // here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The View argument is not used; finish() ends this result screen and returns to the screen
     * that started it.
     */
    public void closeActivity(View v) {
        this.finish();
    }
}

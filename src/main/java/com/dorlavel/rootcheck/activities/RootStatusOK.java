/*
 * Result screen shown when the root check returns true. It is styled like RootStatusKO but tinted
 * with the ok color and offers an email subscription. The send button's listener checks the typed
 * address, stores it in the shared subscribe model through registerUser, and starts a
 * SubscribeUser task. That task makes a blocking Retrofit call off the UI thread and keeps the
 * outcome in the response field. onPostExecute then reads that field on the UI thread to show a
 * success or failure toast. The options menu and the device description work as on the unrooted
 * screen.
 */
package com.dorlavel.rootcheck.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlavel.rootcheck.R;
import com.dorlavel.rootcheck.models.Subscribe;
import com.dorlavel.rootcheck.utils.CampaignMonitorAPI;
import com.dorlavel.rootcheck.utils.ServiceGenerator;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class RootStatusOK extends BaseActivity {

    private ImageView mCheckImage;
    private ImageView deviceImage;
    private ImageView mSendButton;

    private TextView mDeviceModel;
    private TextView mDeviceAndroidVersion;

    private EditText mEmailField;

    /**
     * Holds this activity so the anonymous click listener, where this refers to the listener, can
     * pass the activity to analytics.
     */
    private Activity mCurrentActivity;



    /**
     * Request body shared with the background task; registerUser writes EmailAddress before each
     * task starts.
     */
    Subscribe subscribe = new Subscribe();
    /**
     * The background task writes this field and onPostExecute reads it. A failed request sets it
     * to null.
     */
    Object response;
    /**
     * Last Retrofit call built by doInBackground; each new task overwrites it.
     */
    Call<Object> call;


    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_status_ok);


        //toolbar
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        //analytics
        helperAnalytics.addScreenToAnalytics(this, getResources().getString(R.string.decive_rooted_screen));

        mCurrentActivity = this;

        mCheckImage = findViewById(R.id.root_check_ok);
        mCheckImage.getDrawable().setColorFilter(getResources().getColor(R.color.root_ok_color),
                PorterDuff.Mode.MULTIPLY);

        deviceImage = findViewById(R.id.root_check_device);
        deviceImage.getDrawable().setColorFilter(getResources().getColor(R.color.root_ok_color),
                PorterDuff.Mode.MULTIPLY);

        mDeviceModel = findViewById(R.id.device_model);
        mDeviceAndroidVersion = findViewById(R.id.device_android_version);

        mEmailField = findViewById(R.id.email_field);
        mSendButton = findViewById(R.id.email_send_button);
        mSendButton.getDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary),
                PorterDuff.Mode.MULTIPLY);

        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //analytics
                helperAnalytics.addEventAnalytics(mCurrentActivity, getResources().getString(R.string.action_subscribe_button));
                // The address is accepted if it merely contains both "@" and ".": "a@b" is
                // rejected for lacking a dot, while "a.b@c" passes.
                if (!mEmailField.getText().toString().contains("@") || !mEmailField.getText().toString().contains(".") ) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.campagnmonitor_sign_up_error), Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // Network errors surface later inside the task; this catch only covers
                        // what registerUser itself declares.
                        registerUser(mEmailField.getText().toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }
        });

        String curModel = Build.MODEL;
        String curMan = Build.MANUFACTURER;
        String curBrand = Build.BRAND;
        String curVer = Build.VERSION.RELEASE;

        // show the brand only when it differs from the manufacturer
        if (curBrand.toUpperCase().equals(curMan.toUpperCase())) {
            mDeviceModel.setText(curModel + " " + curMan);
        } else {
            mDeviceModel.setText(curModel + " " + curMan + " " + curBrand);
        }

        mDeviceAndroidVersion.setText(getResources().getString(R.string.version_android_label) + curVer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_root, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_about:
                Intent toAboutUs = new Intent(RootStatusOK.this,AboutUsActivity.class);
                startActivity(toAboutUs);
                break;
            case R.id.action_privacy:
                Intent toPrivacy = new Intent(RootStatusOK.this,PrivacyPolicyActivity.class);
                startActivity(toPrivacy);
                break;
            case R.id.action_terms:
                Intent toTerms = new Intent(RootStatusOK.this,TermsOfUseActivity.class);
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

        // Falling through to super keeps the default handling, including for items not matched
        // above.
        return super.onOptionsItemSelected(item);
    }

    public void closeActivity(View v) {
        this.finish();
    }

    /**
     * Sets the address on the shared model and starts a fresh task; doInBackground ignores the ""
     * argument. A task instance can run only once, so every send creates a new one.
     */
    private void registerUser(String email) throws IOException {
        subscribe.EmailAddress = email;
        new SubscribeUser().execute("");
    }

    // sends the subscription request in the background and reports the result
    private class SubscribeUser extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            // The service is built per task with the API key from string resources, and the
            // resulting call is kept in the call field.
            CampaignMonitorAPI subscribeService = ServiceGenerator.createService(CampaignMonitorAPI.class, getResources().getString(R.string.clients_api_key), "");
            call = subscribeService.subscribe(subscribe);
            try {
                // This blocking call is permitted here because doInBackground runs off the UI
                // thread. On IOException, response is cleared so an earlier success is not shown.
                response = call.execute();
            } catch (IOException e) {
                response = null;
                e.printStackTrace();
            }
            // onPostExecute does not use this string; it relies on the response field instead.
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // Success needs a response, a non-null body and non-empty body text. Retrofit gives a
            // null body for non-2xx replies, so a rejected request shows the failure toast, as
            // does an IOException that left response null.
            if(response != null && ((Response) response).body() != null
                    && !((Response) response).body().toString().isEmpty()){
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.campagnmonitor_sign_up_ok), Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.campagnmonitor_sign_up_ko), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}

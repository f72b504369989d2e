/*
 * Entry screen that runs the root check when its button is tapped and routes to one of two result
 * screens. A spinner is started but hidden in onCreate, shown on tap, and hidden again before
 * either result activity is launched. The check itself runs synchronously on the UI thread inside
 * the click handler.
 */
package com.dorlavel.rootcheck.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.dorlavel.rootcheck.R;
import com.dorlavel.rootcheck.utils.RootCheckUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class HomeActivity extends BaseActivity {

    private Button mRootCheckBtn;
    CircularProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        //analytics

        helperAnalytics.addScreenToAnalytics(this, getResources().getString(R.string.home_screen));

        //progress view control
        progressView= findViewById(R.id.progress_view);
        // The animation is started once here and the view is hidden, so a tap only needs to toggle
        // visibility.
        progressView.startAnimation();
        progressView.setVisibility(View.GONE);

        mRootCheckBtn = findViewById(R.id.rootCheck);
        mRootCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressView.setVisibility(View.VISIBLE);

                //analytics
                helperAnalytics.addEventAnalytics(HomeActivity.this,getResources().getString(R.string.action_root_check_button));

                // A true result opens RootStatusOK and false opens RootStatusKO; both branches
                // hide the spinner first, so it stays hidden when the user comes back.
                if(RootCheckUtils.CheckRootEnigmaSoftware()){
                    Log.d("HomeActivity","Device is rooted");
                    progressView.setVisibility(View.GONE);
                    Intent statusOk = new Intent(getApplicationContext(),RootStatusOK.class);
                    startActivity(statusOk);
                }else {
                    Log.d("HomeActivity","device is not rooted need to root");
                    progressView.setVisibility(View.GONE);
                    Intent statusKo = new Intent(getApplicationContext(),RootStatusKO.class);
                    startActivity(statusKo);
                }
            }
        });

    }




}

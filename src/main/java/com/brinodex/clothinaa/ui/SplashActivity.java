/*
 * Waits SPLASH_TIME_OUT milliseconds after creation, then opens MainActivity when the isLogin
 * preference equals "true" and LoginActivity otherwise, and closes itself.
 */
package com.brinodex.clothinaa.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.utils.MyPreference;
import com.brinodex.clothinaa.utils.Utility;

public class SplashActivity extends AppCompatActivity {

    Context context;
    /**
     * Delay in milliseconds passed to postDelayed: 1500 means 1.5 seconds.
     */
    private static int SPLASH_TIME_OUT = 1500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initialize();
        setView();
        setData();
        setListener();
        setColor();
    }

    private void initialize() {
        context = SplashActivity.this;
        Utility.setStatusColor(this);
    }

    private void setData() {
        redirectNormal();
    }

    private void redirectNormal() {
        // The Handler is created on the main thread in onCreate, so run executes there and may
        // start activities.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Back during the wait has closed the splash, so no next screen opens.
                if (isFinishing()) {
                    return;
                }
                // A missing preference and any value other than "true" both lead to the login
                // screen.
                if (MyPreference.getPreferenceValue(context, "isLogin") != null) {
                    if (MyPreference.getPreferenceValue(context, "isLogin").equals("true")) {
                        Utility.gotoNext(context, MainActivity.class);
                    } else {
                        Utility.gotoNext(context, LoginActivity.class);
                    }
                } else {
                    Utility.gotoNext(context, LoginActivity.class);
                }

                // Finishing after starting the next screen keeps the splash out of the back stack.
                finish();

            }
        }, SPLASH_TIME_OUT);
    }


    private void setListener() {

    }

    private void setView() {

    }

    private void setColor() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}

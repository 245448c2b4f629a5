/*
 * A screen skeleton that calls the usual initialize, setView, setData, setListener and setColor
 * steps, of which only initialize does anything, storing the activity as context.
 */
package com.brinodex.clothinaa.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinodex.clothinaa.databinding.ActivityTempBinding;

public class TempActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    ProgressDialog pd;
    ActivityTempBinding activityTempBinding;
    TextView txt_header;
    ImageView imgv_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        setView();
        setData();
        setListener();
        setColor();
    }

    private void initialize() {
        context = TempActivity.this;
    }


    private void setColor() {
    }

    private void setData() {
    }

    private void setListener() {
    }

    private void setView() {
    }


    /**
     * The body is empty and super is not called, so the Back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clicks are not handled.
     */
    @Override
    public void onClick(View v) {
    }

}

/*
 * Fetches the address of the customer whose id is in the user_id preference and shows it as a
 * single-entry list. It shows an empty-state panel instead when no shipping first name is set, the
 * request fails or the reply can't be read. A usable address is also stored in
 * GlobalApplication.addressJSON. The add button opens ChangeShippingAddressActivity with an empty
 * "data" extra, and a result for request code 2332 with RESULT_OK closes this screen.
 */
package com.brinodex.clothinaa.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.adapter.ShipToAdapter;
import com.brinodex.clothinaa.api.APIResponse;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.ActivityShipToBinding;
import com.brinodex.clothinaa.utils.GlobalApplication;
import com.brinodex.clothinaa.utils.MyPreference;
import com.brinodex.clothinaa.utils.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShipToActivity extends AppCompatActivity implements View.OnClickListener{

    private ShipToAdapter adapter;
    ArrayList<JSONObject> jsonObjectArrayList = new ArrayList<>();
    private ActivityShipToBinding binding;
    private Context context;
    ProgressDialog pd;

    APIServer apiServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShipToBinding.inflate(getLayoutInflater());
        context = ShipToActivity.this;
        // context and apiServer are set before setData, which uses both right away.
        apiServer = new APIServer(this);
        setContentView(binding.getRoot());
        setData();
        binding.imgBack.setOnClickListener(this);
        binding.btnAddAddress.setOnClickListener(this);
    }

    private void setData() {
        // Offline, only the network dialog shows and no request is made, leaving the list empty.
        if (Utility.isConnectedToInternet(context)) {
            getAddressApiCall();
        } else {
            Utility.networkDialog(context);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.btnAddAddress:
                Intent intent = new Intent(context, ChangeShippingAddressActivity.class);
                intent.putExtra("data", "");
                context.startActivity(intent);
                ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                break;
            default:
                break;
        }
    }

    private void getAddressApiCall() {
        pd = Utility.showProgressDialog(context);
        // The user_id preference must be set, since its value is read with toString.
        apiServer.getCustomerAddress(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Utility.dismissProgressDialog(pd);
                try {
                    // A reply counts as an address only when shipping.first_name is non-empty; a
                    // missing shipping object or field throws JSONException and ends in the empty
                    // state below.
                    if (!jsonObject.getJSONObject("shipping").getString("first_name").equals("")) {
                        binding.llShipBg.setVisibility(View.GONE);
                        jsonObjectArrayList.add(jsonObject);
                        GlobalApplication.addressJSON = jsonObject;
                        // The layout manager and a fresh adapter are set only once an address
                        // exists, so an empty reply leaves the list without an adapter.
                        Utility.setLayoutManager(context, binding.recyclerShippingAdress, false);
                        adapter = new ShipToAdapter(context, jsonObjectArrayList);
                        binding.recyclerShippingAdress.setAdapter(adapter);
                    } else {
                        binding.llShipBg.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.dismissProgressDialog(pd);
                    binding.llShipBg.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(String response) {
                Utility.dismissProgressDialog(pd);
                binding.llShipBg.setVisibility(View.VISIBLE);
            }
        }, MyPreference.getPreferenceValue(context, "user_id").toString());
    }

    @Override
    public void onBackPressed() {
        Utility.gotoBack(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK for request 2332 finishes this screen; other codes or results leave it open.
        if (requestCode == 2332) {
            if(resultCode == RESULT_OK){
                finish();
            }
        }
    }
}

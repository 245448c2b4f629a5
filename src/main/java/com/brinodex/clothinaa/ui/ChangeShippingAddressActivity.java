/*
 * Loads an edit form for a customer's address from a JSON string passed in the launching intent.
 * It matches the address's country and state codes against a country list cached in
 * GlobalApplication.countryArray, and fetches that list first when the cache is empty. Country and
 * state are picked from a searchable bottom dialog. The picked codes live in countryID and
 * stateId, and stateArray holds the current country's states, which both the state dialog and
 * validation read. Submitting checks every field, then sends one request that writes the same name
 * and address into both billing and shipping, with phone and email only in billing. On success the
 * response goes to GlobalApplication.addressJSON and the activity finishes with RESULT_OK.
 */
package com.brinodex.clothinaa.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.adapter.CountryStateDialogAdapter;
import com.brinodex.clothinaa.api.APIResponse;
import com.brinodex.clothinaa.api.APIResponseArray;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.ActivityChangeShippingAddressBinding;
import com.brinodex.clothinaa.utils.GlobalApplication;
import com.brinodex.clothinaa.utils.MyPreference;
import com.brinodex.clothinaa.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeShippingAddressActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityChangeShippingAddressBinding binding;
    Context context;
    APIServer apiServer;
    ProgressDialog pd;
    /**
     * Parsed copy of the intent's "data" address. Only setAddressData reads it; the success
     * callback's parameter of the same name is a different object.
     */
    JSONObject jsonObject;
    /**
     * States of the country now chosen, taken from that country's "states" array. It stays null
     * until a country is matched or picked, which is why validation checks for null before
     * requiring a state.
     */
    JSONArray stateArray;
    /**
     * Codes, not display names, of the chosen country and state; these are what
     * updateAddressApiCall sends. An empty string means nothing chosen.
     */
    String countryID = "", stateId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangeShippingAddressBinding.inflate(getLayoutInflater());
        context = this;
        apiServer = new APIServer(this);
        // setData may start a country fetch, in which case the fields are filled only when its
        // callback runs, not here.
        setData();
        setListener();
        setContentView(binding.getRoot());
    }

    private void setData() {
        // The country list is cached app-wide, so it is fetched only while the cache is empty;
        // later visits fill the form straight from the cache.
        if (GlobalApplication.countryArray.size() == 0) {
            getAllCountries();
        } else {
            setAddressData();
        }
    }

    private void setListener() {
        binding.btnRegister.setOnClickListener(this);
        binding.edtCountrRegion.setOnClickListener(this);
        binding.edtState.setOnClickListener(this);
        binding.imgBack.setOnClickListener(this);
    }

    private void getAllCountries() {
        pd = Utility.showProgressDialog(context);
        apiServer.getAllCountry(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray jsonArray) {
                // Each country object is appended to the shared cache; an element that fails to
                // parse is skipped and the rest are still added.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        GlobalApplication.countryArray.add(jsonArray.getJSONObject(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Filling waits for the cache because country and state matching search it; the
                // progress dialog closes only after filling.
                setAddressData();
                Utility.dismissProgressDialog(pd);
            }

            @Override
            public void onFailureArray(String message) {
                // On failure the cache stays empty and the fields stay blank, so the next visit to
                // this screen tries the fetch again.
                Utility.dismissProgressDialog(pd);
                Log.e("Tag", "onFailure getSearchProduct : " + message);
            }
        });
    }

    private void setAddressData() {
        try {
            // Callers must put a "data" string extra; an empty one leaves every field blank.
            if (!getIntent().getStringExtra("data").equals("")) {
                jsonObject = new JSONObject(getIntent().getStringExtra("data"));
                // Name, company, street, postcode and city come from "shipping", while phone and
                // email come from "billing". A missing key throws JSONException into the outer
                // catch, which stops filling at that field and leaves all later fields blank.
                binding.edtFirstName.setText(jsonObject.getJSONObject("shipping").getString("first_name"));
                binding.edtLastName.setText(jsonObject.getJSONObject("shipping").getString("last_name"));
                binding.edtCompanyName.setText(jsonObject.getJSONObject("shipping").getString("company"));
                binding.edtStreetAddress1.setText(jsonObject.getJSONObject("shipping").getString("address_1"));
                binding.edtStreetAddress2.setText(jsonObject.getJSONObject("shipping").getString("address_2"));
                binding.edtPostcodeZIP.setText(jsonObject.getJSONObject("shipping").getString("postcode"));
                binding.edtTownCity.setText(jsonObject.getJSONObject("shipping").getString("city"));
                binding.edtPhone.setText(jsonObject.getJSONObject("billing").getString("phone"));
                binding.edtEmailAddress.setText(jsonObject.getJSONObject("billing").getString("email"));
                // Linear search of the cached countries for the one whose "code" equals the
                // shipping "country". For example, shipping country "US" matches the entry with
                // code "US": the field shows that entry's "name", while countryID keeps "US".
                for (int i = 0; i < GlobalApplication.countryArray.size(); i++) {
                    try {
                        if (GlobalApplication.countryArray.get(i).getString("code").equals(jsonObject.getJSONObject("shipping").getString("country"))) {
                            binding.edtCountrRegion.setText(GlobalApplication.countryArray.get(i).getString("name"));
                            countryID = GlobalApplication.countryArray.get(i).getString("code");
                            stateArray = GlobalApplication.countryArray.get(i).getJSONArray("states");
                            // The state row is only ever shown here, never hidden, and only when
                            // the matched country has at least one state.
                            if (stateArray.length() > 0) {
                                binding.llState.setVisibility(View.VISIBLE);
                                // States are matched by code the same way. There is no break, so
                                // if two states shared a code, the last one would win.
                                for (int j = 0; j < stateArray.length(); j++) {
                                    try {
                                        if (stateArray.getJSONObject(j).getString("code").equals(jsonObject.getJSONObject("shipping").getString("state"))) {
                                            binding.edtState.setText(stateArray.getJSONObject(j).getString("name"));
                                            stateId = stateArray.getJSONObject(j).getString("code");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Stop at the first matching country. An entry that throws while being
                            // read is skipped by the catch below, and the search goes on.
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type "state" lists stateArray; any other value lists every cached country. A tapped row
     * updates the fields and codes directly; nothing is returned to the caller.
     */
    private void openSelectDialog(String type) {
        final Dialog dialog = new Dialog(context, R.style.wallet_dialog);
        dialog.setContentView(R.layout.dialog_country_state);
        dialog.setCancelable(true);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        LinearLayout ll_main = dialog.findViewById(R.id.ll_main);
        ListView lst_category = dialog.findViewById(R.id.lst_category);
        View view_close = dialog.findViewById(R.id.view_close);
        EditText edt_search = dialog.findViewById(R.id.edt_search);

        Rect displayRectangle = new Rect();

        Window window = dialog.getWindow();
        // The visible frame is read from the dialog's own decor view before the dialog is shown.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The window spans the whole visible frame, the usable screen.
        window.setLayout(displayRectangle.width(), displayRectangle.height());
        WindowManager.LayoutParams wmlp = window.getAttributes();
        // Gravity BOTTOM anchors the dialog to the lower edge of the screen.
        wmlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wmlp);
        CountryStateDialogAdapter adapter = null;
        if (type.equals("state")) {
            txt_title.setText("Select state");
            try {
                // The states are copied from the JSONArray into a list for the adapter; an element
                // that fails to parse is left out of the dialog.
                ArrayList<JSONObject> objectList = new ArrayList<>();
                for (int i = 0; i < stateArray.length(); i++) {
                    try {
                        objectList.add(stateArray.getJSONObject(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adapter = new CountryStateDialogAdapter(context, objectList);
                // More than 7 states gets the taller panel: 8 states use _500sdp and 7 use
                // _250sdp. The country branch uses more than 8 instead.
                if (objectList.size() > 7) {
                    ll_main.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._500sdp);
                } else {
                    ll_main.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._250sdp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            txt_title.setText("Select countries");
            adapter = new CountryStateDialogAdapter(context, GlobalApplication.countryArray);
            if (GlobalApplication.countryArray.size() > 8) {
                ll_main.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._500sdp);
            } else {
                ll_main.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._250sdp);
            }
        }
        lst_category.setAdapter(adapter);
        // An effectively final copy lets the anonymous TextWatcher capture the adapter, which was
        // assigned inside branches.
        CountryStateDialogAdapter finalAdapter = adapter;
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change reruns the adapter's filter with the whole current search
                // text.
                finalAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lst_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows hold JSONObject items, so the tapped row is cast back to read its "code"
                // and "name".
                JSONObject object = (JSONObject) adapterView.getItemAtPosition(i);
                try {
                    dialog.dismiss();
                    if (type.equals("state")) {
                        stateId = object.getString("code");
                        binding.edtState.setText(object.getString("name"));
                    } else {
                        // Picking a country clears any earlier state code and text, even if the
                        // same country is picked again, because states belong to one country. The
                        // state row is then shown or hidden by whether the new country has states.
                        countryID = object.getString("code");
                        stateId = "";
                        binding.edtState.setText("");
                        binding.edtCountrRegion.setText(object.getString("name"));
                        stateArray = object.getJSONArray("states");
                        if (stateArray.length() > 0) {
                            binding.llState.setVisibility(View.VISIBLE);
                        } else {
                            binding.llState.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        view_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each clickable view registered in setListener maps to one action here.
        switch (v.getId()) {
            case R.id.btnRegister:
                checkValidation();
                break;
            case R.id.edtCountrRegion:
                openSelectDialog("country");
                break;
            case R.id.edtState:
                openSelectDialog("state");
                break;
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Every check runs, without stopping at the first failure, so each bad field shows its own
     * error at once; cancel records whether any check failed.
     */
    private void checkValidation() {
        boolean cancel = false;
        if (binding.edtFirstName.getText().length() == 0) {
            binding.edtFirstName.setError("Please enter first name");
            cancel = true;
        }
        if (binding.edtLastName.getText().length() == 0) {
            binding.edtLastName.setError("Please enter last name");
            cancel = true;
        }
        if (binding.edtCountrRegion.getText().length() == 0) {
            binding.edtCountrRegion.setError("Please select country / region");
            cancel = true;
        }
        if (binding.edtStreetAddress1.getText().length() == 0) {
            binding.edtStreetAddress1.setError("Please enter street address");
            cancel = true;
        }
        if (binding.edtPostcodeZIP.getText().length() == 0) {
            binding.edtPostcodeZIP.setError("Please enter postcode / ZIP");
            cancel = true;
        }
        if (binding.edtTownCity.getText().length() == 0) {
            binding.edtTownCity.setError("Please enter town / city");
            cancel = true;
        }
        // A state is required only when the current country has states. A country with an empty
        // states list passes with stateId "".
        if (binding.edtState.getText().length() == 0 && stateArray != null && stateArray.length() > 0) {
            binding.edtState.setError("Please select state");
            cancel = true;
        }
        if (binding.edtPhone.getText().length() == 0) {
            binding.edtPhone.setError("Please enter phone number");
            cancel = true;
        } else if (binding.edtPhone.getText().length() < 10) {
            binding.edtPhone.setError("Please enter valid phone number");
            cancel = true;
        }
        // The email is trimmed before both the empty check and the format check, so spaces alone
        // count as empty.
        if (binding.edtEmailAddress.getText().toString().trim().equals("")) {
            binding.edtEmailAddress.setError("Please enter email address");
            cancel = true;
        } else if (!Utility.isValidEmail(binding.edtEmailAddress.getText().toString().trim())) {
            binding.edtEmailAddress.setError("Please enter valid email address");
            cancel = true;
        }

        // The request is sent only when every check passed, with the keyboard hidden first.
        if (!cancel) {
            Utility.hideKeyboard(this);
            updateAddressApiCall();
        }
    }

    /**
     * Billing and shipping are built from the same trimmed inputs, so both get the same address
     * and country and state codes; billing also carries email and phone. If a put throws, the
     * request is still sent with whatever was built so far.
     */
    private void updateAddressApiCall() {
        JSONObject jsonObj = new JSONObject();
        try {
            JSONObject billing = new JSONObject();
            billing.put("first_name", binding.edtFirstName.getText().toString().trim());
            billing.put("last_name", binding.edtLastName.getText().toString().trim());
            billing.put("company", binding.edtCompanyName.getText().toString().trim());
            billing.put("address_1", binding.edtStreetAddress1.getText().toString().trim());
            billing.put("address_2", binding.edtStreetAddress2.getText().toString().trim());
            billing.put("city", binding.edtTownCity.getText().toString().trim());
            billing.put("state", stateId);
            billing.put("postcode", binding.edtPostcodeZIP.getText().toString().trim());
            billing.put("country", countryID);
            billing.put("email", binding.edtEmailAddress.getText().toString().trim());
            billing.put("phone", binding.edtPhone.getText().toString().trim());
            jsonObj.put("billing", billing);

            JSONObject shipping = new JSONObject();
            shipping.put("first_name", binding.edtFirstName.getText().toString().trim());
            shipping.put("last_name", binding.edtLastName.getText().toString().trim());
            shipping.put("company", binding.edtCompanyName.getText().toString().trim());
            shipping.put("address_1", binding.edtStreetAddress1.getText().toString().trim());
            shipping.put("address_2", binding.edtStreetAddress2.getText().toString().trim());
            shipping.put("city", binding.edtTownCity.getText().toString().trim());
            shipping.put("state", stateId);
            shipping.put("postcode", binding.edtPostcodeZIP.getText().toString().trim());
            shipping.put("country", countryID);
            jsonObj.put("shipping", shipping);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pd = Utility.showProgressDialog(context);
        apiServer.updateCustomerAddress(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The server's response replaces the app-wide addressJSON, so later readers of it
                // see the updated address.
                GlobalApplication.addressJSON = jsonObject;
                Utility.dismissProgressDialog(pd);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Success");
                // The dialog can't be cancelled, so only Ok closes it; Ok returns RESULT_OK to the
                // caller and closes the screen with a slide animation.
                builder.setCancelable(false);
                builder.setMessage("Your shipping address has been updated successfully");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        setResult(RESULT_OK, null);
                        finish();
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                });
                builder.show();
            }

            @Override
            public void onFailure(String message) {
                // On failure only the progress dialog closes; no message is shown and the form
                // stays as typed.
                Utility.dismissProgressDialog(pd);
            }
        }, MyPreference.getPreferenceValue(context, "user_id").toString(), jsonObj);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the shared Utility.gotoBack helper, not the default back handling.
        Utility.gotoBack(context);
    }
}

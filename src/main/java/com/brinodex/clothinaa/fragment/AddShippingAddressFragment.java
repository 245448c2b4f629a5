/*
 * Collects the shipping address for checkout, prefills it from the saved address in
 * GlobalApplication.addressJSON, and lets the user pick country and state from searchable dialogs.
 * The country list lives in the shared GlobalApplication.countryArray; setData fetches it only
 * when it is empty, and the prefill runs once it is present because it maps stored codes to
 * display names. Picking a country rewrites countryID, clears stateId and replaces stateArray,
 * which the state dialog and the validation both read. A valid submit copies the fields into
 * GlobalApplication's static fields and moves the host checkout pager to the page at index 1.
 */
package com.brinodex.clothinaa.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.adapter.CountryStateDialogAdapter;
import com.brinodex.clothinaa.api.APIResponseArray;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.FragmentAddShippingAddressBinding;
import com.brinodex.clothinaa.ui.CheckoutDetailActivity;
import com.brinodex.clothinaa.utils.GlobalApplication;
import com.brinodex.clothinaa.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddShippingAddressFragment extends Fragment implements View.OnClickListener {
    private FragmentAddShippingAddressBinding binding;
    Context context;
    APIServer apiServer;
    ProgressDialog pd;
    int countryPos = 0;
    /**
     * States of the selected country, taken from that country's "states" array. It stays null
     * until a country is prefilled or picked; the state dialog and the state check in
     * checkValidation both read it.
     */
    JSONArray stateArray;
    /**
     * Code of the selected country, not its name: the field shows the name while this holds the
     * code that is saved on submit. Empty until a country is chosen.
     */
    String countryID = "";
    /**
     * Code of the selected state; cleared whenever a country is picked, and left empty for
     * countries without states.
     */
    String stateId = "";

    public static AddShippingAddressFragment getInstance() {
        return new AddShippingAddressFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentAddShippingAddressBinding.inflate(inflater, container, false);
        context = getActivity();
        apiServer = new APIServer(getActivity());
        // setData may start a network request, so the prefill can land after the view has been
        // returned.
        setData();
        setListener();
        return binding.getRoot();
    }

    private void setData() {
        // Countries are fetched once per process. A non-empty shared list is reused as is. The
        // prefill waits for them, because it shows the saved country and state by name.
        if (GlobalApplication.countryArray.size() == 0)
            getAllCountries();
        else
            setAddressData();
    }

    /**
     * Copies the saved address into the form: name, company, street, postcode and city come from
     * the "shipping" object, phone and email from "billing". Each getString throws when its key is
     * missing, and the outer catch then ends the whole prefill, so fields after the missing key,
     * and the country and state, stay empty. Nothing happens when no address is saved.
     */
    private void setAddressData() {
        try {
            if (GlobalApplication.addressJSON != null) {

                binding.edtFirstName.setText(GlobalApplication.addressJSON.getJSONObject("shipping").getString("first_name"));
                binding.edtLastName.setText(GlobalApplication.addressJSON.getJSONObject("shipping").getString("last_name"));
                binding.edtCompanyName.setText(GlobalApplication.addressJSON.getJSONObject("shipping").getString("company"));
                binding.edtStreetAddress1.setText(GlobalApplication.addressJSON.getJSONObject("shipping").getString("address_1"));
                binding.edtStreetAddress2.setText(GlobalApplication.addressJSON.getJSONObject("shipping").getString("address_2"));
                binding.edtPostcodeZIP.setText(GlobalApplication.addressJSON.getJSONObject("shipping").getString("postcode"));
                binding.edtTownCity.setText(GlobalApplication.addressJSON.getJSONObject("shipping").getString("city"));
                binding.edtPhone.setText(GlobalApplication.addressJSON.getJSONObject("billing").getString("phone"));
                binding.edtEmailAddress.setText(GlobalApplication.addressJSON.getJSONObject("billing").getString("email"));

                // Country is matched by code: a stored shipping country "AB" selects the list
                // entry whose "code" is "AB" and shows its "name". The loop stops at the first
                // match; with no match the country field stays blank and countryID stays empty.
                for (int i = 0; i < GlobalApplication.countryArray.size(); i++) {
                    try {
                        if (GlobalApplication.countryArray.get(i).getString("code").equals(GlobalApplication.addressJSON.getJSONObject("shipping").getString("country"))) {
                            binding.edtCountrRegion.setText(GlobalApplication.countryArray.get(i).getString("name"));
                            countryID = GlobalApplication.countryArray.get(i).getString("code");

                            stateArray = GlobalApplication.countryArray.get(i).getJSONArray("states");
                            // The state row is shown only when the country has states; otherwise
                            // its visibility is left as the layout sets it.
                            if (stateArray.length() > 0) {
                                binding.llState.setVisibility(View.VISIBLE);
                                for (int j = 0; j < stateArray.length(); j++) {
                                    try {
                                        // States are looked up only within the matched country,
                                        // again by code. The inner loop has no break and scans
                                        // every state; if none matches, the state field stays
                                        // empty and stateId keeps its value.
                                        if (stateArray.getJSONObject(j).getString("code").equals(GlobalApplication.addressJSON.getJSONObject("shipping").getString("state"))) {
                                            binding.edtState.setText(stateArray.getJSONObject(j).getString("name"));
                                            stateId = stateArray.getJSONObject(j).getString("code");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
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

    private void setListener() {
        binding.btnRegister.setOnClickListener(this);
        // The country and state fields act as buttons here: their clicks open the picker dialogs
        // through onClick.
        binding.edtCountrRegion.setOnClickListener(this);
        binding.edtState.setOnClickListener(this);
    }

    /**
     * Runs every check instead of stopping at the first failure, so each invalid field shows its
     * own error at the same time; only when all pass is anything saved.
     */
    private void checkValidation() {
        boolean cancel = false;
        Utility.hideKeyboard(getActivity());

        if (binding.edtFirstName.getText().length() == 0) {
            binding.edtFirstName.setError("Please enter first name");
            cancel = true;
        }
        if (binding.edtLastName.getText().length() == 0) {
            binding.edtLastName.setError("Please enter last name");
            cancel = true;
        }
        // The country field is filled only by the dialog or the prefill, so empty text means no
        // country has been chosen.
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

        // A state is required only when its field reports VISIBLE and the chosen country has at
        // least one state; a country without states passes with an empty stateId.
        if (binding.edtState.getVisibility() == View.VISIBLE && binding.edtState.getText().length() == 0) {
            if (stateArray != null && stateArray.length() > 0) {
                binding.edtState.setError("Please select state");
                cancel = true;
            }
        }

        if (binding.edtPhone.getText().length() == 0) {
            binding.edtPhone.setError("Please enter phone number");
            cancel = true;
        } else {
            // Only the length is checked: 9 characters fail, while any 10 or more pass whatever
            // they contain.
            if (binding.edtPhone.getText().length() < 10) {
                binding.edtPhone.setError("Please enter valid phone number");
                cancel = true;
            }
        }

        // Email is checked after trimming, so a field holding only spaces counts as empty.
        if (binding.edtEmailAddress.getText().toString().trim().equals("")) {
            binding.edtEmailAddress.setError("Please enter email address");
            cancel = true;
        } else if (!Utility.isValidEmail(binding.edtEmailAddress.getText().toString().trim())) {
            binding.edtEmailAddress.setError("Please enter valid email address");
            cancel = true;
        }
        // On success, country and state are stored as the codes held in countryID and stateId, not
        // the names shown. The host is then cast to CheckoutDetailActivity, so the submit throws a
        // ClassCastException in any other activity.
        if (!cancel) {
            Utility.hideKeyboard(getActivity());
            GlobalApplication.first_name = binding.edtFirstName.getText().toString();
            GlobalApplication.last_name = binding.edtLastName.getText().toString();
            GlobalApplication.company_name = binding.edtCompanyName.getText().toString();
            GlobalApplication.country = countryID;
            GlobalApplication.address_1 = binding.edtStreetAddress1.getText().toString();
            GlobalApplication.address_2 = binding.edtStreetAddress2.getText().toString();
            GlobalApplication.postcode = binding.edtPostcodeZIP.getText().toString();
            GlobalApplication.city = binding.edtTownCity.getText().toString();
            GlobalApplication.state = stateId;
            GlobalApplication.phone = binding.edtPhone.getText().toString();
            // Email is stored as it was checked, trimmed.
            GlobalApplication.email = binding.edtEmailAddress.getText().toString().trim();
            GlobalApplication.order_note = binding.edtOrderNotes.getText().toString();
            ((CheckoutDetailActivity) getActivity()).pagerCheckout.setCurrentItem(1);

        }
    }

    /**
     * Appends each country object from the response to the shared list, skipping any that fail to
     * parse, then prefills the form. On failure the list stays empty, no prefill happens, and the
     * next setData call fetches again.
     */
    private void getAllCountries() {
        apiServer.getAllCountry(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        GlobalApplication.countryArray.add(jsonArray.getJSONObject(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The prefill runs only after the list is filled, since it looks up country names
                // by code.
                setAddressData();
                Utility.dismissProgressDialog(pd);

            }

            @Override
            public void onFailureArray(String message) {
                Utility.dismissProgressDialog(pd);
            }

        });
    }

    /**
     * Shows a bottom-aligned dialog listing either states (type "state") or countries (any other
     * type), with a search box that filters the rows through the adapter. Picking a row writes the
     * chosen code into stateId or countryID and updates the fields; picking a country also resets
     * the state.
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

        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The window takes the full visible display frame.
        window.setLayout(displayRectangle.width(), displayRectangle.height());
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        CountryStateDialogAdapter countryStateDialogAdapter = null;
        // The states are copied out of stateArray into the list the adapter takes; entries that
        // fail to parse are left out.
        if (type.equals("state")) {
            txt_title.setText("Select state");
            try {
                ArrayList<JSONObject> stateList = new ArrayList<>();

                for (int i = 0; i < stateArray.length(); i++) {
                    try {
                        stateList.add(stateArray.getJSONObject(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                countryStateDialogAdapter = new CountryStateDialogAdapter(context, stateList);
                // More than 7 states get the taller 500sdp panel: 8 states give 500sdp, 7 give
                // 250sdp.
                if (stateList.size() > 7) {
                    ll_main.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._500sdp);
                } else {
                    ll_main.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._250sdp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            txt_title.setText("Select countries");
            countryStateDialogAdapter = new CountryStateDialogAdapter(context, GlobalApplication.countryArray);
            // Countries use a threshold of 8 instead: 9 countries give 500sdp, 8 give 250sdp.
            if (GlobalApplication.countryArray.size() > 8) {
                ll_main.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._500sdp);
            } else {
                ll_main.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._250sdp);
            }
        }
        lst_category.setAdapter(countryStateDialogAdapter);

        // An effectively final copy, so the anonymous TextWatcher can capture the adapter chosen
        // above.
        CountryStateDialogAdapter finalCountryStateDialogAdapter = countryStateDialogAdapter;
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                finalCountryStateDialogAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        lst_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The item is read through the adapter with getItemAtPosition rather than by
                // indexing the source list.
                final JSONObject item = (JSONObject) parent.getItemAtPosition(position);
                try {
                    dialog.dismiss();
                    if (type.equals("state")) {
                        stateId = item.getString("code");
                        // Choosing a state changes only the state; countryID and stateArray stay
                        // as they are.
                        binding.edtState.setText(item.getString("name"));
                    } else {
                        // A new country makes any earlier state meaningless, so stateId and the
                        // state text are cleared, even when the same country is picked again.
                        countryID = item.getString("code");
                        stateId = "";
                        binding.edtState.setText("");
                        binding.edtCountrRegion.setText(item.getString("name"));
                        stateArray = item.getJSONArray("states");
                        // The state row is hidden when the new country has no states; validation
                        // then passes without a state because stateArray is empty.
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
    public void onClick(View view) {
        // Routes clicks by view id: the submit button runs the validation, and the country and
        // state fields open their picker dialogs.
        switch (view.getId()) {
            case R.id.btnRegister:
                checkValidation();
                break;
            case R.id.edtCountrRegion:
                openSelectDialog("country");
                break;
            case R.id.edtState:
                openSelectDialog("state");
                break;
        }
    }
}

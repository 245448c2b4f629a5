/*
 * Sign-up screen that collects full name, date of birth, email and password, validates them and
 * sends them to the server. A date tap opens a picker that writes into the static edtDob field.
 * After a successful sign-up, a dialog that cannot be cancelled shows the server message, and its
 * OK button goes back. registerUser and redirectToLogin take a View, the signature used by
 * handlers bound from a layout; nothing in this class attaches them.
 */
package com.brinodex.clothinaa.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.api.APIResponse;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.ActivityRegisterBinding;
import com.brinodex.clothinaa.utils.Utility;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    private static final String TAG = "RegisterActivity";
    private ActivityRegisterBinding binding;
    private Context context;
    ProgressDialog pd;
    APIServer apiServer;
    /**
     * Static so the static DatePickerFragment can write the picked date; reassigned in initViews
     * whenever the activity is created.
     */
    private static EditText edtDob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        apiServer = new APIServer(this);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        initViews();
        setContentView(binding.getRoot());
    }

    /**
     * Tapping the date field hides the keyboard and opens the picker instead of taking typed
     * input.
     */
    private void initViews() {
        edtDob = binding.edtDob;
        binding.edtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalendar();
            }
        });
    }

    private void openCalendar() {
        Utility.hideKeyboard(this);
        DatePickerFragment date = new DatePickerFragment();
        date.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Opens on today and caps the selectable date at today, so no future birth date can be chosen.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datepickerdialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, this,
                    year, month, day);
            datepickerdialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            return datepickerdialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Months arrive zero-based: 9 December 1999 comes as month 11 and is written
            // "9-12-1999".
            edtDob.setText(day + "-" + (month+1) + "-" + year);
        }
    }



    /**
     * Every check runs, so all problems are marked at once; email must pass Utility.isValidEmail,
     * the two password fields must only be non-empty, and only edtPassword is sent.
     */
    public void registerUser(View view) {
        boolean cancel = false;
        if (binding.edtFullName.getText().toString().trim().equals("")) {
            cancel = true;
            binding.edtFullName.setError("Please enter full name");
        }

        if (binding.edtDob.getText().toString().trim().equals("")) {
            cancel = true;
            binding.edtDob.setError("Please select date of birth");
        }

        if (binding.edtEmail.getText().toString().trim().equals("")) {
            cancel = true;
            binding.edtEmail.setError("Please enter email address");
        } else if (!Utility.isValidEmail(binding.edtEmail.getText().toString().trim())) {
            cancel = true;
            binding.edtEmail.setError("Please enter valid email address");
        }
        if (TextUtils.isEmpty(binding.edtPassword.getText().toString().trim())) {
            cancel = true;
            binding.edtPassword.setError("Please enter password");
        }
        if (TextUtils.isEmpty(binding.edtReEnterPassword.getText().toString().trim())) {
            cancel = true;
            binding.edtReEnterPassword.setError("Please re-enter password");
        }
        if (!cancel) {
            Utility.hideKeyboard(this);
            apiCallSignup();
        }
    }

    /**
     * All four values are sent trimmed, including the password; code 200 opens a success dialog,
     * any other code shows the server message, and a JSON error only dismisses and logs.
     */
    private void apiCallSignup() {
        pd = Utility.showProgressDialog(context);
        apiServer.signupApi(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("code") == 200) {
                            Utility.dismissProgressDialog(pd);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            // With cancelling off, OK is the only way out, and it closes the
                            // dialog and goes back.
                            builder.setCancelable(false);
                            builder.setTitle("Success");
                        builder.setMessage(response.getString("message"));
                        builder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        Utility.gotoBack(context);
                                    }
                                });
                        builder.show();
                    } else {
                            Utility.dismissProgressDialog(pd);
                        Utility.errDialog(context, response.getString("message"));
                    }
                } catch (JSONException e) {
                    Utility.dismissProgressDialog(pd);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.dismissProgressDialog(pd);
                Log.e("Tag", "onFailure verifyMobile : " + error);
                Utility.errDialog(context, error);
            }
        },
                binding.edtFullName.getText().toString().trim(),
                binding.edtDob.getText().toString().trim(),
                binding.edtEmail.getText().toString().trim(),
                binding.edtPassword.getText().toString().trim());
    }

    /**
     * Same as pressing back, which here calls Utility.gotoBack.
     */
    public void redirectToLogin(View view) {
        onBackPressed();
    }

    /**
     * Back is routed through Utility.gotoBack rather than the default activity finish.
     */
    @Override
    public void onBackPressed() {
        Utility.gotoBack(context);
    }

}

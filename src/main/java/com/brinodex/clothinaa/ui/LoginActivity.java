/*
 * Shows the login form, checks the email and password locally, and posts them through
 * APIServer.login. A body code of 200 stores the login flag and user id in preferences and
 * replaces this screen with the main one. Any other code shows the server's message. The register
 * and forgot-password links only open those screens.
 */
package com.brinodex.clothinaa.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brinodex.clothinaa.api.APIResponse;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.ActivityLoginBinding;
import com.brinodex.clothinaa.utils.MyPreference;
import com.brinodex.clothinaa.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in screen. A successful login stores "isLogin" and "user_id", which the splash screen and
 * the account screens read, and opens the main screen.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityLoginBinding binding;
    private Context context;
    ProgressDialog pd;
    APIServer apiServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        apiServer = new APIServer(this);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnLogin.setOnClickListener(this);
        binding.txtRegister.setOnClickListener(this);
        binding.txtForgotPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three views, which are told apart by identity.
        if (v == binding.btnLogin) {
            checkValidation();
        } else if (v == binding.txtRegister) {
            Utility.gotoNext(context, RegisterActivity.class);
        } else if (v == binding.txtForgotPassword) {
            Utility.gotoNext(context, ForgotPasswordActivity.class);
        }
    }

    /**
     * Every check runs so that all errors show together; nothing is sent while one fails.
     */
    private void checkValidation() {
        boolean cancel = false;
        // The input is trimmed. A blank or spaces-only email gets the first message, and a
        // non-empty malformed one gets the second.
        String email = binding.edtEmail.getText().toString().trim();
        if (email.equals("")) {
            cancel = true;
            binding.edtEmail.setError("Please enter email address");
        } else if (!Utility.isValidEmail(email)) {
            cancel = true;
            binding.edtEmail.setError("Please enter valid email address");
        }
        if (TextUtils.isEmpty(binding.edtPassword.getText().toString().trim())) {
            cancel = true;
            binding.edtPassword.setError("Please enter password");
        }
        if (!cancel) {
            Utility.hideKeyboard(this);
            // The password is sent trimmed, the same value the empty check tested.
            apiCallLogin(email, binding.edtPassword.getText().toString().trim());
        }
    }

    private void apiCallLogin(String email, String password) {
        pd = Utility.showProgressDialog(context);
        apiServer.login(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // The dialog is closed before parsing, so it goes away whatever the body holds. A
                // body without a code field then leaves the screen as it is, with no message.
                Utility.dismissProgressDialog(pd);
                try {
                    // As with the other user calls, only a body "code" of 200 is a success.
                    if (response.getInt("code") == 200) {
                        MyPreference.setPreferenceValue(context, "isLogin", "true");
                        // user_id comes from the nested data object. placeOrder and payOnline read
                        // it back as the customer id.
                        MyPreference.setPreferenceValue(context, "user_id", response.getJSONObject("data").getString("user_id"));
                        Utility.gotoNext(context, MainActivity.class);
                        // finish takes the login screen off the back stack, so Back from the main
                        // screen does not return here.
                        finish();
                    } else {
                        Utility.errDialog(context, response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.dismissProgressDialog(pd);
                // Network or server errors are logged, and their text is shown to the user as it
                // came.
                Log.e("Tag", "onFailure login : " + error);
                Utility.errDialog(context, error);
            }
        }, email, password);
    }
}

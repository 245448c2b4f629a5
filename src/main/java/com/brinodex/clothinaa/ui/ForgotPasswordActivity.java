/*
 * Takes an email address, checks it locally, and sends it to the forgot-password API. A response
 * whose "code" is 200 shows its "msg" in a success dialog, and pressing Ok leaves the screen. Any
 * other code or a failed request shows an error dialog and keeps the screen open; a response that
 * can't be read only closes the progress dialog.
 */
package com.brinodex.clothinaa.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.brinodex.clothinaa.api.APIResponse;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.ActivityForgotPasswordBinding;
import com.brinodex.clothinaa.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity {

    private static final String TAG = "ForgotPasswordActivity";
    private ActivityForgotPasswordBinding binding;
    APIServer apiServer;
    private Context context;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        context = this;
        apiServer = new APIServer(this);
        setContentView(binding.getRoot());
    }

    /**
     * Called from the layout with the clicked view, which is not used. cancel means that a check
     * failed. Empty input and a badly formed email each show their own error.
     */
    public void resetPassword(View view) {
        boolean cancel = false;
        // Trimming makes input that is only spaces count as empty, so the format check runs only
        // on non-blank input.
        if (binding.edtEmail.getText().toString().trim().equals("")) {
            binding.edtEmail.setError("Please enter email address");
            cancel = true;
        } else {
            if (!Utility.isValidEmail(binding.edtEmail.getText().toString().trim())) {
                binding.edtEmail.setError("Please enter valid email address");
                cancel = true;
            }
        }
        // The keyboard is hidden before the call so it doesn't cover the dialogs that follow.
        if (!cancel) {
            Utility.hideKeyboard(this);
            forgotApicall();
        }
    }

    private void forgotApicall() {
        pd = Utility.showProgressDialog(context);
        apiServer.forgotPasswordAPI(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Success depends on the body's "code" field, not just on onSuccess being
                    // called. A body without "code" or "msg" throws into the catch, which closes
                    // the progress dialog without showing any message.
                    if (jsonObject.getInt("code") == 200) {
                        Utility.dismissProgressDialog(pd);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // The dialog can't be cancelled, so the user must press Ok, which leaves
                        // this screen.
                        builder.setCancelable(false);
                        builder.setTitle("Success");
                        builder.setMessage(jsonObject.getString("msg"));
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                Utility.gotoBack(context);
                            }
                        });
                        builder.show();
                    } else {
                        Utility.dismissProgressDialog(pd);
                        Utility.errDialog(context, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    Utility.dismissProgressDialog(pd);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                Utility.dismissProgressDialog(pd);
                // The failure message from the API layer is shown as it is.
                Utility.errDialog(context, message);
            }
        }, binding.edtEmail.getText().toString().trim());
    }

    @Override
    public void onBackPressed() {
        // Back goes through the shared Utility.gotoBack helper, the same path the success dialog's
        // Ok button takes.
        Utility.gotoBack(context);
    }
}

/*
 * Binds the login layout, which has a ScrollView at its root, and holds the email and password
 * inputs, the login button and the two text links in final fields. inflate builds the tree and
 * then bind collects the views, so callers see a fully set binding or an exception from a bad
 * cast.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinodex.clothinaa.R;

/**
 * View binding for R.layout.activity_login: one field per view with an id that the screen uses.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Typed as ScrollView, and getRoot returns that type, so bind fails with ClassCastException if
   * the layout's root is changed to another class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final TextView txtForgotPassword;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView txtRegister;

  /**
   * The two EditTexts and two TextViews share types pairwise, so bind must keep this order to
   * avoid swapping email with password or one link with the other.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView,
      @NonNull EditText edtEmail,
      @NonNull EditText edtPassword,
      @NonNull TextView txtForgotPassword,
      @NonNull Button btnLogin,
      @NonNull TextView txtRegister) {
    this.rootView = rootView;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.txtForgotPassword = txtForgotPassword;
    this.btnLogin = btnLogin;
    this.txtRegister = txtRegister;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation and only when asked; a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Lookups search the whole tree under the root; any id missing from the layout leaves null in
    // its field.
    return new ActivityLoginBinding((ScrollView) rootView,
        (EditText) rootView.findViewById(R.id.edtEmail),
        (EditText) rootView.findViewById(R.id.edtPassword),
        (TextView) rootView.findViewById(R.id.txtForgotPassword),
        (Button) rootView.findViewById(R.id.btnLogin),
        (TextView) rootView.findViewById(R.id.txtRegister));
  }
}

/*
 * Wraps the forgot-password layout, a LinearLayout root holding one email input, and gives access
 * to both through final fields set once in bind.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinodex.clothinaa.R;

/**
 * View binding for R.layout.activity_forgot_password: one field per view with an id that the screen uses.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtEmail;

  /**
   * Private, so bind is the only caller and the fields always come from a single lookup pass.
   */
  private ActivityForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtEmail) {
    this.rootView = rootView;
    this.edtEmail = edtEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root only after inflation, and needs a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // If the layout lacks edtEmail, findViewById gives null and that null is stored in the field.
    return new ActivityForgotPasswordBinding((LinearLayout) rootView,
        (EditText) rootView.findViewById(R.id.edtEmail));
  }
}

/*
 * Gives the register screen typed references to its five text fields and its ScrollView root.
 * inflate builds the view tree and then calls bind, which finds each field by id once and passes
 * them to the private constructor.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinodex.clothinaa.R;

/**
 * View binding for R.layout.activity_register: one field per view with an id that the screen uses.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText edtFullName;

  @NonNull
  public final EditText edtDob;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtReEnterPassword;

  /**
   * All five fields share the EditText type, so this order must match the order in bind; a swap
   * would compile and quietly bind the wrong inputs.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootView,
      @NonNull EditText edtFullName,
      @NonNull EditText edtDob,
      @NonNull EditText edtEmail,
      @NonNull EditText edtPassword,
      @NonNull EditText edtReEnterPassword) {
    this.rootView = rootView;
    this.edtFullName = edtFullName;
    this.edtDob = edtDob;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.edtReEnterPassword = edtReEnterPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root, the usual form for setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the root is added
    // by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // rootView must be the layout's ScrollView root, or the cast throws ClassCastException.
    return new ActivityRegisterBinding((ScrollView) rootView,
        (EditText) rootView.findViewById(R.id.edtFullName),
        (EditText) rootView.findViewById(R.id.edtDob),
        (EditText) rootView.findViewById(R.id.edtEmail),
        (EditText) rootView.findViewById(R.id.edtPassword),
        (EditText) rootView.findViewById(R.id.edtReEnterPassword));
  }
}

/*
 * Gives the add-shipping-address form typed references to its twelve input fields, the
 * LinearLayout named llState and the submit button, under a ScrollView root. inflate builds the
 * view tree and calls bind, which finds each id once and hands the views to the private
 * constructor. The fields are final and public, so the owning fragment reads values straight from
 * them.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinodex.clothinaa.R;

/**
 * View binding for R.layout.fragment_add_shipping_address: one field per view with an id that the screen uses.
 */
public final class FragmentAddShippingAddressBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText edtFirstName;

  @NonNull
  public final EditText edtLastName;

  @NonNull
  public final EditText edtCompanyName;

  /**
   * The field keeps the id's spelling, edtCountrRegion, because bind looks it up as
   * R.id.edtCountrRegion; renaming one without the other breaks the lookup.
   */
  @NonNull
  public final EditText edtCountrRegion;

  @NonNull
  public final EditText edtStreetAddress1;

  @NonNull
  public final EditText edtStreetAddress2;

  @NonNull
  public final EditText edtPostcodeZIP;

  @NonNull
  public final EditText edtTownCity;

  /**
   * Bound separately from edtState, so a caller can act on this container without going through
   * the field.
   */
  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final EditText edtState;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final EditText edtEmailAddress;

  @NonNull
  public final EditText edtOrderNotes;

  @NonNull
  public final Button btnRegister;

  /**
   * Twelve of the fourteen views are EditTexts, so this parameter order must match the argument
   * order in bind exactly; a swap compiles cleanly and sends text to the wrong field.
   */
  private FragmentAddShippingAddressBinding(@NonNull ScrollView rootView,
      @NonNull EditText edtFirstName,
      @NonNull EditText edtLastName,
      @NonNull EditText edtCompanyName,
      @NonNull EditText edtCountrRegion,
      @NonNull EditText edtStreetAddress1,
      @NonNull EditText edtStreetAddress2,
      @NonNull EditText edtPostcodeZIP,
      @NonNull EditText edtTownCity,
      @NonNull LinearLayout llState,
      @NonNull EditText edtState,
      @NonNull EditText edtPhone,
      @NonNull EditText edtEmailAddress,
      @NonNull EditText edtOrderNotes,
      @NonNull Button btnRegister) {
    this.rootView = rootView;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtCompanyName = edtCompanyName;
    this.edtCountrRegion = edtCountrRegion;
    this.edtStreetAddress1 = edtStreetAddress1;
    this.edtStreetAddress2 = edtStreetAddress2;
    this.edtPostcodeZIP = edtPostcodeZIP;
    this.edtTownCity = edtTownCity;
    this.llState = llState;
    this.edtState = edtState;
    this.edtPhone = edtPhone;
    this.edtEmailAddress = edtEmailAddress;
    this.edtOrderNotes = edtOrderNotes;
    this.btnRegister = btnRegister;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached root for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. When attachToParent is true the root is
    // added by hand below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_add_shipping_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddShippingAddressBinding bind(@NonNull View rootView) {
    // rootView must be the layout's ScrollView root, and each view must match its cast, or
    // ClassCastException is thrown.
    return new FragmentAddShippingAddressBinding((ScrollView) rootView,
        (EditText) rootView.findViewById(R.id.edtFirstName),
        (EditText) rootView.findViewById(R.id.edtLastName),
        (EditText) rootView.findViewById(R.id.edtCompanyName),
        (EditText) rootView.findViewById(R.id.edtCountrRegion),
        (EditText) rootView.findViewById(R.id.edtStreetAddress1),
        (EditText) rootView.findViewById(R.id.edtStreetAddress2),
        (EditText) rootView.findViewById(R.id.edtPostcodeZIP),
        (EditText) rootView.findViewById(R.id.edtTownCity),
        (LinearLayout) rootView.findViewById(R.id.llState),
        (EditText) rootView.findViewById(R.id.edtState),
        (EditText) rootView.findViewById(R.id.edtPhone),
        (EditText) rootView.findViewById(R.id.edtEmailAddress),
        (EditText) rootView.findViewById(R.id.edtOrderNotes),
        (Button) rootView.findViewById(R.id.btnRegister));
  }
}

/*
 * Gives the shipping destination screen typed references to its back icon, its address list, the
 * LinearLayout named llShipBg and the add-address button. inflate builds the tree and calls bind,
 * which looks up the four ids once and stores them in final fields, with getRoot returning the
 * LinearLayout root.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brinodex.clothinaa.R;

/**
 * View binding for R.layout.activity_ship_to: one field per view with an id that the screen uses.
 */
public final class ActivityShipToBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView recyclerShippingAdress;

  @NonNull
  public final LinearLayout llShipBg;

  @NonNull
  public final Button btnAddAddress;

  /**
   * Only bind calls this; it stores the four looked-up views after the root without checking them.
   */
  private ActivityShipToBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack,
      @NonNull RecyclerView recyclerShippingAdress,
      @NonNull LinearLayout llShipBg,
      @NonNull Button btnAddAddress) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.recyclerShippingAdress = recyclerShippingAdress;
    this.llShipBg = llShipBg;
    this.btnAddAddress = btnAddAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShipToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShipToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is the addView below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_ship_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShipToBinding bind(@NonNull View rootView) {
    // Fails with ClassCastException if the root is not a LinearLayout or a view under one of these
    // ids has another class.
    return new ActivityShipToBinding((LinearLayout) rootView,
        (ImageView) rootView.findViewById(R.id.imgBack),
        (RecyclerView) rootView.findViewById(R.id.recyclerShippingAdress),
        (LinearLayout) rootView.findViewById(R.id.llShipBg),
        (Button) rootView.findViewById(R.id.btnAddAddress));
  }
}

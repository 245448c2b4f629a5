/*
 * Turns R.layout.activity_cart into a view tree, or wraps one already inflated, and holds its
 * views with ids in final fields. The inflate overloads only create the tree and optionally attach
 * it, then hand off to bind, so every field is set in one place and never changes afterwards. To
 * cover a different tree, call bind again and get a new binding.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinodex.clothinaa.R;

/**
 * View binding for R.layout.activity_cart: one field per view with an id that the screen uses.
 */
public final class ActivityCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ListView lstCart;

  @NonNull
  public final LinearLayout llCartBg;

  @NonNull
  public final FrameLayout frameProgress;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llDetailCart;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final Button btnBuyNow;

  /**
   * Arguments are matched by position, and three of them are LinearLayouts in a row, so swapping
   * two in bind still compiles but puts the wrong view in a field.
   */
  private ActivityCartBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack,
      @NonNull ListView lstCart,
      @NonNull LinearLayout llCartBg,
      @NonNull FrameLayout frameProgress,
      @NonNull LinearLayout llButtons,
      @NonNull LinearLayout llDetailCart,
      @NonNull TextView txtTotal,
      @NonNull Button btnBuyNow) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.lstCart = lstCart;
    this.llCartBg = llCartBg;
    this.frameProgress = frameProgress;
    this.llButtons = llButtons;
    this.llDetailCart = llDetailCart;
    this.txtTotal = txtTotal;
    this.btnBuyNow = btnBuyNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so bind always receives the layout's own root; if
    // attachToParent is true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartBinding bind(@NonNull View rootView) {
    // The field llDetailCart is read from the id ll_detail_cart, while every other field here uses
    // an id spelled exactly like itself, so renaming that id needs both spellings kept in step.
    return new ActivityCartBinding((LinearLayout) rootView,
        (ImageView) rootView.findViewById(R.id.imgBack),
        (ListView) rootView.findViewById(R.id.lstCart),
        (LinearLayout) rootView.findViewById(R.id.llCartBg),
        (FrameLayout) rootView.findViewById(R.id.frameProgress),
        (LinearLayout) rootView.findViewById(R.id.llButtons),
        (LinearLayout) rootView.findViewById(R.id.ll_detail_cart),
        (TextView) rootView.findViewById(R.id.txtTotal),
        (Button) rootView.findViewById(R.id.btnBuyNow));
  }
}

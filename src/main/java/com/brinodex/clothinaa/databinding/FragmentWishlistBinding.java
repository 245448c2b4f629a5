/*
 * Gives the wishlist screen typed references to a progress FrameLayout, a LinearLayout named
 * llWishlistBg and the product list under a FrameLayout root. inflate builds the tree and then
 * calls bind, which looks up the three ids once and keeps them in final fields.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brinodex.clothinaa.R;

/**
 * View binding for R.layout.fragment_wishlist: one field per view with an id that the screen uses.
 */
public final class FragmentWishlistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout rather than a ProgressBar, so the binding exposes the whole progress container
   * to show or hide.
   */
  @NonNull
  public final FrameLayout frameProgress;

  @NonNull
  public final LinearLayout llWishlistBg;

  @NonNull
  public final RecyclerView recyclerProductsByCategory;

  /**
   * The root and frameProgress are both FrameLayouts, so their order must match the order in bind
   * to avoid binding one in the other's place.
   */
  private FragmentWishlistBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameProgress,
      @NonNull LinearLayout llWishlistBg, @NonNull RecyclerView recyclerProductsByCategory) {
    this.rootView = rootView;
    this.frameProgress = frameProgress;
    this.llWishlistBg = llWishlistBg;
    this.recyclerProductsByCategory = recyclerProductsByCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWishlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; the addView below is the attach step, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_wishlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWishlistBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout, or a view of another class under one of these ids, makes a
    // cast throw ClassCastException.
    return new FragmentWishlistBinding((FrameLayout) rootView,
        (FrameLayout) rootView.findViewById(R.id.frameProgress),
        (LinearLayout) rootView.findViewById(R.id.llWishlistBg),
        (RecyclerView) rootView.findViewById(R.id.recyclerProductsByCategory));
  }
}

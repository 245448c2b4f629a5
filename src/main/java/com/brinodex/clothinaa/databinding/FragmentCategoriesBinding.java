/*
 * Gives the categories screen typed references to a top banner image and two ShimmerRecyclerView
 * lists under a LinearLayout root. inflate builds the tree and ends in bind, which looks up the
 * three ids once and stores them in final fields.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinodex.clothinaa.R;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;

/**
 * View binding for R.layout.fragment_categories: one field per view with an id that the screen
 * uses.
 */
public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBanner;

  /**
   * ShimmerRecyclerView comes from the cooltechworks shimmer library and can show a placeholder
   * adapter until real data is set. The id keeps the spelling recyclerBootomBanner.
   */
  @NonNull
  public final ShimmerRecyclerView recyclerBootomBanner;

  @NonNull
  public final ShimmerRecyclerView recyclerCategories;

  /**
   * The two lists share a type, so their order here and in bind must match or each list would take
   * the other's role.
   */
  private FragmentCategoriesBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBanner,
      @NonNull ShimmerRecyclerView recyclerBootomBanner,
      @NonNull ShimmerRecyclerView recyclerCategories) {
    this.rootView = rootView;
    this.imgBanner = imgBanner;
    this.recyclerBootomBanner = recyclerBootomBanner;
    this.recyclerCategories = recyclerCategories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the manual addView below attaches the root and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    // Casts fail with ClassCastException if the layout's root is not a LinearLayout or an id holds
    // a different view class.
    return new FragmentCategoriesBinding((LinearLayout) rootView,
        (ImageView) rootView.findViewById(R.id.imgBanner),
        (ShimmerRecyclerView) rootView.findViewById(R.id.recyclerBootomBanner),
        (ShimmerRecyclerView) rootView.findViewById(R.id.recyclerCategories));
  }
}

/*
 * Inflates or wraps the all-product listing layout and resolves each view it needs once, storing
 * it in a final field so callers skip repeated lookups. Both inflate overloads funnel into bind,
 * which does every lookup, and the private constructor means bind is the only way to get an
 * instance.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brinodex.clothinaa.R;

/**
 * View binding for R.layout.activity_all_product_listing: one field per view with an id that the
 * screen uses.
 */
public final class ActivityAllProductListingBinding implements ViewBinding {
  /**
   * Read through getRoot, which narrows the View return type of ViewBinding.getRoot to
   * LinearLayout, so callers get the root's real type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCart;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final RecyclerView recyclerProductsByCategory;

  @NonNull
  public final TextView txtTitle;

  private ActivityAllProductListingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack, @NonNull ImageView imgCart, @NonNull ImageView imgSearch,
      @NonNull RecyclerView recyclerProductsByCategory, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgCart = imgCart;
    this.imgSearch = imgSearch;
    this.recyclerProductsByCategory = recyclerProductsByCategory;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllProductListingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root's layout_ attributes are not resolved against
    // any container; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllProductListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so bind sees
    // the same bare root either way. Passing the parent still lets its layout params apply.
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_all_product_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllProductListingBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants; a missing id gives null, which is stored
    // as is, and a view of another class makes the cast throw ClassCastException.
    return new ActivityAllProductListingBinding((LinearLayout) rootView,
        (ImageView) rootView.findViewById(R.id.imgBack),
        (ImageView) rootView.findViewById(R.id.imgCart),
        (ImageView) rootView.findViewById(R.id.imgSearch),
        (RecyclerView) rootView.findViewById(R.id.recyclerProductsByCategory),
        (TextView) rootView.findViewById(R.id.txtTitle));
  }
}

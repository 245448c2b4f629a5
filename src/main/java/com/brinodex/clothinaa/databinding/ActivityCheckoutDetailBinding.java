/*
 * Binds the checkout detail layout: the back icon, three check icons with two plain views between
 * them, and a ViewPager2 that holds the pages. inflate creates the tree and passes it to bind,
 * which fills the final fields in one step and returns the binding. The fields never change after
 * construction.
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
import androidx.viewpager2.widget.ViewPager2;

import com.brinodex.clothinaa.R;

/**
 * View binding for R.layout.activity_checkout_detail: one field per view with an id that the screen uses.
 */
public final class ActivityCheckoutDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgvCheck1;

  /**
   * Declared as plain View, so the layout may use any view class under this id and no cast can
   * fail.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final ImageView imgvCheck2;

  @NonNull
  public final View view2;

  @NonNull
  public final ImageView imgvCheck3;

  /**
   * A ViewPager2, which shows pages through a RecyclerView adapter and is not a ViewPager
   * subclass, so APIs that take a ViewPager will not accept it.
   */
  @NonNull
  public final ViewPager2 vpDetail;

  /**
   * The check icons and plain views alternate, and bind must pass them in this same order;
   * swapping the two ImageViews or the two Views compiles but shifts which field holds which view.
   */
  private ActivityCheckoutDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack,
      @NonNull ImageView imgvCheck1,
      @NonNull View view1,
      @NonNull ImageView imgvCheck2,
      @NonNull View view2,
      @NonNull ImageView imgvCheck3,
      @NonNull ViewPager2 vpDetail) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgvCheck1 = imgvCheck1;
    this.view1 = view1;
    this.imgvCheck2 = imgvCheck2;
    this.view2 = view2;
    this.imgvCheck3 = imgvCheck3;
    this.vpDetail = vpDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach, so the root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does it afterwards when asked, and that step
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_checkout_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutDetailBinding bind(@NonNull View rootView) {
    // The cast to View for view1 and view2 always succeeds; the other casts throw
    // ClassCastException if the layout uses another class under that id.
    return new ActivityCheckoutDetailBinding((LinearLayout) rootView,
        (ImageView) rootView.findViewById(R.id.imgBack),
        (ImageView) rootView.findViewById(R.id.imgvCheck1),
        (View) rootView.findViewById(R.id.view1),
        (ImageView) rootView.findViewById(R.id.imgvCheck2),
        (View) rootView.findViewById(R.id.view2),
        (ImageView) rootView.findViewById(R.id.imgvCheck3),
        (ViewPager2) rootView.findViewById(R.id.vpDetail));
  }
}

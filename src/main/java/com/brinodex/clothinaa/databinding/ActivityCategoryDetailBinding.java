/*
 * Wraps the category detail layout, whose root is a FrameLayout, and exposes its toolbar icons,
 * title, tab strip and page container as final fields. Callers reach it through inflate, which
 * builds the tree and passes it to bind, or through bind directly on a tree they already own. The
 * tab strip and pager are found separately and are not linked to each other.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.brinodex.clothinaa.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for R.layout.activity_category_detail: one field per view with an id that the screen
 * uses.
 */
public final class ActivityCategoryDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCart;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Four ImageViews come in a row here, so bind must pass them in this same order; a mix-up still
   * compiles and leaves icon fields pointing at the wrong views.
   */
  private ActivityCategoryDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgCart, @NonNull ImageView imgFilter, @NonNull ImageView imgSearch,
      @NonNull TabLayout tabLayout, @NonNull TextView txtTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgCart = imgCart;
    this.imgFilter = imgFilter;
    this.imgSearch = imgSearch;
    this.tabLayout = tabLayout;
    this.txtTitle = txtTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attach, giving a root that has no
    // container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets fitting layout params; the actual attach happens
    // below, and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_category_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryDetailBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout for the first cast to pass. tabLayout is a plain ViewPager
    // lookup partner, and TabLayout.setupWithViewPager accepts this ViewPager type if the two are
    // to be paired. A missing id leaves null in its field.
    return new ActivityCategoryDetailBinding((FrameLayout) rootView,
        (ImageView) rootView.findViewById(R.id.imgBack),
        (ImageView) rootView.findViewById(R.id.imgCart),
        (ImageView) rootView.findViewById(R.id.imgFilter),
        (ImageView) rootView.findViewById(R.id.imgSearch),
        (TabLayout) rootView.findViewById(R.id.tabLayout),
        (TextView) rootView.findViewById(R.id.txtTitle),
        (ViewPager) rootView.findViewById(R.id.viewPager));
  }
}

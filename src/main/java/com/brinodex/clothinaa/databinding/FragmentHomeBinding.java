/*
 * Holds direct, non-null references to the views of the fragment_home layout and static factories
 * that either inflate that layout or wrap a view hierarchy that is already inflated. Every factory
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_home.
 * Those helpers pick the concrete binding class for the layout and call the protected constructor
 * with each view already found. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). The fields are final, so each reference stays fixed for
 * the life of the binding and callers reach views without their own lookups.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.control.AutoScrollViewPager;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final AppCompatImageView imgArrowCategory;

  @NonNull
  public final AppCompatImageView imgArrowOccassion;

  @NonNull
  public final AppCompatImageView imgArrowSale;

  @NonNull
  public final AppCompatImageView imgBottomBanner;

  @NonNull
  public final LinearLayout llAllOccassion;

  @NonNull
  public final LinearLayout llAllTrending;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final LinearLayout llFlashSale;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * recyclerBanner is the first of seven ShimmerRecyclerView fields, one for each list area of the
   * home layout, so code that changes placeholder or adapter behaviour has to touch each of them
   * separately.
   */
  @NonNull
  public final ShimmerRecyclerView recyclerBanner;

  @NonNull
  public final ShimmerRecyclerView recyclerBootomBanner;

  @NonNull
  public final ShimmerRecyclerView recyclerCategory;

  @NonNull
  public final ShimmerRecyclerView recyclerFlashSale;

  @NonNull
  public final ShimmerRecyclerView recyclerOccassion;

  @NonNull
  public final ShimmerRecyclerView recyclerTrending;

  @NonNull
  public final ShimmerRecyclerView recyclerViewPager;

  @NonNull
  public final FrameLayout relHeading;

  @NonNull
  public final FrameLayout relHeadingCategory;

  @NonNull
  public final FrameLayout relHeadingOccassion;

  @NonNull
  public final FrameLayout relHeadingSale;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView txtHeading;

  @NonNull
  public final AppCompatTextView txtHeadingCategory;

  @NonNull
  public final AppCompatTextView txtHeadingOccassion;

  @NonNull
  public final AppCompatTextView txtHeadingSale;

  @NonNull
  public final AppCompatTextView txtHeadingTrending;

  @NonNull
  public final AppCompatTextView txtViewAll;

  @NonNull
  public final AppCompatTextView txtViewAllCategory;

  @NonNull
  public final AppCompatTextView txtViewAllOccassion;

  @NonNull
  public final AppCompatTextView txtViewAllSale;

  @NonNull
  public final AutoScrollViewPager viewPager;

  /**
   * Only a subclass calls this, passing views it has already located in the inflated tree. Many
   * parameters share a type: there are eight AppCompatTextView and seven ShimmerRecyclerView. A
   * caller that swaps two arguments still compiles but silently fills the wrong fields, so the
   * call order has to match this list exactly. _localFieldCount is the number of observable fields
   * the subclass tracks.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgArrow, AppCompatImageView imgArrowCategory,
      AppCompatImageView imgArrowOccassion, AppCompatImageView imgArrowSale,
      AppCompatImageView imgBottomBanner, LinearLayout llAllOccassion, LinearLayout llAllTrending,
      LinearLayout llCategory, LinearLayout llFlashSale, ProgressBar progressBar,
      ShimmerRecyclerView recyclerBanner, ShimmerRecyclerView recyclerBootomBanner,
      ShimmerRecyclerView recyclerCategory, ShimmerRecyclerView recyclerFlashSale,
      ShimmerRecyclerView recyclerOccassion, ShimmerRecyclerView recyclerTrending,
      ShimmerRecyclerView recyclerViewPager, FrameLayout relHeading, FrameLayout relHeadingCategory,
      FrameLayout relHeadingOccassion, FrameLayout relHeadingSale, TabLayout tabLayout,
      AppCompatTextView txtHeading, AppCompatTextView txtHeadingCategory,
      AppCompatTextView txtHeadingOccassion, AppCompatTextView txtHeadingSale,
      AppCompatTextView txtHeadingTrending, AppCompatTextView txtViewAll,
      AppCompatTextView txtViewAllCategory, AppCompatTextView txtViewAllOccassion,
      AppCompatTextView txtViewAllSale, AutoScrollViewPager viewPager) {
    // The base class stores the root view and the component first; the view fields below are only
    // assigned afterwards, so they are still unset while the super constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgArrow = imgArrow;
    this.imgArrowCategory = imgArrowCategory;
    this.imgArrowOccassion = imgArrowOccassion;
    this.imgArrowSale = imgArrowSale;
    this.imgBottomBanner = imgBottomBanner;
    this.llAllOccassion = llAllOccassion;
    this.llAllTrending = llAllTrending;
    this.llCategory = llCategory;
    this.llFlashSale = llFlashSale;
    this.progressBar = progressBar;
    this.recyclerBanner = recyclerBanner;
    this.recyclerBootomBanner = recyclerBootomBanner;
    this.recyclerCategory = recyclerCategory;
    this.recyclerFlashSale = recyclerFlashSale;
    this.recyclerOccassion = recyclerOccassion;
    this.recyclerTrending = recyclerTrending;
    this.recyclerViewPager = recyclerViewPager;
    this.relHeading = relHeading;
    this.relHeadingCategory = relHeadingCategory;
    this.relHeadingOccassion = relHeadingOccassion;
    this.relHeadingSale = relHeadingSale;
    this.tabLayout = tabLayout;
    this.txtHeading = txtHeading;
    this.txtHeadingCategory = txtHeadingCategory;
    this.txtHeadingOccassion = txtHeadingOccassion;
    this.txtHeadingSale = txtHeadingSale;
    this.txtHeadingTrending = txtHeadingTrending;
    this.txtViewAll = txtViewAll;
    this.txtViewAllCategory = txtViewAllCategory;
    this.txtViewAllOccassion = txtViewAllOccassion;
    this.txtViewAllSale = txtViewAllSale;
    this.viewPager = viewPager;
  }

  /**
   * Inflates fragment_home using the default component. When attachToRoot is false, root only
   * supplies layout parameters and the caller must add getRoot() to a parent itself, which is the
   * usual pattern in a fragment's onCreateView.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form, but the caller chooses the component. It may be null and is
   * passed unchanged to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until
   * something adds it to one.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent together with attachToRoot false means the new hierarchy is returned detached.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_home instead of inflating a new one; the
   * view should be the root of that layout, because the lookup is keyed by R.layout.fragment_home.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base helper returns a general ViewDataBinding, and this cast narrows it to the type for
    // this layout.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}

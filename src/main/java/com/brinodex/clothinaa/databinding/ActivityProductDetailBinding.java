/*
 * Binds the product detail layout, the largest here: a FrameLayout root holding buttons, toolbar
 * icons, a like button, several LinearLayout sections, price and product texts, a scroll
 * container, a tab strip, a ViewPager2 and a shimmering recycler list. inflate builds the tree and
 * bind finds all 29 views in one pass, storing each in a final field through the private
 * constructor. Nothing is loaded or shown here; callers fill and toggle these views after binding.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brinodex.clothinaa.R;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.like.LikeButton;

/**
 * View binding for R.layout.activity_product_detail: one field per view with an id that the screen
 * uses.
 */
public final class ActivityProductDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Three Buttons are bound side by side; they are separate views, so showing one does not hide
   * the others.
   */
  @NonNull
  public final Button btnAddtoCart;

  @NonNull
  public final Button btnBuyNow;

  @NonNull
  public final Button btnOutOfStock;

  @NonNull
  public final FrameLayout frameProgress;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCart;

  @NonNull
  public final ImageView imgSearch;

  /**
   * A LikeButton from the com.like library, so that library must be on the classpath and the
   * layout must use this class under the id, or bind throws ClassCastException.
   */
  @NonNull
  public final LikeButton likeButton;

  @NonNull
  public final LinearLayout llBottomButtons;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final LinearLayout llOff;

  @NonNull
  public final LinearLayout llProductDetails;

  @NonNull
  public final LinearLayout llProductMaterials;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llSize;

  @NonNull
  public final LinearLayout llViewColor;

  @NonNull
  public final LinearLayout llViewSize;

  /**
   * A ShimmerRecyclerView from the cooltechworks shimmer library; the cast requires the layout to
   * declare that class, not a plain RecyclerView.
   */
  @NonNull
  public final ShimmerRecyclerView recyclerYouMayLike;

  /**
   * A NestedScrollView, which works with nested scrolling children, unlike the plain ScrollView
   * used elsewhere.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txtColor;

  @NonNull
  public final TextView txtOff;

  @NonNull
  public final TextView txtOriginalPrice;

  @NonNull
  public final TextView txtPercentage;

  @NonNull
  public final TextView txtProductName;

  @NonNull
  public final TextView txtSize;

  @NonNull
  public final TextView txtSku;

  @NonNull
  public final TextView txtYourPrice;

  /**
   * A ViewPager2 is not a ViewPager, so TabLayout.setupWithViewPager cannot take it; linking
   * tabLayout to it needs a different route.
   */
  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Thirty arguments passed by position, with runs of the same type: nine LinearLayouts and eight
   * TextViews in a row. bind must list them in exactly this order, since any swap within a run
   * compiles but points a field at the wrong view, for example txtOff at the original price.
   */
  private ActivityProductDetailBinding(@NonNull FrameLayout rootView, @NonNull Button btnAddtoCart,
      @NonNull Button btnBuyNow, @NonNull Button btnOutOfStock, @NonNull FrameLayout frameProgress,
      @NonNull ImageView imgBack, @NonNull ImageView imgCart, @NonNull ImageView imgSearch,
      @NonNull LikeButton likeButton, @NonNull LinearLayout llBottomButtons,
      @NonNull LinearLayout llColor, @NonNull LinearLayout llOff,
      @NonNull LinearLayout llProductDetails, @NonNull LinearLayout llProductMaterials,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llSize,
      @NonNull LinearLayout llViewColor, @NonNull LinearLayout llViewSize,
      @NonNull ShimmerRecyclerView recyclerYouMayLike, @NonNull NestedScrollView scrollView,
      @NonNull TabLayout tabLayout, @NonNull TextView txtColor, @NonNull TextView txtOff,
      @NonNull TextView txtOriginalPrice, @NonNull TextView txtPercentage,
      @NonNull TextView txtProductName, @NonNull TextView txtSize, @NonNull TextView txtSku,
      @NonNull TextView txtYourPrice, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnAddtoCart = btnAddtoCart;
    this.btnBuyNow = btnBuyNow;
    this.btnOutOfStock = btnOutOfStock;
    this.frameProgress = frameProgress;
    this.imgBack = imgBack;
    this.imgCart = imgCart;
    this.imgSearch = imgSearch;
    this.likeButton = likeButton;
    this.llBottomButtons = llBottomButtons;
    this.llColor = llColor;
    this.llOff = llOff;
    this.llProductDetails = llProductDetails;
    this.llProductMaterials = llProductMaterials;
    this.llShare = llShare;
    this.llSize = llSize;
    this.llViewColor = llViewColor;
    this.llViewSize = llViewSize;
    this.recyclerYouMayLike = recyclerYouMayLike;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.txtColor = txtColor;
    this.txtOff = txtOff;
    this.txtOriginalPrice = txtOriginalPrice;
    this.txtPercentage = txtPercentage;
    this.txtProductName = txtProductName;
    this.txtSize = txtSize;
    this.txtSku = txtSku;
    this.txtYourPrice = txtYourPrice;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returned as FrameLayout, matching the root cast in bind.
    return rootView;
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no container layout params until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; when attachToParent is true the root is added
    // afterwards, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductDetailBinding bind(@NonNull View rootView) {
    // Each lookup walks the root and its descendants; a missing id leaves null in its field, and
    // any view whose class differs from its cast throws ClassCastException, ending bind before any
    // binding exists.
    return new ActivityProductDetailBinding((FrameLayout) rootView,
        (Button) rootView.findViewById(R.id.btnAddtoCart),
        (Button) rootView.findViewById(R.id.btnBuyNow),
        (Button) rootView.findViewById(R.id.btnOutOfStock),
        (FrameLayout) rootView.findViewById(R.id.frameProgress),
        (ImageView) rootView.findViewById(R.id.imgBack),
        (ImageView) rootView.findViewById(R.id.imgCart),
        (ImageView) rootView.findViewById(R.id.imgSearch),
        (LikeButton) rootView.findViewById(R.id.likeButton),
        (LinearLayout) rootView.findViewById(R.id.llBottomButtons),
        (LinearLayout) rootView.findViewById(R.id.llColor),
        (LinearLayout) rootView.findViewById(R.id.llOff),
        (LinearLayout) rootView.findViewById(R.id.llProductDetails),
        (LinearLayout) rootView.findViewById(R.id.llProductMaterials),
        (LinearLayout) rootView.findViewById(R.id.llShare),
        (LinearLayout) rootView.findViewById(R.id.llSize),
        (LinearLayout) rootView.findViewById(R.id.llViewColor),
        (LinearLayout) rootView.findViewById(R.id.llViewSize),
        (ShimmerRecyclerView) rootView.findViewById(R.id.recyclerYouMayLike),
        (NestedScrollView) rootView.findViewById(R.id.scrollView),
        (TabLayout) rootView.findViewById(R.id.tabLayout),
        (TextView) rootView.findViewById(R.id.txtColor),
        (TextView) rootView.findViewById(R.id.txtOff),
        (TextView) rootView.findViewById(R.id.txtOriginalPrice),
        (TextView) rootView.findViewById(R.id.txtPercentage),
        (TextView) rootView.findViewById(R.id.txtProductName),
        (TextView) rootView.findViewById(R.id.txtSize),
        (TextView) rootView.findViewById(R.id.txtSku),
        (TextView) rootView.findViewById(R.id.txtYourPrice),
        (ViewPager2) rootView.findViewById(R.id.viewPager2));
  }
}

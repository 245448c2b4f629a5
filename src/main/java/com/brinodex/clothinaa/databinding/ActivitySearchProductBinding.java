/*
 * Gives the product search screen typed references to its search field, its back and search icons,
 * the result list and the two texts shown when a search finds nothing. Callers get an instance
 * from inflate or from bind on an existing tree; inflate always ends in bind, which looks up each
 * id once. The LinearLayout root is what getRoot returns for setContentView.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brinodex.clothinaa.R;

/**
 * View binding for R.layout.activity_search_product: one field per view with an id that the screen
 * uses.
 */
public final class ActivitySearchProductBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot, narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final LinearLayout llSearchBg;

  @NonNull
  public final RecyclerView recyclerProductsByCategory;

  @NonNull
  public final TextView txtNoSearchSubTitle;

  @NonNull
  public final TextView txtNoSearchTitle;

  /**
   * Two ImageViews and two TextViews sit next to each other here, so the argument order in bind
   * has to follow this order exactly or the icons and titles would be crossed without any compile
   * error.
   */
  private ActivitySearchProductBinding(@NonNull LinearLayout rootView, @NonNull EditText edtSearch,
      @NonNull ImageView imgBack, @NonNull ImageView imgSearch, @NonNull LinearLayout llSearchBg,
      @NonNull RecyclerView recyclerProductsByCategory, @NonNull TextView txtNoSearchSubTitle,
      @NonNull TextView txtNoSearchTitle) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.imgBack = imgBack;
    this.imgSearch = imgSearch;
    this.llSearchBg = llSearchBg;
    this.recyclerProductsByCategory = recyclerProductsByCategory;
    this.txtNoSearchSubTitle = txtNoSearchSubTitle;
    this.txtNoSearchTitle = txtNoSearchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent's layout params still apply; the explicit addView
    // below is the only attach step, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchProductBinding bind(@NonNull View rootView) {
    // Each id is looked up once under rootView; rootView must be a LinearLayout and each view must
    // match its cast, or ClassCastException is thrown.
    return new ActivitySearchProductBinding((LinearLayout) rootView,
        (EditText) rootView.findViewById(R.id.edtSearch),
        (ImageView) rootView.findViewById(R.id.imgBack),
        (ImageView) rootView.findViewById(R.id.imgSearch),
        (LinearLayout) rootView.findViewById(R.id.llSearchBg),
        (RecyclerView) rootView.findViewById(R.id.recyclerProductsByCategory),
        (TextView) rootView.findViewById(R.id.txtNoSearchSubTitle),
        (TextView) rootView.findViewById(R.id.txtNoSearchTitle));
  }
}

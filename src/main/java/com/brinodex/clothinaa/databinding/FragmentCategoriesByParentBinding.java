/*
 * Gives the per-parent category product screen typed references to its progress bar and product
 * list under a FrameLayout root. inflate builds the tree and calls bind, which looks up both ids
 * once and keeps them in final fields.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brinodex.clothinaa.R;

/**
 * View binding for R.layout.fragment_categories_by_parent: one field per view with an id that the
 * screen uses.
 */
public final class FragmentCategoriesByParentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerProductsByCategory;

  /**
   * Private, so bind is the only place that pairs the root with its two views.
   */
  private FragmentCategoriesByParentBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerProductsByCategory) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerProductsByCategory = recyclerProductsByCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesByParentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesByParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent supplies layout params; the explicit addView is the
    // only attach and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_categories_by_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesByParentBinding bind(@NonNull View rootView) {
    // rootView must be a FrameLayout and each id must hold the cast class, or ClassCastException
    // is thrown.
    return new FragmentCategoriesByParentBinding((FrameLayout) rootView,
        (ProgressBar) rootView.findViewById(R.id.progressBar),
        (RecyclerView) rootView.findViewById(R.id.recyclerProductsByCategory));
  }
}

/*
 * Binds the main layout: a LinearLayout root with a bottom navigation bar, a FrameLayout
 * container, four toolbar icons and a title. The container is a plain FrameLayout found by id, so
 * anything placed in it is added by other code after binding. inflate and bind fill every field
 * once, and the fields stay fixed for the binding's life.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinodex.clothinaa.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding for R.layout.activity_main: one field per view with an id that the screen uses.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Held as a FrameLayout so callers can add or replace child views in it directly.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imgCart;

  @NonNull
  public final ImageView imgLocation;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final TextView txtTitle;

  /**
   * Four ImageViews sit next to each other in this list, and bind passes them in the same order,
   * so reordering one side only would leave icon fields on the wrong views without any compile
   * error.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout frameContainer,
      @NonNull ImageView imgCart, @NonNull ImageView imgLocation, @NonNull ImageView imgProfile,
      @NonNull ImageView imgSearch, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.frameContainer = frameContainer;
    this.imgCart = imgCart;
    this.imgLocation = imgLocation;
    this.imgProfile = imgProfile;
    this.imgSearch = imgSearch;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full form with a null parent and no attach, returning a free-standing root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the manual addView below runs only when attachToParent is true
    // and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // BottomNavigationView comes from the Material Components library, so the layout's view under
    // this id must be that class or the cast fails.
    return new ActivityMainBinding((LinearLayout) rootView,
        (BottomNavigationView) rootView.findViewById(R.id.bottomNavigation),
        (FrameLayout) rootView.findViewById(R.id.frameContainer),
        (ImageView) rootView.findViewById(R.id.imgCart),
        (ImageView) rootView.findViewById(R.id.imgLocation),
        (ImageView) rootView.findViewById(R.id.imgProfile),
        (ImageView) rootView.findViewById(R.id.imgSearch),
        (TextView) rootView.findViewById(R.id.txtTitle));
  }
}

/*
 * Gives typed access to the five views of the fragment_order_success layout: a button, an animated
 * image view, a plain image view and two text views. It also provides static factories that
 * inflate the layout or wrap an existing hierarchy. Every factory leads to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_order_success.
 * Overloads without a component fill in DataBindingUtil.getDefaultComponent().
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinodex.clothinaa.R;

import pl.droidsonroids.gif.GifImageView;

public abstract class FragmentOrderSuccessBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnContinueShopping;

  @NonNull
  public final GifImageView gifSuccess;

  @NonNull
  public final ImageView imgvSuccessFail;

  @NonNull
  public final TextView txtNoSearchSubTitle;

  @NonNull
  public final TextView txtNoSearchTitle;

  /**
   * Parameters follow field-name order, not screen order. txtNoSearchSubTitle comes before
   * txtNoSearchTitle, and both are TextView, so a caller that swaps them still compiles but fills
   * each field with the other view.
   */
  protected FragmentOrderSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnContinueShopping, GifImageView gifSuccess,
      ImageView imgvSuccessFail, TextView txtNoSearchSubTitle, TextView txtNoSearchTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinueShopping = btnContinueShopping;
    this.gifSuccess = gifSuccess;
    this.imgvSuccessFail = imgvSuccessFail;
    this.txtNoSearchSubTitle = txtNoSearchSubTitle;
    this.txtNoSearchTitle = txtNoSearchTitle;
  }

  /**
   * When attachToRoot is false, the caller adds getRoot() to a parent itself; root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentOrderSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOrderSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderSuccessBinding>inflateInternal(inflater, R.layout.fragment_order_success, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach the result, so the returned hierarchy is detached.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderSuccessBinding>inflateInternal(inflater, R.layout.fragment_order_success, null, false, component);
  }

  /**
   * Expects a view that is the root of an already inflated fragment_order_success hierarchy.
   */
  public static FragmentOrderSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrderSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding returned by the base helper to this layout's type.
    return (FragmentOrderSuccessBinding)bind(component, view, R.layout.fragment_order_success);
  }
}

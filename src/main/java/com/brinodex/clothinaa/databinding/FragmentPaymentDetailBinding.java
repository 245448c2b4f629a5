/*
 * Holds references to the views of the fragment_payment_detail layout and static factories that
 * inflate it or wrap an existing hierarchy. The views are a pay button, a ListView, a RecyclerView
 * and eight TextView fields. Every factory reaches ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_payment_detail, and the overloads without a
 * component supply DataBindingUtil.getDefaultComponent(). The fields are final, so each view
 * reference stays fixed once the concrete subclass has built the binding.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodex.clothinaa.R;

public abstract class FragmentPaymentDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnPayNow;

  @NonNull
  public final ListView lstCart;

  @NonNull
  public final RecyclerView rvPaymentMethod;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtItemAmount;

  @NonNull
  public final TextView txtItemCount;

  @NonNull
  public final TextView txtMobile;

  @NonNull
  public final TextView txtTaxCount;

  @NonNull
  public final TextView txtTotalAmount;

  @NonNull
  public final TextView txtTotalTax;

  /**
   * The eight TextView parameters are listed in field-name order, from txtAddress to txtTotalTax.
   * A caller that passes two of them in the wrong order still compiles but shows text in the wrong
   * view, so the order has to match this list exactly.
   */
  protected FragmentPaymentDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnPayNow, ListView lstCart,
      RecyclerView rvPaymentMethod, TextView txtAddress, TextView txtEmail, TextView txtItemAmount,
      TextView txtItemCount, TextView txtMobile, TextView txtTaxCount, TextView txtTotalAmount,
      TextView txtTotalTax) {
    // The base class keeps the root and the component; the view fields are assigned only after it
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPayNow = btnPayNow;
    this.lstCart = lstCart;
    this.rvPaymentMethod = rvPaymentMethod;
    this.txtAddress = txtAddress;
    this.txtEmail = txtEmail;
    this.txtItemAmount = txtItemAmount;
    this.txtItemCount = txtItemCount;
    this.txtMobile = txtMobile;
    this.txtTaxCount = txtTaxCount;
    this.txtTotalAmount = txtTotalAmount;
    this.txtTotalTax = txtTotalTax;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, and the caller attaches
   * getRoot() itself.
   */
  @NonNull
  public static FragmentPaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPaymentDetailBinding>inflateInternal(inflater, R.layout.fragment_payment_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPaymentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent and attachToRoot false, so the result is returned detached with no
   * container layout parameters.
   */
  @Deprecated
  @NonNull
  public static FragmentPaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPaymentDetailBinding>inflateInternal(inflater, R.layout.fragment_payment_detail, null, false, component);
  }

  /**
   * Wraps a view that must be the root of an already inflated fragment_payment_detail hierarchy
   * instead of inflating a new one.
   */
  public static FragmentPaymentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPaymentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base helper returns a general ViewDataBinding, and this cast narrows it to this layout's
    // type.
    return (FragmentPaymentDetailBinding)bind(component, view, R.layout.fragment_payment_detail);
  }
}

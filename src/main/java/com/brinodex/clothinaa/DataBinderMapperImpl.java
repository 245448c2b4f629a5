/*
 * Turns a data-binding layout root into its generated binding object for four fragment layouts,
 * and maps a root's tag back to its layout id. getDataBinder checks both the layout id and the
 * view's tag before it builds a binding, while getLayoutId works from the tag alone. The
 * multi-root, BR-name and dependency methods return null or an empty list.
 */
package com.brinodex.clothinaa;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinodex.clothinaa.databinding.FragmentHomeBindingImpl;
import com.brinodex.clothinaa.databinding.FragmentOffersBindingImpl;
import com.brinodex.clothinaa.databinding.FragmentOrderSuccessBindingImpl;
import com.brinodex.clothinaa.databinding.FragmentPaymentDetailBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's mapper from a data-binding layout to its binding class, as the data binding compiler
 * would generate it. Each layout's root carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A root without a tag cannot be matched to any layout, so it fails here at once rather
        // than reaching the invalid-tag error at the end.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The id and the tag must both agree: a fragment_home id paired with another layout's tag
        // skips this branch and ends in the IllegalArgumentException below.
        if (layoutId == R.layout.fragment_home && "layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_offers && "layout/fragment_offers_0".equals(tag)) {
            return new FragmentOffersBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_order_success && "layout/fragment_order_success_0".equals(tag)) {
            return new FragmentOrderSuccessBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_payment_detail && "layout/fragment_payment_detail_0".equals(tag)) {
            return new FragmentPaymentDetailBindingImpl(component, view);
        }
        // Reached when no id and tag pair matched, including a known tag passed with the wrong
        // layout id.
        throw new IllegalArgumentException("The tag for this layout is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for every layout id, so no binding is made from a set of root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag is switched on as the empty string, because a switch on a null String throws
        // NullPointerException. That case and any unknown tag fall to default and return 0,
        // meaning no layout.
        switch (tag == null ? "" : tag) {
            case "layout/fragment_home_0":
                return R.layout.fragment_home;
            case "layout/fragment_offers_0":
                return R.layout.fragment_offers;
            case "layout/fragment_order_success_0":
                return R.layout.fragment_order_success;
            case "layout/fragment_payment_detail_0":
                return R.layout.fragment_payment_detail;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A fresh empty list each call: this mapper pulls in no other module's mappers.
        return new ArrayList<>();
    }
}

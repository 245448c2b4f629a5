/*
 * Maps the payment detail layout's views into the fields of its FragmentPaymentDetailBinding base.
 * A static table assigns each view id a slot, mapBindings fills a twelve-slot array from the tree,
 * and the constructor passes the slots to the base in its field order. With no variables to bind,
 * the dirty-flag cycle of invalidateAll, hasPendingBindings and executeBindings only sets and
 * clears a flag.
 */
package com.brinodex.clothinaa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinodex.clothinaa.R;

/**
 * Concrete binding for fragment_payment_detail. The layout declares no variables, so it only maps
 * views by id.
 */
public class FragmentPaymentDetailBindingImpl extends FragmentPaymentDetailBinding {

    /**
     * Always null here: the layout has no include tags to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids take slots 1 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lstCart, 1);
        sViewsWithIds.put(R.id.txtAddress, 2);
        sViewsWithIds.put(R.id.txtEmail, 3);
        sViewsWithIds.put(R.id.txtMobile, 4);
        sViewsWithIds.put(R.id.rvPaymentMethod, 5);
        sViewsWithIds.put(R.id.txt_item_count, 6);
        sViewsWithIds.put(R.id.txt_item_amount, 7);
        sViewsWithIds.put(R.id.txt_tax_count, 8);
        sViewsWithIds.put(R.id.txt_total_tax, 9);
        sViewsWithIds.put(R.id.txt_total_amount, 10);
        sViewsWithIds.put(R.id.btnPayNow, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPaymentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is slot 0 for the root plus the 11 id slots, so adding an id to the table needs this
        // count raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed to the base is the number of observable fields the binding tracks, which is why
     * onFieldChange has nothing to react to.
     */
    private FragmentPaymentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments in the base class's field order, each read from its id's slot above.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (android.widget.ListView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 is the root LinearLayout, kept here instead of in the base.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the data-binding layout set on the root view so the tag is free once
        // binding is set up.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so a later lookup on the same view can find this
        // instance.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the single flag this binding uses, standing for everything.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that executeBindings and invalidateAll take, so a
            // concurrent set or clear is seen consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write into views, so a pass only clears the flags, which makes
            // hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for fragment_home. A static table gives each view id in the layout a slot
 * number, mapBindings walks the inflated tree once to fill an array of 33 slots, and the private
 * constructor passes those slots to the parent in the parent's parameter order. The layout
 * declares no variables and no observable fields, so the rebind cycle only moves a single dirty
 * flag: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set. Every read and write of the flag happens under the
 * instance lock.
 */
package com.brinodex.clothinaa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinodex.clothinaa.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    /**
     * Stays null because this layout maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root view, so ids take slots 1 to 32. A new id needs the next
        // free slot, and the array size passed to mapBindings must grow to match, or indexing the
        // array fails.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerViewPager, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.txtHeading, 4);
        sViewsWithIds.put(R.id.recyclerBanner, 5);
        sViewsWithIds.put(R.id.relHeading, 6);
        sViewsWithIds.put(R.id.txtHeadingTrending, 7);
        sViewsWithIds.put(R.id.ll_all_trending, 8);
        sViewsWithIds.put(R.id.txtViewAll, 9);
        sViewsWithIds.put(R.id.imgArrow, 10);
        sViewsWithIds.put(R.id.recyclerTrending, 11);
        sViewsWithIds.put(R.id.relHeadingSale, 12);
        sViewsWithIds.put(R.id.txtHeadingSale, 13);
        sViewsWithIds.put(R.id.ll_flash_sale, 14);
        sViewsWithIds.put(R.id.txtViewAllSale, 15);
        sViewsWithIds.put(R.id.imgArrowSale, 16);
        sViewsWithIds.put(R.id.recyclerFlashSale, 17);
        sViewsWithIds.put(R.id.relHeadingCategory, 18);
        sViewsWithIds.put(R.id.txtHeadingCategory, 19);
        sViewsWithIds.put(R.id.ll_category, 20);
        sViewsWithIds.put(R.id.txtViewAllCategory, 21);
        sViewsWithIds.put(R.id.imgArrowCategory, 22);
        sViewsWithIds.put(R.id.recyclerCategory, 23);
        sViewsWithIds.put(R.id.recyclerBootomBanner, 24);
        sViewsWithIds.put(R.id.imgBottomBanner, 25);
        sViewsWithIds.put(R.id.relHeadingOccassion, 26);
        sViewsWithIds.put(R.id.txtHeadingOccassion, 27);
        sViewsWithIds.put(R.id.ll_all_occassion, 28);
        sViewsWithIds.put(R.id.txtViewAllOccassion, 29);
        sViewsWithIds.put(R.id.imgArrowOccassion, 30);
        sViewsWithIds.put(R.id.recyclerOccassion, 31);
        sViewsWithIds.put(R.id.progressBar, 32);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is the highest slot plus one: 32 mapped ids plus root slot 0 gives 33.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are handed over in the parent's parameter order, not in slot order. For example,
     * R.id.imgArrow was given slot 10, so bindings[10] becomes imgArrow, the first view argument,
     * while bindings[1] (recyclerViewPager) is passed seventeenth. The 0 tells the base class
     * there are no observable fields to watch.
     */
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ProgressBar) bindings[32]
            , (com.cooltechworks.views.shimmer.ShimmerRecyclerView) bindings[5]
            , (com.cooltechworks.views.shimmer.ShimmerRecyclerView) bindings[24]
            , (com.cooltechworks.views.shimmer.ShimmerRecyclerView) bindings[23]
            , (com.cooltechworks.views.shimmer.ShimmerRecyclerView) bindings[17]
            , (com.cooltechworks.views.shimmer.ShimmerRecyclerView) bindings[31]
            , (com.cooltechworks.views.shimmer.ShimmerRecyclerView) bindings[11]
            , (com.cooltechworks.views.shimmer.ShimmerRecyclerView) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (com.brinodex.clothinaa.control.AutoScrollViewPager) bindings[2]
            );
        // Slot 0 is the root LinearLayout; it has no id in the table, so it is kept only in this
        // private field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapping has read the tree.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later lookup on that same view returns this
        // instance instead of building another.
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it schedules sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag bit and stands for the whole binding, because there are no
                // per-variable bits to set.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it schedules executeBindings for later rather than running it
        // immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored, and any id is reported as
        // handled.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so executing consists only of clearing the flag;
            // hasPendingBindings then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

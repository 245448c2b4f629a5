// Small stand-in for the ShimmerRecyclerView library (com.cooltechworks.views.shimmer), written for this
// app, with only the members the app calls.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows plain grey placeholder rows from construction until
 * hideShimmerAdapter(), then shows the adapter the app set.
 */
public class ShimmerRecyclerView extends RecyclerView {

    private static final int PLACEHOLDER_COUNT = 4;
    private static final int PLACEHOLDER_COLOR = 0xFFE0E0E0;

    @SuppressWarnings("rawtypes")
    private Adapter appAdapter;
    private boolean showingPlaceholders;

    public ShimmerRecyclerView(Context context) {
        this(context, null);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        showShimmerAdapter();
    }

    public void showShimmerAdapter() {
        // Placeholders cannot be laid out without a layout manager; the app may replace it later.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }
        showingPlaceholders = true;
        super.setAdapter(new PlaceholderAdapter());
    }

    public void hideShimmerAdapter() {
        if (!showingPlaceholders) {
            return;
        }
        showingPlaceholders = false;
        super.setAdapter(appAdapter);
    }

    /** Remembers the app's adapter; it only becomes visible once the placeholders are hidden. */
    @Override
    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        appAdapter = adapter;
        if (!showingPlaceholders) {
            super.setAdapter(adapter);
        }
    }

    /** Fixed number of grey boxes; no data behind them. */
    private static class PlaceholderAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            float density = parent.getResources().getDisplayMetrics().density;
            int height = Math.round(100 * density);
            int margin = Math.round(8 * density);
            LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
            // In a horizontal list a full-width box would hide the others, so each gets a fixed width.
            boolean horizontal = manager != null && manager.canScrollHorizontally();
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    horizontal ? height : ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.setMargins(margin, margin, margin, margin);
            View box = new View(parent.getContext());
            box.setLayoutParams(params);
            // These boxes stay still, unlike the library, whose placeholders animate a shimmer.
            box.setBackgroundColor(PLACEHOLDER_COLOR);
            return new ViewHolder(box) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return PLACEHOLDER_COUNT;
        }
    }
}

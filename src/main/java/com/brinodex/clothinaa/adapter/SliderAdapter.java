/*
 * Feeds a paging view one page per entry of a JSON array, loading each entry's "shop_single" URL
 * with Glide over a placeholder. The page count is the array's length, read on each call, so
 * changes to the array need a notify call to show.
 */
package com.brinodex.clothinaa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brinodex.clothinaa.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Pages of the product screen's ViewPager2: one full-size image per entry of the product's
 * "images" array.
 */
public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.ViewHolder> {

    private Context context;
    JSONArray jsonArray;

    public SliderAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_slider_image, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        try {
            // An entry that is not an object, or has no "shop_single", throws. The page then keeps
            // whatever its image view last showed.
            Glide.with(context).load(jsonArray.getJSONObject(i).getString("shop_single"))
                    .placeholder(R.drawable.placeholder).into(viewHolder.imgSlider);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // An empty array gives no pages.
        return jsonArray.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSlider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgSlider = itemView.findViewById(R.id.imgSlider);
        }
    }
}

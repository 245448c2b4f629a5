/*
 * Shows banner images from a JSONArray in a RecyclerView, with each item sized to roughly half the
 * screen width. Each row loads its "image" URL with Glide. Tapping a row opens
 * AllProductListingActivity, passing the item's "link" as the category id and a fixed string as
 * the title.
 */
package com.brinodex.clothinaa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.ui.AllProductListingActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class BannerItemAdapter extends RecyclerView.Adapter<BannerItemAdapter.ViewHolder> {

    private Context context;
/**
 * Filled once by the constructor; only widthPixels is read from it afterwards.
 */
DisplayMetrics displayMetrics = new DisplayMetrics();
int width;
JSONArray jsonArray;
    /**
     * The context must be an Activity, because the display metrics are read through its window
     * manager; the tap handler also casts it to AppCompatActivity.
     */
    public BannerItemAdapter(Context context,JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The item width is computed once here as half the screen minus the _9sdp dimension. On a
        // 1080 px wide screen where that dimension resolves to 27 px, each banner is 540 - 27 =
        // 513 px wide.
        width = displayMetrics.widthPixels / 2 - context.getResources().getDimensionPixelSize(R.dimen._9sdp);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_image_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        // The width is set on every bind, so recycled views also get the computed width. If an
        // entry has no "image" string, the exception is logged and Glide is never asked to load
        // into the view.
        viewHolder.ll_main.getLayoutParams().width = width;
        try {
            Glide.with(context).load(jsonArray.getJSONObject(i).getString("image")).into(viewHolder.imgBanner);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener uses the position captured at bind time. If "link" is missing, the
                // exception is logged and no activity is started.
                Intent intent = new Intent(context, AllProductListingActivity.class);
                try {
                    intent.putExtra("category_id", jsonArray.getJSONObject(i).getString("link"));
                    intent.putExtra("category_name", context.getResources().getString(R.string.now_or_never));
                    context.startActivity(intent);
                    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgBanner;
        LinearLayout ll_main;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_main                     = itemView.findViewById(R.id.ll_main);
            imgBanner                   = itemView.findViewById(R.id.imgBanner);
        }
    }
}

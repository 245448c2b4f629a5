/*
 * Binds a RecyclerView of category items, each showing a circular image loaded by Universal Image
 * Loader from the object's "image" URL and a name from "name". A tap on an item hands its adapter
 * position to the CategoryItemListener. JSON errors are swallowed per row, so a bad entry shows a
 * blank or partial card instead of failing the whole list.
 */
package com.brinodex.clothinaa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.listener.CategoryItemListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;

public class ShimmerCategoryItemAdapter extends RecyclerView.Adapter<ShimmerCategoryItemAdapter.ViewHolder> {

    private static final String TAG = "CategoryItemAdapter";
    private Context context;
    JSONArray jsonArray;
    CategoryItemListener categoryItemListener;
    ImageLoader imageLoader;


    public ShimmerCategoryItemAdapter(Context context, JSONArray jsonArray, CategoryItemListener clickListener) {
        this.context = context;
        this.jsonArray = jsonArray;
        this.categoryItemListener = clickListener;
        imageLoader = ImageLoader.getInstance();
        // Initialises the shared ImageLoader singleton with a default configuration built from
        // this context, which displayImage needs before use.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_category_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // The image and the text sit in separate try blocks, so a missing "image" key still lets
        // the name and the click handler be set.
        try {
            imageLoader.displayImage(jsonArray.getJSONObject(i).getString("image"), viewHolder.civCategoryImage);
        } catch (Exception e) {
        }

        try {
            // A TextView with marquee ellipsizing scrolls a long name only while it is selected.
            viewHolder.txtCategoryName.setSelected(true);
            viewHolder.txtCategoryName.setText(jsonArray.getJSONObject(i).getString("name"));

            viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when the row was bound, not the JSON object.
                    categoryItemListener.categoryClickID(i);
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout ll_main;
        private CircleImageView civCategoryImage;
        private TextView txtCategoryName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            civCategoryImage = itemView.findViewById(R.id.civCategoryImage);
            txtCategoryName = itemView.findViewById(R.id.txtCategoryName);
            ll_main = itemView.findViewById(R.id.ll_main);
        }
    }
}

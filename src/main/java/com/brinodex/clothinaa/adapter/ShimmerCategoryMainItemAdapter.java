/*
 * Binds category cards in the same way as the plain category adapter, but fixes each card's image
 * frame height to a value computed once from the screen width. That value is a quarter of the
 * width left after a fixed margin. The constructor reads display metrics, so the context must be
 * an Activity. Image loading, name text and the click that passes the position to the
 * CategoryItemListener each fail silently per row.
 */
package com.brinodex.clothinaa.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.listener.CategoryItemListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;

public class ShimmerCategoryMainItemAdapter extends RecyclerView.Adapter<ShimmerCategoryMainItemAdapter.ViewHolder> {

    private static final String TAG = "CategoryItemAdapter";
    /**
     * Filled by the constructor from the default display; only widthPixels is read.
     */
    DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Height in pixels given to every card's image frame.
     */
    int widthMain = 0;
    private Context context;
    JSONArray jsonArray;
    CategoryItemListener categoryItemListener;
    ImageLoader imageLoader;


    public ShimmerCategoryMainItemAdapter(Context context, JSONArray jsonArray, CategoryItemListener clickListener) {
        this.context = context;
        this.jsonArray = jsonArray;
        this.categoryItemListener = clickListener;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen width minus the _120sdp dimension, divided by four. For example, a 1080 px screen
        // with the dimension at 360 px gives (1080 - 360) / 4 = 180.
        widthMain = (displayMetrics.widthPixels - context.getResources().getDimensionPixelSize(R.dimen._120sdp)) / 4;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_category_main_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        try {
            imageLoader.displayImage(jsonArray.getJSONObject(i).getString("image"), viewHolder.civCategoryImage);
        } catch (Exception e) {
        }

        try {
            viewHolder.txtCategoryName.setSelected(true);
            viewHolder.txtCategoryName.setText(jsonArray.getJSONObject(i).getString("name"));

            // Only the height is set, so the frame's height follows the screen width. This line
            // sits after the name lookup inside the try, so a missing "name" also skips the height
            // and the click handler.
            viewHolder.fl_img.getLayoutParams().height = widthMain;
            viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

        LinearLayout ll_main;
        FrameLayout fl_img;
        private CircleImageView civCategoryImage;
        private TextView txtCategoryName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            civCategoryImage = itemView.findViewById(R.id.civCategoryImage);
            txtCategoryName = itemView.findViewById(R.id.txtCategoryName);
            ll_main = itemView.findViewById(R.id.ll_main);
            fl_img = itemView.findViewById(R.id.fl_img);
        }
    }
}

/*
 * Shows wishlist products, each a JSONObject, as cards of fixed width with name, stock label,
 * prices, image and a like button that starts liked. Unliking removes the product's id from the
 * comma-joined "wishId" preference, drops the object from the shared list, redraws, and reports
 * the id through ProductClickListener. Tapping a card opens ProductDetailActivity for that id. The
 * context must be an Activity for the display size and an AppCompatActivity for the transition,
 * because both casts are unchecked.
 */
package com.brinodex.clothinaa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.listener.ProductClickListener;
import com.brinodex.clothinaa.ui.ProductDetailActivity;
import com.brinodex.clothinaa.utils.MyPreference;
import com.brinodex.clothinaa.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wishlist grid: every card starts liked; unliking drops the product from the "wishId" preference
 * and from the list, then tells the listener so the screen can show its empty state.
 */
public class ShimmerProductItemByWishlistAdapter extends RecyclerView.Adapter<ShimmerProductItemByWishlistAdapter.ViewHolder> {

    private Context context;
    ArrayList<JSONObject> jsonObjectArrayList;
    ProductClickListener productClickListener;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Card width in pixels, fixed at construction: half the screen width minus a dimension margin.
     * For example, a 1080 px screen with a 27 px margin gives 540 - 27 = 513.
     */
    int width;

    public ShimmerProductItemByWishlistAdapter(Context context, ArrayList<JSONObject> jsonObjectArrayList, ProductClickListener productClickListener) {
        this.context = context;
        this.jsonObjectArrayList = jsonObjectArrayList;
        this.productClickListener = productClickListener;
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels / 2 - context.getResources().getDimensionPixelSize(R.dimen._9sdp);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_shimmer_product_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        try {
            final JSONObject jsonObject = jsonObjectArrayList.get(position);
            holder.txtProductName.setText(jsonObject.getString("name"));
            // Any stock_status other than exactly "instock" shows the out-of-stock label. A
            // missing key throws and skips everything after it in this bind, including the
            // listeners, width and image.
            holder.txt_out_of_stock.setVisibility(jsonObject.getString("stock_status").equals("instock") ? View.GONE : View.VISIBLE);
            Utility.setProductPrice(context, holder.txtYourPrice, holder.txtOriginalPrice, holder.llOff, holder.txt_percentage, holder.txt_off, jsonObject);
            holder.likeButton.setLiked(true);
            // A new listener replaces the old one on each bind, so a recycled holder acts on its
            // current item.
            holder.likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    try {
                        // jsonObject is the captured item, not a position, so the removal below
                        // still hits the right object after earlier rows have been removed.
                        removeWishListProduct(jsonObject.getInt("id"));
                        jsonObjectArrayList.remove(jsonObject);
                        // A full refresh rebinds every row, so later cards shift into the freed
                        // place without per-item animation.
                        notifyDataSetChanged();
                        // Reads "id" again after the object has left the list. The object itself
                        // is unchanged, so this gives the same id that was just removed.
                        productClickListener.productClickID(jsonObject.getInt("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.ll_main.getLayoutParams().width = width;
            // The "images" value is loaded as one string, with the placeholder shown until it
            // arrives.
            Glide.with(context).load(jsonObject.getString("images")).placeholder(R.drawable.placeholder).into(holder.imgProduct);
            holder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Wishlist entries carry the short product form, so the detail screen
                        // loads the product itself from its id.
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("product_id", jsonObject.getInt("id"));
                        intent.putExtra("product_json", "");
                        context.startActivity(intent);
                        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonObjectArrayList.size();
    }

    /**
     * Rewrites the comma-joined "wishId" preference without the first occurrence of productId.
     */
    private void removeWishListProduct(int productId) {
        // When the preference is absent nothing is written, but the list and listener steps in
        // unLiked still run.
        if (MyPreference.getPreferenceValue(context, "wishId") != null) {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and its
            // remove would throw UnsupportedOperationException.
            List<String> wishIds = new ArrayList<>(Arrays.asList(MyPreference.getPreferenceValue(context, "wishId").toString().split(",")));
            // Compared as text, so an entry such as "045" or " 45" in the preference would not
            // match id 45.
            wishIds.remove("" + productId);
            // Rejoined with commas: for example, removing 45 from "12,45,7" stores "12,7".
            MyPreference.setPreferenceValue(context, "wishId", TextUtils.join(",", wishIds));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgProduct;
        private TextView txtProductName, txtOriginalPrice, txtYourPrice, txt_out_of_stock, txt_percentage, txt_off;
        private LikeButton likeButton;
        LinearLayout ll_main, llOff;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            likeButton = itemView.findViewById(R.id.imgWishlist);
            imgProduct = itemView.findViewById(R.id.imgProduct);
            txtProductName = itemView.findViewById(R.id.txtProductName);
            txtOriginalPrice = itemView.findViewById(R.id.txtOriginalPrice);
            txtYourPrice = itemView.findViewById(R.id.txtYourPrice);
            ll_main = itemView.findViewById(R.id.ll_main);
            llOff = itemView.findViewById(R.id.llOff);
            txt_out_of_stock = itemView.findViewById(R.id.txt_out_of_stock);
            txt_percentage = itemView.findViewById(R.id.txt_percentage);
            txt_off = itemView.findViewById(R.id.txt_off);
        }
    }
}

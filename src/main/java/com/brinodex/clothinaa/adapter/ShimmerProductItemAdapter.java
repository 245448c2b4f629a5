/*
 * Binds product cards for a RecyclerView, each with a name, a stock label, prices set through
 * Utility.setProductPrice, a Glide image from "images", and a like button that shows and edits a
 * wish list. The wish list is one comma-joined string of product IDs in the "wishId" preference.
 * The constructor and every bind parse it into the arrayWish set, and addWishListProduct rewrites
 * it when the button toggles. A tap on a card opens ProductDetailActivity for the product's "id"
 * and, when isFinish is set, finishes the current activity. The context must be an Activity, and
 * an AppCompatActivity for taps to work.
 */
package com.brinodex.clothinaa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShimmerProductItemAdapter extends RecyclerView.Adapter<ShimmerProductItemAdapter.ViewHolder> {

    private static final String TAG = "ProductItemAdapter";
    private Context context;
    JSONArray jsonArray;
    ProductClickListener productClickListener;
    /**
     * One Paint is shared by every holder; it is coloured dark grey and set as the original
     * price's layer paint.
     */
    Paint paint = new Paint();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    int width;
    boolean isFinish = false;
    /**
     * Stays null until a "wishId" preference exists, and onBindViewHolder treats null as nothing
     * liked.
     */
    Set<String> arrayWish;

    public ShimmerProductItemAdapter(Context context, JSONArray jsonArray, ProductClickListener clickListener) {
        this.context = context;
        this.jsonArray = jsonArray;
        this.productClickListener = clickListener;
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Half the screen width less the _9sdp dimension, so two cards fit in a row. For example,
        // 1080 px with the dimension at 27 px gives 540 - 27 = 513.
        this.width = displayMetrics.widthPixels / 2 - context.getResources().getDimensionPixelSize(R.dimen._9sdp);

        // Wish IDs are kept as one comma-joined preference string, loaded here and again on each
        // bind.
        if (MyPreference.getPreferenceValue(context, "wishId") != null) {
            // A stored "12,30" becomes the set {12, 30}, and IDs are compared as strings.
            List<String> wishIdList = new ArrayList<String>(Arrays.asList(MyPreference.getPreferenceValue(context, "wishId").toString().split(",")));
            arrayWish = new HashSet<String>(wishIdList);
        }
    }

    /**
     * Same cards, wish set included; isFinish closes the current screen once a product opens.
     */
    public ShimmerProductItemAdapter(Context context, JSONArray jsonArray, ProductClickListener clickListener, boolean isFinish) {
        this(context, jsonArray, clickListener);
        this.isFinish = isFinish;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_shimmer_product_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        try {
            final JSONObject jsonObject = jsonArray.getJSONObject(i);

            viewHolder.txtProductName.setText(jsonObject.getString("name"));

            // Any status other than exactly "instock" shows the out-of-stock label.
            if (!jsonObject.getString("stock_status").equals("instock")) {
                viewHolder.txt_out_of_stock.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txt_out_of_stock.setVisibility(View.GONE);
            }
            // Read again for every bind, so a card re-bound after a like or unlike shows it.
            if (MyPreference.getPreferenceValue(context, "wishId") != null) {
                arrayWish = new HashSet<String>(Arrays.asList(MyPreference.getPreferenceValue(context, "wishId").toString().split(",")));
            }
            if (arrayWish != null) {
                // Product IDs are ints in the JSON but strings in the set, so the int is
                // concatenated onto an empty string.
                if (arrayWish.contains("" + jsonObject.getInt("id"))) {
                    viewHolder.likeButton.setLiked(true);
                } else {
                    viewHolder.likeButton.setLiked(false);
                }

            } else {
                viewHolder.likeButton.setLiked(false);
            }
            Utility.setProductPrice(context, viewHolder.txtYourPrice, viewHolder.txtOriginalPrice, viewHolder.llOff, viewHolder.txt_percentage, viewHolder.txt_off, jsonObject);
            // Each bind sets a new listener in place of the old one, so a recycled holder writes
            // to the product it now shows.
            viewHolder.likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    Log.e("Tag", "Change data : " + viewHolder.likeButton.isLiked());
                    try {
                        // Passes the button's state after the toggle, so liked sends true and
                        // unLiked sends false.
                        addWishListProduct(i, "" + jsonObject.getInt("id"), viewHolder.likeButton.isLiked());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    Log.e("Tag", "Change data : " + viewHolder.likeButton.isLiked());
                    try {
                        addWishListProduct(i, "" + jsonObject.getInt("id"), viewHolder.likeButton.isLiked());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Applies the width computed in the constructor to each bound card.
            viewHolder.ll_main.getLayoutParams().width = width;
            try {
                // Glide errors are swallowed so that a missing "images" key still lets the tap
                // handler below be set.
                Glide.with(context).load(jsonObject.getString("images")).placeholder(R.drawable.placeholder).into(viewHolder.imgProduct);
            } catch (Exception e) {
            }
            viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("product_id", jsonObject.getInt("id"));
                        // product_json is sent empty; only product_id carries the product.
                        intent.putExtra("product_json", "");
                        context.startActivity(intent);
                        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                        if (isFinish) {
                            ((AppCompatActivity) context).finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            // A JSON error stops binding part way, so anything not yet set keeps the values from
            // the card's previous use.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgProduct, imgDelete;
        private TextView txtProductName, txtOriginalPrice, txtYourPrice, txt_out_of_stock, txt_percentage, txt_off;
        private LikeButton likeButton;
        LinearLayout ll_main, llOff;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            likeButton = itemView.findViewById(R.id.imgWishlist);
            imgProduct = itemView.findViewById(R.id.imgProduct);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            txtProductName = itemView.findViewById(R.id.txtProductName);
            txtOriginalPrice = itemView.findViewById(R.id.txtOriginalPrice);
            txtYourPrice = itemView.findViewById(R.id.txtYourPrice);
            ll_main = itemView.findViewById(R.id.ll_main);
            llOff = itemView.findViewById(R.id.llOff);
            txt_out_of_stock = itemView.findViewById(R.id.txt_out_of_stock);
            txt_percentage = itemView.findViewById(R.id.txt_percentage);
            txt_off = itemView.findViewById(R.id.txt_off);
            // Context.getColor exists from API 23 on, so older devices skip the grey layer paint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                paint.setColor(context.getColor(R.color.dark_grey));
                txtOriginalPrice.setLayerPaint(paint);
            }
        }
    }

    /**
     * Rewrites the "wishId" preference for one toggle. With isCheck false it drops the first entry
     * equal to productId and rejoins the rest, so unliking 7 in "12,7,30" stores "12,30". With
     * isCheck true it appends the ID without checking for an existing copy, so liking 5 in "12,30"
     * stores "12,30,5". When no preference exists, only a like writes anything, and it stores the
     * bare ID.
     */
    private void addWishListProduct(int position, String productId, boolean isCheck) {
        if (MyPreference.getPreferenceValue(context, "wishId") != null) {
            List<String> wishIdList = new ArrayList<String>(Arrays.asList(MyPreference.getPreferenceValue(context, "wishId").toString().split(",")));
            if (isCheck == false) {
                StringBuilder wishIdUpdate = new StringBuilder();
                for (int i = 0; i < wishIdList.size(); i++) {
                    Log.e("Tag", "playlists Sixe : " + wishIdList.get(i));
                    // Only the first match is removed, and the break right after remove(i) stops
                    // the loop from reading the shifted indices.
                    if (wishIdList.get(i).equals(productId)) {
                        wishIdList.remove(i);
                        break;
                    }
                }
                for (int i = 0; i < wishIdList.size(); i++) {
                    // The last element gets no trailing comma, so the result keeps the format that
                    // split expects.
                    if (i == wishIdList.size() - 1) {
                        wishIdUpdate.append(wishIdList.get(i));
                    } else {
                        wishIdUpdate.append(wishIdList.get(i));
                        wishIdUpdate.append(",");
                    }
                }
                MyPreference.setPreferenceValue(context, "wishId", wishIdUpdate.toString());
            } else {
                StringBuilder wishIdUpdate = new StringBuilder();
                for (int i = 0; i < wishIdList.size(); i++) {
                    wishIdUpdate.append(wishIdList.get(i));
                    wishIdUpdate.append(",");
                }
                // Each existing entry already ends with a comma, so the new ID goes last with
                // none.
                wishIdUpdate.append(productId);
                MyPreference.setPreferenceValue(context, "wishId", wishIdUpdate.toString());
            }
            Log.e("Tag", "playlists Adapter  : " + MyPreference.getPreferenceValue(context, "wishId"));
        } else {
            if (isCheck == true) {
                MyPreference.setPreferenceValue(context, "wishId", productId);
            }
        }
    }
}

/*
 * Binds each filtered product's JSON into a card, restores and toggles its wish state in the
 * comma-separated "wishId" preference, and asks the LoadMoreListener for more results near the end
 * of the list. The constructor works out a card width of half the screen less a margin, which
 * every bind applies to the card's root layout. This adapter takes no click listener, so a tap
 * opens ProductDetailActivity itself. The context is cast to Activity in the constructor and to
 * AppCompatActivity on a tap, so it has to be one.
 */
package com.brinodex.clothinaa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.listener.LoadMoreListener;
import com.brinodex.clothinaa.model.ProductListData;
import com.brinodex.clothinaa.ui.ProductDetailActivity;
import com.brinodex.clothinaa.utils.MyPreference;
import com.brinodex.clothinaa.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid adapter for filtered product results; same card layout and wishlist handling as the
 * category adapter, the image being the first entry of the "images" array.
 */
public class ShimmerProductItemByFilterAdapter extends RecyclerView.Adapter<ShimmerProductItemByFilterAdapter.ViewHolder> {
    private static final String TAG = "ProductItemAdapter";
    private Context context;
    /**
     * The caller's list itself is held, so the wish flags set here change the caller's items.
     */
    ArrayList<ProductListData> jsonObjectArrayList;
    ImageLoader imageLoader;
    /**
     * One Paint is shared by every holder; each ViewHolder constructor recolours it and sets it as
     * the layer paint of its original-price text.
     */
    Paint p = new Paint();
    int width;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    LoadMoreListener loadMoreListener;

    public ShimmerProductItemByFilterAdapter(Context context, ArrayList<ProductListData> category
            , LoadMoreListener loadMoreListener) {
        this.context = context;
        this.jsonObjectArrayList = category;
        this.loadMoreListener = loadMoreListener;
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Half the screen width less a margin, in pixels: on a 1080 px screen with a margin that
        // resolves to 20 px, the card is 540 - 20 = 520 px wide.
        width = (displayMetrics.widthPixels / 2) - context.getResources().getDimensionPixelSize(R.dimen._9sdp);
        imageLoader = ImageLoader.getInstance();
        // Initialises the shared Universal Image Loader singleton with default settings on every
        // construction; card images here are loaded through Glide.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Every item uses the same layout, whatever the viewType.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_shimmer_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Recycled holders get their like state from the model's wish flag on every bind, not from
        // the item they showed before.
        if (jsonObjectArrayList.get(position).isWish()) {

            holder.likeButton.setLiked(true);
        } else {

            holder.likeButton.setLiked(false);
        }

        try {
            // A missing "name" or "stock_status" throws here, and the rest of the bind is skipped,
            // so the recycled card keeps its earlier listeners and image.
            final JSONObject jsonObject = jsonObjectArrayList.get(position).getJsonObject();

            holder.txtProductName.setText(jsonObject.getString("name"));

            // Only the exact value "instock" hides the out-of-stock label.
            if (!jsonObject.getString("stock_status").equals("instock")) {
                holder.txt_out_of_stock.setVisibility(View.VISIBLE);
            } else {
                holder.txt_out_of_stock.setVisibility(View.GONE);
            }

            Utility.setProductPrice(context, holder.txtYourPrice, holder.txtOriginalPrice, holder.llOff, holder.txt_percentage, holder.txt_off, jsonObject);


            // Both callbacks pass the button's current liked state together with this bind's
            // position and product id, so one method handles both adding and removing.
            holder.likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    try {
                        addWishListProduct(position, "" + jsonObject.getInt("id"), holder.likeButton.isLiked());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    try {
                        addWishListProduct(position, "" + jsonObject.getInt("id"), holder.likeButton.isLiked());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Every card gets the constructor's width through its existing layout params.
            holder.ll_main.getLayoutParams().width = width;

            // The filter answer is full shape: "images" is an array; if it is absent the URL stays
            // null and Glide shows the placeholder in the recycled view.
            String image = null;
            try {
                // An empty "images" array also throws here, on getJSONObject(0), so the catch
                // leaves the URL null.
                image = jsonObject.getJSONArray("images").getJSONObject(0).getString("shop_single");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Glide.with(context).load(image).placeholder(R.drawable.placeholder).into(holder.imgProduct);

            // The detail screen receives the numeric "id" and the whole product JSON as a string;
            // any exception, including the cast for the slide transition, is caught and printed.
            holder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("product_id", jsonObject.getInt("id"));
                        intent.putExtra("product_json", jsonObject.toString());
                        context.startActivity(intent);
                        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Ask for the next page once the last few items are bound
            if(position >= getItemCount() - 6){
                // With 20 items, binding any of positions 14 to 19 calls isLoadMore, so one page
                // can trigger several calls; with six or fewer items, every bind calls it.
                loadMoreListener.isLoadMore();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonObjectArrayList.size();
    }

    /**
     * When unliking, it removes the first id equal to wishId and joins the rest with commas, so
     * "3,7,9" minus "7" becomes "3,9". When liking, it appends the id after the stored ones, so
     * "3,9" plus "12" becomes "3,9,12". With no stored value, only a like writes, and it stores
     * the id alone. The item's wish flag follows, then the whole list is rebound.
     */
    private void addWishListProduct(int position, String wishId, boolean isLiked) {
        if (MyPreference.getPreferenceValue(context, "wishId") != null) {

            // An empty stored string splits into one empty entry, so liking "12" then stores
            // ",12".
            List<String> wishIdList = new ArrayList<>
                    (Arrays.asList(MyPreference.getPreferenceValue(context, "wishId").toString().split(",")));

            if (!isLiked) {
                StringBuilder wishIdUpdate = new StringBuilder();
                for (int i = 0; i < wishIdList.size(); i++) {
                    if (wishIdList.get(i).equals(wishId)) {
                        wishIdList.remove(i);
                        break;
                    }
                }

                for (int i = 0; i < wishIdList.size(); i++) {

                    // No comma follows the last id, so the result has no trailing separator;
                    // removing the only id stores "".
                    if (i == wishIdList.size() - 1) {

                        wishIdUpdate.append(wishIdList.get(i));
                    } else {
                        wishIdUpdate.append(wishIdList.get(i));
                        wishIdUpdate.append(",");

                    }
                }

                jsonObjectArrayList.get(position).setWish(false);
                MyPreference.setPreferenceValue(context, "wishId", wishIdUpdate.toString());

            } else {
                StringBuilder wishIdUpdate = new StringBuilder();

                for (int i = 0; i < wishIdList.size(); i++) {
                    wishIdUpdate.append(wishIdList.get(i));
                    wishIdUpdate.append(",");
                }
                wishIdUpdate.append(wishId);
                MyPreference.setPreferenceValue(context, "wishId", wishIdUpdate.toString());
                jsonObjectArrayList.get(position).setWish(true);
            }
        } else {
            if (isLiked) {
                MyPreference.setPreferenceValue(context, "wishId", wishId);
                jsonObjectArrayList.get(position).setWish(true);
            }
        }
        // A full rebind refreshes every like button from the updated flags.
        notifyDataSetChanged();
    }


    /**
     * Finds each card's views once, when it is inflated, for reuse across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgProduct, imgDelete;
        private TextView txtProductName, txtOriginalPrice, txtYourPrice, txt_out_of_stock, txt_percentage
        ,txt_off;
        LinearLayout ll_main,llOff;
        private LikeButton likeButton;

        public ViewHolder(@NonNull View view) {
            super(view);

            likeButton = view.findViewById(R.id.imgWishlist);
            imgProduct = view.findViewById(R.id.imgProduct);
            imgDelete = view.findViewById(R.id.imgDelete);
            txtProductName = view.findViewById(R.id.txtProductName);
            txtOriginalPrice = view.findViewById(R.id.txtOriginalPrice);
            txtYourPrice = view.findViewById(R.id.txtYourPrice);
            ll_main = view.findViewById(R.id.ll_main);
            txt_out_of_stock = view.findViewById(R.id.txt_out_of_stock);
            llOff = view.findViewById(R.id.llOff);
            txt_percentage = view.findViewById(R.id.txt_percentage);
            txt_off = view.findViewById(R.id.txt_off);

            // Context.getColor needs API 23; below that, the original-price text keeps its default
            // layer paint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                p.setColor(context.getColor(R.color.dark_grey));
                txtOriginalPrice.setLayerPaint(p);
            }
        }
    }
}

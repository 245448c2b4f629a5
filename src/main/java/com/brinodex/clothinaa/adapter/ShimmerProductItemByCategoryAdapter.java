/*
 * Shows a category's products as cards, each built from the product's JSON object, and keeps the
 * wished product ids as one comma-separated "wishId" preference. The constructor measures the
 * screen once and works out a card width of half the screen less a margin, which every bind
 * applies to the card's root layout. Binding fills the name, stock label, prices (through
 * Utility.setProductPrice), first image and like state. It wires the like button to
 * addWishListProduct and the card to ProductDetailActivity, and asks the LoadMoreListener for more
 * items near the end of the list. The context is cast to Activity and AppCompatActivity, so it has
 * to be one.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.listener.LoadMoreListener;
import com.brinodex.clothinaa.listener.ProductClickListener;
import com.brinodex.clothinaa.model.ProductListData;
import com.brinodex.clothinaa.ui.ProductDetailActivity;
import com.brinodex.clothinaa.utils.MyPreference;
import com.brinodex.clothinaa.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShimmerProductItemByCategoryAdapter extends RecyclerView.Adapter<ShimmerProductItemByCategoryAdapter.ViewHolder> {
    private static final String TAG = "ProductItemAdapter";
    private Context context;
    /**
     * The caller's list itself is held, not a copy, so setWish in addWishListProduct changes the
     * caller's items.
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
    ProductClickListener productClickListener;
    LoadMoreListener loadMoreListener;

    public ShimmerProductItemByCategoryAdapter(Context context, ArrayList<ProductListData> category
            , ProductClickListener productClickListener, LoadMoreListener loadMoreListener) {
        this.context = context;
        this.jsonObjectArrayList = category;
        this.productClickListener = productClickListener;
        this.loadMoreListener = loadMoreListener;
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Half the screen width less a margin, in pixels, using integer division: on a 1081 px
        // screen with a margin that resolves to 20 px, 1081 / 2 = 540 and the card is 520 px wide.
        width = (displayMetrics.widthPixels / 2) - context.getResources().getDimensionPixelSize(R.dimen._9sdp);
        imageLoader = ImageLoader.getInstance();
        // Initialises the shared Universal Image Loader singleton with default settings on every
        // construction; card images in this class are loaded through Glide.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // All items share one layout, so viewType is not consulted.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_shimmer_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Holders are recycled, so the like state is reset from the model's wish flag on every
        // bind rather than kept from the card's previous item.
        if (jsonObjectArrayList.get(position).isWish()) {

            holder.likeButton.setLiked(true);
        } else {

            holder.likeButton.setLiked(false);
        }

        try {
            // Any JSONException from here on, such as a missing "name" or "stock_status", skips
            // the rest of this bind, so the recycled card keeps the listeners and image from its
            // earlier item.
            final JSONObject jsonObject = jsonObjectArrayList.get(position).getJsonObject();

            holder.txtProductName.setText(jsonObject.getString("name"));


            // Only the exact value "instock" hides the label; any other status shows it.
            if (!jsonObject.getString("stock_status").equals("instock")) {
                holder.txt_out_of_stock.setVisibility(View.VISIBLE);
            } else {
                holder.txt_out_of_stock.setVisibility(View.GONE);
            }

            Utility.setProductPrice(context, holder.txtYourPrice, holder.txtOriginalPrice, holder.llOff, holder.txt_percentage, holder.txt_off, jsonObject);


            // The listener captures this bind's position and JSON object, and both callbacks pass
            // the button's current liked state, so addWishListProduct chooses between adding and
            // removing from that flag alone.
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

            // The width is written straight into the existing layout params, so every card uses
            // the size worked out in the constructor.
            holder.ll_main.getLayoutParams().width = width;


            // Only the first image's "shop_single" URL is shown; with an empty or malformed images
            // array the URL stays null and Glide shows the placeholder in the recycled view.
            String image = null;
            try {
                if (jsonObject.getJSONArray("images").length() > 0) {
                    image = jsonObject.getJSONArray("images").getJSONObject(0).getString("shop_single");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Glide.with(context).load(image).placeholder(R.drawable.placeholder).into(holder.imgProduct);

            // Tapping the card opens the detail screen with the numeric "id" and the whole product
            // JSON as a string; any failure, including the cast for the transition, is caught and
            // only printed.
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
                // With 20 items, binding any of positions 14 to 19 calls isLoadMore, so the
                // listener can be called several times for one page; with six or fewer items,
                // every bind calls it.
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
     * When unliking, it drops the first matching id and joins the rest again, so "3,7,9" minus "7"
     * gives "3,9". When liking, it appends the id after the stored ones, so "3,9" plus "12" gives
     * "3,9,12". With no stored value, only a like writes anything, and it stores the id alone. The
     * item's wish flag is set to match, then the whole list is redrawn.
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
                    Log.e("Tag", "playlists Sixe : " + wishIdList.get(i));
                    if (wishIdList.get(i).equals(wishId)) {
                        wishIdList.remove(i);
                        break;
                    }
                }

                for (int i = 0; i < wishIdList.size(); i++) {

                    // The last id gets no separator, so the joined string never ends in a comma;
                    // an empty list yields "".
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
            Log.e("Tag", "playlists Adapter  : " + MyPreference.getPreferenceValue(context, "wishId"));
        } else {
            if (isLiked) {
                MyPreference.setPreferenceValue(context, "wishId", wishId);
                jsonObjectArrayList.get(position).setWish(true);
            }
        }
        // Rebinding every item refreshes all like buttons from the flags, at the cost of a full
        // redraw on each tap.
        notifyDataSetChanged();
    }


    /**
     * Looks up each card's views once, when it is inflated, so later binds reuse them.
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

            // Context.getColor needs API 23; on older versions the paint keeps its defaults and is
            // not applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                p.setColor(context.getColor(R.color.dark_grey));
                txtOriginalPrice.setLayerPaint(p);
            }
        }
    }
}

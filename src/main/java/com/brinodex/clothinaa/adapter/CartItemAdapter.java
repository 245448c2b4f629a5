/*
 * Backs a cart ListView whose rows come from the shared static list
 * GlobalApplication.cartDataArrayList. getView inflates or reuses a row, and setData fills it from
 * the item's CartData and its JSON object: stock state, quantity, per-line prices and size or
 * color attributes. The plus and minus buttons change the CartData quantity in place, within 1 to
 * 5, and then call the QuantityChangeListener. Deleting goes through a Yes/No dialog. Yes removes
 * the id from the saved "cartId" preference and the item from the shared list, and calls the
 * LoadMoreListener once the list is empty.
 */
package com.brinodex.clothinaa.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.listener.LoadMoreListener;
import com.brinodex.clothinaa.listener.QuantityChangeListener;
import com.brinodex.clothinaa.model.CartData;
import com.brinodex.clothinaa.utils.GlobalApplication;
import com.brinodex.clothinaa.utils.MyPreference;
import com.brinodex.clothinaa.utils.Utility;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class CartItemAdapter extends BaseAdapter {
    private static final String TAG = "CartItemAdapter";
    private Context context;

    /**
     * The pattern always prints two decimals and forces no leading zero, so 999 becomes "999.00"
     * and 0.5 becomes ".50".
     */
    NumberFormat formatter = new DecimalFormat("##.00");

    QuantityChangeListener quantityChangeListener;
    LoadMoreListener loadMoreListener;

    public CartItemAdapter(Context context, ArrayList<CartData> cartDataArrayList, LoadMoreListener loadMoreListener, QuantityChangeListener quantityChangeListener) {
        this.context = context;
        this.loadMoreListener = loadMoreListener;
        this.quantityChangeListener = quantityChangeListener;
    }

    @Override
    public int getCount() {
        // The count tracks the shared static cart list, so a removal from that list changes the
        // row count at the next refresh.
        return GlobalApplication.cartDataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        try {
            // An out-of-range position is caught and yields null instead of throwing.
            return GlobalApplication.cartDataArrayList.get(position);
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a fresh view is inflated and wired by setView; a recycled view brings its Holder
        // back through the tag.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new Holder();
            convertView = inflater.inflate(R.layout.raw_cart_item, null);
            setView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        setData(holder, position);

        return convertView;
    }

    private void setView(View view, final Holder holder) {
        holder.imgCartItem                  = view.findViewById(R.id.imgCartItem);
        holder.imgDeleteOptions             = view.findViewById(R.id.imgDeleteOptions);
        holder.txtTitle                     = view.findViewById(R.id.txtTitle);
        holder.txtColor                     = view.findViewById(R.id.txtColor);
        holder.txtSize                      = view.findViewById(R.id.txtSize);
        holder.txtQty                       = view.findViewById(R.id.txtQty);
        holder.txtYourPrice                 = view.findViewById(R.id.txtYourPrice);
        holder.txtOriginalPrice             = view.findViewById(R.id.txtOriginalPrice);
        holder.imgAddItem                   = view.findViewById(R.id.imgAddItem);
        holder.imgMinusItem                 = view.findViewById(R.id.imgMinusItem);
        holder.llDetails                    = view.findViewById(R.id.llDetails);
        holder.txtSizeTitle                 = view.findViewById(R.id.txtSizeTitle);
        holder.txtColorTitle                = view.findViewById(R.id.txtColorTitle);
        holder.txtOutOfStock                = view.findViewById(R.id.txtOutOfStock);
    }

    private void setData(final Holder holder, final int position) {
        try {
            // The listeners below close over this CartData object, so taps change the item inside
            // the shared list directly.
            final CartData cartData = GlobalApplication.cartDataArrayList.get(position);
            JSONObject jsonObject = cartData.getJsonObject();
            // The actions are bound before any field is read, so a row whose JSON lacks a field
            // never keeps the actions of the item its recycled view showed before.
            holder.imgAddItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Quantity rises by one only while it is below 5: at 4 a tap makes it 5, and at
                   // 5 a tap shows the error dialog and leaves it at 5. The listener is called in
                   // both cases.
                   int qty = cartData.getQuentity();
                    if(qty<5){
                        cartData.setQuentity(cartData.getQuentity()+1);
                        notifyDataSetChanged();
                    }else {
                        Utility.errDialog(context, "We're sorry! Only 5 unit(s) allowed in each order");
                    }
                    notifyDataSetChanged();
                    quantityChangeListener.onQuantityChanged();
                }
            });

            holder.imgMinusItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as the plus button but with a floor of 1: at 2 a tap makes it 1, and at
                    // 1 a tap shows the error dialog and leaves it unchanged. The listener is
                    // called either way.
                    if(cartData.getQuentity()>1){
                        cartData.setQuentity(cartData.getQuentity()-1);
                        notifyDataSetChanged();
                    }else {
                       Utility.errDialog(context, "Minimum 1 unit require in each order");
                    }
                    notifyDataSetChanged();
                    quantityChangeListener.onQuantityChanged();
                }
            });

            holder.imgDeleteOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // removeProduct receives the position captured at bind time and acts on it only
                   // after the user confirms.
                   removeProduct(position);
                }
            });

            // Any stock_status other than "instock" shows the out-of-stock label and writes 0 into
            // the CartData, so the price totals below come out as zero. If stock_status is
            // missing, this line throws and the catch skips the whole rest of the row.
            if(!jsonObject.getString("stock_status").equals("instock")){
                holder.txtOutOfStock.setVisibility(View.VISIBLE);
                cartData.setQuentity(0);
            }else {
                holder.txtOutOfStock.setVisibility(View.GONE);
            }
            holder.txtTitle.setText(cartData.getName());
            // The quantity is displayed after the stock check, so an out-of-stock row shows 0.
            holder.txtQty.setText(""+cartData.getQuentity());
            holder.txtSize.setText(cartData.getSize());
            holder.txtColor.setText(cartData.getColor());
            ImageLoader.getInstance().displayImage(cartData.getImage(), holder.imgCartItem, Utility.getImageOptions());
            // Every price shown is the quantity times a unit price. On sale with both prices set,
            // quantity 3, sale "200" and original "250" give "600.00" as your price and a
            // struck-through "750.00".
            if (jsonObject.getBoolean("on_sale"))
            {
                // If an on-sale item has an empty sale price, the original price is used as your
                // price and the struck-through field stays hidden.
                if(cartData.getSalePrice().equals("")){
                    holder.txtOriginalPrice.setVisibility(View.INVISIBLE);
                    holder.txtYourPrice.setVisibility(cartData.getOriginalprice().equals("") ? View.INVISIBLE : View.VISIBLE);
                    if(!cartData.getOriginalprice().equals(""))
                        holder.txtYourPrice.setText(context.getResources().getString(R.string.Rs)+formatter.format(cartData.getQuentity()*Double.parseDouble(cartData.getOriginalprice())));
                }else {
                    holder.txtYourPrice.setVisibility(View.VISIBLE);
                    holder.txtOriginalPrice.setVisibility(View.VISIBLE);
                    holder.txtYourPrice.setText(context.getResources().getString(R.string.Rs) + formatter.format(cartData.getQuentity() * Double.parseDouble(cartData.getSalePrice())));
                    // With no original price, only the sale total is visible.
                    if (cartData.getOriginalprice().equals(""))
                        holder.txtOriginalPrice.setVisibility(View.INVISIBLE);
                    else {
                        holder.txtOriginalPrice.setVisibility(View.VISIBLE);
                        holder.txtOriginalPrice.setText(context.getResources().getString(R.string.Rs) + formatter.format(cartData.getQuentity() * Double.parseDouble(cartData.getOriginalprice())));
                        // OR-ing in the flag keeps the TextView's existing paint flags.
                        holder.txtOriginalPrice.setPaintFlags(holder.txtOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                }
            } else {
                // When the item is not on sale, the original price is shown as your price and the
                // second price field is hidden.
                if (cartData.getOriginalprice().equals(""))
                    holder.txtYourPrice.setVisibility(View.INVISIBLE);
                else{
                    holder.txtYourPrice.setVisibility(View.VISIBLE);
                    holder.txtYourPrice.setText(context.getResources().getString(R.string.Rs) + formatter.format(cartData.getQuentity() * Double.parseDouble(cartData.getOriginalprice())));
                }
                holder.txtOriginalPrice.setVisibility(View.INVISIBLE);
            }

            // A missing "attribute" object throws, and the catch below skips the rest of the row.
            JSONObject attributes = jsonObject.getJSONObject("attribute");
            if(attributes.length()>0){
                holder.llDetails.setVisibility(View.VISIBLE);

                // Both label and value pairs are hidden first, so a recycled row never shows a
                // size or color left from its earlier item. Only the keys present below make them
                // visible again.
                holder.txtSizeTitle.setVisibility(View.GONE);
                holder.txtSize.setVisibility(View.GONE);

                holder.txtColorTitle.setVisibility(View.GONE);
                holder.txtColor.setVisibility(View.GONE);

                if(attributes.has("pa_size")){
                    // When pa_size holds an empty nested object, getString returns its text "{}",
                    // and that is treated as having no size.
                    if(attributes.getString("pa_size").equals("{}")){
                        holder.txtSizeTitle.setVisibility(View.GONE);
                        holder.txtSize.setVisibility(View.GONE);
                    }else {
                        holder.txtSizeTitle.setVisibility(View.VISIBLE);
                        holder.txtSize.setVisibility(View.VISIBLE);
                        holder.txtSize.setText(attributes.getString("pa_size"));
                    }
                }

                if(attributes.has("pa_color")){
                    // Color follows the same rule as size, including the "{}" case.
                    if(attributes.getString("pa_color").equals("{}")){
                        holder.txtColorTitle.setVisibility(View.GONE);
                        holder.txtColor.setVisibility(View.GONE);
                    }else {
                        holder.txtColorTitle.setVisibility(View.VISIBLE);
                        holder.txtColor.setVisibility(View.VISIBLE);
                        holder.txtColor.setText(attributes.getString("pa_color"));
                    }
                }
            } else {
                // INVISIBLE rather than GONE keeps the details block's space in the row.
                holder.llDetails.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for confirmation first; only the Yes button changes anything.
     */
    private void removeProduct(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert");
        builder.setMessage("Are sure you want remove this unit from cart?");
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Drop this product's id from the saved comma-separated cart ids
                if(MyPreference.getPreferenceValue(context,"cartId")!=null){
                    // The preference is split on commas, and only the first id equal to the item's
                    // id is removed, compared as strings. For example, removing "34" from
                    // "12,34,56" leaves "12,56".
                    List<String> cartArrayList = new ArrayList<>(Arrays.asList(MyPreference.getPreferenceValue(context,"cartId").toString().split(",")));
                   if(cartArrayList.size()!=0){
                       StringBuilder stringBuilder = new StringBuilder();
                       for(int k = 0; k<cartArrayList.size(); k++){
                           if(cartArrayList.get(k).equals(GlobalApplication.cartDataArrayList.get(pos).getId())){
                               cartArrayList.remove(k);
                               break;
                           }
                       }

                       // The ids are rejoined with a comma after every id except the last, so no
                       // trailing separator is saved. If no ids remain, an empty string is saved.
                       for(int k = 0; k<cartArrayList.size(); k++){
                           if(k==(cartArrayList.size()-1))
                               stringBuilder.append(cartArrayList.get(k));
                           else {
                               stringBuilder.append(cartArrayList.get(k));
                               stringBuilder.append(",");
                           }
                       }
                       MyPreference.setPreferenceValue(context,"cartId", stringBuilder.toString());
                   }
                }
                // The item is removed only after its id has been read above, because that lookup
                // uses the same position in the same list.
                GlobalApplication.cartDataArrayList.remove(pos);
                notifyDataSetChanged();
                quantityChangeListener.onQuantityChanged();
                if(GlobalApplication.cartDataArrayList.size()==0)
                    loadMoreListener.isLoadMore();
            }
        });

        builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void initialize() {


    }

    /**
     * Caches the row's views so setData can bind them without repeated findViewById calls.
     */
    private class Holder {
        private ImageView imgCartItem, imgDeleteOptions, imgAddItem, imgMinusItem;
        private TextView txtTitle, txtOutOfStock, txtQty, txtSize, txtColor, txtOriginalPrice, txtYourPrice, txtSizeTitle, txtColorTitle;
        LinearLayout llDetails;
    }
}

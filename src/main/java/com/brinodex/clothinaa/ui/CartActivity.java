/*
 * Shows the cart kept in the static GlobalApplication.cartDataArrayList, with a total that adds
 * tax. Every onResume joins the ids from the "cartId" preference into a comma-separated string.
 * When online, cartApiCall then empties the list and refetches those products through
 * getMultiproductData. It adds a CartData for each product whose stock_status is "instock" and
 * calls countTotal. onCreate starts getTax, which stores the tax name and rate in
 * GlobalApplication for countTotal and the price-detail dialog to read. Quantity changes come back
 * through onQuantityChanged, and the Buy Now button and the detail panel act only while the list
 * is non-empty.
 */
package com.brinodex.clothinaa.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.adapter.CartItemAdapter;
import com.brinodex.clothinaa.api.APIResponseArray;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.ActivityCartBinding;
import com.brinodex.clothinaa.listener.LoadMoreListener;
import com.brinodex.clothinaa.listener.QuantityChangeListener;
import com.brinodex.clothinaa.model.CartData;
import com.brinodex.clothinaa.utils.GlobalApplication;
import com.brinodex.clothinaa.utils.MyPreference;
import com.brinodex.clothinaa.utils.Utility;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartActivity extends AppCompatActivity implements View.OnClickListener, QuantityChangeListener, LoadMoreListener {

    private ActivityCartBinding binding;
    private CartItemAdapter adapter;
    private Context context;
    APIServer apiServer;
    /**
     * Rebuilt from the cartId preference in onResume; empty means there is nothing to fetch.
     */
    String ids = "";
    /**
     * countTotal writes this count along with total, the pre-tax sum, and tax, the amount added on
     * top; the detail dialog reads all three.
     */
    int totalCartQuantity = 0;
    double total = 0;
    double tax = 0;

    /**
     * With no required integer digit, 0.5 formats as ".50" and 1234.5 as "1234.50"; two decimals
     * are always shown.
     */
    NumberFormat formatter = new DecimalFormat("##.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first because setData uses apiServer for getTax and context for the adapter.
        initialize();
        binding = ActivityCartBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Called after binding is assigned, since it touches binding views.
        setData();
        setListener();
    }

    private void initialize() {
        context = this;
        apiServer = new APIServer(this);
    }

    private void setData() {
        // The buttons look dimmed until a fetch adds at least one item; clicks are guarded
        // separately by the list size.
        binding.llButtons.setAlpha(0.5f);
        // The request is asynchronous, so a total computed before it answers uses the rate
        // GlobalApplication already holds.
        getTax();
        // The adapter works on the shared global list, which cartApiCall fills in place before
        // notifying it.
        adapter = new CartItemAdapter(context, GlobalApplication.cartDataArrayList, this, this);
        binding.lstCart.setAdapter(adapter);
    }

    private void setListener() {
        binding.imgBack.setOnClickListener(this);
        binding.btnBuyNow.setOnClickListener(this);
        binding.llDetailCart.setOnClickListener(this);
    }

    private void cartApiCall() {
        // The global cart is emptied before the request, so a failure leaves the cart empty; the
        // list and the total are told at once, not only when an answer arrives.
        GlobalApplication.cartDataArrayList.clear();
        adapter.notifyDataSetChanged();
        binding.txtTotal.setText("");
        binding.frameProgress.setVisibility(View.VISIBLE);
        apiServer.getMultiproductData(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray response) {
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        //check if soldout then not add into cart
                        if (jsonObject.getString("stock_status").equals("instock")) {
                            // A missing or mistyped field throws JSONException, so that product is
                            // skipped and the others are still added.
                            GlobalApplication.cartDataArrayList.add(new CartData("" + jsonObject.getInt("id"),
                                    jsonObject.getString("name"), jsonObject.getString("images"),
                                    "", "", 1, jsonObject.getString("regular_price"),
                                    jsonObject.getString("sale_price"), jsonObject, jsonObject.getBoolean("stock")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // If every product was out of stock, nothing is added and the buttons stay dimmed.
                if (GlobalApplication.cartDataArrayList.size() > 0) {
                    binding.llButtons.setAlpha(1f);
                }
                // Totals are computed from the freshly filled list before the adapter redraws.
                countTotal();
                adapter.notifyDataSetChanged();
                binding.frameProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFailureArray(String result) {
                // The cart was cleared before the request, so after a failure it stays empty and
                // the total text stays blank.
                binding.frameProgress.setVisibility(View.GONE);
                Utility.errDialog(context, context.getResources().getString(R.string.api_failure));
            }
        }, ids);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.btnBuyNow:
                // Checkout opens only with at least one item; the dialog's Buy Now reaches this
                // same check through performClick.
                if (GlobalApplication.cartDataArrayList.size() > 0) {
                    Intent intent = new Intent(context, CheckoutDetailActivity.class);
                    intent.putExtra("id", "");
                    intent.putExtra("isFromBuyNow", false);
                    context.startActivity(intent);
                    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                }
                break;

            case R.id.ll_detail_cart:
                if (GlobalApplication.cartDataArrayList.size() > 0) {
                    openDetailDialog();
                }
                break;


        }
    }

    private void openDetailDialog() {
        // Builds a bottom-anchored price breakdown from the figures countTotal last stored.
        final Dialog dialog = new Dialog(context, R.style.wallet_dialog);
        dialog.setContentView(R.layout.dialog_cart_price_detail);
        dialog.setCancelable(true);

        TextView txtItemCount = dialog.findViewById(R.id.txt_item_count);
        TextView txtTaxCount = dialog.findViewById(R.id.txt_tax_count);
        TextView txtTotalTax = dialog.findViewById(R.id.txt_total_tax);
        TextView txt_item_amount = dialog.findViewById(R.id.txt_item_amount);
        TextView txtTotalAmount = dialog.findViewById(R.id.txt_total_amount);

        txtItemCount.setText("Items (" + totalCartQuantity + ")");
        // The rate is truncated for display, so "18.5" shows as "Tax (18% ...)".
        txtTaxCount.setText("Tax (" + (int) Double.parseDouble(GlobalApplication.taxRate) + "% " + GlobalApplication.taxName + ")");
        txt_item_amount.setText(context.getResources().getString(R.string.Rs) + formatter.format(total));
        txtTotalTax.setText(context.getResources().getString(R.string.Rs) + formatter.format(tax));
        // For total 1000 and rate "18", tax is 180 and this shows the Rs string followed by
        // "1180.00".
        txtTotalAmount.setText(context.getResources().getString(R.string.Rs) + formatter.format((total + tax)));

        AppCompatTextView txtTotal = dialog.findViewById(R.id.txt_total);
        AppCompatButton btnBuyNow = dialog.findViewById(R.id.btnBuyNow);
        LinearLayout llCloseDialog = dialog.findViewById(R.id.ll_close_dialog);
        LinearLayout llMain = dialog.findViewById(R.id.ll_main);
        View viewClose = dialog.findViewById(R.id.view_close);

        Rect displayRectangle = new Rect();
        Window window = dialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // Fills the visible display frame.
        window.setLayout(displayRectangle.width(), displayRectangle.height());
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchors the dialog to the bottom of the screen.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        // The content block gets a fixed height from a dimension resource; set before show, it
        // takes effect at the first layout.
        llMain.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._250sdp);

        // Repeats the main screen's total text rather than recomputing it.
        txtTotal.setText(binding.txtTotal.getText());
        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reuses the screen button's handler, so the non-empty check and the checkout
                // navigation stay in one place.
                binding.btnBuyNow.performClick();
            }
        });

        llCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        Utility.gotoBack(context);
    }

    @Override
    public boolean isLoadMore() {
        // Only reveals the empty-cart background; the return value is always false.
        binding.llCartBg.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public void onQuantityChanged() {
        // Recomputes every total from the whole list rather than adjusting by the change.
        countTotal();
    }


    /**
     * Sums unit price times quantity over the list, using getSalePrice when the item's JSON has
     * on_sale true and getOriginalprice otherwise. A sale item at "300" with quantity 2 plus a
     * regular one at "500" with quantity 1 gives total 1100; rate "5" then gives tax 55 and the
     * text ": Rs. 1155.00".
     */
    private void countTotal() {
        // Reset first so repeated calls do not add onto earlier sums.
        total = 0;
        tax = 0;
        totalCartQuantity = 0;
        for (int i = 0; i < GlobalApplication.cartDataArrayList.size(); i++) {
            totalCartQuantity = totalCartQuantity + GlobalApplication.cartDataArrayList.get(i).getQuentity();
            // The quantity is counted before this point, so if a missing on_sale key throws, that
            // item adds to the count but not to the total.
            try {
                if (GlobalApplication.cartDataArrayList.get(i).getJsonObject().getBoolean("on_sale")) {
                    total = total + (Double.parseDouble(GlobalApplication.cartDataArrayList.get(i).getSalePrice()) *
                            GlobalApplication.cartDataArrayList.get(i).getQuentity());
                } else {
                    total = total + (Double.parseDouble(GlobalApplication.cartDataArrayList.get(i).getOriginalprice()) *
                            GlobalApplication.cartDataArrayList.get(i).getQuentity());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // taxRate is a percentage held as text.
        tax = total * Double.parseDouble(GlobalApplication.taxRate) / 100;
        binding.txtTotal.setText(": Rs. " + formatter.format(total + tax));

    }

    private void getTax() {
        // Only the first tax entry is used; its name and rate are stored globally for countTotal
        // and the dialog.
        apiServer.getTax(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray response) {
                // An empty answer, like a failure, leaves the stored name and rate unchanged.
                if (response.length() > 0) {
                    try {
                        GlobalApplication.taxName = response.getJSONObject(0).getString("name");
                        GlobalApplication.taxRate = response.getJSONObject(0).getString("rate");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailureArray(String result) {

            }
        });
    }


    @Override
    protected void onResume() {
        // Runs after onCreate, so binding and adapter exist when cartApiCall is reached.
        super.onResume();
        if (MyPreference.getPreferenceValue(context, "cartId") != null) {
            Log.e("Tag", "playlists -> : " + MyPreference.getPreferenceValue(context, "cartId"));
            // Same normalization as the wishlist screen: stored ",3,8," gives ids "3,8".
            String[] proID = MyPreference.getPreferenceValue(context, "cartId").toString().split(",");
            if (proID.length != 0) {
                StringBuilder strBuilder = new StringBuilder();
                for (int i = 0; i < proID.length; i++) {
                    if (i == proID.length - 1) {
                        strBuilder.append(proID[i]);
                    } else {
                        strBuilder.append(proID[i]);
                        strBuilder.append(",");
                    }
                }
                if (strBuilder.length() != 0 && strBuilder.substring(strBuilder.length() - 1).equals(",")) {
                    ids = strBuilder.substring(0, strBuilder.length() - 1);
                } else {
                    ids = strBuilder.toString();
                }
                if (ids.startsWith(",")) {
                    ids = ids.substring(1);
                } else {
                    ids = strBuilder.toString();
                }
            }
        }
        // With no ids, the empty-cart background shows and no request is made; offline, nothing is
        // fetched and the list keeps what it held.
        if (ids.equals("")) {
            binding.llCartBg.setVisibility(View.VISIBLE);
        } else {
            if (Utility.isConnectedToInternet(context)) {
                cartApiCall();
            }
        }
    }
}

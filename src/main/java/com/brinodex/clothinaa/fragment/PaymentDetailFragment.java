/*
 * Runs the payment page of the checkout pager. It loads the enabled payment methods and, for a buy
 * now, fetches the one product by id; otherwise it takes the shared cart list. Item lines, totals
 * and address are redrawn from GlobalApplication each time the page resumes. Paying needs items
 * and a chosen method, then posts an order built from the shared address fields. Cash on delivery
 * finishes at once, while other methods fetch a checksum and run the gateway transaction. Both
 * endings write GlobalApplication.isSuccess before showResult moves the pager on, and each
 * callback below closes the progress dialog that placeOrder opened.
 */
package com.brinodex.clothinaa.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.api.APIResponse;
import com.brinodex.clothinaa.api.APIResponseArray;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.FragmentPaymentDetailBinding;
import com.brinodex.clothinaa.model.CartData;
import com.brinodex.clothinaa.model.Checksum;
import com.brinodex.clothinaa.network.API;
import com.brinodex.clothinaa.ui.CheckoutDetailActivity;
import com.brinodex.clothinaa.utils.GlobalApplication;
import com.brinodex.clothinaa.utils.MyPreference;
import com.brinodex.clothinaa.utils.Utility;
import com.paymentgateway.PaymentGateway;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Payment step of checkout: the items (the whole cart, or the one product of a buy now), the
 * address from step 1, the totals with tax and the server's payment methods. Paying creates the
 * order; cash on delivery ends there, online payment goes through the checksum and the gateway.
 */
public class PaymentDetailFragment extends Fragment {

    private FragmentPaymentDetailBinding binding;
    private Context context;
    APIServer apiServer;
    ProgressDialog pd;
    /**
     * Product id from the arguments, used only for the buy-now lookup.
     */
    String id;
    boolean isFromBuyNow;
    /**
     * Lines to pay for. Without buy now this becomes the same list object as
     * GlobalApplication.cartDataArrayList, not a copy, so clearing the cart in showResult also
     * empties it.
     */
    ArrayList<CartData> items = new ArrayList<>();
    /**
     * Holds only the enabled methods, in server order.
     */
    JSONArray paymentMethods = new JSONArray();
    /**
     * Index into the filtered paymentMethods, not the server's array; it stays -1 until a row is
     * tapped, and placeOrder treats -1 as nothing chosen.
     */
    int selectedMethod = -1;
    /**
     * Amounts always get two decimals, e.g. 900 shows as 900.00.
     */
    NumberFormat formatter = new DecimalFormat("##.00");

    /**
     * The arguments go in a Bundle so they survive the fragment being recreated; onCreateView
     * reads them back under the same keys.
     */
    public static PaymentDetailFragment getInstance(String id, boolean isFromBuyNow) {
        PaymentDetailFragment fragment = new PaymentDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("isFromBuyNow", isFromBuyNow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        apiServer = new APIServer(context);
        id = getArguments().getString("id");
        isFromBuyNow = getArguments().getBoolean("isFromBuyNow");
        binding = FragmentPaymentDetailBinding.inflate(inflater, container, false);
        binding.rvPaymentMethod.setLayoutManager(new LinearLayoutManager(context));
        binding.rvPaymentMethod.setAdapter(new PaymentMethodAdapter());
        binding.btnPayNow.setOnClickListener(v -> placeOrder());
        // Both requests start here and may finish in either order; the adapter and setData each
        // redraw when their own data lands.
        getPaymentMethods();
        if (isFromBuyNow) {
            getBuyNowProduct();
        } else {
            items = GlobalApplication.cartDataArrayList;
        }
        return binding.getRoot();
    }

    /**
     * The pager builds this page while step 1 is still shown, so the address and totals are read
     * when the page comes up.
     */
    @Override
    public void onResume() {
        super.onResume();
        setData();
    }

    private void getBuyNowProduct() {
        apiServer.getMultiproductData(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray response) {
                // The list is replaced only when the call succeeds. Objects whose fields fail to
                // parse are skipped, and each product gets quantity 1 with empty size and colour.
                items = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        items.add(new CartData("" + jsonObject.getInt("id"), jsonObject.getString("name"),
                                jsonObject.getString("images"), "", "", 1, jsonObject.getString("regular_price"),
                                jsonObject.getString("sale_price"), jsonObject, jsonObject.getBoolean("stock")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // onResume may already have drawn an empty list, so the lines and totals are
                // redrawn once the product arrives.
                setData();
            }

            @Override
            public void onFailureArray(String message) {
                Utility.errDialog(context, context.getResources().getString(R.string.api_failure));
            }
        }, id);
    }

    private void getPaymentMethods() {
        apiServer.getPaymentMethods(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray jsonArray) {
                paymentMethods = new JSONArray();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Methods whose enabled flag is missing or false are dropped, so positions in
                    // the list can differ from positions in the server's array.
                    if (jsonArray.optJSONObject(i).optBoolean("enabled")) {
                        paymentMethods.put(jsonArray.optJSONObject(i));
                    }
                }
                // The adapter reads the paymentMethods field directly, and that field was just
                // replaced, so the list must be redrawn.
                binding.rvPaymentMethod.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailureArray(String message) {
                Utility.errDialog(context, context.getResources().getString(R.string.api_failure));
            }
        });
    }

    /**
     * Item lines, address and totals. Each item costs its sale price when on sale, else its regular
     * price, times its quantity; tax is the server's rate on that subtotal.
     */
    private void setData() {
        String rs = context.getResources().getString(R.string.Rs);
        ArrayList<String> lines = new ArrayList<>();
        int count = 0;
        double subtotal = 0;
        for (CartData cartData : items) {
            JSONObject jsonObject = cartData.getJsonObject();
            // The raw product JSON decides which price applies. With on_sale true, sale price
            // "450" and quantity 2, the line total is 900.
            String price = jsonObject.optBoolean("on_sale") ? cartData.getSalePrice() : cartData.getOriginalprice();
            double lineTotal = Double.parseDouble(price) * cartData.getQuentity();
            count += cartData.getQuentity();
            subtotal += lineTotal;
            StringBuilder line = new StringBuilder(cartData.getName());
            JSONObject attribute = jsonObject.optJSONObject("attribute");
            for (String key : new String[]{"pa_color", "pa_size"}) {
                // Only string attribute values are appended. A line reads like "Shirt, Red, M  x 2
                // " followed by the Rs string and 900.00.
                if (attribute != null && attribute.opt(key) instanceof String) {
                    line.append(", ").append(attribute.optString(key));
                }
            }
            line.append("  x ").append(cartData.getQuentity()).append("   ").append(rs).append(formatter.format(lineTotal));
            lines.add(line.toString());
        }
        binding.lstCart.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, lines));

        // An empty tax rate counts as 0%. With a subtotal of 900 and a rate of "18", tax is 162
        // and the total is 1062.00. The label casts the rate to int, so 12.5 shows as 12%.
        double rate = GlobalApplication.taxRate.equals("") ? 0 : Double.parseDouble(GlobalApplication.taxRate);
        double tax = subtotal * rate / 100;
        binding.txtItemCount.setText("Items (" + count + ")");
        binding.txtItemAmount.setText(rs + formatter.format(subtotal));
        binding.txtTaxCount.setText("Tax (" + (int) rate + "% " + GlobalApplication.taxName + ")");
        binding.txtTotalTax.setText(rs + formatter.format(tax));
        binding.txtTotalAmount.setText(rs + formatter.format(subtotal + tax));

        binding.txtAddress.setText(GlobalApplication.first_name + " " + GlobalApplication.last_name + "\n"
                + GlobalApplication.address_1 + " " + GlobalApplication.address_2 + "\n"
                + GlobalApplication.city + " " + GlobalApplication.state + " " + GlobalApplication.postcode + " "
                + GlobalApplication.country);
        binding.txtEmail.setText(GlobalApplication.email);
        binding.txtMobile.setText(GlobalApplication.phone);
    }

    private void placeOrder() {
        // Returns without a message while the list is empty, for example before the buy-now
        // product has loaded.
        if (items.size() == 0) {
            return;
        }
        if (selectedMethod == -1) {
            Utility.errDialog(context, "Please select a payment method");
            return;
        }
        // selectedMethod indexes the filtered array built in getPaymentMethods.
        final JSONObject method = paymentMethods.optJSONObject(selectedMethod);
        JSONObject order = new JSONObject();
        try {
            JSONObject shipping = new JSONObject();
            shipping.put("first_name", GlobalApplication.first_name);
            shipping.put("last_name", GlobalApplication.last_name);
            shipping.put("company", GlobalApplication.company_name);
            shipping.put("address_1", GlobalApplication.address_1);
            shipping.put("address_2", GlobalApplication.address_2);
            shipping.put("city", GlobalApplication.city);
            shipping.put("state", GlobalApplication.state);
            shipping.put("postcode", GlobalApplication.postcode);
            shipping.put("country", GlobalApplication.country);
            // Billing is the same address plus the contact details.
            JSONObject billing = new JSONObject(shipping.toString());
            billing.put("email", GlobalApplication.email);
            billing.put("phone", GlobalApplication.phone);
            JSONArray lineItems = new JSONArray();
            for (CartData cartData : items) {
                // Only the id and quantity of each line are sent. The id is held as a string and
                // is turned back into an integer here.
                lineItems.put(new JSONObject().put("product_id", Integer.parseInt(cartData.getId()))
                        .put("quantity", cartData.getQuentity()));
            }
            order.put("customer_id", MyPreference.getPreferenceValue(context, "user_id"));
            order.put("payment_method", method.getString("id"));
            order.put("payment_method_title", method.getString("title"));
            order.put("billing", billing);
            order.put("shipping", shipping);
            order.put("line_items", lineItems);
            order.put("customer_note", GlobalApplication.order_note);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This dialog stays up through payOnline and is closed in whichever callback ends the
        // flow.
        pd = Utility.showProgressDialog(context);
        apiServer.createOrder(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Cash on delivery needs no further call. Any other method pays online against
                    // the id the server gave the new order.
                    if (method.getString("id").equals("cod")) {
                        Utility.dismissProgressDialog(pd);
                        GlobalApplication.isSuccess = true;
                        showResult();
                    } else {
                        payOnline(response.getString("id"));
                    }
                } catch (JSONException e) {
                    Utility.dismissProgressDialog(pd);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                Utility.dismissProgressDialog(pd);
                Utility.errDialog(context, message);
            }
        }, order);
    }

    /**
     * Asks the server to sign the order, then hands the signed transaction to the gateway.
     */
    private void payOnline(final String orderId) {
        // The main-thread callback executor makes onResponse and onFailure run on the UI thread,
        // where they touch dialogs and the pager.
        API api = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build()
                .create(API.class);
        api.getChecksum(context.getString(R.string.merchant_id), orderId).enqueue(new Callback<Checksum>() {
            @Override
            public void onResponse(Call<Checksum> call, Response<Checksum> response) {
                Checksum checksum = response.body();
                // Stops here with the generic error when the body is missing (as Retrofit gives
                // for an error status or an unreadable reply) or when the status is anything but
                // "1".
                if (checksum == null || !"1".equals(checksum.getPaytStatus())) {
                    Utility.dismissProgressDialog(pd);
                    Utility.errDialog(context, context.getResources().getString(R.string.api_failure));
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("MID", context.getString(R.string.merchant_id));
                params.put("ORDER_ID", checksum.getOrderId());
                params.put("TXN_AMOUNT", checksum.getTxnAmount());
                params.put("CHECKSUMHASH", checksum.getChecksumHash());
                // Prefixing "" turns the stored user id into a String for the map.
                params.put("CUST_ID", "" + MyPreference.getPreferenceValue(context, "user_id"));
                // The gateway's answer sets isSuccess, so an unpaid transaction still reaches the
                // result page, which then shows the failure.
                PaymentGateway.startTransaction(context, params, (paid, message) -> {
                    Utility.dismissProgressDialog(pd);
                    GlobalApplication.isSuccess = paid;
                    showResult();
                });
            }

            @Override
            public void onFailure(Call<Checksum> call, Throwable t) {
                Utility.dismissProgressDialog(pd);
                Utility.errDialog(context, context.getResources().getString(R.string.api_failure));
            }
        });
    }

    /**
     * A paid cart order empties the cart; a buy now leaves the cart as it was.
     */
    private void showResult() {
        // Clearing the shared list also empties items, so another tap on Pay after a paid cart
        // order returns early in placeOrder.
        if (GlobalApplication.isSuccess && !isFromBuyNow) {
            GlobalApplication.cartDataArrayList.clear();
            MyPreference.deletePreference(context, "cartId");
        }
        ((CheckoutDetailActivity) context).pagerCheckout.setCurrentItem(2);
    }

    /**
     * The enabled payment methods as single-choice rows.
     */
    private class PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The
            // platform single-choice row is a CheckedTextView, which onBindViewHolder casts to.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            CheckedTextView row = (CheckedTextView) holder.itemView;
            row.setText(paymentMethods.optJSONObject(position).optString("title"));
            row.setChecked(position == selectedMethod);
            // The checked state comes only from selectedMethod, so redrawing every row after a tap
            // unchecks the previous choice.
            row.setOnClickListener(v -> {
                selectedMethod = position;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // Follows the filtered array, so this is 0 until the methods load.
            return paymentMethods.length();
        }
    }
}

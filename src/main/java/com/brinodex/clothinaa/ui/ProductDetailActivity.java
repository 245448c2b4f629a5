/*
 * Shows one product's details and lets the user pick a color and size, then add it to the cart or
 * go straight to checkout. Product data comes from a JSON string in the launching intent or from a
 * single-product request, and setApiResponseData fills the screen from the shared jsonObject. A
 * separate request loads the product's variations into jsonArrayVarient. The color and size picks
 * are held in productColor, productSize and the selected flags of the two option lists, and
 * checkVarientProduct matches them against the variations and stores the hit in
 * foundVarientJsonObject. Cart and wishlist contents are kept in preferences as comma-separated id
 * strings.
 */
package com.brinodex.clothinaa.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayoutMediator;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.adapter.ProductColorDialogAdapter;
import com.brinodex.clothinaa.adapter.ProductSizeDialogAdapter;
import com.brinodex.clothinaa.adapter.ProductSpecificationDialogAdapter;
import com.brinodex.clothinaa.adapter.ShimmerProductItemAdapter;
import com.brinodex.clothinaa.adapter.SliderAdapter;
import com.brinodex.clothinaa.api.APIResponse;
import com.brinodex.clothinaa.api.APIResponseArray;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.ActivityProductDetailBinding;
import com.brinodex.clothinaa.listener.ProductClickListener;
import com.brinodex.clothinaa.model.ProductColor;
import com.brinodex.clothinaa.utils.GlobalApplication;
import com.brinodex.clothinaa.utils.MyPreference;
import com.brinodex.clothinaa.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view wired in initViews, and as the ProductClickListener
 * handed to the related-products adapter.
 */
public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener, ProductClickListener {
    private static final String TAG = "ProductDetailActivity";
    private ActivityProductDetailBinding binding;
    private Context context;
    /**
     * Stays 0 until read from the intent; Bundle.getInt returns 0 for a missing key, so both
     * requests then send "0" as the id.
     */
    private int productId = 0;
    private ShimmerProductItemAdapter productItemAdapter;
    private SliderAdapter sliderAdapter;
    /**
     * An empty string means "not chosen". productSize and productColor stay empty until a dialog
     * item is tapped, and setClickBuyNow and openFinalConfirmVariationDialog test for empty to
     * decide what to ask for. productDetails stays empty when the description is empty, which
     * keeps the details dialog closed.
     */
    private String productDetails = "", productPrice = "", productSize = "", productColor = "";
    APIServer apiServer;
    /**
     * The product being shown, set from the intent extra or from the single-product response; the
     * click handlers, dialogs and variation matching all read fields from it.
     */
    JSONObject jsonObject;
    /**
     * Filled asynchronously by productVariationApiCall. It stays null until that response arrives,
     * or for good if the request fails; while it is null, checkVarientProduct finds no match.
     */
    JSONArray jsonArrayVarient;
    /**
     * Wishlisted ids, read once in initViews and used only for the like button's first state; null
     * when no wishlist preference exists. Later like taps write the preference but do not change
     * this set.
     */
    Set<String> arrayWish;
    /**
     * Colors offered for this product. Each entry is copied from the global color catalog entry
     * whose name equals an option name, and its selected flag marks the user's pick; both the
     * color dialog and the confirm dialog read and change these flags.
     */
    ArrayList<ProductColor> productColorArrayList = new ArrayList<>();
    /**
     * Sizes reuse ProductColor with an empty id and color code; only the name and the selected
     * flag are used.
     */
    ArrayList<ProductColor> productSizeArrayList = new ArrayList<>();
    ProductColorDialogAdapter productColorDialogAdapter;
    ProductSizeDialogAdapter productSizeDialogAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and fully wired before setContentView. apiServer must exist
        // before initViews, because initViews may start both requests.
        binding = ActivityProductDetailBinding.inflate(getLayoutInflater());
        context = this;

        apiServer = new APIServer(context);
        initViews();

        setContentView(binding.getRoot());
    }

    private void initViews() {
        // The original price is drawn struck through, so it reads as the price before a discount.
        binding.txtOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        binding.imgBack.setOnClickListener(this);
        binding.llSize.setOnClickListener(this);
        binding.llColor.setOnClickListener(this);
        binding.llShare.setOnClickListener(this);
        binding.llProductDetails.setOnClickListener(this);
        binding.llProductMaterials.setOnClickListener(this);
        binding.btnAddtoCart.setOnClickListener(this);
        binding.btnBuyNow.setOnClickListener(this);
        binding.imgCart.setOnClickListener(this);
        binding.imgSearch.setOnClickListener(this);

        // The wishlist preference holds ids joined by commas, and splitting it gives the set that
        // decides the like button's first state. For example, "12,40" gives {12, 40}.
        if (MyPreference.getPreferenceValue(context, "wishId") != null) {
            ArrayList<String> wishIdList = new ArrayList<String>(
                    Arrays.asList(MyPreference.getPreferenceValue(context, "wishId").toString().split(",")));
            arrayWish = new HashSet<>(wishIdList);
        }

        Utility.setLayoutManager(context, binding.recyclerYouMayLike, true);

        // With no extras, productId stays 0 and no product is loaded, but the variation request
        // below still runs.
        if (getIntent().getExtras() != null) {
            try {
                productId = getIntent().getExtras().getInt("product_id");
                // An empty product_json means the caller passed only the id, so the product is
                // fetched. Otherwise the passed JSON is parsed and used without a request. A
                // malformed JSON string lands in the catch, and the screen is then not filled.
                if (getIntent().getExtras().getString("product_json").equals("")) {
                    productMainApiCall();
                } else {
                    jsonObject = new JSONObject(getIntent().getExtras().getString("product_json"));
                    setApiResponseData();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The variation request runs alongside the main product load and only stores its result.
        // Nothing is redrawn when it arrives; it is read later when a color or size is picked.
        productVariationApiCall();
    }

    private void productMainApiCall() {
        // The progress overlay stays up until one of the two callbacks hides it.
        binding.frameProgress.setVisibility(View.VISIBLE);
        apiServer.getSingleProductData(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // The response replaces the shared product object before the screen is filled from
                // it, so all later handlers read the fetched data.
                jsonObject = response;
                setApiResponseData();
                binding.frameProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String error) {
                binding.frameProgress.setVisibility(View.GONE);
                // A failed load leaves the screen unfilled and only shows the error dialog.
                Utility.errDialog(context, (context.getResources().getString(R.string.api_failure)));
            }
        }, "" + productId);
    }

    /**
     * Fills the screen from jsonObject in two phases. A JSONException in the first phase (like
     * state, images, SKU, name, price, description) returns at once, so the like listener is not
     * attached. A JSONException in the second phase (color and size options, related items, stock)
     * skips the rest of that phase, but the like listener is still attached afterwards.
     */
    private void setApiResponseData() {
        try {
            if (arrayWish != null) {
                // Wishlist ids are stored as strings, so the numeric id is turned into a string
                // before the lookup.
                if (arrayWish.contains("" + jsonObject.getInt("id"))) {
                    binding.likeButton.setLiked(true);
                } else {
                    binding.likeButton.setLiked(false);
                }
            } else {
                binding.likeButton.setLiked(false);
            }

            // The option lists are cleared first, so filling the screen a second time does not
            // duplicate colors or sizes.
            productColorArrayList.clear();
            productSizeArrayList.clear();
            sliderAdapter = new SliderAdapter(context, jsonObject.getJSONArray("images"));
            binding.viewPager2.setAdapter(sliderAdapter);
            // The tab configuration callback moves the pager back to the first image for each tab
            // it configures.
            new TabLayoutMediator(binding.tabLayout, binding.viewPager2,
                    (tab, position) -> binding.viewPager2.setCurrentItem(0)).attach();
            binding.txtSku.setText(jsonObject.getString("sku"));
            binding.txtProductName.setText(jsonObject.getString("name"));
            setProductPrice();
            // An empty description leaves productDetails unchanged, which keeps the details dialog
            // from opening.
            if (!jsonObject.getString("description").equals("")) {
                productDetails = jsonObject.getString("description");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            JSONArray jsonArrayVariationColor = null, jsonArrayVariationSize = null;
            // The first attribute named exactly "Color" decides whether color is a variation axis
            // and supplies its option names. If no such attribute exists, variationColor keeps its
            // previous value, which is false on first use.
            JSONArray jsonArrayAttributes = jsonObject.getJSONArray("attributes");
            for (int i = 0; i < jsonArrayAttributes.length(); i++) {
                if (jsonArrayAttributes.getJSONObject(i).getString("name").equals("Color")) {
                    variationColor = jsonArrayAttributes.getJSONObject(i).getBoolean("variation");
                    jsonArrayVariationColor = jsonArrayAttributes.getJSONObject(i).getJSONArray("options");
                    break;
                }
            }
            // Each option name is looked up in the global color catalog. Options with no catalog
            // entry are dropped, and for each match the catalog's id, name and color code are
            // copied. If the catalog is null, no colors are listed. Example: options [Red, Teal]
            // with only Red in the catalog give one entry.
            if (variationColor) {
                if (GlobalApplication.jsonArrayColor != null) {
                    for (int i = 0; i < jsonArrayVariationColor.length(); i++) {
                        for (int j = 0; j < GlobalApplication.jsonArrayColor.length(); j++) {
                            if (jsonArrayVariationColor.getString(i).equals(GlobalApplication.jsonArrayColor
                                    .getJSONObject(j).getString("name"))) {
                                productColorArrayList.add(new ProductColor(
                                        "" + GlobalApplication.jsonArrayColor.getJSONObject(j).getInt("id"),
                                        GlobalApplication.jsonArrayColor.getJSONObject(j).getString("name"),
                                        GlobalApplication.jsonArrayColor.getJSONObject(j).getString("color_code"),
                                        false));
                                break;
                            }
                        }
                    }
                }
            }
            // The color row is shown only for products of type "variable" that have at least one
            // color matched in the catalog.
            if (productColorArrayList.size() > 0 && jsonObject.getString("type").equals("variable")) {
                binding.llColor.setVisibility(View.VISIBLE);
            } else {
                binding.llColor.setVisibility(View.GONE);
            }
            for (int i = 0; i < jsonArrayAttributes.length(); i++) {
                if (jsonArrayAttributes.getJSONObject(i).getString("name").equals("Size")) {
                    variationSize = jsonArrayAttributes.getJSONObject(i).getBoolean("variation");
                    jsonArrayVariationSize = jsonArrayAttributes.getJSONObject(i).getJSONArray("options");
                    break;
                }
            }
            // Sizes need no catalog: each option string becomes an entry with only its name set,
            // in the order the attribute lists them.
            if (variationSize) {
                for (int i = 0; i < jsonArrayVariationSize.length(); i++) {
                    productSizeArrayList
                            .add(new ProductColor("", jsonArrayVariationSize.getString(i), "", false));
                }
            }
            if (productSizeArrayList.size() > 0 && jsonObject.getString("type").equals("variable")) {
                binding.llSize.setVisibility(View.VISIBLE);
            } else {
                binding.llSize.setVisibility(View.GONE);
            }
            // Related products are passed to the adapter as an id array. The shimmer placeholder
            // is hidden only once the real adapter is ready to be set.
            productItemAdapter = new ShimmerProductItemAdapter(context, jsonObject.getJSONArray("related_ids"), this,
                    true);
            binding.recyclerYouMayLike.hideShimmerAdapter();
            binding.recyclerYouMayLike.setAdapter(productItemAdapter);
            // Any stock status other than the exact string "instock" hides the cart and buy
            // buttons and shows the out-of-stock button instead.
            if (!jsonObject.getString("stock_status").equals("instock")) {
                binding.btnOutOfStock.setVisibility(View.VISIBLE);
                binding.llBottomButtons.setVisibility(View.GONE);
            } else {
                binding.btnOutOfStock.setVisibility(View.GONE);
                binding.llBottomButtons.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both callbacks pass the button's current liked state, so one method handles both adding
        // and removing. The id is read from jsonObject at tap time.
        binding.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                try {
                    addWishListProduct("" + jsonObject.getInt("id"), binding.likeButton.isLiked());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                try {
                    addWishListProduct("" + jsonObject.getInt("id"), binding.likeButton.isLiked());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pricing is delegated to Utility along with the price views and the whole product JSON. Any
     * exception there is only logged, so the rest of the screen still fills.
     */
    private void setProductPrice() {
        try {
            Utility.setProductPrice(context, binding.txtYourPrice, binding.txtOriginalPrice, binding.llOff,
                    binding.txtPercentage, binding.txtOff, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void productVariationApiCall() {
        // On success the variations are stored for later matching. On failure jsonArrayVarient
        // stays null and nothing is shown to the user.
        apiServer.getProductVariationData(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray response) {
                jsonArrayVarient = response;
            }

            @Override
            public void onFailureArray(String error) {
            }
        }, "" + productId);
    }

    @Override
    public void productClickID(Integer clickedID) {

    }

    @Override
    public void onBackPressed() {
        Utility.gotoBack(context);
    }

    /**
     * Shows the product description in a dialog anchored at the bottom of the screen, with a fixed
     * content height and a close view.
     */
    private void openProductDetailDialog(String details) {
        Dialog dialog = new Dialog(context, R.style.wallet_dialog);
        dialog.setContentView(R.layout.dialog_product_detail);
        dialog.setCancelable(true);
        TextView txtDescription = dialog.findViewById(R.id.txt_description);
        LinearLayout llMain = dialog.findViewById(R.id.ll_main);
        View view = dialog.findViewById(R.id.view_close);
        try {
            // The text is parsed as HTML twice. The first pass turns escaped entities such as
            // &lt;b&gt; into markup text, and the second pass renders that markup. If either pass
            // throws, the text view is left as the layout defines it.
            txtDescription.setText(Html.fromHtml(Html.fromHtml(details).toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Rect rect = new Rect();
        Window window = dialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // The window takes the full visible width and height of the frame.
        window.setLayout(rect.width(), rect.height());
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity anchors the window to the lower edge. The inner layout's height is then
        // set to a fixed dimension, no matter how long the description is.
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        llMain.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._250sdp);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lists the product's attributes, along with its weight, in a bottom-anchored dialog whose
     * content height grows with the number of attributes.
     */
    private void openProductSpecificationDialog() {
        Dialog dialog = new Dialog(context, R.style.wallet_dialog);
        dialog.setContentView(R.layout.dialog_sub_category);
        dialog.setCancelable(true);
        TextView txtTitle = dialog.findViewById(R.id.txt_title);
        LinearLayout llMain = dialog.findViewById(R.id.ll_main);
        ListView lstCategory = dialog.findViewById(R.id.lst_category);
        View view = dialog.findViewById(R.id.view_close);
        JSONArray jsonArrayOptions = null;
        try {
            jsonArrayOptions = jsonObject.getJSONArray("attributes");
            txtTitle.setText("Product Specification");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Rect rect = new Rect();
        Window window = dialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        window.setLayout(rect.width(), rect.height());
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        // The content height steps with the attribute count: more than 10 uses the tallest size, 7
        // to 10 the middle size, and up to 6 the smallest. For example, 8 attributes give the
        // middle height.
        if (jsonArrayOptions.length() > 10) {
            llMain.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._450sdp);
        } else if (jsonArrayOptions.length() > 6) {
            llMain.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._350sdp);
        } else {
            llMain.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._250sdp);
        }
        ProductSpecificationDialogAdapter dialogAdapter = null;
        try {
            // The weight is passed as a raw string next to the attributes. If it cannot be read,
            // the adapter stays null and the list is shown empty.
            dialogAdapter = new ProductSpecificationDialogAdapter(context, jsonObject.getString("weight"),
                    jsonArrayOptions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        lstCategory.setAdapter(dialogAdapter);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lets the user pick one color from productColorArrayList in a grid. The adapter is rebuilt on
     * each open over the shared list, so a color chosen earlier in any dialog shows as selected.
     */
    private void openProductColorDialog() {
        Dialog dialog = new Dialog(context, R.style.wallet_dialog);
        dialog.setContentView(R.layout.dialog_product_color);
        dialog.setCancelable(true);
        TextView txtTitle = dialog.findViewById(R.id.txt_title);
        GridView rvProductColor = dialog.findViewById(R.id.rv_color);
        View view = dialog.findViewById(R.id.view_close);
        LinearLayout llMain = dialog.findViewById(R.id.ll_main);
        txtTitle.setText("Available Color");
        Rect rect = new Rect();
        Window window = dialog.getWindow();

        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        window.setLayout(rect.width(), rect.height());

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        llMain.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._200sdp);

        productColorDialogAdapter = new ProductColorDialogAdapter(context, productColorArrayList);
        rvProductColor.setAdapter(productColorDialogAdapter);
        rvProductColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every flag is cleared first, so at most one color is selected at a time.
                for (int j = 0; j < productColorArrayList.size(); j++) {
                    productColorArrayList.get(j).setSelected(false);
                }
                productColor = productColorArrayList.get(i).getName();
                productColorArrayList.get(i).setSelected(true);
                binding.llViewColor.setVisibility(View.VISIBLE);
                binding.txtColor.setText(productColorArrayList.get(i).getName());
                productColorDialogAdapter.notifyDataSetChanged();
                // When size is also a variation axis, picking a color with no size chosen prompts
                // for the size instead of matching. Otherwise matching runs now; on a miss it
                // shows the not-found error, and on a hit it updates the main screen.
                if (variationSize) {
                    boolean isSizeSelect = false;
                    for (int j = 0; j < productSizeArrayList.size(); j++) {
                        if (productSizeArrayList.get(j).isSelected()) {
                            isSizeSelect = true;
                            break;
                        }
                    }
                    if (isSizeSelect) {
                        checkVarientProduct();
                    } else {
                        openAlertForSizeSelect();
                    }
                } else {
                    checkVarientProduct();
                }
                // The dialog closes after any pick, including when the size prompt is shown.
                dialog.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same grid dialog as for colors, reusing its layout with a different title and the size
     * adapter over productSizeArrayList.
     */
    private void openProductSizeDialog() {
        Dialog dialog = new Dialog(context, R.style.wallet_dialog);
        dialog.setContentView(R.layout.dialog_product_color);
        dialog.setCancelable(true);
        TextView txtTitle = dialog.findViewById(R.id.txt_title);
        GridView rvProductColor = dialog.findViewById(R.id.rv_color);
        View view = dialog.findViewById(R.id.view_close);
        LinearLayout llMain = dialog.findViewById(R.id.ll_main);
        txtTitle.setText("Available Size");
        Rect rect = new Rect();
        Window window = dialog.getWindow();

        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        window.setLayout(rect.width(), rect.height());

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        llMain.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._200sdp);

        productSizeDialogAdapter = new ProductSizeDialogAdapter(context, productSizeArrayList);
        rvProductColor.setAdapter(productSizeDialogAdapter);
        rvProductColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (int j = 0; j < productSizeArrayList.size(); j++) {
                    productSizeArrayList.get(j).setSelected(false);
                }
                productSize = productSizeArrayList.get(i).getName();
                binding.llViewSize.setVisibility(View.VISIBLE);
                binding.txtSize.setText(productSizeArrayList.get(i).getName());
                productSizeArrayList.get(i).setSelected(true);
                productSizeDialogAdapter.notifyDataSetChanged();
                // Unlike the color dialog, picking a size before a color shows no prompt; matching
                // simply waits until a color is also chosen.
                if (variationColor) {
                    boolean isColorSelect = false;
                    for (int j = 0; j < productColorArrayList.size(); j++) {
                        if (productColorArrayList.get(j).isSelected()) {
                            isColorSelect = true;
                            break;
                        }
                    }
                    if (isColorSelect) {
                        checkVarientProduct();
                    }
                } else {
                    checkVarientProduct();
                }
                dialog.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A non-cancelable alert whose only button closes it and opens the size dialog, leading the
     * user to the size step after picking a color.
     */
    private void openAlertForSizeSelect() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Please select size before choosing color");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openProductSizeDialog();
            }
        });
        alertDialog.show();
    }

    /**
     * Set in setApiResponseData from the attributes' variation flags. With both false,
     * checkVarientProduct never matches, and the confirm dialog sets no adapter on either grid.
     */
    boolean variationColor = false, variationSize = false;

    @Override
    public void onClick(View v) {
        try {
            // Dispatches on the clicked view's id. One JSONException catch covers all branches, so
            // a missing product field stops whichever branch was running.
            switch (v.getId()) {
                case R.id.imgCart:
                    Utility.gotoNext(context, CartActivity.class);
                    break;

                case R.id.imgSearch:
                    Utility.gotoNext(context, SearchActivity.class);
                    break;

                case R.id.imgBack:
                    onBackPressed();
                    break;
                case R.id.llShare:
                    // Shares the product's permalink as plain text. If the permalink is missing,
                    // the send intent still starts, with no text extra.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    try {
                        sendIntent.putExtra(Intent.EXTRA_TEXT, jsonObject.getString("permalink"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                    break;
                case R.id.llProductDetails:
                    // The details dialog opens only when a non-empty description was loaded.
                    if (!TextUtils.isEmpty(productDetails))
                        openProductDetailDialog(productDetails);
                    break;
                case R.id.llProductMaterials:
                    openProductSpecificationDialog();
                    break;
                case R.id.llColor:
                    openProductColorDialog();
                    break;
                case R.id.llSize:
                    openProductSizeDialog();
                    break;
                case R.id.btnAddtoCart:
                    // Variable products go through the confirm dialog, so that the matched
                    // variation's id is what gets added. Other products add their own id directly.
                    // If the stock status is not "instock", the tap does nothing.
                    if (jsonObject.getString("stock_status").equals("instock")) {
                        if (jsonObject.getString("type").equals("variable")) {
                            openFinalConfirmVariationDialog();
                        } else {
                            addIdInCart(jsonObject.getString("name"), "" + jsonObject.getInt("id"));
                        }
                    }
                    break;
                case R.id.btnBuyNow:
                    // Same routing as add to cart, but it ends in checkout with the single id
                    // instead of the cart preference.
                    if (jsonObject.getString("stock_status").equals("instock")) {
                        if (jsonObject.getString("type").equals("variable")) {
                            openFinalConfirmVariationDialog();

                        } else {
                            buyNow("" + jsonObject.getInt("id"));
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            // incomplete product data: the click is ignored
        }
    }

    /**
     * Builds a dialog with size and color grids for the enabled axes. Once enough is chosen, it
     * previews the matched variation's image, SKU and price. Its two buttons add that variation to
     * the cart or buy it now. Picks made here update the same fields, flags and main-screen labels
     * as the standalone dialogs.
     */
    public void openFinalConfirmVariationDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog's own window is transparent; its layout draws the white card.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_product_buy_variation);
        dialog.setCancelable(true);
        LinearLayout ll_varient = dialog.findViewById(R.id.ll_varient);
        ImageView imgv_product = dialog.findViewById(R.id.imgv_product);
        TextView txtSku = dialog.findViewById(R.id.txtSku);
        TextView txtYourPrice = dialog.findViewById(R.id.txtYourPrice);
        TextView txtOriginalPrice = dialog.findViewById(R.id.txtOriginalPrice);
        TextView txt_no_varient = dialog.findViewById(R.id.txt_no_varient);
        TextView txtFinalAddtoCart = dialog.findViewById(R.id.txtFinalAddtoCart);
        TextView txtFinalBuyNow = dialog.findViewById(R.id.txtFinalBuyNow);
        GridView rvProductSize = dialog.findViewById(R.id.rv_size);
        LinearLayout llSize = dialog.findViewById(R.id.ll_size);
        GridView rvProductColor = dialog.findViewById(R.id.rv_color);
        LinearLayout llColor = dialog.findViewById(R.id.ll_color);

        // New adapters over the shared lists replace the fields, so later notifications in this
        // dialog refresh these grids. Earlier picks still show through the lists' selected flags.
        productSizeDialogAdapter = new ProductSizeDialogAdapter(context, productSizeArrayList);
        productColorDialogAdapter = new ProductColorDialogAdapter(context, productColorArrayList);
        if (variationSize && variationColor) {
            rvProductSize.setAdapter(productSizeDialogAdapter);
            rvProductColor.setAdapter(productColorDialogAdapter);
            // With both axes, a full pick previews the match and no pick shows a prompt. With only
            // one of the two chosen, the preview and prompt views keep the visibility the layout
            // gives them.
            if (productColor.equals("") && productSize.equals("")) {
                ll_varient.setVisibility(View.GONE);
                txt_no_varient.setVisibility(View.VISIBLE);
                txt_no_varient.setText("Please select Color and Size");
            } else if (!productColor.equals("") && !productSize.equals("")) {
                // checkVarientProduct runs first and also updates the main screen. On a miss it
                // shows the not-found error, and the preview falls back to the no-variation text.
                setFinalDialogImageTextData(checkVarientProduct(), ll_varient, imgv_product, txtSku, txtYourPrice,
                        txtOriginalPrice, txt_no_varient);
            }
        } else if (variationColor) {
            llSize.setVisibility(View.GONE);
            rvProductSize.setVisibility(View.GONE);
            rvProductColor.setAdapter(productColorDialogAdapter);
            if (productColor.equals("")) {
                ll_varient.setVisibility(View.GONE);
                txt_no_varient.setVisibility(View.VISIBLE);
                txt_no_varient.setText("Please select Color");
            } else if (!productColor.equals("")) {
                setFinalDialogImageTextData(checkVarientProduct(), ll_varient, imgv_product, txtSku, txtYourPrice,
                        txtOriginalPrice, txt_no_varient);
            }

        } else if (variationSize) {
            rvProductColor.setVisibility(View.GONE);
            llColor.setVisibility(View.GONE);
            rvProductSize.setAdapter(productSizeDialogAdapter);
            if (productSize.equals("")) {
                ll_varient.setVisibility(View.GONE);
                txt_no_varient.setVisibility(View.VISIBLE);
                txt_no_varient.setText("Please select Size");
            } else if (!productSize.equals("")) {
                setFinalDialogImageTextData(checkVarientProduct(), ll_varient, imgv_product, txtSku, txtYourPrice,
                        txtOriginalPrice, txt_no_varient);
            }
        }

        // Size taps here update the selection just like the standalone size dialog, but they
        // refresh this dialog's preview and keep the dialog open.
        rvProductSize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (int j = 0; j < productSizeArrayList.size(); j++) {
                    productSizeArrayList.get(j).setSelected(false);
                }
                productSize = productSizeArrayList.get(i).getName();
                binding.llViewSize.setVisibility(View.VISIBLE);
                binding.txtSize.setText(productSizeArrayList.get(i).getName());
                productSizeArrayList.get(i).setSelected(true);
                productSizeDialogAdapter.notifyDataSetChanged();
                // With color as an axis, matching waits until some color is selected, so a size
                // tapped alone only records the pick and the labels.
                if (variationColor) {
                    boolean isColorSelect = false;
                    for (int j = 0; j < productColorArrayList.size(); j++) {
                        if (productColorArrayList.get(j).isSelected()) {
                            isColorSelect = true;
                            break;
                        }
                    }
                    if (isColorSelect) {
                        setFinalDialogImageTextData(checkVarientProduct(), ll_varient, imgv_product, txtSku,
                                txtYourPrice, txtOriginalPrice, txt_no_varient);
                    }
                } else {
                    setFinalDialogImageTextData(checkVarientProduct(), ll_varient, imgv_product, txtSku, txtYourPrice,
                            txtOriginalPrice, txt_no_varient);
                }
            }
        });
        // Mirror of the size handler: with size as an axis, no match runs until a size is
        // selected, and unlike the standalone color dialog no size prompt appears.
        rvProductColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (int j = 0; j < productColorArrayList.size(); j++) {
                    productColorArrayList.get(j).setSelected(false);
                }
                productColor = productColorArrayList.get(i).getName();
                productColorArrayList.get(i).setSelected(true);
                binding.llViewColor.setVisibility(View.VISIBLE);
                binding.txtColor.setText(productColorArrayList.get(i).getName());
                productColorDialogAdapter.notifyDataSetChanged();
                if (variationSize) {
                    boolean isSizeSelect = false;
                    for (int j = 0; j < productSizeArrayList.size(); j++) {
                        if (productSizeArrayList.get(j).isSelected()) {
                            isSizeSelect = true;
                            break;
                        }
                    }
                    if (isSizeSelect) {
                        setFinalDialogImageTextData(checkVarientProduct(), ll_varient, imgv_product, txtSku,
                                txtYourPrice, txtOriginalPrice, txt_no_varient);
                    }
                } else {
                    setFinalDialogImageTextData(checkVarientProduct(), ll_varient, imgv_product, txtSku, txtYourPrice,
                            txtOriginalPrice, txt_no_varient);
                }
            }
        });

        // The true flag routes to the cart and false to checkout. setClickBuyNow checks the picks
        // and closes the dialog only when it goes on to act.
        txtFinalAddtoCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickBuyNow(dialog, true);
            }
        });
        txtFinalBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickBuyNow(dialog, false);
            }
        });
        dialog.show();
    }

    /**
     * The last variation matched by checkVarientProduct, set to null after a miss. It keeps its
     * value until the next match attempt, and setClickBuyNow acts on whatever it holds.
     */
    JSONObject foundVarientJsonObject = null;

    /**
     * status is the result of checkVarientProduct. True shows the preview panel filled from
     * foundVarientJsonObject; false hides it and shows the no-variation text with whatever message
     * that view already holds.
     */
    private void setFinalDialogImageTextData(boolean status, LinearLayout ll_varient, ImageView imgv_product,
                                             TextView txtSku, TextView txtYourPrice, TextView txtOriginalPrice, TextView txt_no_varient) {
        if (status) {
            ll_varient.setVisibility(View.VISIBLE);
            txt_no_varient.setVisibility(View.GONE);
            try {
                if (foundVarientJsonObject != null) {
                    // A variation image is shown only if its id equals the id of one of the
                    // product's images; that image's shop_thumbnail URL is then loaded. An empty
                    // image object skips this step.
                    if (foundVarientJsonObject.getJSONObject("image").length() > 0) {
                        int variantId = foundVarientJsonObject.getJSONObject("image").getInt("id");
                        for (int i = 0; i < jsonObject.getJSONArray("images").length(); i++) {
                            if (jsonObject.getJSONArray("images").getJSONObject(i).getInt("id") == variantId) {
                                ImageLoader.getInstance().displayImage(jsonObject.getJSONArray("images")
                                        .getJSONObject(i).getString("shop_thumbnail"), imgv_product,
                                        Utility.getImageOptions());
                                break;
                            }
                        }
                    }
                    txtSku.setText(foundVarientJsonObject.getString("sku"));
                    // If on sale with an empty sale price, only the regular price is shown. If on
                    // sale with a sale price, that price is shown, plus the regular price struck
                    // through when present. If not on sale, only the regular price is shown, or
                    // hidden when empty. Example: on sale at 450 with regular 600 shows 450, with
                    // 600 struck through, each prefixed by the currency string.
                    if (foundVarientJsonObject.getBoolean("on_sale")) {
                        if (foundVarientJsonObject.getString("sale_price").equals("")) {
                            txtOriginalPrice.setVisibility(View.INVISIBLE);
                            txtYourPrice.setVisibility(View.VISIBLE);
                            if (!foundVarientJsonObject.getString("regular_price").equals("")) {
                                txtYourPrice.setText(context.getResources().getString(R.string.Rs)
                                        + foundVarientJsonObject.getString("regular_price"));
                            }
                        } else {
                            txtYourPrice.setText(context.getResources().getString(R.string.Rs)
                                    + foundVarientJsonObject.getString("sale_price"));
                            if (foundVarientJsonObject.getString("regular_price").equals("")) {
                                txtOriginalPrice.setVisibility(View.INVISIBLE);
                            } else {
                                txtOriginalPrice.setVisibility(View.VISIBLE);
                                txtOriginalPrice.setText(context.getResources().getString(R.string.Rs)
                                        + foundVarientJsonObject.getString("regular_price"));
                                txtOriginalPrice
                                        .setPaintFlags(txtOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            }
                        }
                    } else {
                        if (foundVarientJsonObject.getString("regular_price").equals("")) {
                            txtYourPrice.setVisibility(View.INVISIBLE);
                        } else {
                            txtYourPrice.setVisibility(View.VISIBLE);
                            txtYourPrice.setText(context.getResources().getString(R.string.Rs)
                                    + foundVarientJsonObject.getString("regular_price"));
                        }
                        txtOriginalPrice.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ll_varient.setVisibility(View.GONE);
            txt_no_varient.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the first variation whose attributes equal the current picks on every enabled axis,
     * comparing option names exactly. On a hit it stores the variation, scrolls the main screen to
     * the top, shows the variation there and returns true. On a miss it clears the stored
     * variation, shows an error dialog and returns false.
     */
    private boolean checkVarientProduct() {
        Log.e("Tag", "Product Size : " + productSize + "\n Product Color : " + productColor);
        JSONArray jsonArrayVar = null;
        int id = -1;

        // A JSONException on one variation only skips that entry; the loop goes on with the next
        // one. Before the variations have arrived, or when their request failed, nothing matches.
        for (int i = 0; jsonArrayVarient != null && i < jsonArrayVarient.length(); i++) {
            try {
                jsonArrayVar = jsonArrayVarient.getJSONObject(i).getJSONArray("attributes");
                // With both axes, a variation matches only if it has a Color entry equal to
                // productColor and a Size entry equal to productSize. Example: picks Red and M
                // match {Color: Red, Size: M} but not {Color: Red, Size: L}.
                if (variationColor && variationSize) {
                    boolean isSizeFound = false, isColorFound = false;
                    for (int j = 0; j < jsonArrayVar.length(); j++) {
                        if (jsonArrayVar.getJSONObject(j).getString("name").equals("Color")) {
                            if (jsonArrayVar.getJSONObject(j).getString("option").equals(productColor)) {
                                isColorFound = true;
                            }
                        }
                        if (jsonArrayVar.getJSONObject(j).getString("name").equals("Size")) {
                            if (jsonArrayVar.getJSONObject(j).getString("option").equals(productSize)) {
                                isSizeFound = true;
                            }
                        }
                    }
                    if (isColorFound && isSizeFound) {
                        foundVarientJsonObject = jsonArrayVarient.getJSONObject(i);
                        // The index is kept only to tell a hit from a miss after the loop.
                        id = i;
                        Log.e("Tag", "Varient Found : " + jsonArrayVarient.getJSONObject(i).getInt("id"));
                        break;
                    }
                } else if (variationColor) {
                    boolean isColorFound = false;
                    for (int j = 0; j < jsonArrayVar.length(); j++) {
                        if (jsonArrayVar.getJSONObject(j).getString("name").equals("Color")) {
                            if (jsonArrayVar.getJSONObject(j).getString("option").equals(productColor)) {
                                isColorFound = true;
                            }
                        }
                    }
                    if (isColorFound) {
                        foundVarientJsonObject = jsonArrayVarient.getJSONObject(i);
                        id = i;
                        Log.e("Tag", "Varient Found : " + jsonArrayVarient.getJSONObject(i).getInt("id"));
                        break;
                    }
                } else if (variationSize) {
                    boolean isSizeFound = false;
                    for (int j = 0; j < jsonArrayVar.length(); j++) {
                        if (jsonArrayVar.getJSONObject(j).getString("name").equals("Size")) {
                            if (jsonArrayVar.getJSONObject(j).getString("option").equals(productSize)) {
                                isSizeFound = true;
                            }
                        }
                    }
                    if (isSizeFound) {
                        foundVarientJsonObject = jsonArrayVarient.getJSONObject(i);
                        id = i;
                        Log.e("Tag", "Varient Found : " + jsonArrayVarient.getJSONObject(i).getInt("id"));
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (id == -1) {
            foundVarientJsonObject = null;
            Utility.errDialog(context, (context.getResources().getString(R.string.varient_not_found)));
            return false;
        } else {
            // The scroll is posted so it runs after the current UI work, bringing the updated
            // image and price at the top into view.
            binding.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    binding.scrollView.fullScroll(View.FOCUS_UP);
                }
            });
            setVariationSelectData(foundVarientJsonObject);
            return true;
        }
    }

    /**
     * Shows a matched variation on the main screen, using the same price rules as the confirm
     * dialog's preview. It then moves the image pager to the product image whose id equals the
     * variation's image id; with no such image, the pager stays where it is.
     */
    private void setVariationSelectData(JSONObject jsonObjectData) {
        Log.e("Tag", "Select Varient Data : " + jsonObjectData);
        try {
            binding.txtSku.setText(jsonObjectData.getString("sku"));
            if (jsonObjectData.getBoolean("on_sale")) {
                if (jsonObjectData.getString("sale_price").equals("")) {
                    binding.txtOriginalPrice.setVisibility(View.INVISIBLE);
                    binding.txtYourPrice.setVisibility(View.VISIBLE);
                    if (!jsonObjectData.getString("regular_price").equals("")) {
                        binding.txtYourPrice.setText(context.getResources().getString(R.string.Rs)
                                + jsonObjectData.getString("regular_price"));
                    }
                } else {
                    binding.txtYourPrice.setText(context.getResources().getString(R.string.Rs)
                            + jsonObjectData.getString("sale_price"));
                    if (jsonObjectData.getString("regular_price").equals("")) {
                        binding.txtOriginalPrice.setVisibility(View.INVISIBLE);
                    } else {
                        binding.txtOriginalPrice.setVisibility(View.VISIBLE);
                        binding.txtOriginalPrice.setText(context.getResources().getString(R.string.Rs)
                                + jsonObjectData.getString("regular_price"));
                        // The strike flag is OR-ed into the existing paint flags, so any other
                        // flags on the view stay set.
                        binding.txtOriginalPrice.setPaintFlags(
                                binding.txtOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                }
            } else {
                if (jsonObjectData.getString("regular_price").equals("")) {
                    binding.txtYourPrice.setVisibility(View.INVISIBLE);
                } else {
                    binding.txtYourPrice.setVisibility(View.VISIBLE);
                    binding.txtYourPrice.setText(context.getResources().getString(R.string.Rs)
                            + jsonObjectData.getString("regular_price"));
                }
                binding.txtOriginalPrice.setVisibility(View.INVISIBLE);
            }
            if (jsonObjectData.getJSONObject("image").length() > 0) {
                int id = jsonObjectData.getJSONObject("image").getInt("id");
                for (int i = 0; i < jsonObject.getJSONArray("images").length(); i++) {
                    if (jsonObject.getJSONArray("images").getJSONObject(i).getInt("id") == id) {
                        binding.viewPager2.setCurrentItem(i);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks that every enabled axis has a pick; when both axes are enabled and both picks are
     * missing, it asks for the size first. It then requires a matched variation in stock before
     * closing the dialog and acting. Example: with both axes and only a color chosen, the size
     * message shows and the dialog stays open.
     */
    private void setClickBuyNow(Dialog dialog, boolean isAddtoCart) {
        if (variationColor && variationSize && (productSize.equals("") || productColor.equals(""))) {
            if (productSize.equals("")) {
                Utility.errDialog(context, "Please select product size");
            } else if (productColor.equals("")) {
                Utility.errDialog(context, "Please select product color");
            }
        } else if (variationColor && productColor.equals("")) {
            Utility.errDialog(context, "Please select product color");
        } else if (variationSize && productSize.equals("")) {
            Utility.errDialog(context, "Please select product size");
        } else {
            // null here means the last match attempt missed or no attempt has run, so nothing can
            // be added or bought.
            if (foundVarientJsonObject != null) {
                try {
                    if (!foundVarientJsonObject.getString("stock_status").equals("instock")) {
                        Utility.errDialog(context, "Oops!! This Product is out of stock");
                    } else {
                        dialog.dismiss();
                        if (isAddtoCart) {
                            addIdInCart(jsonObject.getString("name"), "" + foundVarientJsonObject.getInt("id"));
                        } else {
                            buyNow("" + foundVarientJsonObject.getInt("id"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Utility.errDialog(context, "Sorry!! This Product is not available.");
            }
        }
    }

    /**
     * Cart ids are a comma-separated preference string. A new id is appended after the existing
     * entries, each re-joined with a trailing comma. Example: a stored "5," splits to [5] because
     * Java's split drops trailing empty strings, so adding 9 stores "5,9"; the first add to an
     * empty cart stores "9,". A duplicate id shows a message and changes nothing.
     */
    private void addIdInCart(String name, String product_id) {
        if (MyPreference.getPreferenceValue(context, "cartId") != null) {
            String[] arrayCart = MyPreference.getPreferenceValue(context, "cartId").toString().split(",");
            if (Arrays.asList(arrayCart).contains(product_id)) {
                Utility.errDialog(context, "You already added this product in your cart");
            } else {
                Toast.makeText(context, name + " has been added to your cart", Toast.LENGTH_SHORT).show();
                StringBuilder sbCart = new StringBuilder();
                for (int i = 0; i < arrayCart.length; i++) {
                    sbCart.append(arrayCart[i]);
                    sbCart.append(",");
                }
                sbCart.append(product_id);
                MyPreference.setPreferenceValue(context, "cartId", sbCart.toString());
            }
        } else {
            Toast.makeText(context, name + " has been added to your cart", Toast.LENGTH_SHORT).show();
            MyPreference.setPreferenceValue(context, "cartId", product_id + ",");
        }
    }

    /**
     * Rewrites the wishlist preference from the like state. False removes the first matching id
     * and joins the rest with commas between them; true appends the id after the existing ones.
     * Example: with "3,7" stored, removing 3 stores "7" and adding 9 stores "3,7,9". With no
     * stored list, only a like is saved, as the bare id.
     */
    private void addWishListProduct(String product_id, boolean status) {
        if (MyPreference.getPreferenceValue(context, "wishId") != null) {
            ArrayList<String> wishIdList = new ArrayList<String>(
                    Arrays.asList(MyPreference.getPreferenceValue(context, "wishId").toString().split(",")));
            if (status == false) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < wishIdList.size(); i++) {
                    Log.e("Tag", "playlists Sixe : " + wishIdList.get(i));
                    // Only the first occurrence is removed, and the loop stops right after it, so
                    // the removal never shifts an index the loop still uses.
                    if (wishIdList.get(i).equals(product_id)) {
                        wishIdList.remove(i);
                        break;
                    }
                }
                for (int i = 0; i < wishIdList.size(); i++) {
                    if (i == wishIdList.size() - 1) {
                        stringBuilder.append(wishIdList.get(i));
                    } else {
                        stringBuilder.append(wishIdList.get(i));
                        stringBuilder.append(",");
                    }
                }
                MyPreference.setPreferenceValue(context, "wishId", stringBuilder.toString());
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < wishIdList.size(); i++) {
                    stringBuilder.append(wishIdList.get(i));
                    stringBuilder.append(",");
                }
                stringBuilder.append(product_id);
                MyPreference.setPreferenceValue(context, "wishId", stringBuilder.toString());
            }
            Log.e("Tag", "playlists Adapter  : " + MyPreference.getPreferenceValue(context, "wishId"));
        } else {
            if (status) {
                MyPreference.setPreferenceValue(context, "wishId", product_id);
            }
        }
    }

    /**
     * Opens checkout for a single id, with a flag marking it as a direct purchase, and plays a
     * slide-in transition; the cart preference is not touched.
     */
    private void buyNow(String ids) {
        Intent i = new Intent(context, CheckoutDetailActivity.class);
        i.putExtra("id", ids);
        i.putExtra("isFromBuyNow", true);
        context.startActivity(i);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}

/*
 * Lists a category's products in a two-column grid, fetching them page by page. onCreate inflates
 * the layout and calls initViews. initViews loads the wishlist ids as a set, reads the category id
 * and name from the intent, wires the adapter and requests page 1. Each successful non-empty page
 * is appended as ProductListData entries, flagged by wishlist membership, and advances page.
 * isLoadMore asks for the next page; the loading flag lets it start a request only when none is
 * pending, and stops further requests once an empty page arrives.
 */
package com.brinodex.clothinaa.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.brinodex.clothinaa.adapter.ShimmerProductItemByCategoryAdapter;
import com.brinodex.clothinaa.api.APIResponseArray;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.ActivityAllProductListingBinding;
import com.brinodex.clothinaa.listener.LoadMoreListener;
import com.brinodex.clothinaa.listener.ProductClickListener;
import com.brinodex.clothinaa.model.ProductListData;
import com.brinodex.clothinaa.utils.MyPreference;
import com.brinodex.clothinaa.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class AllProductListingActivity extends AppCompatActivity implements ProductClickListener, LoadMoreListener, View.OnClickListener {

    private ActivityAllProductListingBinding binding;
    private Context context;
    private ShimmerProductItemByCategoryAdapter productItemAdapter;
    ArrayList<ProductListData> jsonProArrayList = new ArrayList<>();
    APIServer apiServer;
    ProgressDialog pd;
    String subCategoryID;
    GridLayoutManager mLayoutManager;
    /**
     * True from the start of a request until its answer arrives, and stays true after an empty
     * page so no further pages are asked for.
     */
    private boolean loading = false;
    /**
     * Next page number to request; it advances only after a non-empty page arrives, so a failed
     * page is requested again.
     */
    int page = 1;
    /**
     * Left null when no wishId preference exists; the success handler then marks every product as
     * not wished.
     */
    Set<String> arrayWish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAllProductListingBinding.inflate(getLayoutInflater());
        this.context = this;
        apiServer = new APIServer(this);
        View view = binding.getRoot();
        setContentView(view);
        initViews();
    }

    private void initViews() {
        if (MyPreference.getPreferenceValue(context, "wishId") != null) {
            List<String> arrayWishList = new ArrayList<>(Arrays.asList(MyPreference.getPreferenceValue(context,
                    "wishId").toString().split(",")));
            // A set gives a quick membership test for each product; stored "12,7" becomes {"12",
            // "7"}.
            arrayWish = new HashSet<>(arrayWishList);
        }

        subCategoryID = getIntent().getStringExtra("category_id");
        binding.txtTitle.setText(getIntent().getStringExtra("category_name"));
        mLayoutManager = new GridLayoutManager(context, 2);
        binding.recyclerProductsByCategory.setLayoutManager(mLayoutManager);
        productItemAdapter = new ShimmerProductItemByCategoryAdapter(context, jsonProArrayList, this, this);
        binding.recyclerProductsByCategory.setAdapter(productItemAdapter);
        getProductByCategories();

        binding.imgBack.setOnClickListener(this);
        binding.imgCart.setOnClickListener(this);
        binding.imgSearch.setOnClickListener(this);
    }

    private void getProductByCategories() {
        loading = true;
        // The blocking progress dialog appears only for the first page, while the list is still
        // empty.
        if (jsonProArrayList.size() == 0) {
            pd = Utility.showProgressDialog(context);
        }
        apiServer.getProductByCategory(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray response) {
                if (response.length() > 0) {
                    loading = false;
                    page++;
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            if (arrayWish != null) {
                                // The integer id is turned into text to match the stored strings,
                                // so id 12 counts as wished when the set holds "12".
                                jsonProArrayList.add(new ProductListData(response.getJSONObject(i),
                                        arrayWish.contains("" + response.getJSONObject(i).getInt("id"))));
                            } else {
                                jsonProArrayList.add(new ProductListData(response.getJSONObject(i),
                                        false));
                            }
                        } catch (JSONException e) {
                            // A malformed element is skipped, and the rest of the page is still
                            // added.
                            e.printStackTrace();
                        }
                    }
                    productItemAdapter.notifyDataSetChanged();
                } else {
                    loading = true; // no more pages, stop further load more
                }
                // Dismissed for empty pages too, so an empty first page does not leave the dialog
                // up.
                Utility.dismissProgressDialog(pd);
            }

            @Override
            public void onFailureArray(String result) {
                // The page is asked for again when the end of the list is bound next.
                loading = false;
                Utility.dismissProgressDialog(pd);
                Log.e("Tag", "onFailure getProductByCategory : " + result);
            }
        }, subCategoryID, page);
    }

    @Override
    public void onBackPressed() {
        Utility.gotoBack(context);
    }

    @Override
    public void productClickID(Integer ids) {
    }

    @Override
    public boolean isLoadMore() {
        // Starts the next page only when no request is pending and the end has not been reached;
        // the return value is always false.
        if (loading == false) {
            getProductByCategories();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity against the bound buttons.
        if (v == binding.imgBack) {
            onBackPressed();
        } else if (v == binding.imgCart) {
            Utility.gotoNext(context, CartActivity.class);
        } else if (v == binding.imgSearch) {
            Utility.gotoNext(context, SearchActivity.class);

        }
    }
}

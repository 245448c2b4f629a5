/*
 * Lists the products of one category in a two-column grid, fetching them page by page. getInstance
 * stores the category id in the arguments, onCreateView reads it back, and initViews builds the
 * adapter over jsonProArrayList and requests the first page. The adapter receives this fragment as
 * its LoadMoreListener; isLoadMore starts the next request unless the loading flag shows one in
 * flight or an empty page was already returned. Product ids found in the saved "wishId" preference
 * are flagged as wish-listed as each product is wrapped.
 */
package com.brinodex.clothinaa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.brinodex.clothinaa.adapter.ShimmerProductItemByCategoryAdapter;
import com.brinodex.clothinaa.api.APIResponseArray;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.FragmentCategoriesByParentBinding;
import com.brinodex.clothinaa.listener.LoadMoreListener;
import com.brinodex.clothinaa.listener.ProductClickListener;
import com.brinodex.clothinaa.model.ProductListData;
import com.brinodex.clothinaa.utils.MyPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class CategoriesByParentFragment extends Fragment implements ProductClickListener, LoadMoreListener {
    private static final String TAG = "CategoriesByParentFragm";

    private FragmentCategoriesByParentBinding binding;
    private ShimmerProductItemByCategoryAdapter productItemAdapter;
    /**
     * Category whose products are requested; stays 0 when no arguments were set.
     */
    private int subCategoryId;
    private Context context;

    APIServer apiServer;
    ArrayList<ProductListData> jsonProArrayList = new ArrayList<>();
    Set<String> arrayWish;
    /**
     * True while a request is in flight, and left true after an empty page so that no further
     * pages are requested.
     */
    private boolean loading = false;
    /**
     * Next page to request, starting at 1.
     */
    int page = 1;
    GridLayoutManager mLayoutManager;

    public static CategoriesByParentFragment getInstance(int subCategoryId) {
        CategoriesByParentFragment fragment = new CategoriesByParentFragment();
        Bundle args = new Bundle();
        args.putInt("subCategoryId", subCategoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        apiServer = new APIServer(getActivity());
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            subCategoryId = bundle.getInt("subCategoryId");
        }
        binding = FragmentCategoriesByParentBinding.inflate(getLayoutInflater());
        initViews();
        return binding.getRoot();
    }

    private void initViews() {
        // The preference holds wish-listed product ids joined by commas, so "12,40" becomes the
        // set {"12", "40"}. Without the preference arrayWish stays null and every product is
        // marked as not wish-listed.
        if (MyPreference.getPreferenceValue(context, "wishId") != null) {
            ArrayList<String> myList = new ArrayList<>(Arrays.asList(MyPreference.getPreferenceValue(context, "wishId").toString().split(",")));
            arrayWish = new HashSet<>(myList);
        }
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        binding.recyclerProductsByCategory.setLayoutManager(mLayoutManager);
        productItemAdapter = new ShimmerProductItemByCategoryAdapter(context, jsonProArrayList, this, this);
        binding.recyclerProductsByCategory.setAdapter(productItemAdapter);
        getProductByCategories();
    }

    private void getProductByCategories() {
        loading = true;
        // The progress bar shows only while the list is empty; later pages load with the existing
        // products still visible.
        if (jsonProArrayList.size() == 0) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
        apiServer.getProductByCategory(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray jsonProductArray) {
                if (jsonProductArray.length() > 0) {
                    loading = false;
                    // page advances only after a non-empty response. A failure clears loading, so
                    // the page is asked for again when the end of the list is bound next.
                    page++;
                    for (int i = 0; i < jsonProductArray.length(); i++) {
                        try {
                            if (arrayWish != null) {
                                // Ids are compared as strings, so a product with id 40 matches the
                                // stored entry "40".
                                jsonProArrayList.add(new ProductListData(jsonProductArray.getJSONObject(i), arrayWish.contains(jsonProductArray.getJSONObject(i).getInt("id") + "")));
                            } else {
                                jsonProArrayList.add(new ProductListData(jsonProductArray.getJSONObject(i), false));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    productItemAdapter.notifyDataSetChanged();
                } else {
                    // An empty page means no more products: loading stays true and isLoadMore
                    // never fetches again for this fragment instance.
                    loading = true;
                }
                binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailureArray(String message) {
                loading = false;
                binding.progressBar.setVisibility(View.GONE);
                Log.e("Tag", "onFailure getProductByCategory : " + message);
            }
        }, subCategoryId + "", page);
    }

    @Override
    public void productClickID(Integer position) {
    }

    /**
     * Starts the next page only when no request is running or finished; the returned value is
     * always false.
     */
    @Override
    public boolean isLoadMore() {
        if (!loading) {
            getProductByCategories();
        }
        return false;
    }
}

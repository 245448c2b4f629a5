/*
 * Shows the products whose ids are stored in the "wishId" preference as a two-column grid, or a
 * background view when there are none. onCreateView inflates the layout, and initViews wires the
 * grid to an adapter over jsonProArrayList. Every onResume then runs setData, which turns the
 * stored ids into the ids field and either clears the list or, when online, asks
 * getMultiproductData for those products. A successful answer replaces the list contents and
 * notifies the adapter. visibleEmptyView, also reached through productClickID, then uses the list
 * size to decide whether the grid or the background is visible.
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

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.adapter.ShimmerProductItemByWishlistAdapter;
import com.brinodex.clothinaa.api.APIResponseArray;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.FragmentWishlistBinding;
import com.brinodex.clothinaa.listener.ProductClickListener;
import com.brinodex.clothinaa.utils.MyPreference;
import com.brinodex.clothinaa.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishListsFragment extends Fragment implements ProductClickListener {

    private static final String TAG = "WishListsFragment";
    private FragmentWishlistBinding binding;
    private Context context;
    private ShimmerProductItemByWishlistAdapter productItemAdapter;
    /**
     * Handed to the adapter in initViews; setData and apiCall change it in place, then notify the
     * adapter or refresh the empty view.
     */
    ArrayList<JSONObject> jsonProArrayList = new ArrayList<>();
    APIServer apiServer;
    /**
     * Comma-separated product ids sent to getMultiproductData; an empty string means there is
     * nothing to fetch.
     */
    String ids = "";

    GridLayoutManager mLayoutManager;

    public static WishListsFragment getInstance(String value) {
        return new WishListsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWishlistBinding.inflate(getLayoutInflater(), container, false);
        // Runs after inflation because initViews reads binding.
        initViews();
        return binding.getRoot();
    }

    private void initViews() {
        context = getActivity();
        apiServer = new APIServer(getActivity());
        mLayoutManager = new GridLayoutManager(context, 2);
        binding.recyclerProductsByCategory.setLayoutManager(mLayoutManager);
        productItemAdapter = new ShimmerProductItemByWishlistAdapter(context, jsonProArrayList, this);
        binding.recyclerProductsByCategory.setAdapter(productItemAdapter);
    }

    private void setData() {
        // Wishlist product ids are stored comma separated
        if (MyPreference.getPreferenceValue(context, "wishId") != null) {
            // String.split drops trailing empty strings, so ",5,9," gives ["", "5", "9"], which
            // the loop below joins back into ",5,9".
            String[] proID = MyPreference.getPreferenceValue(context, "wishId").toString().split(",");
            // The array is empty only when the stored text is made of commas alone, such as ",,";
            // ids then keeps its previous value.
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
                // A leading comma left by an empty first id is removed, so ",5,9" becomes "5,9".
                if (ids.startsWith(",")) {
                    ids = ids.substring(1);
                } else {
                    ids = strBuilder.toString();
                }
            }
        }
        if (ids.equals("")) {
            // Products removed elsewhere (e.g. on the detail screen) must not stay on screen.
            jsonProArrayList.clear();
            visibleEmptyView();
        } else {
            binding.llWishlistBg.setVisibility(View.GONE);
            // Offline, no request is made and the list keeps its previous contents.
            if (Utility.isConnectedToInternet(context)) {
                apiCall();
            }
        }
    }

    private void apiCall() {
        binding.frameProgress.setVisibility(View.VISIBLE);
        apiServer.getMultiproductData(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray response) {
                // Clearing first keeps repeated resumes from adding the same products again.
                jsonProArrayList.clear();
                for (int i = 0; i < response.length(); i++) {
                    // An element that is not a JSON object is skipped, and the rest still load.
                    try {
                        jsonProArrayList.add(response.getJSONObject(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                productItemAdapter.notifyDataSetChanged();
                // Must follow the list update because it reads the list size; an empty answer
                // shows the background.
                visibleEmptyView();
                Log.e("Tag", "JSON ARRAY : " + response);
                binding.frameProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFailureArray(String result) {
                // On failure the list and its visibility are left as they were.
                binding.frameProgress.setVisibility(View.GONE);
                Log.e("Tag", "onFailure getMultiproductData : " + result);
                Utility.errDialog(context, context.getResources().getString(R.string.api_failure));
            }
        }, ids);
    }

    @Override
    public void productClickID(Integer ids) {
        visibleEmptyView();
    }

    private void visibleEmptyView() {
        if (jsonProArrayList.size() == 0) {
            binding.llWishlistBg.setVisibility(View.VISIBLE);
            binding.recyclerProductsByCategory.setVisibility(View.GONE);
        } else {
            binding.llWishlistBg.setVisibility(View.GONE);
            binding.recyclerProductsByCategory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up wishlist changes made on other screens while this
        // fragment was paused.
        setData();
    }

}

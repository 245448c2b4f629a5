/*
 * Searches products by the text in the search field and shows the results in a two-column grid
 * that grows page by page. A tap on the search icon, or the keyboard's search action routed to
 * that tap, resets the page and the list and bumps searchCount. getSearchProducts then asks
 * APIServer for one page. The adapter reports reaching the end of the list through isLoadMore,
 * which asks for the next page unless loading is set. Together, loading, page and searchCount keep
 * pages in order and drop answers from a search that has since been replaced.
 */
package com.brinodex.clothinaa.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.adapter.ShimmerProductItemByCategoryAdapter;
import com.brinodex.clothinaa.api.APIResponseArray;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.ActivitySearchProductBinding;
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

public class SearchActivity extends AppCompatActivity implements View.OnClickListener, LoadMoreListener, ProductClickListener {

    ActivitySearchProductBinding binding;
    /**
     * Products shown in the grid; this list is handed to the adapter in setData, then cleared on
     * each new search and appended to per page, with notifyDataSetChanged after each page.
     */
    ArrayList<ProductListData> jsonProArrayList = new ArrayList<>();
    private ShimmerProductItemByCategoryAdapter productItemAdapter;
    GridLayoutManager mLayoutManager;
    /**
     * True while a request is pending and also once an empty page has come back, so load-more
     * stops asking for further pages; a failed page clears it.
     */
    private boolean loading = false;
    /**
     * Product ids split from the comma-separated wishId preference, e.g. "12,40" gives
     * {"12","40"}; stays null when that preference is absent, and then every result is built as
     * not wished.
     */
    Set<String> arrayWish;
    /**
     * Next page to request: reset to 1 for each new search and advanced only after a non-empty
     * page arrives.
     */
    int page = 1;
    /**
     * Counts the searches started, so an answer that arrives for a replaced search is dropped.
     */
    int searchCount = 0;
    ProgressDialog pd;
    Context context;

    APIServer apiServer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchProductBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initialize must run first, as setData and the search path use context and apiServer.
        initialize();
        setView();
        setData();
        setListener();
        setColor();
    }

    private void initialize() {
        context = SearchActivity.this;
        apiServer = new APIServer(this);
    }

    private void setColor() {

    }

    private void setData() {
        if (MyPreference.getPreferenceValue(context, "wishId") != null) {
            List<String> items = Arrays.asList(MyPreference.getPreferenceValue(context, "wishId").toString().split(","));
            arrayWish = new HashSet<String>(items);
        }
        mLayoutManager = new GridLayoutManager(context, 2);
        binding.recyclerProductsByCategory.setLayoutManager(mLayoutManager);
        productItemAdapter = new ShimmerProductItemByCategoryAdapter(
                context, jsonProArrayList, this, this);
        binding.recyclerProductsByCategory.setAdapter(productItemAdapter);
    }

    private void setView() {
    }

    private void setListener() {
        // The icon starts dimmed to 0.5 and goes to full alpha while the field holds any text; the
        // dimming does not block the tap, so onClick makes its own empty-text check.
        binding.imgSearch.setAlpha(0.5f);
        binding.imgSearch.setOnClickListener(this);
        binding.imgBack.setOnClickListener(this);


        // Add TextChangedListener
        binding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No implementation needed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    binding.imgSearch.setAlpha(0.5f);
                } else {
                    binding.imgSearch.setAlpha(1.0f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No implementation needed
            }
        });

        // Set OnEditorActionListener to handle the keyboard "Search" action
        binding.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Routing through the icon's click keeps a single search path, so the
                    // empty-text and network checks apply to the keyboard action too.
                    binding.imgSearch.performClick(); // Trigger click event of imgSearch
                    return true;
                }
                return false;
            }
        });

    }


    @Override
    public void onClick(View view) {
        if (view == binding.imgSearch) {
            Utility.hideKeyboard(this);
            // An empty field does nothing; the check is on the raw text, so spaces alone still
            // start a search.
            if (!binding.edtSearch.getText().toString().equals("")) {
                if (Utility.isConnectedToInternet(context)) {
                    page = 1;
                    jsonProArrayList.clear();
                    // Bumping the counter before the call makes any answer still on its way for
                    // the old query fail the search != searchCount check.
                    searchCount++;
                    getSearchProducts();
                } else {
                    Utility.networkDialog(context);
                }
            }
        } else if (view == binding.imgBack) {
            onBackPressed();
        }
    }


    private void getSearchProducts() {
        loading = true;
        // The blocking dialog appears only for the first page of a search, when the list is empty;
        // later pages load behind the grid.
        if (jsonProArrayList.size() == 0) {
            pd = Utility.showProgressDialog(context);
        }
        // Snapshot of the counter for this request, compared again when the answer arrives.
        final int search = searchCount;
        // The query is read from the field at each call along with the current page, so a
        // load-more page uses whatever text the field holds then.
        apiServer.getSearchProduct(new APIResponseArray() {

            @Override
            public void onSuccessArray(JSONArray jsonArray) {
                if (search != searchCount) {
                    return;
                }
                binding.llSearchBg.setVisibility(View.GONE);
                Log.e("Tag", "onSuccessArray getSearchProduct : " + page + "  : ");
                Log.e("Tag", "onSuccessArray getSearchProduct : " + jsonArray);
                // E.g. pages 1 and 2 come back full and page 3 comes back empty: page stays at 3
                // and loading stays true, so load-more requests stop until a new search resets
                // both.
                if (jsonArray.length() > 0) {
                    loading = false;
                    page++;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            if (arrayWish != null) {
                                // An item is marked wished when its numeric id, as a string, is in
                                // arrayWish; an item whose JSON object or id can't be read is
                                // skipped by the catch, while the rest of the page is still added.
                                jsonProArrayList.add(new ProductListData(jsonArray.getJSONObject(i), arrayWish.contains("" + jsonArray.getJSONObject(i).getInt("id"))));
                            } else {
                                jsonProArrayList.add(new ProductListData(jsonArray.getJSONObject(i), false));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    productItemAdapter.notifyDataSetChanged();
                } else {
                    loading = true;
                }

                Utility.dismissProgressDialog(pd);
                // When nothing has been collected, the grid is hidden and the no-results message
                // is shown with horizontal padding.
                if (jsonProArrayList.size() == 0) {
                    binding.recyclerProductsByCategory.setVisibility(View.GONE);
                    binding.llSearchBg.setVisibility(View.VISIBLE);
                    binding.txtNoSearchTitle.setText("Sorry!! No Products match these search criteria.");
                    binding.txtNoSearchSubTitle.setText("Please change your search criteria and try again. If still not finding anything relevant, please visit the Home page and try out some of our category!");
                    binding.txtNoSearchSubTitle.setPadding((int) context.getResources().getDimension(R.dimen._20sdp), 0, (int) context.getResources().getDimension(R.dimen._20sdp), 0);
                } else {
                    binding.recyclerProductsByCategory.setVisibility(View.VISIBLE);
                    binding.llSearchBg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailureArray(String response) {
                if (search != searchCount) {
                    return;
                }
                // The page is asked for again when the end of the list is bound next.
                loading = false;
                Utility.dismissProgressDialog(pd);
                Log.e("Tag", "onFailure getSearchProduct : " + response);
            }
        }, binding.edtSearch.getText().toString(), page);
    }


    @Override
    public boolean isLoadMore() {
        if (!loading) {
            getSearchProducts();
        }
        // Always returns false; its only effect is the request it may start.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen is handed to Utility.gotoBack instead of the default behaviour.
        Utility.gotoBack(context);
    }

    /**
     * Product taps reported through ProductClickListener are ignored on this screen.
     */
    @Override
    public void productClickID(Integer productId) {

    }
}

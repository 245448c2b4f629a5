/*
 * Shows one category from a global category array as tabbed sub-category pages, and lets the user
 * filter that category's products in full-screen dialogs. onCreate reads the category index from
 * the intent, builds the pager from the category's "sub-category" array while joining its slugs,
 * then asks the server for filter attributes keyed by the category name. The filter dialog edits
 * shared state: the selection flags on the FilterData entries and the minPrice/maxPrice fields.
 * Applying it builds the filter string and opens a results dialog that loads pages through
 * getFilterProductListAPI, with later pages requested through the adapter's isLoadMore callback.
 * The results list, page counter, loading flag and current adapter are shared between the dialogs
 * and the network callbacks.
 */
package com.brinodex.clothinaa.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;
import com.mohammedalaa.seekbar.OnDoubleValueSeekBarChangeListener;
import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.adapter.CategoryPagerAdapter;
import com.brinodex.clothinaa.adapter.FilterMainAdapter;
import com.brinodex.clothinaa.adapter.FilterSubAdapter;
import com.brinodex.clothinaa.adapter.ShimmerProductItemByFilterAdapter;
import com.brinodex.clothinaa.api.APIResponse;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.ActivityCategoryDetailBinding;
import com.brinodex.clothinaa.listener.LoadMoreListener;
import com.brinodex.clothinaa.model.FilterData;
import com.brinodex.clothinaa.model.ProductListData;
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
 * Listens to the toolbar icons and acts as the LoadMoreListener handed to each results adapter, so
 * the adapter can ask for the next page.
 */
public class CategoryDetailActivity extends AppCompatActivity implements View.OnClickListener, LoadMoreListener {

    private static final String TAG = "CategoryDetailActivity";

    private ActivityCategoryDetailBinding binding;
    Context context;
    APIServer apiServer;

    /**
     * The selected category's JSON. setPagerData sets it, and getFilterAttributeData reads its
     * "name", so setPagerData must run first.
     */
    JSONObject jsonObject;
    JSONArray jsonArrayAttribute;

    private CategoryPagerAdapter pagerAdapter;
    private int position, selectTab;

    /**
     * When the server returns a non-empty minimum price, element 0 is a "Price" entry with a null
     * sub-item list. Every other entry is an attribute holding its own list of option entries.
     */
    ArrayList<FilterData> filterDataArrayList = new ArrayList<>();

    /**
     * minPrice and maxPrice are the chosen range and persist between filter-dialog openings. The
     * Original pair holds the full range. A maxPrice of 0 means the range has not yet been
     * initialised.
     */
    int minPrice = 0, maxPrice = 0, minPriceOriginal = 0, maxPriceOriginal = 0;
    /**
     * The category slug followed by each sub-category slug, joined with commas; for example "men"
     * with sub-categories "shirts" and "jeans" gives "men,shirts,jeans".
     */
    String categorySlug = "";
    /**
     * Query text sent with each product page request. Every apply rebuilds it from categorySlug
     * plus one "&filter[...]" part per active criterion.
     */
    String filter = "";
    /**
     * Products of the current results dialog. It is cleared on each new apply and appended to page
     * by page.
     */
    ArrayList<ProductListData> jsonProArrayList = new ArrayList<>();
    boolean loading = false;
    /**
     * Number of the next page to request. It starts at 1 for each results dialog and advances only
     * after a non-empty page.
     */
    int page = 1;
    TextView dialogTitle;
    LinearLayout ll_search_bg;
    GridLayoutManager mLayoutManager;
    ShimmerProductItemByFilterAdapter productItemByFilterAdapter;
    ProgressDialog pd;
    Set<String> arrayWish;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated first so that initViews and setPagerData can reach its views
        // before setContentView attaches them.
        binding = ActivityCategoryDetailBinding.inflate(getLayoutInflater());
        context = CategoryDetailActivity.this;

        // initViews must run before setPagerData, because it reads the position and tab that
        // setPagerData uses.
        initViews();
        setColor();

        setPagerData();
        getFilterAttributeData();
        setContentView(binding.getRoot());
    }


    private void initViews() {
        apiServer = new APIServer(context);

        binding.imgBack.setOnClickListener(this);
        binding.imgCart.setOnClickListener(this);
        binding.imgFilter.setOnClickListener(this);
        binding.imgSearch.setOnClickListener(this);

        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());

        // Without extras, position and selectTab stay 0, which means the first category and the
        // first tab.
        if (getIntent().getExtras() != null) {
            position = getIntent().getExtras().getInt("product_position", 0);
            selectTab = getIntent().getExtras().getInt("selectTab", 0);
        }

        // The filter icon stays dimmed until the attribute request succeeds. The icon still takes
        // clicks, and onClick ignores them while the filter list is empty.
        binding.imgFilter.setAlpha(0.5f);
    }

    private void setColor() {
        binding.imgSearch.setColorFilter(context.getResources().getColor(R.color.maroon));
        binding.imgCart.setColorFilter(context.getResources().getColor(R.color.maroon));
        binding.imgBack.setColorFilter(context.getResources().getColor(R.color.maroon));
        binding.imgFilter.setColorFilter(context.getResources().getColor(R.color.white));
    }


    private void setPagerData() {
        try {
            // position indexes the global category array. A bad index or a missing key throws
            // JSONException, which is only printed, and the title and pager then stay unset.
            jsonObject = GlobalApplication.jsonArrayCategory.getJSONObject(position);
            Log.e("Tag", "jsonObject : " + jsonObject);
            binding.txtTitle.setText(jsonObject.getString("name"));
            categorySlug = jsonObject.getString("slug");
            JSONArray jsonArraySubCategory = jsonObject.getJSONArray("sub-category");
            // Each sub-category adds a tab title and an id to the pager adapter in array order,
            // and adds its slug to categorySlug.
            for (int i = 0; i < jsonArraySubCategory.length(); i++) {
                JSONObject jsonObjectSubCategory = jsonArraySubCategory.getJSONObject(i);
                pagerAdapter.addFragments(jsonObjectSubCategory.getString("name"));
                pagerAdapter.setSubCategoryId(jsonObjectSubCategory.getInt("id"));
                categorySlug += "," + jsonObjectSubCategory.getString("slug");
            }
            binding.viewPager.setAdapter(pagerAdapter);
            // The offscreen limit equals the page count, so every sub-category page stays alive
            // once created.
            binding.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            binding.tabLayout.setupWithViewPager(binding.viewPager);
            binding.viewPager.setCurrentItem(selectTab);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void getFilterAttributeData() {

        // The list starts empty; entries are added only inside the success callback.
        filterDataArrayList.clear();
        try {
            apiServer.getFilterAttributeData(new APIResponse() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {

                        binding.imgFilter.setAlpha(1f);

                        // A price entry is added only when the server's minimum is non-empty. If
                        // min equals max, the minimum becomes "1" so the seekbar still has a
                        // range; for example min = max = "500" gives 1 to 500.
                        if (!jsonObject.getJSONObject("price").getString("min").equals("")) {
                            filterDataArrayList.add(new FilterData("Price", "Price", false, 0, null));
                            if (jsonObject.getJSONObject("price").getString("min").equals(jsonObject.getJSONObject("price").getString("max"))) {
                                filterDataArrayList.get(0).setMin("1");
                            } else {
                                filterDataArrayList.get(0).setMin(jsonObject.getJSONObject("price").getString("min"));
                            }
                            filterDataArrayList.get(0).setMax(jsonObject.getJSONObject("price").getString("max"));
                        }
                        // Each attribute becomes one entry holding its id, its name, its index in
                        // the "attribute" array and one unselected entry per option.
                        jsonArrayAttribute = jsonObject.getJSONArray("attribute");
                        for (int i = 0; i < jsonArrayAttribute.length(); i++) {
                            ArrayList<FilterData> subFilterDataArrayList = new ArrayList<>();
                            JSONArray jsonArrayOption = jsonArrayAttribute.getJSONObject(i).getJSONArray("options");
                            for (int j = 0; j < jsonArrayOption.length(); j++) {
                                // The numeric option id is stored as a string because it is later
                                // joined into the filter text.
                                subFilterDataArrayList.add(new FilterData(jsonArrayOption.getJSONObject(j).getInt("id") + "", jsonArrayOption.getJSONObject(j).getString("name"), false));
                            }
                            filterDataArrayList.add(new FilterData(jsonArrayAttribute.getJSONObject(i).getString("id"), jsonArrayAttribute.getJSONObject(i).getString("name"), false, i, subFilterDataArrayList));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // On failure the list stays empty and the icon stays dimmed, so the filter
                    // dialog cannot be opened.
                    Utility.errDialog(context, context.getResources().getString(R.string.api_failure));
                }
            }, jsonObject.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the left-hand highlight is reset here. Sub-option ticks and the chosen price survive
     * between openings; the seekbar's limits are the full range.
     */
    private void showFilterDialog() {

        // Clears only the left-column highlight; option ticks are left alone.
        for (FilterData fd : filterDataArrayList) {
            fd.setSelected(false);
        }

        // The dialog is built fresh on each opening. All persistent state lives in the fields and
        // the FilterData objects, not in the dialog.
        Dialog listDialog = new Dialog(context, R.style.filter_dialog);
        listDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        listDialog.setContentView(R.layout.dialog_filter);
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);

        ImageView imgClose = listDialog.findViewById(R.id.imgClose);
        LinearLayout ll_price = listDialog.findViewById(R.id.ll_price);
        ListView lstMain = listDialog.findViewById(R.id.lst_main);
        ListView lst_sub_item = listDialog.findViewById(R.id.lst_sub_item);
        TextView txt_min = listDialog.findViewById(R.id.txt_min);
        TextView txt_max = listDialog.findViewById(R.id.txt_max);
        TextView btnFilterCancel = listDialog.findViewById(R.id.btnFilterCancel);
        TextView btnApplyFilter = listDialog.findViewById(R.id.btnApplyFilter);
        MaterialButton btn_clear = listDialog.findViewById(R.id.btn_clear);

        DoubleValueSeekBarView seekbar_price = listDialog.findViewById(R.id.seekbar_price);

        // Both the current and original bounds are parsed from the stored strings. A non-numeric
        // min or max would throw here. The current range starts full at the first opening only.
        if (filterDataArrayList.size() > 0 && filterDataArrayList.get(0).getName().contains("Price")) {
            // The current range is taken from the price entry only while maxPrice is still 0.
            // Later openings keep the user's last range.
            if (maxPrice == 0) {
                minPrice = Integer.parseInt(filterDataArrayList.get(0).getMin());
                maxPrice = Integer.parseInt(filterDataArrayList.get(0).getMax());
            }
            // The full bounds are read again on each opening. They set the seekbar's limits, while
            // the thumbs show the current range.
            minPriceOriginal = Integer.parseInt(filterDataArrayList.get(0).getMin());
            maxPriceOriginal = Integer.parseInt(filterDataArrayList.get(0).getMax());
            seekbar_price.setMinValue(minPriceOriginal);
            seekbar_price.setMaxValue(maxPriceOriginal);
            seekbar_price.setCurrentMinValue(minPrice);
            seekbar_price.setCurrentMaxValue(maxPrice);
            txt_max.setText(context.getResources().getString(R.string.Rs) + maxPrice);
            txt_min.setText(context.getResources().getString(R.string.Rs) + minPrice);
        }

        FilterMainAdapter filterMainAdapter = new FilterMainAdapter(context, filterDataArrayList);
        lstMain.setAdapter(filterMainAdapter);

        // Only one left-column entry is highlighted at a time. The price entry shows the range
        // panel; any other entry shows its options in a new FilterSubAdapter over that entry's
        // sub-item list.
        lstMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View viewItem, int position, long id) {
                for (FilterData fd : filterDataArrayList)
                    fd.setSelected(false);
                filterDataArrayList.get(position).setSelected(true);
                filterMainAdapter.notifyDataSetChanged();

                if (filterDataArrayList.get(position).getName().contains("Price")) {
                    lst_sub_item.setVisibility(View.GONE);
                    ll_price.setVisibility(View.VISIBLE);
                } else {
                    lst_sub_item.setVisibility(View.VISIBLE);
                    ll_price.setVisibility(View.GONE);
                    FilterSubAdapter filterSubAdapter = new FilterSubAdapter(context, filterDataArrayList.get(position).getSubItemList());
                    lst_sub_item.setAdapter(filterSubAdapter);
                }
            }
        });

        seekbar_price.setOnRangeSeekBarViewChangeListener(new OnDoubleValueSeekBarChangeListener() {
            @Override
            public void onValueChanged(DoubleValueSeekBarView seekBar, int minValue, int maxValue, boolean isFromUser) {
                Log.e("Tag", "min : " + minValue + "  MAX : " + maxValue);
                txt_max.setText(context.getResources().getString(R.string.Rs) + maxValue);
                txt_min.setText(context.getResources().getString(R.string.Rs) + minValue);
                maxPrice = maxValue;
                minPrice = minValue;
            }

            @Override
            public void onStartTrackingTouch(DoubleValueSeekBarView seekBar, int minValue, int maxValue) {

            }

            @Override
            public void onStopTrackingTouch(DoubleValueSeekBarView seekBar, int minValue, int maxValue) {

            }
        });


        imgClose.setOnClickListener(v -> listDialog.dismiss());
        btnFilterCancel.setOnClickListener(v -> listDialog.dismiss());
        btnApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts from categorySlug and appends the price range whenever a price entry
                // exists, plus one comma-joined id list per attribute with ticked options. For
                // example, price 100 to 900 and options 7 and 9 of attribute "3" give
                // "men,shirts&filter[min_price]=100&filter[max_price]=900&filter[3]=7,9".
                filter = categorySlug;

                for (int i = 0; i < filterDataArrayList.size(); i++) {
                    if (filterDataArrayList.get(i).getName().contains("Price")) {
                        filter += "&filter[min_price]=" + minPrice;
                        filter += "&filter[max_price]=" + maxPrice;
                    } else {
                        ArrayList<FilterData> subItemList = filterDataArrayList.get(i).getSubItemList();
                        String filterValue = "";
                        for (int j = 0; j < subItemList.size(); j++) {
                            if (subItemList.get(j).isSelected()) {
                                if (filterValue.equals("")) {
                                    filterValue += subItemList.get(j).getId();
                                } else {
                                    filterValue += "," + subItemList.get(j).getId();
                                }
                            }
                        }
                        // Attributes with no ticked option add nothing to the query.
                        if (!filterValue.equals("")) {
                            filter += "&filter[" + filterDataArrayList.get(i).getId() + "]=" + filterValue;
                        }
                    }
                }
                Log.e("Tag", "Filter Value : " + filter);
                // The results dialog opens at once on top. The filter dialog behind it is
                // dismissed 1.2 seconds later.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        listDialog.dismiss();
                    }
                }, 1200);
                showFilterResultDialog();
            }
        });

        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clear puts the range back to the full bounds, both in the fields and on the
                // seekbar, and unticks every option. It does not apply anything; a later Apply
                // still sends the full price range.
                if (filterDataArrayList.size() > 0 && filterDataArrayList.get(0).getName().contains("Price")) {
                    txt_max.setText(context.getResources().getString(R.string.Rs) + maxPriceOriginal);
                    txt_min.setText(context.getResources().getString(R.string.Rs) + minPriceOriginal);
                    maxPrice = maxPriceOriginal;
                    minPrice = minPriceOriginal;

                    seekbar_price.setCurrentMinValue(minPrice);
                    seekbar_price.setCurrentMaxValue(maxPrice);
                    seekbar_price.setMinValue(minPrice);
                    seekbar_price.setMaxValue(maxPrice);
                }

                for (FilterData fd : filterDataArrayList) {
                    fd.setSelected(false);
                    // The price entry has no sub-item list, hence the null check.
                    if (fd.getSubItemList() != null) {
                        for (FilterData subFd : fd.getSubItemList()) {
                            subFd.setSelected(false);
                        }
                    }
                }
                ll_price.setVisibility(View.GONE);
                // Both panels are hidden because the highlight was just removed, so no left entry
                // is active.
                lst_sub_item.setVisibility(View.GONE);
                filterMainAdapter.notifyDataSetChanged();
            }
        });

        listDialog.show();
    }

    private void showFilterResultDialog() {

        // Resets paging for a new query: an empty list, page 1, and loading false before the first
        // request sets it again.
        jsonProArrayList.clear();
        loading = false;
        page = 1;

        // Saved wishlist ids are split on commas into a set used to flag products. When the
        // preference is absent, arrayWish keeps whatever value it already had.
        if (MyPreference.getPreferenceValue(context, "wishId") != null) {
            ArrayList<String> wishlist = new ArrayList<String>(Arrays.asList(MyPreference.getPreferenceValue(context, "wishId").toString().split(",")));
            arrayWish = new HashSet<String>(wishlist);
        }

        // A new layout manager and adapter are made for each results dialog. Reassigning
        // productItemByFilterAdapter is what lets older requests recognise that their dialog was
        // replaced.
        mLayoutManager = new GridLayoutManager(this, 2);
        Dialog listDialog = new Dialog(context, R.style.filter_dialog);
        listDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        listDialog.setContentView(R.layout.dialog_filter_result);
        listDialog.setCancelable(true);
        listDialog.setCanceledOnTouchOutside(true);

        ImageView imgClose = listDialog.findViewById(R.id.imgClose);
        ImageView imgFilter = listDialog.findViewById(R.id.imgFilter);
        ll_search_bg = listDialog.findViewById(R.id.ll_search_bg);

        dialogTitle = listDialog.findViewById(R.id.txt_title);

        RecyclerView rvFilterData = listDialog.findViewById(R.id.rvFilterData);
        progressBar = listDialog.findViewById(R.id.progressBar);
        rvFilterData.setLayoutManager(mLayoutManager);
        // The adapter gets this activity as its LoadMoreListener, so it can reach isLoadMore.
        productItemByFilterAdapter = new ShimmerProductItemByFilterAdapter(context, jsonProArrayList, this);
        rvFilterData.setAdapter(productItemByFilterAdapter);
        // The spinner shows until the first page answers, whether it succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);
        getFilterProductListAPI();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listDialog.dismiss();
            }
        });

        // Reopening the filter dialog from the results keeps the current selections. The results
        // dialog is dismissed 1.2 seconds later, and a new apply replaces it.
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        listDialog.dismiss();
                    }
                }, 1200);
                showFilterDialog();
            }
        });
        listDialog.show();
    }

    /**
     * The loading flag is true while a request is running. It also stays true after an empty page,
     * which stops any further paging; a failure clears it.
     */
    private void getFilterProductListAPI() {

        // Set before sending so that isLoadMore cannot start a second request while this one is
        // running.
        loading = true;
        // An answer for a results dialog that a newer apply has replaced is dropped.
        final ShimmerProductItemByFilterAdapter requestAdapter = productItemByFilterAdapter;
        apiServer.getFilterProductList(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (requestAdapter != productItemByFilterAdapter) {
                    return;
                }
                Log.e("Tag", "getFilterProductList : " + jsonObject);
                try {
                    // The title shows the server's total count, not the number of products loaded
                    // so far.
                    dialogTitle.setText("Result (" + jsonObject.getInt("count") + ")");
                    JSONArray jsonArrayProduct = jsonObject.getJSONArray("products");
                    // A non-empty page unlocks paging and advances the page; for example, page 1
                    // with 10 products leaves page at 2 and the list at 10 items. An empty page
                    // leaves loading true, so no further pages are requested.
                    if (jsonArrayProduct.length() > 0) {
                        loading = false;
                        page++;
                        for (int i = 0; i < jsonArrayProduct.length(); i++) {
                            try {
                                // Each product is flagged when its id, as a string, is in the
                                // saved wishlist set.
                                if (arrayWish != null) {
                                    jsonProArrayList.add(new ProductListData(jsonArrayProduct.getJSONObject(i), arrayWish.contains("" + jsonArrayProduct.getJSONObject(i).getInt("id"))));
                                } else {
                                    jsonProArrayList.add(new ProductListData(jsonArrayProduct.getJSONObject(i), false));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        productItemByFilterAdapter.notifyDataSetChanged();
                    } else {
                        loading = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
                // The empty-state panel depends on the total loaded so far, so a later empty page
                // does not hide earlier results.
                if (jsonProArrayList.size() == 0) {
                    ll_search_bg.setVisibility(View.VISIBLE);
                } else {
                    ll_search_bg.setVisibility(View.GONE);
                }
                Utility.dismissProgressDialog(pd);
            }

            @Override
            public void onFailure(String error) {
                if (requestAdapter != productItemByFilterAdapter) {
                    return;
                }
                // On failure the list and page are left unchanged, so the same page number is
                // requested again.
                progressBar.setVisibility(View.GONE);
                // The page is asked for again when the end of the list is bound next.
                loading = false;
                Log.e("Tag", "onFailure getFilterProductList : " + error);
            }
        }, filter, page + "");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgCart:
                Utility.gotoNext(context, CartActivity.class);
                break;
            case R.id.imgFilter:
                // The dialog opens only after attribute data has arrived, because it relies on the
                // list's contents.
                if (filterDataArrayList.size() > 0)
                    showFilterDialog();
                break;
            case R.id.imgSearch:
                Utility.gotoNext(context, SearchActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Utility.gotoBack(context);
    }


    @Override
    public boolean isLoadMore() {
        if (!loading)
            getFilterProductListAPI();
        return false;
    }
}

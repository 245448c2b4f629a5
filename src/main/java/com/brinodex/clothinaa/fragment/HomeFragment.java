/*
 * Builds the home tab from one home request. onCreateView inflates the binding, sets up the list
 * views and starts getHomeData, whose success callback first stores the shared category, colour
 * and offer arrays and the category banner in GlobalApplication, then hands the whole response to
 * setData. setData fills the slider pager, the banner list, three product rows through
 * setProductSection, the category list and the bottom banner, hiding each shimmer placeholder as
 * its real content arrives. Taps on slides, the bottom banner and view-all links go through
 * openListing, while category taps go through categoryClickID to the category detail screen.
 */
package com.brinodex.clothinaa.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.adapter.BannerItemAdapter;
import com.brinodex.clothinaa.adapter.ShimmerCategoryItemAdapter;
import com.brinodex.clothinaa.adapter.ShimmerProductItemAdapter;
import com.brinodex.clothinaa.api.APIResponse;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.FragmentHomeBinding;
import com.brinodex.clothinaa.listener.CategoryItemListener;
import com.brinodex.clothinaa.listener.ProductClickListener;
import com.brinodex.clothinaa.ui.AllProductListingActivity;
import com.brinodex.clothinaa.ui.CategoryDetailActivity;
import com.brinodex.clothinaa.ui.MainActivity;
import com.brinodex.clothinaa.utils.Constants;
import com.brinodex.clothinaa.utils.GlobalApplication;
import com.brinodex.clothinaa.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab: slider, banners, trending, flash sale, categories, bottom banner and occasion, all from
 * one home request. That request also fills the categories, colours, offers and category banner
 * that the other screens read from GlobalApplication.
 */
public class HomeFragment extends Fragment implements ProductClickListener, CategoryItemListener {

    private FragmentHomeBinding binding;
    private Context context;
    APIServer apiServer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity serves as the Context for the whole fragment, and the category link
        // below casts it to MainActivity, so the fragment must be hosted by a MainActivity.
        context = getActivity();
        apiServer = new APIServer(context);
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        Utility.setLayoutManager(context, binding.recyclerBanner, true);
        Utility.setLayoutManager(context, binding.recyclerTrending, true);
        Utility.setLayoutManager(context, binding.recyclerFlashSale, true);
        Utility.setLayoutManager(context, binding.recyclerCategory, true);
        Utility.setLayoutManager(context, binding.recyclerOccassion, true);
        // Switches the host to the tab with id nav_categories instead of starting a new screen.
        binding.llCategory.setOnClickListener(v -> ((MainActivity) context).selectTab(R.id.nav_categories));
        // Runs on every onCreateView, so each time the view is recreated the home data is fetched
        // again.
        getHomeData();
        return binding.getRoot();
    }

    private void getHomeData() {
        // Hidden first thing in either callback, before any parsing that could throw.
        binding.progressBar.setVisibility(View.VISIBLE);
        apiServer.getHomeData(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                binding.progressBar.setVisibility(View.GONE);
                try {
                    // These globals are set before setData because its category list reads
                    // GlobalApplication.jsonArrayCategory rather than the response. If any of
                    // these keys is missing, getJSONArray or getString throws, the later
                    // assignments and all of setData are skipped, and the exception is only
                    // printed.
                    GlobalApplication.jsonArrayCategory = jsonObject.getJSONArray("category");
                    GlobalApplication.jsonArrayColor = jsonObject.getJSONArray("color");
                    GlobalApplication.jsonArrayOffer = jsonObject.getJSONArray("offer");
                    GlobalApplication.category_banner = jsonObject.getString("category_banner");
                    setData(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                binding.progressBar.setVisibility(View.GONE);
                Log.e("Tag", "onFailure getHomeData : " + message);
                // The user sees a fixed resource string; the server's message goes only to the
                // log.
                Utility.errDialog(context, context.getResources().getString(R.string.api_failure));
            }
        });
    }

    private void setData(JSONObject jsonObject) throws JSONException {
        final JSONArray slider = jsonObject.getJSONArray("slider");
        binding.viewPager.setAdapter(new SliderPagerAdapter(slider));
        // Creates one tab per slider page and keeps the selected tab in step with the pager.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // This list only held a shimmer placeholder while loading; once the real pager has its
        // pages the placeholder is stopped and removed from layout.
        binding.recyclerViewPager.hideShimmerAdapter();
        binding.recyclerViewPager.setVisibility(View.GONE);

        binding.recyclerBanner.hideShimmerAdapter();
        binding.recyclerBanner.setAdapter(new BannerItemAdapter(context, jsonObject.getJSONArray("banner")));

        // Each section must hold a products array, and its id and name feed the view-all link. A
        // JSONException in any section leaves the sections after it, the categories and the bottom
        // banner unfilled.
        setProductSection(jsonObject.getJSONObject("trending"), binding.recyclerTrending, binding.llAllTrending);
        setProductSection(jsonObject.getJSONObject("flash_sale"), binding.recyclerFlashSale, binding.llFlashSale);
        setProductSection(jsonObject.getJSONObject("occasion"), binding.recyclerOccassion, binding.llAllOccassion);

        binding.recyclerCategory.hideShimmerAdapter();
        // Uses the array stored in onSuccess rather than reading the response again, and passes
        // this fragment so taps come back to categoryClickID.
        binding.recyclerCategory.setAdapter(new ShimmerCategoryItemAdapter(context, GlobalApplication.jsonArrayCategory, this));

        final JSONObject bottomBanner = jsonObject.getJSONObject("bottom_banner");
        binding.recyclerBootomBanner.hideShimmerAdapter();
        // The shimmer list is hidden for good; the bottom banner is shown as a single image
        // instead.
        binding.recyclerBootomBanner.setVisibility(View.GONE);
        // getString throws when image is missing, while the link uses optString, so a banner
        // without a link still loads and still opens the listing.
        Glide.with(context).load(bottomBanner.getString("image")).placeholder(R.drawable.placeholder).into(binding.imgBottomBanner);
        binding.imgBottomBanner.setOnClickListener(v -> openListing(bottomBanner.optString("link"),
                context.getResources().getString(R.string.now_or_never)));
    }

    /**
     * A product row with its "view all" link, which opens the whole collection as a paged list.
     */
    private void setProductSection(final JSONObject section, ShimmerRecyclerView recyclerView,
                                   View viewAll) throws JSONException {
        // Stops the shimmer placeholder before the real adapter replaces it, and passes this
        // fragment as the product click listener.
        recyclerView.hideShimmerAdapter();
        recyclerView.setAdapter(new ShimmerProductItemAdapter(context, section.getJSONArray("products"), this));
        // optString keeps a section without an id or name from throwing; the link still opens the
        // listing with whatever the section holds.
        viewAll.setOnClickListener(v -> openListing(section.optString("id"), section.optString("name")));
    }

    private void openListing(String categoryId, String title) {
        Intent intent = new Intent(context, AllProductListingActivity.class);
        // The category id and title travel as extras under the keys in Constants.
        intent.putExtra(Constants.INTENT_CATEGORY_ID, categoryId);
        intent.putExtra(Constants.INTENT_CATEGORY_NAME, title);
        startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void productClickID(Integer ids) {
    }

    /**
     * pos is the category's position in GlobalApplication.jsonArrayCategory, which the category
     * screen reads back.
     */
    @Override
    public void categoryClickID(Integer pos) {
        Intent intent = new Intent(context, CategoryDetailActivity.class);
        // Passes the tapped position together with tab index 0 as extras under the Constants keys.
        intent.putExtra(Constants.INTENT_PRODUCT_POSITION, pos);
        intent.putExtra(Constants.INTENT_SELECT_TAB, 0);
        startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Slider pages: one image each, a tap opens the linked category's products.
     */
    private class SliderPagerAdapter extends PagerAdapter {
        private final JSONArray slider;

        /**
         * Holds the response's slider array; getCount reads its length each time, so the pager
         * shows one page per element.
         */
        SliderPagerAdapter(JSONArray slider) {
            this.slider = slider;
        }

        @Override
        public int getCount() {
            return slider.length();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the whole
            // test.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching so the container's layout params apply; the view is added
            // explicitly below and removed again in destroyItem.
            ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.raw_slider_image, container, false);
            final JSONObject item = slider.optJSONObject(position);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(item.optString("image")).placeholder(R.drawable.placeholder).into(imageView);
            // Slides carry a link but no title, so every slide opens the listing under the
            // now_or_never title.
            imageView.setOnClickListener(v -> openListing(item.optString("link"),
                    context.getResources().getString(R.string.now_or_never)));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Undoes the addView in instantiateItem; object is the ImageView returned there.
            container.removeView((View) object);
        }
    }
}

/*
 * Hosts a three-step checkout in a ViewPager2 with swiping turned off: shipping address, then
 * payment detail, then order success. pagerCheckout is public, and this class itself never changes
 * its page, so steps advance through that reference. The step indicator colours the second and
 * third markers when their pages are selected and never clears them. On start it fetches the tax
 * list when online and stores the first entry's name and rate in GlobalApplication. Back from the
 * success page returns to MainActivity, and activity results are handed to every attached
 * fragment.
 */
package com.brinodex.clothinaa.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.api.APIResponseArray;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.ActivityCheckoutDetailBinding;
import com.brinodex.clothinaa.fragment.AddShippingAddressFragment;
import com.brinodex.clothinaa.fragment.OrderSuccessFragment;
import com.brinodex.clothinaa.fragment.PaymentDetailFragment;
import com.brinodex.clothinaa.utils.GlobalApplication;
import com.brinodex.clothinaa.utils.Utility;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CheckoutDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityCheckoutDetailBinding binding;
    Context context;
    /**
     * Public so that code holding this activity can move between steps; user swiping is off and
     * nothing in this class calls setCurrentItem.
     */
    public ViewPager2 pagerCheckout;
    APIServer apiServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCheckoutDetailBinding.inflate(getLayoutInflater());
        context = this;
        apiServer = new APIServer(this);
        setData();
        setListener();
        setContentView(binding.getRoot());
    }

    private void setData() {
        pagerCheckout = binding.vpDetail;
        // Swiping is disabled, so steps can't be skipped by hand.
        pagerCheckout.setUserInputEnabled(false);
        pagerCheckout.setAdapter(new CheckoutPagerAdapter(getSupportFragmentManager(), getLifecycle()));
        // Keeps one neighbouring page on each side alive, so the next step's fragment can be built
        // ahead of time.
        pagerCheckout.setOffscreenPageLimit(1);
        // Start state of the indicator: only the first marker is in the theme colour, and both
        // connecting lines are light blue.
        binding.imgvCheck1.setColorFilter(context.getResources().getColor(R.color.theme));
        binding.imgvCheck2.setColorFilter(context.getResources().getColor(R.color.light_blue_1));
        binding.imgvCheck3.setColorFilter(context.getResources().getColor(R.color.light_blue_1));
        binding.view1.setBackgroundColor(context.getResources().getColor(R.color.light_blue_1));
        binding.view2.setBackgroundColor(context.getResources().getColor(R.color.light_blue_1));
        // Tax is fetched once per screen start, and only when connected. Offline, a network dialog
        // is shown and taxName and taxRate keep whatever values they had before.
        if (Utility.isConnectedToInternet(context)){
            getTax();
        }else{
            Utility.networkDialog(context);
        }
    }

    private void setListener() {
        binding.imgBack.setOnClickListener(this);
        pagerCheckout.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Markers only ever turn on. For example, position 2 colours the third marker and
                // the second line, and going back to position 0 later reverts neither.
                if (position == 1) {
                    binding.imgvCheck2.setColorFilter(context.getResources().getColor(R.color.theme));
                    binding.view1.setBackgroundColor(context.getResources().getColor(R.color.theme));
                } else if (position == 2) {
                    binding.imgvCheck3.setColorFilter(context.getResources().getColor(R.color.theme));
                    binding.view2.setBackgroundColor(context.getResources().getColor(R.color.theme));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // On the success page, back opens MainActivity with CLEAR_TOP, removing activities above
        // an existing MainActivity instead of returning to the payment step.
        if (pagerCheckout.getCurrentItem() == 2) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ((AppCompatActivity) context).finish();
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        } else {
            Utility.gotoBack(context);
        }
    }

    /**
     * Inner (non-static) class so it can read the activity's intent when building the payment
     * page.
     */
    public class CheckoutPagerAdapter extends FragmentStateAdapter {
        private static final String TAG = "CheckoutPagerAdapter";

        public CheckoutPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return AddShippingAddressFragment.getInstance();
            } else if (position == 1) {
                // The "id" and "isFromBuyNow" intent extras are passed to the payment page;
                // isFromBuyNow defaults to false when absent.
                return PaymentDetailFragment.getInstance(getIntent().getStringExtra("id"), getIntent().getBooleanExtra("isFromBuyNow", false));
            } else {
                return OrderSuccessFragment.getInstance();
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at three pages; any position above 1 gets the success page.
            return 3;
        }
    }

    private void getTax() {
        apiServer.getTax(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray jsonArray) {
                // Only the first tax entry is used; an empty list leaves the earlier values in
                // place.
                if (jsonArray.length() > 0) {
                    try {
                        GlobalApplication.taxName = jsonArray.getJSONObject(0).getString("name");
                        GlobalApplication.taxRate = jsonArray.getJSONObject(0).getString("rate");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailureArray(String message) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to every attached fragment, whichever one started the request, so each
        // fragment has to check requestCode itself.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

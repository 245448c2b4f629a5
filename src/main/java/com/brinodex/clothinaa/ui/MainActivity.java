package com.brinodex.clothinaa.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.databinding.ActivityMainBinding;
import com.brinodex.clothinaa.fragment.CategoriesFragment;
import com.brinodex.clothinaa.fragment.HomeFragment;
import com.brinodex.clothinaa.fragment.OffersFragment;
import com.brinodex.clothinaa.fragment.WishListsFragment;
import com.brinodex.clothinaa.utils.Utility;

/**
 * Main screen: home, categories, offers and wishlist tabs behind a bottom navigation, and a top bar
 * that reaches the shipping address, search, cart and profile.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityMainBinding binding;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Utility.setStatusColor(this);
        binding.imgLocation.setOnClickListener(this);
        binding.imgSearch.setOnClickListener(this);
        binding.imgCart.setOnClickListener(this);
        binding.imgProfile.setOnClickListener(this);
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        // The categories and offers tabs read what the home tab loads, so home comes first.
        if (savedInstanceState == null) {
            // After recreation the fragment manager puts back the tab that was showing; showing
            // home again here would replace it.
            showTab(R.id.nav_home);
        }
    }

    /**
     * Selects a tab of the bottom navigation, as the home tab's "view all" for categories does.
     */
    public void selectTab(int itemId) {
        // Selecting through the navigation view runs its item listener, so the fragment swap
        // happens there and the highlighted item stays in step with the shown tab.
        binding.bottomNavigation.setSelectedItemId(itemId);
    }

    /**
     * Any id that isn't categories, offers or wishlist falls back to the home tab.
     */
    private void showTab(int itemId) {
        Fragment fragment;
        if (itemId == R.id.nav_categories) {
            fragment = CategoriesFragment.getInstance();
        } else if (itemId == R.id.nav_offers) {
            fragment = new OffersFragment();
        } else if (itemId == R.id.nav_wishlist) {
            fragment = WishListsFragment.getInstance("");
        } else {
            fragment = new HomeFragment();
        }
        // Replace keeps a single tab fragment in the container. With no back stack, Back leaves
        // the screen instead of stepping through tabs. The commit runs on a later main-loop pass,
        // not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // The views are compared by identity against the binding's own fields.
        if (v == binding.imgLocation) {
            Utility.gotoNext(context, ShipToActivity.class);
        } else if (v == binding.imgSearch) {
            Utility.gotoNext(context, SearchActivity.class);
        } else if (v == binding.imgCart) {
            Utility.gotoNext(context, CartActivity.class);
        } else if (v == binding.imgProfile) {
            Utility.gotoNext(context, ProfileActivity.class);
        }
    }
}

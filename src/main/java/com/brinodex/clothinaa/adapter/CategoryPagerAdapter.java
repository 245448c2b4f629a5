/*
 * Supplies the pages of a ViewPager, one CategoriesByParentFragment per category id, titled from a
 * parallel list of names.
 */
package com.brinodex.clothinaa.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brinodex.clothinaa.fragment.CategoriesByParentFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The two lists are matched by index. Callers must call addFragments and setSubCategoryId once
     * each per page, in the same order, because the count comes from the titles while getItem
     * reads the ids.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Integer> subCategoriesList = new ArrayList<>();

    public CategoryPagerAdapter(@NonNull FragmentManager fragmentManager) {
        // With this behavior, only the page on screen is moved to the resumed state.
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        // If a title was added without its id, this lookup throws for that position.
        return CategoriesByParentFragment.getInstance(subCategoriesList.get(position));
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    public void addFragments(String title) {
        titleList.add(title);
    }

    public void setSubCategoryId(int subCategoryId) {
        subCategoriesList.add(subCategoryId);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}

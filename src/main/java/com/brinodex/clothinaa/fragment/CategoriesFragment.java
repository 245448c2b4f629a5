/*
 * Shows the top-level categories from the shared GlobalApplication.jsonArrayCategory in a
 * four-column grid, plus a banner image loaded from GlobalApplication.category_banner. Tapping a
 * category opens a bottom dialog listing its sub-categories, and tapping one of those starts
 * CategoryDetailActivity with the category index and the row position. The grid is set up in
 * initViews with spacing 10 and again on the first onResume with spacing 0; isVisibleFirst keeps
 * that second set-up to once per instance. Both set-ups do nothing when the category array is
 * null.
 */
package com.brinodex.clothinaa.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.adapter.CategoryDialogAdapter;
import com.brinodex.clothinaa.adapter.ShimmerCategoryMainItemAdapter;
import com.brinodex.clothinaa.control.GridSpacingItemDecoration;
import com.brinodex.clothinaa.databinding.FragmentCategoriesBinding;
import com.brinodex.clothinaa.listener.CategoryItemListener;
import com.brinodex.clothinaa.ui.CategoryDetailActivity;
import com.brinodex.clothinaa.utils.GlobalApplication;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A simple {@link Fragment} subclass.
 */
public class CategoriesFragment extends Fragment implements CategoryItemListener {
    private static final String TAG = "CategoriesFragment";

    private FragmentCategoriesBinding categoriesBinding;
    private ShimmerCategoryMainItemAdapter categoryItemAdapter;
    private Context context;

    /**
     * Universal Image Loader singleton, initialised in initViews with the default configuration;
     * onResume uses it, so it depends on onCreateView having run first, which the fragment
     * lifecycle provides.
     */
    ImageLoader imageLoader;
    /**
     * Set after the first onResume builds the grid, so later resumes leave the adapter in place.
     */
    boolean isVisibleFirst = false;

    private GridSpacingItemDecoration gridSpacingItemDecoration;

    public static CategoriesFragment getInstance() {
        return new CategoriesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        categoriesBinding = FragmentCategoriesBinding.inflate(inflater, container, false);
        initViews();
        return categoriesBinding.getRoot();
    }


    private void initViews() {
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // With no category data loaded, the grid is left without an adapter.
        if (GlobalApplication.jsonArrayCategory != null) {
            categoriesBinding.recyclerCategories.setLayoutManager(new GridLayoutManager(context, 4));
            gridSpacingItemDecoration = new GridSpacingItemDecoration(4, 10, false);
            categoriesBinding.recyclerCategories.addItemDecoration(gridSpacingItemDecoration);
            categoryItemAdapter = new ShimmerCategoryMainItemAdapter(context, GlobalApplication.jsonArrayCategory, this);
            categoriesBinding.recyclerCategories.hideShimmerAdapter();
            categoriesBinding.recyclerCategories.setAdapter(categoryItemAdapter);
        }

    }

    @Override
    public void onResume() {
        Log.e("Tag", "set Resume ");
        // The banner is requested on every resume. Only success is handled: it hides the bottom
        // banner shimmer and shows the image, so on failure nothing here changes.
        imageLoader.loadImage(GlobalApplication.category_banner, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                categoriesBinding.recyclerBootomBanner.hideShimmerAdapter();
                categoriesBinding.imgBanner.setImageBitmap(loadedImage);
                categoriesBinding.imgBanner.setVisibility(View.VISIBLE);
            }
        });
        // Builds the grid only on the first resume of this instance and only when category data
        // exists; a later resume after the data arrives will still build it if it was null before.
        if (GlobalApplication.jsonArrayCategory != null && !isVisibleFirst) {
            categoriesBinding.recyclerCategories.setLayoutManager(new GridLayoutManager(context, 4));
            gridSpacingItemDecoration = new GridSpacingItemDecoration(4, 0, false);
            categoriesBinding.recyclerCategories.addItemDecoration(gridSpacingItemDecoration);
            categoryItemAdapter = new ShimmerCategoryMainItemAdapter(context, GlobalApplication.jsonArrayCategory, this);
            categoriesBinding.recyclerCategories.hideShimmerAdapter();
            categoriesBinding.recyclerCategories.setAdapter(categoryItemAdapter);
            isVisibleFirst = true;
        }

        super.onResume();
    }


    @Override
    public void categoryClickID(Integer pos) {
        // pos is the category's index in jsonArrayCategory and is passed on unchanged as the
        // dialog's id.
        openSubCategoryDialog(pos);
    }

    /**
     * id is an index into jsonArrayCategory, not a server id; the same index is later sent to
     * CategoryDetailActivity.
     */
    private void openSubCategoryDialog(final Integer id) {
        final Dialog dialog = new Dialog(context, R.style.wallet_dialog);
        dialog.setContentView(R.layout.dialog_sub_category);

        dialog.setCancelable(true);
        TextView txt_title = dialog.findViewById(R.id.txt_title);

        LinearLayout ll_main = dialog.findViewById(R.id.ll_main);
        ListView lst_category = dialog.findViewById(R.id.lst_category);
        View view_close = dialog.findViewById(R.id.view_close);
        JSONArray jsonArray = new JSONArray();
        try {
            // If the category has no "sub-category", jsonArray stays empty and the dialog lists
            // nothing.
            jsonArray = GlobalApplication.jsonArrayCategory.getJSONObject(id).getJSONArray("sub-category");
            // The title is set inside the same try, so a missing "sub-category" key also leaves
            // the title unset.
            txt_title.setText(GlobalApplication.jsonArrayCategory.getJSONObject(id).getString("name"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Rect displayRectangle = new Rect();
        Window window = dialog.getWindow();

        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        window.setLayout(displayRectangle.width(), displayRectangle.height());
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        // More than 7 sub-categories get the taller 500sdp panel: 8 give 500sdp, 7 give 250sdp.
        if (jsonArray.length() > 7) {
            ll_main.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._500sdp);
        } else {
            ll_main.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen._250sdp);
        }

        CategoryDialogAdapter categoryDialogAdapter;
        categoryDialogAdapter = new CategoryDialogAdapter(context, jsonArray);
        lst_category.setAdapter(categoryDialogAdapter);

        lst_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long rowId) {
                Intent intent = new Intent(context, CategoryDetailActivity.class);
                try {
                    dialog.dismiss();
                    // The activity receives the category index as "product_position" and the
                    // clicked row's position in the sub-category list as "selectTab".
                    intent.putExtra("product_position", id);
                    intent.putExtra("selectTab", position);
                    // context is the host activity, which the next line casts to AppCompatActivity
                    // to apply the slide transition.
                    context.startActivity(intent);
                    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        view_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


}

package com.brinodex.clothinaa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.brinodex.clothinaa.adapter.BannerItemAdapter;
import com.brinodex.clothinaa.databinding.FragmentOffersBinding;
import com.brinodex.clothinaa.utils.GlobalApplication;

/**
 * Offers tab: the offer banners that the home request stored, two per row; a tap opens the offer's
 * products.
 */
public class OffersFragment extends Fragment {

    private FragmentOffersBinding binding;
    private Context context;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        binding = FragmentOffersBinding.inflate(inflater, container, false);
        // Two banners per row.
        binding.rvOffer.setLayoutManager(new GridLayoutManager(context, 2));
        // Offers arrive with the home data; before that the list stays empty.
        if (GlobalApplication.jsonArrayOffer != null) {
            // The adapter is set only here, so offers stored after this view was built appear only
            // once the view is next created.
            binding.rvOffer.setAdapter(new BannerItemAdapter(context, GlobalApplication.jsonArrayOffer));
        }
        return binding.getRoot();
    }
}

package com.brinodex.clothinaa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.databinding.FragmentOrderSuccessBinding;
import com.brinodex.clothinaa.utils.GlobalApplication;

/**
 * Last step of checkout: success or failure of the order, as the payment step left it in
 * GlobalApplication.isSuccess. Continue shopping leaves checkout like Back does.
 */
public class OrderSuccessFragment extends Fragment {

    private FragmentOrderSuccessBinding binding;

    /**
     * No arguments: the page reads its whole state from GlobalApplication when it shows.
     */
    public static OrderSuccessFragment getInstance() {
        return new OrderSuccessFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOrderSuccessBinding.inflate(inflater, container, false);
        // Continue shopping goes through the activity's Back handling, so it leaves checkout
        // exactly as Back does.
        binding.btnContinueShopping.setOnClickListener(v -> getActivity().onBackPressed());
        return binding.getRoot();
    }

    /**
     * The pager builds this page before the payment ends, so the result is read when it shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume, so the page matches the latest payment result rather than the
        // one at creation.
        if (GlobalApplication.isSuccess) {
            binding.imgvSuccessFail.setImageResource(R.drawable.ic_order_success);
            binding.txtNoSearchTitle.setText("Order placed successfully");
            binding.txtNoSearchSubTitle.setText("Thank you for shopping with us. Your order is on its way.");
        } else {
            // Anything but true reads as a failed payment.
            binding.imgvSuccessFail.setImageResource(R.drawable.ic_order_fail);
            binding.txtNoSearchTitle.setText("Payment failed");
            binding.txtNoSearchSubTitle.setText("Your payment was not completed, so the order was not paid. Please try again.");
        }
    }
}

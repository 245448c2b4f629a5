/*
 * Lists sizes, held as ProductColor items, by name in the shared option row layout. The selected
 * size is drawn with a theme background and white text, the rest with light grey and black. The
 * list is the caller's, read by reference, so a selection changed elsewhere shows after the
 * adapter is refreshed.
 */
package com.brinodex.clothinaa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.model.ProductColor;

import java.util.ArrayList;

/**
 * Size choices of a product as boxes; the chosen one is filled with the theme colour.
 */
public class ProductSizeDialogAdapter extends BaseAdapter {

    Context context;
    ArrayList<ProductColor> productSizeArrayList;

    public ProductSizeDialogAdapter(Context context, ArrayList<ProductColor> productSizeArrayList) {
        this.context = context;
        this.productSizeArrayList = productSizeArrayList;
    }

    @Override
    public int getCount() {
        return productSizeArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return productSizeArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Same row layout as the colour adapter. Only the name view is set here, so the swatch
            // view keeps whatever state the layout gives it.
            convertView = LayoutInflater.from(context).inflate(R.layout.raw_product_option, parent, false);
        }
        TextView txtName = convertView.findViewById(R.id.txtName);
        ProductColor productSize = productSizeArrayList.get(position);
        txtName.setText(productSize.getName());
        // Background and text colour are both set on every call, so a recycled row never keeps the
        // previous item's highlight.
        txtName.setBackgroundColor(context.getResources().getColor(productSize.isSelected() ? R.color.theme : R.color.light_grey));
        txtName.setTextColor(context.getResources().getColor(productSize.isSelected() ? R.color.white : R.color.black));
        return convertView;
    }
}

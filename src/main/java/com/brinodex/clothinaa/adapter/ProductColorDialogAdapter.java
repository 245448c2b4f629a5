/*
 * Draws each ProductColor as an oval swatch filled from its colour code, followed by its name. The
 * swatch ring and the name are theme-coloured when the item is selected, and light grey and black
 * otherwise. A new GradientDrawable is made on each bind, so recycled rows never share one
 * drawable. Selection is only read here, never changed.
 */
package com.brinodex.clothinaa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.model.ProductColor;

import java.util.ArrayList;

/**
 * Colour choices of a product: a swatch in the colour's code and its name, the chosen one ringed
 * in the theme colour.
 */
public class ProductColorDialogAdapter extends BaseAdapter {

    Context context;
    ArrayList<ProductColor> productColorArrayList;

    public ProductColorDialogAdapter(Context context, ArrayList<ProductColor> productColorArrayList) {
        this.context = context;
        this.productColorArrayList = productColorArrayList;
    }

    @Override
    public int getCount() {
        return productColorArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return productColorArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.raw_product_option, parent, false);
        }
        View viewColor = convertView.findViewById(R.id.viewColor);
        TextView txtName = convertView.findViewById(R.id.txtName);
        ProductColor productColor = productColorArrayList.get(position);
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        try {
            // Color.parseColor takes forms like "#RRGGBB", "#AARRGGBB" or a few colour names, and
            // throws IllegalArgumentException on other text such as "#12". An item with such a
            // code gets a grey swatch instead of breaking the list.
            swatch.setColor(Color.parseColor(productColor.getColorCode()));
        } catch (IllegalArgumentException e) {
            swatch.setColor(context.getResources().getColor(R.color.grey));
        }
        // The ring width comes from a dimension resource, rounded to whole pixels.
        int ring = context.getResources().getDimensionPixelSize(R.dimen._2sdp);
        swatch.setStroke(ring, context.getResources().getColor(productColor.isSelected() ? R.color.theme : R.color.light_grey));
        viewColor.setBackground(swatch);
        // Set visible on each bind. The same row layout serves ProductSizeDialogAdapter, which
        // leaves this view untouched.
        viewColor.setVisibility(View.VISIBLE);
        txtName.setText(productColor.getName());
        txtName.setTextColor(context.getResources().getColor(productColor.isSelected() ? R.color.theme : R.color.black));
        return convertView;
    }
}

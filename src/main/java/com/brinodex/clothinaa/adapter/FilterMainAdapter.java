/*
 * Lists FilterData rows by name in a BaseAdapter. The selected row gets a white background with
 * theme-coloured text, and the others get light grey with black text. Selection lives in each
 * FilterData, so changing it and refreshing the adapter is up to the list's owner.
 */
package com.brinodex.clothinaa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.model.FilterData;

import java.util.ArrayList;

/**
 * Left column of the filter dialog: price and the attributes, the selected row highlighted.
 */
public class FilterMainAdapter extends BaseAdapter {

    Context context;
    /**
     * Stored by reference, not copied, so changes the caller makes to the list or to an item's
     * selection show on the next refresh.
     */
    ArrayList<FilterData> filterDataArrayList;

    public FilterMainAdapter(Context context, ArrayList<FilterData> filterDataArrayList) {
        this.context = context;
        this.filterDataArrayList = filterDataArrayList;
    }

    @Override
    public int getCount() {
        return filterDataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return filterDataArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. Text, background and text colour are all set below on every call, so
        // a reused row never keeps the previous item's highlight.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.raw_filter_main, parent, false);
        }
        TextView txt_title = convertView.findViewById(R.id.txt_title);
        FilterData filterData = filterDataArrayList.get(position);
        txt_title.setText(filterData.getName());
        txt_title.setBackgroundColor(context.getResources().getColor(filterData.isSelected() ? R.color.white : R.color.light_grey));
        txt_title.setTextColor(context.getResources().getColor(filterData.isSelected() ? R.color.theme : R.color.black));
        return convertView;
    }
}

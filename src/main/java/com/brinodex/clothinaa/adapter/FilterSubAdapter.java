/*
 * Shows one attribute's options as check boxes backed by FilterData items. Each box mirrors its
 * item's selected flag when drawn and writes the flag back when tapped. The list is held by
 * reference, so the ticks land in the caller's objects.
 */
package com.brinodex.clothinaa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.model.FilterData;

import java.util.ArrayList;

/**
 * Options of one filter attribute as check boxes; a tick is written straight into the option's
 * FilterData, which the apply button reads.
 */
public class FilterSubAdapter extends BaseAdapter {

    Context context;
    ArrayList<FilterData> subItemList;

    public FilterSubAdapter(Context context, ArrayList<FilterData> subItemList) {
        this.context = context;
        this.subItemList = subItemList;
    }

    @Override
    public int getCount() {
        return subItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return subItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.raw_filter_sub, parent, false);
        }
        final CheckBox chkOption = convertView.findViewById(R.id.chkOption);
        final FilterData filterData = subItemList.get(position);
        chkOption.setText(filterData.getName());
        // Applied before the listener is replaced. setChecked fires no click, so binding a
        // recycled row does not write into any item.
        chkOption.setChecked(filterData.isSelected());
        // A new listener replaces the old one on each bind, so a recycled box writes to the item
        // now at this position, not the one it showed before.
        chkOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so the stored flag matches what
                // the user sees.
                filterData.setSelected(chkOption.isChecked());
            }
        });
        return convertView;
    }
}

/*
 * Shows the "name" of each JSONObject in a list and filters the rows by a case-insensitive
 * substring match on that name. listTemp keeps the list given to the constructor, and every search
 * scans it. list holds what the rows show and is replaced by each filter result. The filter's
 * background step builds the matching list, and its UI step installs that list and refreshes the
 * rows.
 */
package com.brinodex.clothinaa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.brinodex.clothinaa.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryStateDialogAdapter extends BaseAdapter implements Filterable {

    ArrayList<JSONObject> list, listTemp;
    Context context;
    ValueFilter valueFilter= new ValueFilter();

    public CountryStateDialogAdapter(Context context,ArrayList<JSONObject> list) {
        this.context = context;
        this.list = list;
        // Both fields start as the same list object; only publishResults later points list at a
        // different one.
        this.listTemp = list;
        initialize();
    }

    @Override
    public int getCount() {
        // The count and the positions refer to the current filtered list, so a position from a
        // click indexes the filtered rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        try {
            return list.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new Holder();
            convertView = inflater.inflate(R.layout.raw_dialog_category_list, null);
            setView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    private void setView(View view, Holder holder) {
        holder.txt_title = view.findViewById(R.id.txt_title);
    }

    private void setData(final Holder holder, final int position) {
        try {
            holder.txt_title.setText(list.get(position).getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Filter getFilter() {
        return valueFilter;
    }

    private void initialize() {


    }

    private class Holder {
        TextView txt_title;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            FilterResults results = new FilterResults();

            // A null or empty query returns the whole original list, which undoes any earlier
            // filter.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<JSONObject> filterList = new ArrayList<>();
                for (int i = 0; i < listTemp.size(); i++) {
                    try {
                        // Both sides are upper-cased before the substring test. With "India" and
                        // "Indonesia", the query "ind" keeps both, while "nes" keeps only
                        // "Indonesia". An object without "name" is logged and left out.
                        if ((listTemp.get(i).getString("name").toUpperCase())
                                .contains(constraint.toString().toUpperCase()))
                            filterList.add(listTemp.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = listTemp.size();
                results.values = listTemp;
            }
            return results;

        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // Filter delivers results on the UI thread, so replacing list and notifying here keep
            // the rows and the count in step.
            list = (ArrayList<JSONObject>) results.values;
            notifyDataSetChanged();
        }
    }
}

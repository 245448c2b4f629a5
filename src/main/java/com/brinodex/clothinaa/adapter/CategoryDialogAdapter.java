/*
 * Lists the "name" of each object in a JSONArray as one text row, inflated from the dialog row
 * layout, with the array index used as the item id.
 */
package com.brinodex.clothinaa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinodex.clothinaa.R;

import org.json.JSONArray;
import org.json.JSONException;

public class CategoryDialogAdapter extends BaseAdapter {

    JSONArray jsonArray;
    Context context;

    public CategoryDialogAdapter(Context context,JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
        initialize();
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }

    @Override
    public Object getItem(int position) {
        try {
            // getJSONObject throws when the entry at that index is not an object; that case
            // returns null instead.
            return jsonArray.getJSONObject(position);
        } catch (JSONException e) {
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
        // A row is inflated only when no recycled view is passed in. The Holder stored as its tag
        // lets later binds skip the view lookups.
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
            // If an entry is not an object or lacks "name", the exception is only logged and the
            // row keeps whatever text it showed before.
            holder.txt_title.setText(jsonArray.getJSONObject(position).getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initialize() {


    }

    private class Holder {
        TextView txt_title;
    }
}

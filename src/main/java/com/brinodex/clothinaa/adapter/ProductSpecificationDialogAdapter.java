/*
 * Feeds a dialog list with product specification rows, each a title and a value, built from a JSON
 * array of objects holding a "name" and an "options" array. When weight is non-empty it becomes an
 * extra first row titled WEIGHT, and every JSON row moves down by one. getCount, getItem and
 * setData all follow this shift. getView inflates or reuses a row, keeps its two TextViews in a
 * Holder stored as the view's tag, and then lets setData fill them.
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

public class ProductSpecificationDialogAdapter extends BaseAdapter {
    Context context;
    JSONArray jsonArray;
    String weight;

    public ProductSpecificationDialogAdapter(Context context, String weight, JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
        this.weight = weight;
        initialize();
    }

    @Override
    public int getCount() {
        // An empty weight means no extra row; for example, three specs with weight "1 kg" give
        // four rows.
        if (weight.equals("")) {
            return jsonArray.length();
        } else {
            return jsonArray.length() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        try {
            // Same row mapping as getCount and setData: row 0 is the weight when there is one.
            if (weight.equals("")) {
                return jsonArray.getJSONObject(position);
            }
            return position == 0 ? weight : jsonArray.getJSONObject(position - 1);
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
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new Holder();
            convertView = li.inflate(R.layout.raw_dialog_product_specification, null);
            setView(convertView, holder);
            // The holder is stored on the view's tag so that a recycled view skips the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    private void setView(View view, Holder holder) {
        holder.txt_title = view.findViewById(R.id.txt_title);
        holder.txt_value = view.findViewById(R.id.txt_value);
    }

    private void setData(Holder holder, int position) {
        try {
            if (weight.equals("")) {
                holder.txt_title.setText(jsonArray.getJSONObject(position).getString("name"));
                JSONArray jsonArrayOption = jsonArray.getJSONObject(position).getJSONArray("options");
                // The options array becomes text through string edits: ["S","M"] loses its
                // brackets to give "S","M", then becomes "S", "M" and finally S, M. Any bracket,
                // comma or quote inside an option is changed the same way.
                holder.txt_value.setText(jsonArrayOption.toString().replace("[", "").replace("]", "").replace(",", ", ").replace("\"", ""));
            } else {
                if (position == 0) {
                    holder.txt_title.setText("WEIGHT");
                    holder.txt_value.setText(weight);
                } else {
                    // The JSON index is position - 1 because row 0 holds the weight.
                    holder.txt_title.setText(jsonArray.getJSONObject(position - 1).getString("name"));
                    JSONArray jsonArrayOption = jsonArray.getJSONObject(position - 1).getJSONArray("options");
                    holder.txt_value.setText(jsonArrayOption.toString().replace("[", "").replace("]", "").replace(",", ", ").replace("\"", ""));

                }
            }
        } catch (JSONException e) {
            // A missing name or options stops the row part way, so a recycled view keeps whatever
            // text it last showed for the rest.
            e.printStackTrace();
        }
    }

    private void initialize() {

    }

    // views of single item.
    private class Holder {
        TextView txt_title, txt_value;
    }
}

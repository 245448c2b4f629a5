/*
 * Binds each customer JSONObject to a card showing the shipping name, a shipping address built
 * from its non-empty parts, and the billing phone and email. The edit button sends the whole
 * object as a JSON string to ChangeShippingAddressActivity and waits for a result. The context
 * must be an Activity, because the click handler casts it to start the form and set the
 * transition.
 */
package com.brinodex.clothinaa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.ui.ChangeShippingAddressActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer's saved address: name, address lines, phone and email, with an edit button that
 * opens the address form prefilled.
 */
public class ShipToAdapter extends RecyclerView.Adapter<ShipToAdapter.ViewHolder> {

    private Context context;
    ArrayList<JSONObject> jsonObjectArrayList;

    public ShipToAdapter(Context context, ArrayList<JSONObject> jsonObjectArrayList) {
        this.context = context;
        this.jsonObjectArrayList = jsonObjectArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_ship_to, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final JSONObject jsonObject = jsonObjectArrayList.get(i);
        try {
            // Both objects must be present. A missing "shipping" or "billing" throws and skips the
            // remaining text updates for this row.
            JSONObject shipping = jsonObject.getJSONObject("shipping");
            JSONObject billing = jsonObject.getJSONObject("billing");
            viewHolder.txtName.setText(shipping.getString("first_name") + " " + shipping.getString("last_name"));
            StringBuilder address = new StringBuilder(shipping.getString("address_1"));
            // Each later part is added with ", " only when it is non-empty. For example, address_1
            // "12 Main St", address_2 "", city "Leeds", state "", postcode "LS1" and country "GB"
            // give "12 Main St, Leeds, LS1, GB". address_1 is used as it is, even when empty.
            for (String key : new String[]{"address_2", "city", "state", "postcode", "country"}) {
                // getString throws when a key is missing, which ends the whole text binding for
                // this row.
                if (!shipping.getString(key).equals("")) {
                    address.append(", ").append(shipping.getString(key));
                }
            }
            viewHolder.txtAddress.setText(address.toString());
            viewHolder.txtPhone.setText(billing.getString("phone") + "\n" + billing.getString("email"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set outside the try, so the edit button still works when the texts failed to bind.
        viewHolder.txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShipToActivity closes itself when this request code comes back with RESULT_OK.
                Intent intent = new Intent(context, ChangeShippingAddressActivity.class);
                // The full customer object is passed, so the form gets both the shipping and
                // billing parts.
                intent.putExtra("data", jsonObject.toString());
                ((Activity) context).startActivityForResult(intent, 2332);
                ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return jsonObjectArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtAddress, txtPhone, txtEdit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            txtPhone = itemView.findViewById(R.id.txtPhone);
            txtEdit = itemView.findViewById(R.id.txtEdit);
        }
    }
}

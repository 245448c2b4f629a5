/*
 * Static helpers that the screens share: progress and message dialogs, opening and closing screens
 * with slide animations, hiding the keyboard, a network check, an email check, list layout setup,
 * price display for a product JSON object, image loader options, a storage permission check,
 * turning a picked image URI into a file path, a random six-digit number and the status bar
 * colour. Methods that take a Context and cast it to Activity (gotoNext, gotoBack) need an
 * Activity to be passed. No method keeps state between calls.
 */
package com.brinodex.clothinaa.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.brinodex.clothinaa.R;

import java.net.URISyntaxException;
import java.util.Random;

import org.json.JSONObject;

/**
 * Static helpers shared by the screens: dialogs, navigation with the slide animations, keyboard,
 * connectivity, input checks and product price display.
 */
public class Utility {

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the caller must close it later
     * through dismissProgressDialog.
     */
    public static ProgressDialog showProgressDialog(Context context) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.show();
        return pd;
    }

    /**
     * Safe to call with null or an already dismissed dialog, as several callers do.
     */
    public static void dismissProgressDialog(ProgressDialog pd) {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * The "Ok" button has no listener and only closes the dialog.
     */
    public static void errDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Ok", null)
                .show();
    }

    public static void networkDialog(Context context) {
        errDialog(context, "No internet connection. Please check your connection and try again.");
    }

    /**
     * The context must be an Activity because it is cast to apply the slide-in-from-right
     * animation; gotoBack plays the slide-left pair for the reverse direction.
     */
    public static void gotoNext(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
        ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    public static void gotoBack(Context context) {
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * When nothing has focus there is no window token to pass, so the keyboard is left as it is.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network, as when no network exists, counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isValidEmail(CharSequence email) {
        // Null or empty input returns false before the pattern runs.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void setLayoutManager(Context context, RecyclerView recyclerView, boolean isHorizontal) {
        // The final false keeps items in normal order, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                isHorizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
    }

    /**
     * Shows the price to pay and, for a product on sale, the struck regular price and the percent
     * off. Example: regular "1000" and sale "750" show Rs.750, Rs.1000 struck and 25%.
     */
    public static void setProductPrice(Context context, TextView txtYourPrice, TextView txtOriginalPrice, View llOff,
                                       TextView txtPercentage, TextView txtOff, JSONObject jsonObject) {
        String rs = context.getResources().getString(R.string.Rs);
        String regular = jsonObject.optString("regular_price");
        String sale = jsonObject.optString("sale_price");
        // The sale branch needs both the on_sale flag and a sale price; on_sale true with an empty
        // sale price falls through to the regular price.
        if (jsonObject.optBoolean("on_sale") && !sale.equals("")) {
            txtYourPrice.setText(rs + sale);
            txtOriginalPrice.setText(rs + regular);
            txtOriginalPrice.setPaintFlags(txtOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtOriginalPrice.setVisibility(View.VISIBLE);
            try {
                double regularPrice = Double.parseDouble(regular);
                // Percent off is rounded to the nearest whole number: regular 1000 and sale 750
                // give (1000 - 750) * 100 / 1000 = 25.
                int percent = (int) Math.round((regularPrice - Double.parseDouble(sale)) * 100 / regularPrice);
                txtPercentage.setText(percent + "%");
                txtOff.setText(" off");
                llOff.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                llOff.setVisibility(View.GONE);
            }
        } else {
            txtYourPrice.setText(rs + regular);
            // INVISIBLE rather than GONE keeps the struck price's space in the layout.
            txtOriginalPrice.setVisibility(View.INVISIBLE);
            llOff.setVisibility(View.GONE);
        }
    }

    public static DisplayImageOptions getImageOptions() {
        // The same placeholder shows while loading, for an empty URI and when a load fails; images
        // are cached in memory and on disk.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placeholder)
                .showImageForEmptyUri(R.drawable.placeholder)
                .showImageOnFail(R.drawable.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static boolean verifyStoragePermissions(Context context) {
        // True only when both read and write storage are granted; either one alone gives false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The file path behind a picked image: a file URI's own path, or the media store's DATA column
     * for a content URI.
     */
    public static String getRealPathFromURI(Context context, Uri uri) throws URISyntaxException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // The try-with-resources closes the cursor; a null cursor or one with no rows falls
            // through to the exception below.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                }
            }
        }
        // Any other scheme, and a content URI with no row, ends here.
        throw new URISyntaxException(uri.toString(), "No file path for this image");
    }

    /**
     * A random six-digit number that keeps file names apart.
     */
    public static int gen() {
        // nextInt(900000) gives 0 to 899999, so the result runs from 100000 to 999999, always six
        // digits.
        return 100000 + new Random().nextInt(900000);
    }

    public static void setStatusColor(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.maroon));
    }
}

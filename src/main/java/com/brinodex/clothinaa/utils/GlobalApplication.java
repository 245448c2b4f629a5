/*
 * Application subclass that keeps process-wide state in static fields, such as customer address
 * details, tax values, the cart and cached JSON arrays, and configures the Universal Image Loader
 * singleton at startup. Any class can read or write these fields directly, and they are lost
 * whenever the process ends.
 */
package com.brinodex.clothinaa.utils;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.brinodex.clothinaa.model.CartData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalApplication extends Application {

    public static String NotiData = "";

    public static String ckey = "YOUR_CONSUMER_KEY";
    public static String csecret = "YOUR_CONSUMER_SECRET";
    public static String auth = "simplerestapi";
    public static String client = "frontend-client";


    /**
     * Customer details start as empty strings rather than null, so string calls on them work
     * before any value is assigned.
     */
    public static String first_name = "", last_name = "", veh_unq_id = "", company_name = "", address_1 = "", address_2 = "", city = "", state = "", country = "", postcode = "", email = "", phone = "";
    public static String taxName = "", taxRate = "";
    public static ArrayList<JSONObject> countryArray = new ArrayList<>();
    public static JSONObject addressJSON;
    /**
     * The cart lives only in memory and is shared by every screen; nothing here saves it.
     */
    public static ArrayList<CartData> cartDataArrayList = new ArrayList<>();
    public static int MESSAGE_PAGINATION = 5;
    public static int RESULT_LOCATION = 2030;

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public static final String SHARED_PREF = "ah_firebase";
    public static String start_time = "";
    public static String end_time = "";
    public static String category_banner;
    public static String CategoryList = "CategoryList";
    public static String order_note = "";
    public static boolean isSuccess = false;
    public static JSONArray jsonArrayColor;
    public static JSONArray jsonArrayCategory;
    public static JSONArray jsonArrayOffer;

    @Override
    public void onCreate() {
        super.onCreate();

        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), cached files are named by an
        // MD5 hash of the URI, the disk cache caps at 52,428,800 bytes, and LIFO order loads the
        // most recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

    }
}

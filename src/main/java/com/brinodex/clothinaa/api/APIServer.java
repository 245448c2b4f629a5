/*
 * Builds each shop request from the base_url string resource plus a path, sends it through one
 * process-wide Volley queue, and parses the answer into a JSONObject or JSONArray for the caller's
 * callback. The public methods only assemble the path, query, and form fields or raw body.
 * sendObject and sendArray pick the parser, send builds the StringRequest, and errorMessage shapes
 * failures. Network and HTTP errors, and any answer that does not parse as the expected JSON type,
 * reach onFailure or onFailureArray instead of the success method.
 */
package com.brinodex.clothinaa.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.utils.Constants;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every call to the shop server. Each method takes its callback first and the request values after
 * it; answers arrive on the main thread.
 */
public class APIServer {

    /**
     * One queue for the whole process with a single network thread, so requests are answered in
     * the order they were sent (the cart reads the tax rate that an earlier request fetched).
     */
    private static RequestQueue requestQueue;
    private final Context context;
    private final String baseUrl;

    public APIServer(Context context) {
        this.context = context;
        this.baseUrl = context.getString(R.string.base_url);
        // Guarded by the class lock, so two instances built on different threads cannot each
        // create and start a queue.
        synchronized (APIServer.class) {
            if (requestQueue == null) {
                // The main looper is looked up for each answer rather than once, so a queue that
                // outlives one looper still delivers to the current one.
                requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1,
                        new ExecutorDelivery(command -> new Handler(Looper.getMainLooper()).post(command)));
                // Started once and never stopped here; later instances reuse the same queue.
                requestQueue.start();
            }
        }
    }

    public void login(APIResponse apiResponse, String email, String password) {
        Map<String, String> params = new HashMap<>();
        params.put(Constants.PARAM_EMAIL, email);
        params.put(Constants.PARAM_PASSWORD, password);
        // A form-encoded POST: the fields go through getParams, so the body and content type stay
        // null.
        sendObject(Request.Method.POST, "user/login", params, null, null, apiResponse);
    }

    public void signupApi(APIResponse apiResponse, String name, String dob, String email, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("dob", dob);
        params.put(Constants.PARAM_EMAIL, email);
        params.put(Constants.PARAM_PASSWORD, password);
        sendObject(Request.Method.POST, "user/register", params, null, null, apiResponse);
    }

    public void forgotPasswordAPI(APIResponse apiResponse, String email) {
        Map<String, String> params = new HashMap<>();
        params.put(Constants.PARAM_EMAIL, email);
        sendObject(Request.Method.POST, "user/forgot_password", params, null, null, apiResponse);
    }

    public void getUserProfileData(APIResponse apiResponse, String userId) {
        // Uri.encode escapes the id, so characters such as & or a space cannot split the query.
        sendObject(Request.Method.GET, "user/profile?user_id=" + Uri.encode(userId), null, null, null, apiResponse);
    }

    public void updateUserData(APIResponse apiResponse, String userId, String name, String dob, String mobile, String gender) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("name", name);
        params.put("dob", dob);
        params.put("mobile", mobile);
        params.put("gender", gender);
        sendObject(Request.Method.POST, "user/update_profile", params, null, null, apiResponse);
    }

    /**
     * Sends the image file itself as the request body.
     */
    public void updateUserImage(APIResponse apiResponse, String userId, File image) {
        byte[] bytes;
        try {
            // The whole file is read into memory before anything is sent. A read failure is
            // reported through onFailure right away, on the caller's thread, and no request is
            // made.
            bytes = Files.readAllBytes(image.toPath());
        } catch (IOException e) {
            apiResponse.onFailure(e.getMessage());
            return;
        }
        // The content type is always image/png, whatever the file holds.
        sendObject(Request.Method.POST, "user/upload_image?user_id=" + Uri.encode(userId), null, bytes, "image/png", apiResponse);
    }

    public void getCustomerAddress(APIResponse apiResponse, String userId) {
        sendObject(Request.Method.GET, "customers/" + Uri.encode(userId), null, null, null, apiResponse);
    }

    public void updateCustomerAddress(APIResponse apiResponse, String userId, JSONObject address) {
        // The address goes as a UTF-8 JSON body in a PUT to the same path that getCustomerAddress
        // reads.
        sendObject(Request.Method.PUT, "customers/" + Uri.encode(userId), null,
                address.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8", apiResponse);
    }

    public void getAllCountry(APIResponseArray apiResponseArray) {
        sendArray("data/countries", apiResponseArray);
    }

    public void getTax(APIResponseArray apiResponseArray) {
        sendArray("taxes", apiResponseArray);
    }

    /**
     * ids is a comma-separated list of product or variation ids.
     */
    public void getMultiproductData(APIResponseArray apiResponseArray, String ids) {
        // Commas are passed as allowed characters, so "12,15" stays "12,15" instead of becoming
        // "12%2C15".
        sendArray("products?include=" + Uri.encode(ids, ","), apiResponseArray);
    }

    public void getProductByCategory(APIResponseArray apiResponseArray, String categoryId, int page) {
        sendArray("products?category=" + Uri.encode(categoryId) + "&page=" + page, apiResponseArray);
    }

    public void getSearchProduct(APIResponseArray apiResponseArray, String search, int page) {
        sendArray("products?search=" + Uri.encode(search) + "&page=" + page, apiResponseArray);
    }

    public void getSingleProductData(APIResponse apiResponse, String productId) {
        sendObject(Request.Method.GET, "products/" + Uri.encode(productId), null, null, null, apiResponse);
    }

    public void getProductVariationData(APIResponseArray apiResponseArray, String productId) {
        sendArray("products/" + Uri.encode(productId) + "/variations", apiResponseArray);
    }

    public void getFilterAttributeData(APIResponse apiResponse, String categoryName) {
        sendObject(Request.Method.GET, "products/filter_attributes?category=" + Uri.encode(categoryName), null, null, null, apiResponse);
    }

    /**
     * filter is CategoryDetailActivity's query as built there, slugs first and then the filter[..]
     * pairs, so it goes into the URL unchanged.
     */
    public void getFilterProductList(APIResponse apiResponse, String filter, String page) {
        sendObject(Request.Method.GET, "products/filter?category=" + filter + "&page=" + page, null, null, null, apiResponse);
    }

    public void getHomeData(APIResponse apiResponse) {
        sendObject(Request.Method.GET, "home", null, null, null, apiResponse);
    }

    public void getPaymentMethods(APIResponseArray apiResponseArray) {
        sendArray("payment_gateways", apiResponseArray);
    }

    public void createOrder(APIResponse apiResponse, JSONObject order) {
        sendObject(Request.Method.POST, "orders", null,
                order.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8", apiResponse);
    }

    private void sendObject(int method, String path, Map<String, String> params, byte[] body, String contentType,
                            final APIResponse apiResponse) {
        send(method, path, params, body, contentType, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not a JSON object, an array answer included, goes to
                    // onFailure with the general message.
                    apiResponse.onSuccess(new JSONObject(response));
                } catch (JSONException e) {
                    apiResponse.onFailure(context.getString(R.string.api_failure));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                apiResponse.onFailure(errorMessage(error));
            }
        });
    }

    private void sendArray(String path, final APIResponseArray apiResponseArray) {
        send(Request.Method.GET, path, null, null, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An object answer that arrives with a success status fails to parse here and
                    // becomes the general failure.
                    apiResponseArray.onSuccessArray(new JSONArray(response));
                } catch (JSONException e) {
                    apiResponseArray.onFailureArray(context.getString(R.string.api_failure));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                apiResponseArray.onFailureArray(errorMessage(error));
            }
        });
    }

    /**
     * Form fields go in params; a JSON or file body goes in body with its content type.
     */
    private void send(int method, String path, final Map<String, String> params, final byte[] body,
                      final String contentType, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        StringRequest request = new StringRequest(method, baseUrl + path, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Read by super.getBody() below. Null params mean no form body, which is the case
                // for the GET, JSON and file requests.
                return params;
            }

            @Override
            public String getBodyContentType() {
                // With no raw body, Volley's default form content type applies, as for login.
                return body != null ? contentType : super.getBodyContentType();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // A raw body replaces the form encoding entirely, so params are not sent alongside
                // it.
                return body != null ? body : super.getBody();
            }
        };
        request.setShouldCache(false);
        // Answers come back through the queue's ExecutorDelivery, so both listeners run on the
        // main thread.
        requestQueue.add(request);
    }

    /**
     * The server's own message when its error answer carries one, else a general one.
     */
    private String errorMessage(VolleyError error) {
        // networkResponse is null when there was no HTTP answer at all, such as a timeout or a
        // lost connection.
        if (error.networkResponse != null) {
            try {
                // Decoded as UTF-8: an error body {"message":"Wrong password"} yields "Wrong
                // password". A JSON body without "message" throws and falls through to the general
                // text.
                return new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).getString("message");
            } catch (JSONException e) {
                // not a JSON answer: fall through to the general message
            }
        }
        return context.getString(R.string.api_failure);
    }
}

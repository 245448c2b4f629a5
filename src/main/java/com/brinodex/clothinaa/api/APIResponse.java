package com.brinodex.clothinaa.api;

import org.json.JSONObject;

/**
 * Callback for a request whose answer is a JSON object; both methods run on the main thread.
 */
public interface APIResponse {
    /**
     * Gets the parsed body. A body that is not a JSON object goes to onFailure instead.
     */
    void onSuccess(JSONObject jsonObject);

    /**
     * Each request ends in exactly one of the two calls.
     */
    void onFailure(String message);
}

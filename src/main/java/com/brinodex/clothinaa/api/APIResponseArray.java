package com.brinodex.clothinaa.api;

import org.json.JSONArray;

/**
 * Callback for a request whose answer is a JSON array; both methods run on the main thread.
 */
public interface APIResponseArray {
    /**
     * Gets the parsed body. A body that is not a JSON array goes to onFailureArray instead.
     */
    void onSuccessArray(JSONArray jsonArray);

    /**
     * Each request ends in exactly one of the two calls.
     */
    void onFailureArray(String message);
}

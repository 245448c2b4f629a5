/*
 * Pairs a product JSON object with a wish flag. AllProductListingActivity sets the flag when the
 * product's id is among the stored wishlist ids. Both fields can be changed through setters.
 */
package com.brinodex.clothinaa.model;

import org.json.JSONObject;

public class ProductListData {
    JSONObject jsonObject;
    boolean isWish;

    public ProductListData(JSONObject jsonObject, boolean isWish) {
        this.jsonObject = jsonObject;
        this.isWish = isWish;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public boolean isWish() {
        return isWish;
    }

    public void setWish(boolean wish) {
        isWish = wish;
    }
}

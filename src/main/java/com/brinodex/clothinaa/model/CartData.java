/*
 * Holds one line of the cart or of a buy-now order: display values as strings, the quantity, and
 * the full product JSON, which the payment step reads for on_sale and attribute.
 */
package com.brinodex.clothinaa.model;

import org.json.JSONObject;

/**
 * One cart line: the product's JSON and the values the cart shows, with the quantity the user picks.
 */
public class CartData {
    /**
     * Prices stay strings here and are parsed with Double.parseDouble only when totals are
     * computed.
     */
    String id, name, image, size, color, originalprice, salePrice;
    int quentity;
    JSONObject jsonObject;
    boolean stock;

    /**
     * The quantity comes before the two prices here, unlike the field order. A buy-now line passes
     * "", "", 1, then the regular price, then the sale price.
     */
    public CartData(String id, String name, String image, String size, String color, int quentity,
                    String originalprice, String salePrice, JSONObject jsonObject, boolean stock) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.size = size;
        this.color = color;
        this.quentity = quentity;
        this.originalprice = originalprice;
        this.salePrice = salePrice;
        this.jsonObject = jsonObject;
        this.stock = stock;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public int getQuentity() {
        return quentity;
    }

    /**
     * Quantity is the only value that can change after construction.
     */
    public void setQuentity(int quentity) {
        this.quentity = quentity;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}

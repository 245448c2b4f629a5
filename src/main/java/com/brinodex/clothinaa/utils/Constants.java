/*
 * Holds shared string keys for request parameters and for extras passed between screens, so each
 * sender and receiver use one spelling.
 */
package com.brinodex.clothinaa.utils;

public class Constants {
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_PASSWORD = "password";
    /**
     * Extra keys must match on both the putting and the reading side.
     */
    public static final String INTENT_CATEGORY_ID = "category_id";
    public static final String INTENT_CATEGORY_NAME = "category_name";
    public static final String INTENT_SELECT_TAB = "selectTab";
    public static final String INTENT_PRODUCT_POSITION = "product_position";
    public static final String INTENT_SUB_CATEGORY_ID = "subCategoryId";
    public static final String INTENT_PRODUCT_JSON = "product_json";
    public static final String INTENT_PRODUCT_ID = "product_id";
}

/*
 * No-argument callback; CartActivity implements it by recomputing the cart totals.
 */
package com.brinodex.clothinaa.listener;

public interface QuantityChangeListener {
    void onQuantityChanged();
}

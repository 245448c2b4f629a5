/*
 * Single Integer-id callback, implemented by the wishlist fragment and the listing activity.
 */
package com.brinodex.clothinaa.listener;

public interface ProductClickListener {
    void productClickID(Integer ids);
}

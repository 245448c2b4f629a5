/*
 * Declares a single callback that hands an Integer id to its implementer.
 */
package com.brinodex.clothinaa.listener;

public interface CategoryItemListener {
    void categoryClickID(Integer ids);
}

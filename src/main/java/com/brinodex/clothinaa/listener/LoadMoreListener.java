/*
 * Single boolean callback; both implementers here always return false.
 */
package com.brinodex.clothinaa.listener;

public interface LoadMoreListener {
    boolean isLoadMore();
}

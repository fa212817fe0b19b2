/*
 * Declares one callback that receives an integer page number for loading more items.
 */
package com.taldalix.oriental.Utility;

public interface LoadMoreListner {
    public abstract void onLoadMore(int page);
}

// Stand-in for com.enjoy.xbase (com.enjoy.xbase.ui.load.LoadRefreshListener), a vendor library that no
// registry serves.
package com.enjoy.xbase.ui.load;

/**
 * Called when the user taps retry on a load view's error state.
 */
public interface LoadRefreshListener {
    void onRefresh();
}

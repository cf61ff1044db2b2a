// Stand-in for com.enjoy.xbase (com.enjoy.xbase.xui.load.LoadView), a vendor library that no
// registry serves: only the members this app calls.
package com.enjoy.xbase.xui.load;

import android.content.Context;
import android.util.AttributeSet;

import com.enjoy.xbase.ui.load.DefaultLoadView;

/**
 * A load view whose loading and error views come from a given provider.
 */
public class LoadView extends DefaultLoadView {

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoad(LoadViewProvider provider) {
        setStateViews(provider.createLoadingView(getContext()), provider.createErrorView(getContext()));
    }
}

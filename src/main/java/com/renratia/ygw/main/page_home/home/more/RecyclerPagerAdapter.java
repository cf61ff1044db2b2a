/*
 * Pager adapter over a fixed list of pre-built views. A view is attached to the container when its
 * page is instantiated and detached when it is destroyed, but it stays in the list, so the same
 * instance is re-added on return.
 */
package com.renratia.ygw.main.page_home.home.more;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class RecyclerPagerAdapter extends PagerAdapter {

    private ArrayList<RecyclerView> pages;

    public RecyclerPagerAdapter(ArrayList<RecyclerView> pages) {
        this.pages = pages;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.isEmpty() ? 0 : pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        // The view itself is returned as the page key, which is why isViewFromObject can compare
        // by identity.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

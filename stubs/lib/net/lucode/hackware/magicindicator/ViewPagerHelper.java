// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.ViewPagerHelper), which no registry
// serves: only what HomeMoreTopView calls.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Makes an indicator follow a ViewPager.
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // Forwards only scrolling; MagicIndicator's also forwards page selection and scroll state.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }
}

package helpers;

import androidx.viewpager.widget.ViewPager;

/**
 * Page listener of the detail pager. The activity's own listener tracks the page shown, so this
 * one has nothing to do.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}

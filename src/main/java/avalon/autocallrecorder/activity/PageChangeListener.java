/*
 * Keeps the dots, the skip button and activity.currentPage in step with the selected pager page;
 * the scroll callbacks do nothing.
 */
package avalon.autocallrecorder.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final CallWelcomeActivity activity;

    PageChangeListener(CallWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.showDots(position);
        // Skip is hidden on page 0, where there is no page to go back to.
        if (position > 0) {
            activity.skipButton.setVisibility(View.VISIBLE);
        } else {
            activity.skipButton.setVisibility(View.INVISIBLE);
        }
        // One more than the index, e.g. selecting page 1 stores 2.
        activity.currentPage = position + 1;
    }
}

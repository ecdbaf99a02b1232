/*
 * Handles the skip button by moving the welcome pager one page back, and finishes the activity
 * when the computed page is not below the slide count.
 */
package avalon.autocallrecorder.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final CallWelcomeActivity activity;

    BackClickListener(CallWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int current = activity.relativePage(-1);
        if (current < activity.slides.size()) {
            activity.viewPager.setCurrentItem(current);
        } else {
            activity.finish();
        }
    }
}

package avalon.autocallrecorder.callrecorder.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Swipe triggers a full refresh; loadRecords then stops the spinner and shows a toast.
 */
class IncomingSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final IncomingFragment fragment;

    IncomingSwipeRefreshListener(final IncomingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshRecords();
    }
}

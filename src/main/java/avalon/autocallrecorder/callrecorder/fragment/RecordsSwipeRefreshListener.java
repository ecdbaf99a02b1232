package avalon.autocallrecorder.callrecorder.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Runs a full refresh on swipe; loadRecords then stops the spinner and shows a toast.
 */
class RecordsSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RecordsFragment fragment;

    RecordsSwipeRefreshListener(final RecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshRecords();
    }
}

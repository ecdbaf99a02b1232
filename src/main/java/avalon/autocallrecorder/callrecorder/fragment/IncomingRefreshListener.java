package avalon.autocallrecorder.callrecorder.fragment;

import avalon.autocallrecorder.callrecorder.util.ResultListener;

/**
 * Reloads the incoming list when a dialog reports true; false changes nothing.
 */
class IncomingRefreshListener implements ResultListener {
    final IncomingItemClickHandler handler;

    IncomingRefreshListener(final IncomingItemClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(boolean changed) {
        if (changed)
            this.handler.fragment.loadRecords();
    }
}

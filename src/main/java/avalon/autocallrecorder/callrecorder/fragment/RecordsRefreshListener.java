package avalon.autocallrecorder.callrecorder.fragment;

import avalon.autocallrecorder.callrecorder.util.ResultListener;

/**
 * Reloads the all-records list when a dialog reports true; false leaves it as it is.
 */
class RecordsRefreshListener implements ResultListener {
    final RecordItemClickHandler clickListener;

    RecordsRefreshListener(final RecordItemClickHandler clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(boolean changed) {
        if (changed)
            clickListener.fragment.loadRecords();
    }
}

/*
 * On any change notice, refreshes CallMainActivity's list through its listRefresher; the flag is
 * ignored, so true and false both refresh.
 */
package avalon.autocallrecorder.callrecorder;

import avalon.autocallrecorder.callrecorder.util.ChangeListener;

class MainStateListener implements ChangeListener {
    final CallMainActivity activity;

    MainStateListener(CallMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onChanged(boolean changed) {
        this.activity.listRefresher.refresh();
    }
}

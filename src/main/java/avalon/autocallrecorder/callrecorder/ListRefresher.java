package avalon.autocallrecorder.callrecorder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Rebuilds the view of every tab that has one, which reloads its list from the recordings folder;
 * the other tabs load theirs when next shown.
 */
class ListRefresher {
    final CallMainActivity activity;

    ListRefresher(CallMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    void refresh() {
        FragmentManager manager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments())
            transaction.detach(fragment).attach(fragment);
        transaction.commit();
    }
}

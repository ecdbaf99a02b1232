/*
 * Sends every change in CallMainActivity's search text to three static listeners on the activity,
 * in the order filter, search, query. It also shows the activity's default view only while the
 * text is empty. Submitting the text does nothing more than report the event as handled.
 */
package avalon.autocallrecorder.callrecorder;

import android.support.v7.widget.SearchView;
import android.view.View;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final CallMainActivity activity;

    SearchQueryListener(CallMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        CallMainActivity.filterListener.accept(newText);
        CallMainActivity.searchListener.accept(newText);
        // Only this call is guarded: a NullPointerException from it, such as when the query
        // listener is unset, is printed and skipped, so the default view is still updated.
        try {
            CallMainActivity.queryListener.accept(newText);
        } catch (NullPointerException er) {
            er.printStackTrace();
        }
        if (newText.isEmpty()) {
            // defaultView shows only for an empty query.
            this.activity.defaultView.setVisibility(View.VISIBLE);
        } else {
            this.activity.defaultView.setVisibility(View.GONE);
        }
        return true;
    }
}

package avalon.autocallrecorder.callrecorder.fragment;

import android.view.View;

import avalon.autocallrecorder.callrecorder.QueryListener;
import avalon.autocallrecorder.callrecorder.SearchListener;
import avalon.autocallrecorder.callrecorder.model.CallRecord;

/**
 * Searches allRecords, so results never include group keys and every entry is a CallRecord.
 */
class IncomingSearchHandler implements SearchListener, QueryListener {
    final IncomingFragment fragment;

    IncomingSearchHandler(final IncomingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String text) {
        // Fewer than three characters ends the search and restores the grouped list.
        if (text.length() > 2) {
            this.fragment.searching = true;
            this.fragment.searchResults.clear();
            for (CallRecord record : this.fragment.allRecords) {
                // Number match is a case-sensitive substring test; names are compared in lower
                // case and skipped when null.
                if (record.getNumber().contains(text))
                    this.fragment.searchResults.add(record);
                else if (record.getName() != null && record.getName().toLowerCase().contains(text.toLowerCase()))
                    this.fragment.searchResults.add(record);
            }
            this.fragment.adapter.setItems(this.fragment.searchResults);
            this.fragment.adapter.notifyDataSetChanged();
            return;
        }

        this.fragment.searching = false;
        if (this.fragment.displayed.isEmpty())
            this.fragment.emptyMessage.setVisibility(View.VISIBLE);
        else
            this.fragment.emptyMessage.setVisibility(View.GONE);

        this.fragment.adapter.setItems(this.fragment.displayed);
        this.fragment.adapter.notifyDataSetChanged();
    }
}

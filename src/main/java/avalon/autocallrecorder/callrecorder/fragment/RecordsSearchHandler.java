package avalon.autocallrecorder.callrecorder.fragment;

import android.view.View;

import avalon.autocallrecorder.callrecorder.FilterListener;
import avalon.autocallrecorder.callrecorder.model.CallRecord;

/**
 * Filters allRecords, which holds no group keys, so search results contain only CallRecord items.
 */
class RecordsSearchHandler implements FilterListener {
    final RecordsFragment fragment;

    RecordsSearchHandler(final RecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String text) {
        // Three or more characters start a search; anything shorter restores the grouped list.
        if (text.length() > 2) {
            this.fragment.searching = true;
            this.fragment.searchResults.clear();
            this.fragment.matchCount = 0;
            for (CallRecord record : this.fragment.allRecords) {
                // Numbers match case-sensitively as substrings, while names match ignoring case
                // and are skipped when null.
                if (record.getNumber().contains(text)) {
                    this.fragment.searchResults.add(record);
                    this.fragment.matchCount++;
                } else {
                    if (record.getName() != null &&
                            record.getName().toLowerCase().contains(text.toLowerCase())) {
                        this.fragment.searchResults.add(record);
                        this.fragment.matchCount++;
                    }
                }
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

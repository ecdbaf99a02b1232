package avalon.autocallrecorder.callrecorder.fragment;

import android.os.Build;
import android.view.View;

import avalon.autocallrecorder.callrecorder.adapter.CallItemListener;
import avalon.autocallrecorder.callrecorder.adapter.ContactItemListener;
import avalon.autocallrecorder.callrecorder.util.ContactStore;
import avalon.autocallrecorder.callrecorder.model.CallRecord;
import avalon.autocallrecorder.callrecorder.util.ContactHelper;

/**
 * Opens the dialog for a tapped recording in the incoming or the outgoing list.
 */
class IncomingItemClickHandler implements ContactItemListener, CallItemListener {
    final IncomingFragment fragment;

    IncomingItemClickHandler(final IncomingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        String fileName;
        // While searching, positions index searchResults; otherwise they index displayed, matching
        // what the adapter shows.
        if (this.fragment.searching) {
            CallRecord record =
                    (CallRecord) this.fragment.searchResults.get(position);
            // The filter matches the one loadRecords uses, so the file is found among the
            // fragment's recordings.
            fileName = ContactStore.getRecordingFile(view.getContext(), this.fragment.recordingNames, this.fragment.filter, record);
            // Above API 18 the full dialog with a contact lookup is shown; older versions get the
            // simple dialog.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ContactStore.showRecordDialog(this.fragment.inflater, position, fileName,ContactHelper.findContact(this.fragment.context, record.getNumber()));
            } else {
                ContactStore.showSimpleRecordDialog(view.getContext(), fileName, record);

            }
        } else {
            CallRecord record =
                    (CallRecord) this.fragment.displayed.get(position);
            fileName = ContactStore.getRecordingFile(view.getContext(), this.fragment.recordingNames, this.fragment.filter, record);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ContactStore.showRecordDialog(this.fragment.inflater, position, fileName, ContactHelper.findContact(this.fragment.context, record.getNumber()));
            } else {
                ContactStore.showSimpleRecordDialog(view.getContext(), fileName, record);
            }
        }
        // Set after the dialog opens; a true result reloads the fragment's list.
        ContactStore.setResultListener(new IncomingRefreshListener(this));
    }
}

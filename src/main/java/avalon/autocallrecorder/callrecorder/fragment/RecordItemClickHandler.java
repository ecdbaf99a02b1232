package avalon.autocallrecorder.callrecorder.fragment;

import android.os.Build;
import android.view.View;

import avalon.autocallrecorder.callrecorder.adapter.ItemClickListener;
import avalon.autocallrecorder.callrecorder.util.ContactStore;
import avalon.autocallrecorder.callrecorder.model.CallRecord;
import avalon.autocallrecorder.callrecorder.util.ContactHelper;

/**
 * Opens the dialog for a tapped recording in the all-records list.
 */
class RecordItemClickHandler implements ItemClickListener {
    final RecordsFragment fragment;

    RecordItemClickHandler(final RecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        String fileName;
        // Positions index searchResults while searching and displayed otherwise, matching the list
        // last given to the adapter.
        if (this.fragment.searching) {
            CallRecord record =
                    (CallRecord) this.fragment.searchResults.get(position);
            // The "" filter matches the one loadRecords uses, so the file is looked up among all
            // recordings.
            fileName = ContactStore.getRecordingFile(view.getContext(), this.fragment.recordingNames, "", record);
            // Above API 18 the full dialog with a contact lookup is shown; older versions get the
            // simple dialog.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ContactStore.showRecordDialog(this.fragment.inflater,
                        position, fileName,
                        ContactHelper.findContact(this.fragment.context,
                                record.getNumber()));
            } else {
                ContactStore.showSimpleRecordDialog(view.getContext(), fileName, record);

            }
        } else {
            CallRecord record =
                    (CallRecord) this.fragment.displayed.get(position);
            fileName = ContactStore.getRecordingFile(view.getContext(), this.fragment.recordingNames, "", record);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ContactStore.showRecordDialog(this.fragment.inflater,
                        position, fileName,
                        ContactHelper.findContact(this.fragment.context,
                                record.getNumber()));
            } else {
                ContactStore.showSimpleRecordDialog(view.getContext(), fileName, record);

            }

        }
        // Registered after the dialog is shown; a true result reloads this fragment's records.
        ContactStore.setResultListener(new RecordsRefreshListener(this));
    }
}

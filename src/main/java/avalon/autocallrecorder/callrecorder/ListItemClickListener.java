/*
 * Opens the recording tapped in CallListenActivity's list. The path is the recordings folder, a
 * slash, and the file name at the same position in matchedFiles, so the list's rows must stay in
 * step with matchedFiles.
 */
package avalon.autocallrecorder.callrecorder;

import android.view.View;
import android.widget.AdapterView;

import avalon.autocallrecorder.callrecorder.util.ContactStore;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final CallListenActivity callListenActivity;

    ListItemClickListener(CallListenActivity listenActivity) {
        this.callListenActivity = listenActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        ContactStore.openRecording(this.callListenActivity.getApplicationContext(), ContactStore.getRecordingsFolder(this.callListenActivity.getApplicationContext()) + "/" + this.callListenActivity.matchedFiles.get(position), this.callListenActivity.matchedFiles.get(position));
    }
}

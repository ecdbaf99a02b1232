package avalon.autocallrecorder.callrecorder.util;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the recording at the recordings directory plus "/" plus fileName, then closes the dialog.
 */
class ActionClickListener implements View.OnClickListener {
    private final String fileName;
    private final Dialog dialog;

    ActionClickListener(final String fileName, final Dialog dialog) {
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ContactStore.openRecording(
                v.getContext(),
                ContactStore.getRecordingsFolder(v.getContext()) + "/" + fileName,
                fileName);

        this.dialog.dismiss();
    }
}

package avalon.autocallrecorder.callrecorder.util;

import android.app.Dialog;
import android.view.View;

/**
 * Dialog button handler that moves one recording by its name, then closes the dialog.
 */
class MoveFileClickListener implements View.OnClickListener {

    private final String fileName;
    private final Dialog dialog;

    MoveFileClickListener(String fileName, Dialog dialog) {
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The source path is the recording folder plus "/" plus fileName, so fileName must be a
        // bare name.
        ContactStore.moveFile(v.getContext(), ContactStore.recordingFolder(v.getContext()) + "/" + fileName, fileName);
        dialog.dismiss();
    }
}

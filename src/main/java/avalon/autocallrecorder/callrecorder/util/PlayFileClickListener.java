package avalon.autocallrecorder.callrecorder.util;

import android.app.Dialog;
import android.view.View;

/**
 * Dialog button handler that opens one recording by its name in the player, then closes the dialog.
 */
class PlayFileClickListener implements View.OnClickListener {

    private final String fileName;
    private final Dialog dialog;

    PlayFileClickListener(String fileName, Dialog dialog) {
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The path is the recording folder plus "/" plus fileName, so fileName must be a
        // bare name.
        ContactStore.openRecording(v.getContext(), ContactStore.getRecordingsFolder(v.getContext()) + "/" + fileName, fileName);
        dialog.dismiss();
    }
}

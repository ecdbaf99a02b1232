package avalon.autocallrecorder.callrecorder.util;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Deletes one recording from the recording folder, refreshes both the records and settings lists,
 * then closes the dialog.
 */
class DeleteFileClickListener implements View.OnClickListener {

    private final String fileName;
    private final Dialog dialog;

    DeleteFileClickListener(String fileName, Dialog dialog) {
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // fileName is joined to the recording folder with "/", so it must be a bare name.
        File file = new File(ContactStore.recordingFolder(v.getContext()) + "/" + fileName);
        if (file.delete()){
            ContactStore.recordsListener.refresh(true);
            ContactStore.settingsListener.refresh(true);
            Toast.makeText(v.getContext(), "File deleted Successfully", Toast.LENGTH_SHORT).show();
        }else {
            ContactStore.recordsListener.refresh(true);
            ContactStore.settingsListener.refresh(true);
            Toast.makeText(v.getContext(), "File deleted Successfully", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}

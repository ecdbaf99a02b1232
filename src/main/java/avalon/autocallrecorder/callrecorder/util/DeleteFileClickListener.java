/*
 * Handles a recording dialog's delete button. It builds the path from the app's recording folder
 * and the stored name, deletes that file, and notifies ContactStore's two static listeners. It
 * then shows a toast with the outcome and closes the dialog.
 */
package avalon.autocallrecorder.callrecorder.util;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Deletes one recording from the recording folder, refreshes the tapped list and the main screen's lists,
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
        // The path joins the recording folder, "/" and fileName, so fileName must be a bare name.
        File file = new File(ContactStore.getRecordingsFolder(v.getContext()) + "/" + fileName);
        // Both branches send the same notifications, so the lists reload even when delete returns
        // false, for example when the file is already gone.
        if (file.delete()){
            ContactStore.resultListener.onResult(true);
            ContactStore.changeListener.onChanged(true);
            Toast.makeText(v.getContext(), "File deleted Successfully", Toast.LENGTH_SHORT).show();
        }else {
            ContactStore.resultListener.onResult(true);
            ContactStore.changeListener.onChanged(true);
            Toast.makeText(v.getContext(), "Deletion failed", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}

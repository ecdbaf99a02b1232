package avalon.autocallrecorder.callrecorder.util;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Deletes the recording named fileName from the recordings directory, then closes the dialog.
 */
class DeleteClickListener implements View.OnClickListener {
    private final String fileName;
    private final Dialog dialog;

    DeleteClickListener(final String fileName, final Dialog dialog) {
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        File file = new File(ContactStore.getRecordingsFolder(v.getContext()) + "/" + fileName);

        // The change listener is told in both branches, so the list reloads even when the delete
        // failed.
        if (file.delete()) {
            ContactStore.changeListener.onChanged(true);
            Toast.makeText(v.getContext(),"File deleted Successfully", Toast.LENGTH_SHORT).show();
        } else {
            ContactStore.changeListener.onChanged(true);
            Toast.makeText(v.getContext(),"Deletion failed", Toast.LENGTH_SHORT).show();
        }

        this.dialog.dismiss();
    }
}

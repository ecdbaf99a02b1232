package avalon.autocallrecorder.callrecorder.util;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

/**
 * Flips the enabled state stored under fileName, reports the new state in a toast and always
 * closes the dialog.
 */
class ToggleClickListener implements View.OnClickListener {
    private final String fileName;
    private final Dialog dialog;

    ToggleClickListener(final String fileName, final Dialog dialog) {
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (ContactStore.isEnabled(v.getContext(), fileName)) {
            // toggleEnabled returns the state after flipping, so false here means it is now off;
            // any other result shows no toast and notifies nobody.
            if (!ContactStore.toggleEnabled(v.getContext(), fileName)) {

                Toast.makeText(
                        v.getContext(),
                        "turned off", Toast.LENGTH_SHORT)
                        .show();

                ContactStore.changeListener.onChanged(true);
            }
        } else {

            if (ContactStore.toggleEnabled(v.getContext(), fileName)) {


                Toast.makeText(v.getContext(), "turned on",
                        Toast.LENGTH_SHORT).show();

                ContactStore.changeListener.onChanged(true);
            }
        }
        this.dialog.dismiss();
    }
}

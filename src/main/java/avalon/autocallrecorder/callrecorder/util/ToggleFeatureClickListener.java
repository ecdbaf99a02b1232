/*
 * Flips a recording's enabled flag, keyed by the record's path, from a dialog button. The state
 * read before the flip picks which message may follow.
 */
package avalon.autocallrecorder.callrecorder.util;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import avalon.autocallrecorder.callrecorder.model.CallRecord;

class ToggleFeatureClickListener implements View.OnClickListener{

    private final CallRecord callRecord;
    private final Dialog dialog;

    ToggleFeatureClickListener(CallRecord callRecord, Dialog dialog){
        this.callRecord = callRecord;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
       // The lists are refreshed only together with a toast; when neither message applies,
       // the dialog just closes with no refresh.
       if (ContactStore.isEnabled(view.getContext(), callRecord.getPath())){
            // isEnabled was read first, so it holds the old state. A false return here gives the
            // off toast and refresh, and a true return gives neither.
            if (! ContactStore.toggleEnabled(view.getContext(), callRecord.getPath())) {
            Toast.makeText(view.getContext(), "turned off", Toast.LENGTH_SHORT).show();
            ContactStore.changeListener.onChanged(true);
            }
       }else if (ContactStore.toggleEnabled(view.getContext(), callRecord.getPath())){
           // Coming from the disabled state, only a true return from toggleEnabled reaches this
           // toast.
           Toast.makeText(view.getContext(), "turned on", Toast.LENGTH_SHORT).show();
           ContactStore.changeListener.onChanged(true);
       }
        // Runs on every path, whatever toggleEnabled returned.
        dialog.dismiss();
    }
}

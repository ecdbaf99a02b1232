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
       // The settings list is refreshed only together with a toast; when neither message applies,
       // the dialog just closes with no refresh.
       if (ContactStore.isActive(view.getContext(), callRecord.getPath())){
            if (! ContactStore.isInactive(view.getContext(), callRecord.getPath())) {
            Toast.makeText(view.getContext(), "turned off", Toast.LENGTH_SHORT).show();
            ContactStore.settingsListener.refresh(true);
            }
       }else if (ContactStore.isInactive(view.getContext(), callRecord.getPath())){
           Toast.makeText(view.getContext(), "turned on", Toast.LENGTH_SHORT).show();
           ContactStore.settingsListener.refresh(true);
       }
        // This runs on every branch, so one tap always closes the dialog.
        dialog.dismiss();
    }
}

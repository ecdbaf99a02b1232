package avalon.autocallrecorder.callrecorder.util;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class FavouriteClickListener implements View.OnClickListener{

    private final String fileName;
    private final Dialog dialog;

    FavouriteClickListener(String fileName, Dialog dialog) {
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The result picks the toast: true reports added, false reports removed. Both branches
        // refresh the settings list, and the dialog always closes.
        boolean isAdded = ContactStore.toggleFavourite(view.getContext(), fileName);
        if (isAdded) {
            Toast.makeText(view.getContext(), "added to favourite", Toast.LENGTH_SHORT).show();
          ContactStore.settingsListener.refresh(true);
        } else {
        ContactStore.settingsListener.refresh(true);
            Toast.makeText(view.getContext(), "removed from fvourite", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}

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
        // notify the change listener, and the dialog always closes.
        boolean isAdded = ContactStore.toggleFavourite(view.getContext(), fileName);
        if (isAdded) {
            Toast.makeText(view.getContext(), "added to favourite", Toast.LENGTH_SHORT).show();
          ContactStore.changeListener.onChanged(true);
        } else {
        ContactStore.changeListener.onChanged(true);
            Toast.makeText(view.getContext(), "removed from fvourite", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}

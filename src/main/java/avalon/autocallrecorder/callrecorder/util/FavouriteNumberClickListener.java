package avalon.autocallrecorder.callrecorder.util;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import avalon.autocallrecorder.callrecorder.model.CallRecord;

/**
 * Adds or removes the recording's phone number from favourites; the key is the number, so all
 * recordings of that number share one state.
 */
class FavouriteNumberClickListener implements View.OnClickListener {
    private final CallRecord recording;
    private final Dialog dialog;

    FavouriteNumberClickListener(final CallRecord recording,
                                 final Dialog dialog) {
        this.recording = recording;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // True means the number was added, false that it was removed; both paths notify the change
        // listener.
        boolean isAdded = ContactStore.toggleFavourite(v.getContext(),
                this.recording.getNumber());

        if (isAdded) {
            Toast.makeText(v.getContext(), "added to favourite",
                    Toast.LENGTH_SHORT).show();
            ContactStore.changeListener.onChanged(true);
        } else {
            ContactStore.changeListener.onChanged(true);
            Toast.makeText(v.getContext(), "removed from fvourite",
                    Toast.LENGTH_SHORT).show();
        }

        this.dialog.dismiss();
    }
}

/*
 * Saves the chosen recorder spinner position as "RECORDER" in the "LOCK" preferences, which the
 * settings screen reads back to restore the selection.
 */
package avalon.autocallrecorder.callrecorder;

import android.view.View;
import android.widget.AdapterView;

class RecorderSpinnerListener implements AdapterView.OnItemSelectedListener
{
    final CallSettingsActivity activity;

    RecorderSpinnerListener(CallSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        activity.lockPrefsEditor.putInt("RECORDER", position);
        activity.lockPrefsEditor.commit();
        
    }
    /**
     * Nothing is written when the selection clears, so the last stored position stays.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

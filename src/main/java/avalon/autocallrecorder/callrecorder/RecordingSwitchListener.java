/*
 * Each time the recording switch is toggled, saves its new state under the STATE preference and
 * sets its label to match. Both branches write the same key with the switch value; only the label
 * text differs, "Call Recording On" when checked and "Call Recording Off" otherwise.
 */
package avalon.autocallrecorder.callrecorder;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Switch;

class RecordingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CallMainActivity activity;
    private final SharedPreferences preferences;
    private final Switch recordingSwitch;

    RecordingSwitchListener(CallMainActivity mainActivity, SharedPreferences sharedPreferences, Switch recordingSwitch) {
        this.activity = mainActivity;
        this.preferences = sharedPreferences;
        this.recordingSwitch = recordingSwitch;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SharedPreferences.Editor edit = this.preferences.edit();
        if (isChecked) {
            edit.putBoolean("STATE", isChecked);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            edit.apply();
            this.recordingSwitch.setText("Call Recording On");
            return;
        }
        edit.putBoolean("STATE", isChecked);
        edit.apply();
        this.recordingSwitch.setText("Call Recording Off");
    }
}

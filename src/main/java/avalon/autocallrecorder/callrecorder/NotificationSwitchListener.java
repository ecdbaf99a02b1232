/*
 * Writes the notification switch state as "isnotify" into the settings screen's "LOCK"
 * preferences, through that activity's shared editor.
 */
package avalon.autocallrecorder.callrecorder;

import android.widget.CompoundButton;

class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final CallSettingsActivity activity;

    NotificationSwitchListener(CallSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked) {
            activity.lockPrefsEditor.putBoolean("isnotify", true);
        } else {
            activity.lockPrefsEditor.putBoolean("isnotify", false);
        }
        // commit writes synchronously and also saves any other pending edits on the shared editor.
        activity.lockPrefsEditor.commit();

    }

}

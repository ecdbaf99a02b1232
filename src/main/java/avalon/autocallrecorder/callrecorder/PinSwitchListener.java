/*
 * Handles the PIN lock switch on the settings screen. Turning it off clears "ispin". Turning it on
 * sets "ispin" only when "isPassSet" shows a password exists; otherwise it opens the lock
 * registration screen and finishes settings without enabling the PIN.
 */
package avalon.autocallrecorder.callrecorder;

import android.content.Intent;
import android.widget.CompoundButton;

class PinSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final CallSettingsActivity activity;

    PinSwitchListener(CallSettingsActivity activity)
    {
        this.activity = activity;
    }

    private boolean passwordSet;


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked) {
            passwordSet = activity.lockPrefs.getBoolean("isPassSet",
                    false);
            if (passwordSet) {
                activity.lockPrefsEditor.putBoolean("ispin", true);
            } else {
                Intent i = new Intent(activity.getApplicationContext(),
                        CallLockRegistrationActivity.class);
                activity.startActivity(i);
                activity.finish();
            }

        } else {
            activity.lockPrefsEditor.putBoolean("ispin", false);
        }
        // Runs on every path, including the registration path, where no new PIN value is
        // committed.
        activity.lockPrefsEditor.commit();

    }

}

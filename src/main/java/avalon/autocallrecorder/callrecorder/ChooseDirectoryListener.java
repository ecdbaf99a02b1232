/*
 * Click listener for the folder text on the settings screen; a tap starts the directory chooser
 * through the activity.
 */
package avalon.autocallrecorder.callrecorder;

import android.view.View;

class ChooseDirectoryListener implements View.OnClickListener
{
    final CallSettingsActivity activity;

    ChooseDirectoryListener(CallSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.startDirectoryChooser();
    }

}

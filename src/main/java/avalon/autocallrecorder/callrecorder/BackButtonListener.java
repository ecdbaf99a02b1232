/*
 * Click listener that sends a tap to the settings screen's onBackPressed, so the button acts like
 * the back key.
 */
package avalon.autocallrecorder.callrecorder;

import android.view.View;

class BackButtonListener implements View.OnClickListener
{
    final CallSettingsActivity activity;

    BackButtonListener(CallSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}

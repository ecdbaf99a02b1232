/*
 * Blocks pager swipes according to activity.currentPage, so the user must use the buttons until
 * the required permissions are granted.
 */
package avalon.autocallrecorder.activity;

import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

class PermissionTouchListener implements View.OnTouchListener {

    final CallWelcomeActivity activity;

    PermissionTouchListener(CallWelcomeActivity activity) {
        this.activity = activity;
    }

    // consumes the touch, blocking swipes, while the page's required permissions are missing
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both tests apply only on Android M and later: currentPage 2 needs hasAllPermissions,
        // currentPage 3 needs Settings.System.canWrite; e.g. after selecting page 1 swipes stop
        // until permissions are granted.
        if (
                (activity.currentPage == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity.getApplicationContext())) ||
                        (activity.currentPage == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !activity.hasAllPermissions())
                ) {
            return true;
        }
        return false;

    }
}

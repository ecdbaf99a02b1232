/*
 * Robolectric tests of where the splash screen sends the user. next() builds the splash with a
 * given intent, asserts it has finished and returns the class of the activity it started. prefs()
 * marks the tutorial as done and sets ispin and isPassSet, so one test can walk through each lock
 * combination. The last test follows the permission request path: a cancelled answer triggers a
 * new request, and granting afterwards still routes to the lock screen.
 */
package avalon.autocallrecorder.callrecorder;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import avalon.autocallrecorder.activity.CallWelcomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The seven permissions granted in the routing tests, so the splash routes at once instead of
     * asking for them.
     */
    private static final String[] ALL = {READ_CONTACTS, RECORD_AUDIO, WRITE_EXTERNAL_STORAGE, CALL_PHONE,
            READ_PHONE_STATE, PROCESS_OUTGOING_CALLS, MODIFY_AUDIO_SETTINGS};

    /**
     * flagTutorial is set to true so that the splash skips onboarding; pin and set become ispin
     * and isPassSet.
     */
    private static void prefs(boolean pin, boolean set) {
        RuntimeEnvironment.getApplication().getSharedPreferences("LOCK", Context.MODE_PRIVATE).edit()
                .putBoolean("flagTutorial", true).putBoolean("ispin", pin).putBoolean("isPassSet", set).commit();
    }

    private static String next(Intent intent) {
        Activity a = Robolectric.buildActivity(CallSplash_Activity.class, intent).setup().get();
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensOnboarding() {
        // With no preferences and no permissions granted, the splash still finishes and opens
        // onboarding.
        assertEquals(CallWelcomeActivity.class.getName(), next(new Intent()));
    }

    @Test
    public void routesByPinAndAuth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        prefs(true, true);
        // The lock screen is chosen only when both flags are true and no AUTH extra is present;
        // each of the other three cases below goes to the main screen.
        assertEquals(CallLockScreenActivity.class.getName(), next(new Intent()));
        assertEquals(CallMainActivity.class.getName(), next(new Intent().putExtra("AUTH", true)));
        prefs(true, false);
        assertEquals(CallMainActivity.class.getName(), next(new Intent()));
        prefs(false, true);
        assertEquals(CallMainActivity.class.getName(), next(new Intent()));
    }

    @Test
    public void grantingPermissionsKeepsTheLock() {
        prefs(true, true);
        // No permissions are granted here, so the splash stays open and asks for them.
        CallSplash_Activity a = Robolectric.buildActivity(CallSplash_Activity.class).setup().get();
        assertFalse(a.isFinishing());
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // 2001 must match the request code handed to onRequestPermissionsResult below.
        assertEquals(2001, shadowOf(a).getLastRequestedPermission().requestCode);
        // A request cut short answers with no results: the splash asks again.
        shadowOf(a).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every entry already
        // reports a grant, as the next check confirms.
        int[] granted = new int[ALL.length];
        a.onRequestPermissionsResult(2001, ALL, granted);
        assertEquals(PackageManager.PERMISSION_GRANTED, granted[0]);
        // Granting permissions after the request must not skip the PIN lock.
        assertEquals(CallLockScreenActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Robolectric tests of the unlock screen, with PIN 1234 stored in the LOCK preferences before each
 * test. Unlocking by PIN, or by a fingerprint once the screen has resumed with hardware and an
 * enrolled print, starts the main screen with AUTH true and finishes. The forgot button goes to
 * password recovery instead.
 */
package avalon.autocallrecorder.callrecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private CallLockScreenActivity a;

    @Before
    public void pin() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LOCK", 0).edit().putString("PIN", "1234").commit();
    }

    private void start() {
        a = Robolectric.buildActivity(CallLockScreenActivity.class).setup().get();
    }

    private void type(String digits) {
        // Clicks every digit, then idles once, so the check made on the fourth digit has run
        // before the asserts.
        for (char c : digits.toCharArray()) a.findViewById(LockRegistrationTest.KEYS[c - '0']).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void opensMain(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(CallMainActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("AUTH", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongPinClearsEntry() {
        start();
        // A wrong code starts nothing. Since the correct four digits then unlock, the wrong entry
        // must have been cleared.
        type("9999");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        type("1234");
        opensMain(a);
    }

    @Test
    public void fingerprintUnlocks() {
        ShadowFingerprintManager fp = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fp.setIsHardwareDetected(true);
        fp.setDefaultFingerprints(1);
        // The extra pause and resume runs the resume path again with hardware and a print already
        // set up.
        ActivityController<CallLockScreenActivity> c = Robolectric.buildActivity(CallLockScreenActivity.class).setup().pause().resume();
        a = c.get();
        fp.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        opensMain(a);
        c.pause();
        // After pause no authentication is pending, so the shadow throws IllegalStateException;
        // this shows listening stops on pause.
        assertThrows(IllegalStateException.class, fp::authenticationSucceeds);
    }

    @Test
    public void forgotOpensRecovery() {
        start();
        a.findViewById(R.id.btnforgot).performClick();
        assertEquals(CallForgotPassActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}

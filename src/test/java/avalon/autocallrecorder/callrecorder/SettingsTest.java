/*
 * Robolectric tests that drive the settings screen's PIN switch, notification switch and audio
 * source spinner, then read the "LOCK" shared preferences to check what each wrote and which
 * activity it launched. Each test builds its own activity through start(). click performs the
 * click and then idles the main looper, so posted work has run before the assertions.
 */
package avalon.autocallrecorder.callrecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The test reads the same preferences file the assertions check, so it sees the activity's
     * writes directly.
     */
    private final SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("LOCK", 0);
    private CallSettingsActivity a;

    private void start() {
        a = Robolectric.buildActivity(CallSettingsActivity.class).setup().get();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        // Without idling, work the click posted to the main looper would not yet have run, and
        // preference writes or activity starts could be missed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pinWithoutPasscodeOpensRegistration() {
        start();
        // No isPassSet is stored here, so turning PIN on must send the user to registration, close
        // settings and leave ispin false.
        click(R.id.sc_pin);
        assertEquals(CallLockRegistrationActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertFalse(p.getBoolean("ispin", false));
    }

    @Test
    public void switchesStorePreferences() {
        // Committed before start() so the activity already sees a passcode and toggles ispin in
        // place instead of leaving the screen.
        p.edit().putBoolean("isPassSet", true).commit();
        start();
        click(R.id.sc_pin);
        assertTrue(p.getBoolean("ispin", false));
        assertNull(shadowOf(a).getNextStartedActivity());
        click(R.id.sc_pin);
        assertFalse(p.getBoolean("ispin", true));
        click(R.id.sc_notification);
        // The default of true makes this pass only if the first click actually wrote false.
        assertFalse(p.getBoolean("isnotify", true));
        click(R.id.sc_notification);
        assertTrue(p.getBoolean("isnotify", false));
    }

    @Test
    public void audioSourceIsStored() {
        start();
        Spinner s = a.findViewById(R.id.spnrs);
        // With no RECORDER stored, the spinner opens at position 2.
        assertEquals(2, s.getSelectedItemPosition());
        s.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        // The spinner's position itself is stored as the int, e.g. selecting 4 stores 4.
        assertEquals(4, p.getInt("RECORDER", 0));
        // A fresh activity must restore position 4 from the stored value.
        start();
        assertEquals(4, ((Spinner) a.findViewById(R.id.spnrs)).getSelectedItemPosition());
    }
}

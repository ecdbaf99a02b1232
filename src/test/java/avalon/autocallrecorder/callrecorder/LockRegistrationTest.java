/*
 * Robolectric tests set a four-digit passcode on the registration keypad. A first entry is taken
 * with Next, which switches the title to confirmation. The second entry is checked on its fourth
 * digit, without Next. On a match the PIN and two flags go into the LOCK preferences and the
 * activity finishes. A mismatch keeps the confirm step and stores nothing, and Reset returns to
 * the first entry.
 */
package avalon.autocallrecorder.callrecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockRegistrationTest {
    /**
     * Key views indexed by digit, so KEYS[d] is the button for d; LockScreenTest reuses this
     * table.
     */
    static final int[] KEYS = {R.id.btnzero, R.id.btnone, R.id.btntwo, R.id.btnthree, R.id.btnfour,
            R.id.btnfive, R.id.btnsix, R.id.btnseven, R.id.btneight, R.id.btnnine};
    private CallLockRegistrationActivity a;

    @Before
    public void start() {
        a = Robolectric.buildActivity(CallLockRegistrationActivity.class).setup().get();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String digits) {
        // Maps each character to its key by subtracting '0'; '7' gives index 7.
        for (char c : digits.toCharArray()) click(KEYS[c - '0']);
    }

    private String title() {
        return ((TextView) a.findViewById(R.id.tvtitle)).getText().toString();
    }

    @Test
    public void registersPin() {
        type("1234");
        click(R.id.btnnext);
        assertEquals("Confirm Passcode", title());
        // The match is found on the fourth digit; Next is never pressed on the confirm step.
        type("1234");
        SharedPreferences p = a.getSharedPreferences("LOCK", 0);
        assertEquals("1234", p.getString("PIN", null));
        assertTrue(p.getBoolean("ispin", false));
        assertTrue(p.getBoolean("isPassSet", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void shortPinAndMismatchAreRefused() {
        type("1");
        // Next shows after the first digit and hides again once erase empties the entry.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnnext).getVisibility());
        click(R.id.btnerase);
        assertEquals(View.GONE, a.findViewById(R.id.btnnext).getVisibility());
        type("123");
        click(R.id.btnnext);
        // Three digits are refused and the title stays on the first step; the next single digit
        // completes 1234.
        assertEquals("passcode must be 4 digits", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter New Passcode", title());
        type("4");
        click(R.id.btnnext);
        // 5678 does not match 1234, so nothing is stored and the confirm step stays open for a new
        // try.
        type("5678");
        assertFalse(a.isFinishing());
        assertEquals("Confirm Passcode", title());
        assertFalse(a.getSharedPreferences("LOCK", 0).contains("PIN"));
        type("1234");
        assertEquals("1234", a.getSharedPreferences("LOCK", 0).getString("PIN", null));
        assertTrue(a.isFinishing());
    }

    @Test
    public void resetStartsOver() {
        type("1234");
        click(R.id.btnnext);
        // Reset from the confirm step returns to entering a new passcode and drops 1234.
        click(R.id.btnreset);
        assertEquals("Enter New Passcode", title());
        type("5678");
        click(R.id.btnnext);
        type("5678");
        assertEquals("5678", a.getSharedPreferences("LOCK", 0).getString("PIN", null));
    }
}

/*
 * Robolectric tests drive the onboarding activity through its pager with the Next and Skip
 * buttons. When all six permissions are granted before start, the pager has two pages, and Next on
 * the security-question page saves question, answer and a tutorial flag in the LOCK preferences,
 * starts the splash screen and finishes. Without those grants a permission page sits in between
 * and refuses Next until they are given. An empty answer is refused with a toast, and nothing is
 * saved or started.
 */
package avalon.autocallrecorder.activity;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import avalon.autocallrecorder.callrecorder.CallSplash_Activity;
import avalon.autocallrecorder.callrecorder.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    /**
     * The six permissions the onboarding checks; granting them all before start removes the
     * permission page.
     */
    private static final String[] ALL = {RECORD_AUDIO, WRITE_EXTERNAL_STORAGE, CALL_PHONE, READ_PHONE_STATE,
            PROCESS_OUTGOING_CALLS, MODIFY_AUDIO_SETTINGS};
    private CallWelcomeActivity a;

    private CallWelcomeActivity start() {
        // Stores the activity in a so the helpers below can read its views.
        return a = Robolectric.buildActivity(CallWelcomeActivity.class).setup().visible().get();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        // Runs posted main-looper work so page changes and toasts have landed before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int page() {
        return ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem();
    }

    /**
     * Checks the dot indicator: exactly count dots, and only the one at current has the active
     * colour that array_dot_active gives for that page.
     */
    private void dots(int count, int current) {
        LinearLayout dots = a.findViewById(R.id.layoutDots);
        int[] active = a.getResources().getIntArray(R.array.array_dot_active);
        assertEquals(count, dots.getChildCount());
        for (int i = 0; i < count; i++)
            assertEquals(i == current, ((TextView) dots.getChildAt(i)).getCurrentTextColor() == active[current]);
    }

    /**
     * Depth-first search that returns the first Button in the tree, or null when there is none; it
     * finds the grant button inside the pager without knowing its id.
     */
    private static Button button(View v) {
        if (v instanceof Button) return (Button) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        return null;
    }

    @Test
    public void answerFinishesOnboarding() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        start();
        // Two dots, because the permission page is left out when every permission is held.
        dots(2, 0);
        click(R.id.btn_next);
        assertEquals(1, page());
        dots(2, 1);
        ((Spinner) a.findViewById(R.id.spnque)).setSelection(2);
        ((EditText) a.findViewById(R.id.etans)).setText("Rex");
        click(R.id.btn_next);
        SharedPreferences p = a.getSharedPreferences("LOCK", 0);
        // The stored question is the text at index 2 of security_questions, not the spinner index.
        assertEquals(a.getResources().getStringArray(R.array.security_questions)[2], p.getString("sque", null));
        assertEquals("Rex", p.getString("sans", null));
        assertTrue(p.getBoolean("flagTutorial", false));
        assertEquals(CallSplash_Activity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void permissionPageGatesNext() {
        start();
        dots(3, 0);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_skip).getVisibility());
        click(R.id.btn_next);
        // This second Next is refused on the permission page, so the pager stays on page 1 and
        // shows the toast.
        click(R.id.btn_next);
        assertEquals(1, page());
        assertEquals("Grant Permission", ShadowToast.getTextOfLatestToast());
        button(a.findViewById(R.id.view_pager)).performClick();
        // The request must cover every permission in ALL; containsAll lets it ask for more.
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(ALL)));
        // Granting only after the request is what lets the next Next pass the gate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        click(R.id.btn_next);
        assertEquals(2, page());
        dots(3, 2);
        // Skip steps back one page here; it was invisible on the first page and is visible from
        // page 1 on.
        click(R.id.btn_skip);
        assertEquals(1, page());
        dots(3, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_skip).getVisibility());
    }

    @Test
    public void emptyAnswerIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        start();
        click(R.id.btn_next);
        // The answer field is left empty, so this Next stops on the question page.
        click(R.id.btn_next);
        assertEquals("Please enter answer", ShadowToast.getTextOfLatestToast());
        assertFalse(a.getSharedPreferences("LOCK", 0).contains("flagTutorial"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}

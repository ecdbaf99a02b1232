/*
 * Robolectric tests of password recovery. Before each test, a question and answer are stored under
 * sque and sans in the LOCK preferences. Only when the spinner selects that question and the
 * answer matches exactly does the activity start lock registration and finish; every other input
 * gets a toast and stays.
 */
package avalon.autocallrecorder.callrecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPassTest {
    private CallForgotPassActivity a;

    @Before
    public void start() {
        // Question index 1 is saved as its text, the form the activity compares with.
        String q = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.security_questions)[1];
        RuntimeEnvironment.getApplication().getSharedPreferences("LOCK", 0).edit()
                .putString("sque", q).putString("sans", "Rex").commit();
        a = Robolectric.buildActivity(CallForgotPassActivity.class).setup().get();
    }

    private void submit(int question, String answer) {
        ((Spinner) a.findViewById(R.id.spnque)).setSelection(question);
        ((EditText) a.findViewById(R.id.etans)).setText(answer);
        a.findViewById(R.id.btnsetnewpwd).performClick();
    }

    @Test
    public void rightAnswerOpensRegistration() {
        submit(1, "Rex");
        assertEquals(CallLockRegistrationActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongInputIsRefused() {
        // The checks run in order: an empty answer first, then the question, then the answer, and
        // each has its own toast.
        submit(1, "");
        assertEquals("Fill The Answer..!", ShadowToast.getTextOfLatestToast());
        submit(0, "Rex");
        assertEquals("Invalid Security Question...!", ShadowToast.getTextOfLatestToast());
        // Lower-case rex is refused, so the answer must match case-sensitively.
        submit(1, "rex");
        assertEquals("Wrong Answer...!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}

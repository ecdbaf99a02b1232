/*
 * Robolectric tests of the main screen. One long test uses the recordings that Recordings installs
 * and walks the three tabs. It flips the recording switch, whose state is kept as STATE in the
 * LOCK preferences. It checks the search box, which filters every tab's list and hides the switch
 * row, and the outgoing list with its day headers and a row's dialog. It ends with pull-to-refresh
 * and the menu entries for settings, favourites and privacy. The second test covers the contacts
 * permission request when READ_CONTACTS is not granted.
 */
package avalon.autocallrecorder.callrecorder;

import static avalon.autocallrecorder.callrecorder.Recordings.count;
import static avalon.autocallrecorder.callrecorder.Recordings.idle;
import static avalon.autocallrecorder.callrecorder.Recordings.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import avalon.autocallrecorder.callrecorder.fragment.IncomingFragment;
import avalon.autocallrecorder.callrecorder.fragment.OutgoingFragment;
import avalon.autocallrecorder.callrecorder.fragment.RecordsFragment;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MainScreenTest {

    @Test
    public void mainScreen() throws Exception {
        Application app = Recordings.install();
        CallMainActivity main = Recordings.launch(app);
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Three tabs, with Outgoing third, at index 2.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Outgoing", tabs.getTabAt(2).getText().toString());

        Switch recording = main.findViewById(R.id.swrecording);
        recording.performClick();
        // The default of true means this passes only if false was actually stored; the next check
        // mirrors it with a default of false.
        assertFalse(app.getSharedPreferences("LOCK", 0).getBoolean("STATE", true));
        assertEquals("Call Recording Off", recording.getText().toString());
        recording.performClick();
        assertTrue(app.getSharedPreferences("LOCK", 0).getBoolean("STATE", false));
        assertEquals("Call Recording On", recording.getText().toString());

        // Alice's row as if it had held a contact photo: a row bound anew shows no earlier photo.
        ((ImageView) Recordings.list(main, RecordsFragment.class).getChildAt(4).findViewById(R.id.profile_image))
                .setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        SearchView search = main.findViewById(R.id.searchView);
        // The query filters every tab at once: "Ali" leaves 2 rows under records and 1 under
        // incoming.
        search.setQuery("Ali", false);
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.llswitch).getVisibility());
        assertEquals(2, count(main, RecordsFragment.class));
        for (int i = 0; i < 2; i++)
            assertEquals(R.drawable.profile, Recordings.icon(Recordings.list(main, RecordsFragment.class).getChildAt(i), R.id.profile_image));
        assertEquals(1, count(main, IncomingFragment.class));
        search.setQuery("", false);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llswitch).getVisibility());
        // Clearing the query restores all 7 records and the switch row.
        assertEquals(7, count(main, RecordsFragment.class));

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();
        // Each entry is either a day header or a row's texts joined with |, newest day first; an
        // unknown caller shows as UnknownNumber_ plus the number.
        assertEquals(Arrays.asList("Today", "UnknownNumber_5550199|5550199|" + Recordings.day(0) + " 10:00|0:03",
                Recordings.day(3), "Alice|+15550100|" + Recordings.day(3) + " 10:00|0:59"), rows(main, OutgoingFragment.class));
        View row = Recordings.list(main, OutgoingFragment.class).getChildAt(2);
        assertEquals(R.drawable.outgoing_ic, Recordings.icon(row, R.id.imgCalltype));
        row.performClick();
        // The dialog opened from this row shows the caller's number 5550199.
        assertEquals("5550199", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtcontact)).getText().toString());
        search.setQuery("5550199", false);
        idle();
        // A number search leaves only the matching row, without its Today header.
        assertEquals(Arrays.asList("UnknownNumber_5550199|5550199|" + Recordings.day(0) + " 10:00|0:03"), rows(main, OutgoingFragment.class));
        search.setQuery("", false);
        idle();

        // The list's grandparent is taken as the SwipeRefreshLayout; the cast fails if that
        // nesting changes.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) Recordings.list(main, OutgoingFragment.class).getParent().getParent();
        long time = SystemClock.uptimeMillis();
        // A fake drag goes down at y 100, moves in steps of 100 to 700, and lifts at 700, a
        // 600-pixel pull that starts the refresh spinner.
        for (int y = 0; y <= 600; y += 100)
            swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, 100 + y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 700, 0));
        assertTrue(swipe.isRefreshing());
        // The layout calls its listener once its spinner animation has drawn to the end.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private, so reflection is needed to call it directly.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The listener shows the toast and stops the spinner.
        assertEquals("Records refreshed.", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());

        // Each menu entry starts its own activity, read back from the shadow after each click.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(CallSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_favourite);
        assertEquals(CallFavourite.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_privacy);
        assertEquals(CallPrivacyPolicyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without READ_CONTACTS each list asks for it; a request cut short or clashing answers with no results. */
    @Test
    public void contactsRequestWithoutResults() {
        CallMainActivity main = Robolectric.buildActivity(CallMainActivity.class).setup().get();
        // One toast so far, the one shown at startup.
        assertEquals(1, ShadowToast.shownToastCount());
        // The request the screen started is answered with RESULT_CANCELED and no data, which adds
        // a second toast.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Until you grant the permission, we canot display the names", ShadowToast.getTextOfLatestToast());
    }
}

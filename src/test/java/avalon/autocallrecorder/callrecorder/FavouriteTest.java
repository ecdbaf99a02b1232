/*
 * Robolectric tests cover the favourites screen and the screen that lists one number's recordings.
 * Favourites are written straight to ContactsManagerDb. The screen shows each favourite in a
 * RecyclerView with its stored name, or "unsaved" when none is stored, and hides the empty
 * message. Tapping a row opens the listen activity with the number without its dash. The listen
 * screen lists only files whose number part is exactly that number, labels them Recording1,
 * Recording2, and opens each in the player with the file name as PATH.
 */
package avalon.autocallrecorder.callrecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import avalon.autocallrecorder.callrecorder.contactdb.ContactsManagerDb;
import avalon.autocallrecorder.callrecorder.util.ContactStore;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Finds a row by its number text rather than by position, since the test does not fix the
     * list's order.
     */
    private View row(RecyclerView list, String number) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (text(list.getChildAt(i), R.id.textView3).equals(number)) return list.getChildAt(i);
        // Fails the test and names the number that has no row.
        throw new AssertionError("no row " + number);
    }

    @Test
    public void listsFavourites() {
        // Ann has a stored name; the second favourite gets a null name to exercise the "unsaved"
        // label.
        new ContactsManagerDb(app).addFavourite("5551234", "Ann");
        new ContactsManagerDb(app).addFavourite("555-9876", null);
        CallFavourite a = Robolectric.buildActivity(CallFavourite.class).setup().visible().get();
        // Lets posted work finish so the RecyclerView has laid out its children.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, a.findViewById(R.id.hidemessage).getVisibility());
        assertEquals(2, list.getChildCount());
        assertEquals("Ann", text(row(list, "5551234"), R.id.textView2));
        assertEquals("unsaved", text(row(list, "555-9876"), R.id.textView2));
        row(list, "555-9876").performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(CallListenActivity.class.getName(), i.getComponent().getClassName());
        // The row showed 555-9876, but the extra carries 5559876 without the dash.
        assertEquals("5559876", i.getStringExtra("NUMBER"));
    }

    @Test
    public void noFavouritesShowsMessage() {
        // With no favourites stored, the empty message is shown.
        CallFavourite a = Robolectric.buildActivity(CallFavourite.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.hidemessage).getVisibility());
    }

    @Test
    public void listsNumbersRecordings() throws Exception {
        File dir = new File(ContactStore.getRecordingsFolder(app));
        dir.mkdirs();
        // The two files for 5551234, one in and one out; the two others differ only in their
        // number, including 55512345, which starts with 5551234, and must not appear.
        String[] mine = {"5551234__20240101120000__in.amr", "5551234__20240102130000__out.amr"};
        for (String n : new String[]{mine[0], mine[1], "5559876__20240103140000__in.amr", "55512345__20240104150000__in.amr"})
            new File(dir, n).createNewFile();
        CallListenActivity a = Robolectric.buildActivity(CallListenActivity.class,
                new Intent().putExtra("NUMBER", "5551234")).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = a.findViewById(R.id.list_view);
        assertEquals(2, list.getChildCount());
        HashSet<String> opened = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            // Rows are labelled by position, not by file name.
            assertEquals("Recording" + (i + 1), ((TextView) list.getChildAt(i)).getText().toString());
            list.performItemClick(list.getChildAt(i), i, i);
            // The player start is read from the application's shadow, where the click's
            // startActivity was recorded.
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(CallMain2Activity.class.getName(), open.getComponent().getClassName());
            opened.add(open.getStringExtra("PATH"));
        }
        // Compared as a set because the test does not fix the order of the two files.
        assertEquals(new HashSet<>(Arrays.asList(mine)), opened);
    }
}

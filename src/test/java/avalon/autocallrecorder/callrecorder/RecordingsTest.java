/*
 * Checks the recording lists, the favourite screens and the rules ContactStore and ContactHelper
 * apply to file names, numbers and per-number settings, all over the fixture from Recordings. The
 * first test launches the main screen and compares each tab's rows, icons and stars, then follows
 * a favourite into the screen listing that contact's files. The second calls the store and helper
 * directly to pin parsing, filtering, ordering, number formatting, name lookup and the favourite
 * and enabled toggles.
 */
package avalon.autocallrecorder.callrecorder;

import static avalon.autocallrecorder.callrecorder.Recordings.ALICE;
import static avalon.autocallrecorder.callrecorder.Recordings.BOB;
import static avalon.autocallrecorder.callrecorder.Recordings.day;
import static avalon.autocallrecorder.callrecorder.Recordings.icon;
import static avalon.autocallrecorder.callrecorder.Recordings.idle;
import static avalon.autocallrecorder.callrecorder.Recordings.list;
import static avalon.autocallrecorder.callrecorder.Recordings.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import avalon.autocallrecorder.callrecorder.fragment.IncomingFragment;
import avalon.autocallrecorder.callrecorder.fragment.RecordsFragment;
import avalon.autocallrecorder.callrecorder.model.CallRecord;
import avalon.autocallrecorder.callrecorder.util.ContactHelper;
import avalon.autocallrecorder.callrecorder.util.ContactStore;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class RecordingsTest {

    @Test
    public void recordingsAndFavourites() {
        Application app = Recordings.install();
        // Starred before launch, so Alice's rows must show a filled star.
        ContactStore.toggleFavourite(app, ALICE);
        // A second outgoing call of Bob, six days back, adds a date header further down.
        Recordings.record(app, BOB, 6, "out", 5);
        CallMainActivity main = Recordings.launch(app);
        String alice = "Alice|" + ALICE + "|", bob = "UnknownNumber_" + BOB + "|" + BOB + "|";
        // Rows sit under Today, Yesterday and then one date per older day, newest first; Bob has
        // no contact, so his name shows as UnknownNumber_ plus the number; lengths come from file
        // times: 65 s is 1:05, 600 s is 10:00.
        assertEquals(Arrays.asList("Today", bob + day(0) + " 10:00|0:03", alice + day(0) + " 09:00|1:05", "Yesterday",
                bob + day(1) + " 09:00|10:00", day(3), alice + day(3) + " 10:00|0:59", day(6), bob + day(6) + " 10:00|0:05"),
                rows(main, RecordsFragment.class));
        // The incoming tab keeps only the in recordings, with their own headers.
        assertEquals(Arrays.asList("Today", alice + day(0) + " 09:00|1:05", "Yesterday", bob + day(1) + " 09:00|10:00"),
                rows(main, IncomingFragment.class));
        ViewGroup all = list(main, RecordsFragment.class);
        // Nine children in reverse order: child 8 is Today, child 7 Bob's outgoing row of today,
        // child 6 Alice's incoming one.
        assertEquals(R.drawable.outgoing_ic, icon(all.getChildAt(7), R.id.imgCalltype));
        assertEquals(R.drawable.incoming_ic, icon(all.getChildAt(6), R.id.imgCalltype));
        assertEquals(R.drawable.ic_star_black_24dp, icon(all.getChildAt(6), R.id.imageView));
        assertEquals(R.drawable.ic_star_border_black_24dp, icon(all.getChildAt(7), R.id.imageView));
        // Child 2 of the four incoming rows is Alice's recording of today.
        assertEquals(R.drawable.ic_star_black_24dp, icon(list(main, IncomingFragment.class).getChildAt(2), R.id.imageView));

        CallFavourite favourites = Robolectric.buildActivity(CallFavourite.class).setup().get();
        RecyclerView favouriteList = favourites.findViewById(R.id.recyclerView);
        // The favourite row shows the phone book name and number, not the stripped number in the
        // file names.
        assertEquals("Alice|+1 555-0100", Recordings.texts(favouriteList.getChildAt(0)));
        favouriteList.getChildAt(0).performClick();
        Intent listen = shadowOf(favourites).getNextStartedActivity();
        CallListenActivity recordings = Robolectric.buildActivity(CallListenActivity.class, listen).setup().get();
        ListView files = recordings.findViewById(R.id.list_view);
        // Alice has two recordings; they are labelled by position, so the second is Recording2.
        assertEquals(2, files.getCount());
        assertEquals("Recording2", files.getItemAtPosition(1));
        assertTrue(recordings.matchedFiles.containsAll(Arrays.asList(Recordings.aliceToday, Recordings.aliceOld)));
    }

    @Test
    public void rulesOfRecordsAndKeys() {
        Application app = Recordings.install();
        ArrayList<String> names = new ArrayList<>(ContactStore.getRecordingNames(app));
        // Two extra names, one whose stamp cannot be a real date and one with the direction
        // missed; the count below fixes how many names in all become records.
        names.add(BOB + "__20261399990000__in.amr");
        names.add(BOB + "__20261201090000__missed.amr");
        assertEquals(4, ContactStore.getCallRecords(app, names, "").size());
        // The filter is given in capitals while the stored type is lower case.
        ArrayList<CallRecord> out = ContactStore.getCallRecords(app, names, "OUT");
        assertEquals(2, out.size());
        assertEquals("out", out.get(1).getCallType());
        ArrayList<CallRecord> two = ContactStore.getCallRecords(app, new ArrayList<>(Arrays.asList(Recordings.aliceOld, Recordings.bobToday)), "");
        // Alice's recording from three days ago gets category 0 and her day as group key, and
        // compares below Bob's of today.
        assertEquals(0, two.get(0).getCategory());
        assertEquals(day(3), two.get(0).getGroupKey());
        assertTrue(two.get(0).compareTo(two.get(1)) < 0);

        // Only digits and a leading plus survive: a plus elsewhere is dropped, so 555+1 becomes
        // 5551.
        assertEquals("+15550100", ContactHelper.formatNumber(app, "+1 (555) 010-0"));
        assertEquals("5551", ContactHelper.formatNumber(app, "555+1"));
        // Lookups go through the fake provider; an unknown number yields the number itself as name
        // and a contact whose name is null.
        assertEquals("Alice", ContactHelper.getContactName(app, "+1 555 0100"));
        assertEquals(BOB, ContactHelper.getContactName(app, BOB));
        assertNull(ContactHelper.findContact(app, BOB).getName());

        assertTrue(ContactStore.isUnstarred(app, ALICE));
        // toggleFavourite returns true when it stars and accepts a file name as well as a number;
        // the star then holds for other spellings of the number and for the contact name.
        assertTrue(ContactStore.toggleFavourite(app, Recordings.aliceToday));
        assertFalse(ContactStore.isUnstarred(app, "+1 555-0100"));
        assertFalse(ContactStore.isUnstarred(app, "Alice"));
        assertTrue(ContactStore.toggleFavourite(app, BOB));
        // With Bob starred, the bare UnknownNumber label still counts as unstarred.
        assertTrue(ContactStore.isUnstarred(app, "UnknownNumber"));
        // A second toggle unstars and returns false, and the star is gone for every file of that
        // number, aliceOld included.
        assertFalse(ContactStore.toggleFavourite(app, ALICE));
        assertTrue(ContactStore.isUnstarred(app, Recordings.aliceOld));

        assertTrue(ContactStore.isEnabled(app, BOB));
        // toggleEnabled also takes a file name and returns the new state, false for off, affecting
        // only that number.
        assertFalse(ContactStore.toggleEnabled(app, Recordings.bobToday));
        assertFalse(ContactStore.isEnabled(app, BOB));
        assertTrue(ContactStore.isEnabled(app, ALICE));

        // A DIR entry in the DIRECTORY preferences replaces the recordings folder.
        app.getSharedPreferences("DIRECTORY", 0).edit().putString("DIR", "/elsewhere").commit();
        assertEquals("/elsewhere", ContactStore.getRecordingsFolder(app));
    }
}

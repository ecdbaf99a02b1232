/*
 * Exercises the per-recording action dialogs over the shared data from Recordings. The first test
 * opens the dialog from rows of the all-recordings tab and checks play, share, favourite, the
 * recording toggle and delete; the second drives the simpler dialog that ContactStore builds
 * directly. Each action is a click followed by draining the main looper, and results are read back
 * from started intents, toasts, ContactStore state, the recordings folder and the list contents.
 * The tall-screen qualifier makes every list row exist as a child view, which the index-based
 * lookups rely on.
 */
package avalon.autocallrecorder.callrecorder;

import static avalon.autocallrecorder.callrecorder.Recordings.ALICE;
import static avalon.autocallrecorder.callrecorder.Recordings.BOB;
import static avalon.autocallrecorder.callrecorder.Recordings.icon;
import static avalon.autocallrecorder.callrecorder.Recordings.idle;
import static avalon.autocallrecorder.callrecorder.Recordings.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import avalon.autocallrecorder.callrecorder.fragment.RecordsFragment;
import avalon.autocallrecorder.callrecorder.model.CallRecord;
import avalon.autocallrecorder.callrecorder.util.ContactStore;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class RecordDialogTest {
    Application app;
    CallMainActivity main;

    /** Taps the all-recordings row (top first) and clicks a button of the dialog it opens. */
    Dialog tap(int row, int button) {
        // Children run in reverse to the screen, so row 0 is the last child. With the seven rows
        // of the data (Today, Bob, Alice, Yesterday, Bob, a date header, Alice), row 2 is child 4,
        // Alice's recording of today.
        list(main, RecordsFragment.class).getChildAt(list(main, RecordsFragment.class).getChildCount() - 1 - row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void recordDialog() {
        app = Recordings.install();
        main = Recordings.launch(app);
        String folder = ContactStore.getRecordingsFolder(app);

        Dialog dialog = tap(2, R.id.btnplay);
        assertEquals("Alice", ((TextView) dialog.findViewById(R.id.txtcontact)).getText().toString());
        // Play closes the dialog before starting the player screen.
        assertFalse(dialog.isShowing());
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(CallMain2Activity.class.getName(), play.getComponent().getClassName());
        assertEquals(Recordings.aliceToday, play.getStringExtra("PATH"));

        tap(1, R.id.btnshare);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI under the app's provider authority, ending in the
        // recording's file name.
        assertEquals("avalon.autocallrecorder.callrecorder.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + Recordings.bobToday));

        tap(2, R.id.btnfavourite);
        assertEquals("added to favourite", ShadowToast.getTextOfLatestToast());
        // Child 4 is Alice's row of today; its star icon must follow the favourite state.
        assertEquals(R.drawable.ic_star_black_24dp, icon(list(main, RecordsFragment.class).getChildAt(4), R.id.imageView));
        tap(2, R.id.btnfavourite);
        assertEquals("removed from fvourite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_star_border_black_24dp, icon(list(main, RecordsFragment.class).getChildAt(4), R.id.imageView));

        tap(1, R.id.btnrecord);
        assertEquals("turned off", ShadowToast.getTextOfLatestToast());
        assertFalse(ContactStore.isEnabled(app, BOB));
        tap(1, R.id.btnrecord);
        assertEquals("turned on", ShadowToast.getTextOfLatestToast());
        assertTrue(ContactStore.isEnabled(app, BOB));

        tap(1, R.id.btndelete);
        assertEquals("File deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, Recordings.bobToday).exists());
        // Seven adapter items, headers included, drop to six once Bob's recording of today is
        // gone.
        assertEquals(6, Recordings.count(main, RecordsFragment.class));
        assertFalse(Recordings.rows(main, RecordsFragment.class).contains("UnknownNumber_" + BOB + "|" + BOB + "|" + Recordings.day(0) + " 10:00|0:03"));
    }

    /** The dialog of API 18 and below, which the lists open there instead. */
    @Test
    public void simpleRecordDialog() {
        app = Recordings.install();
        main = Recordings.launch(app);
        ArrayList<String> names = new ArrayList<>(Arrays.asList(Recordings.bobToday));
        CallRecord bob = ContactStore.getCallRecords(app, names, "").get(0);
        // One-element array so the lambda can keep what the listener was last handed.
        boolean[] reloaded = {false};
        int[] buttons = {R.id.btnplay, R.id.btnfavourite, R.id.btnrecord, R.id.btndelete};
        for (int button : buttons) {
            ContactStore.showSimpleRecordDialog(main, Recordings.bobToday, bob);
            // The listener is registered anew for each dialog, after it is shown.
            ContactStore.setResultListener(b -> reloaded[0] = b);
            assertEquals(BOB, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtcontact)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            idle();
        }
        // Of the four buttons only play starts an activity, so the next started one is the player
        // with Bob's file.
        assertEquals(Recordings.bobToday, shadowOf(app).getNextStartedActivity().getStringExtra("PATH"));
        assertFalse(ContactStore.isUnstarred(app, BOB));
        assertFalse(ContactStore.isEnabled(app, BOB));
        assertTrue(reloaded[0]);
        assertEquals("File deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(6, Recordings.count(main, RecordsFragment.class));
        // The file was deleted in the loop, so deleting it again must report failure.
        ContactStore.showSimpleRecordDialog(main, Recordings.bobToday, bob);
        ShadowDialog.getLatestDialog().findViewById(R.id.btndelete).performClick();
        assertEquals("Deletion failed", ShadowToast.getTextOfLatestToast());
    }
}

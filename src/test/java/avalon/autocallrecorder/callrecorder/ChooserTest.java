/*
 * A Robolectric test picks the recordings folder in settings through the directory chooser. It
 * first writes recordings while the DIRECTORY preference names a folder called Other under
 * external storage. It then clears that preference, so only a confirmed choice can bring the path
 * back. Cancel leaves the preference empty; Confirm stores the path, and settings starts the main
 * screen, whose records tab then lists the recordings found there.
 */
package avalon.autocallrecorder.callrecorder;

import static avalon.autocallrecorder.callrecorder.Recordings.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import avalon.autocallrecorder.android.dirchooser.CallDirectoryChooserActivity;
import avalon.autocallrecorder.callrecorder.fragment.RecordsFragment;
import avalon.autocallrecorder.callrecorder.util.ContactStore;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChooserTest {

    @Test
    public void chooseRecordingsFolder() {
        Application app = Recordings.install();
        File other = new File(Environment.getExternalStorageDirectory(), "Other");
        // With DIR pointing at Other, Recordings.record writes its files into that folder.
        app.getSharedPreferences("DIRECTORY", 0).edit().putString("DIR", other.getPath()).commit();
        Recordings.record(app, Recordings.BOB, 2, "in", 5);
        // Cleared afterwards so the settings screen starts with no folder chosen.
        app.getSharedPreferences("DIRECTORY", 0).edit().clear().commit();
        CallSettingsActivity settings = Robolectric.buildActivity(CallSettingsActivity.class).setup().get();

        choose(settings, R.id.btnCancel);
        assertTrue(app.getSharedPreferences("DIRECTORY", 0).getAll().isEmpty());

        ShadowActivity.IntentForResult request = choose(settings, R.id.btnConfirm);
        // 1001 is the request code settings used to start the chooser.
        assertEquals(1001, request.requestCode);
        assertEquals(other.getPath(), app.getSharedPreferences("DIRECTORY", 0).getString("DIR", null));
        Intent next = shadowOf(settings).getNextStartedActivity();
        CallMainActivity main = Robolectric.buildActivity(CallMainActivity.class, next).setup().get();
        idle();
        // Two rows in the records tab show that the main screen now reads the chosen folder.
        assertEquals(2, Recordings.count(main, RecordsFragment.class));
        assertEquals(other.getPath(), ContactStore.getRecordingsFolder(app));
    }

    /** Opens the chooser from the folder text, picks "Other" in the storage folder and ends with the button. */
    private ShadowActivity.IntentForResult choose(CallSettingsActivity settings, int button) {
        // Clicking the folder text starts the chooser for a result; Robolectric records that start
        // instead of running the chooser.
        settings.findViewById(R.id.txtcd).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(CallDirectoryChooserActivity.class.getName(), request.intent.getComponent().getClassName());
        CallDirectoryChooserActivity chooser = Robolectric.buildActivity(CallDirectoryChooserActivity.class, request.intent).setup().get();
        idle();
        ListView folders = chooser.findViewById(R.id.directoryList);
        // Walks the chooser's list until it reaches the entry named Other.
        int position = 0;
        while (!folders.getItemAtPosition(position).equals("Other"))
            position++;
        shadowOf(folders).performItemClick(position);
        chooser.findViewById(button).performClick();
        idle();
        // Passes the chooser's result code and intent back to settings by hand, because
        // Robolectric does not deliver them between activities.
        shadowOf(settings).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        return request;
    }
}

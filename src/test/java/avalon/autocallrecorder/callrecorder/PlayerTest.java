/*
 * Drives the playback screen under Robolectric: each test registers fake media data with
 * ShadowMediaPlayer, opens CallMain2Activity with a file name as the PATH extra, and then checks
 * the player state and the play/pause button icon. The helpers click the button or move the seek
 * bar and then drain the main looper, so posted UI work has run before the asserts read anything.
 */
package avalon.autocallrecorder.callrecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.widget.SeekBar;
import android.widget.TextView;
import avalon.autocallrecorder.callrecorder.util.ContactStore;
import java.io.IOException;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * File name in the recordings naming scheme; it is both the PATH extra and the last part of
     * the path the fake player data is keyed on.
     */
    private static final String NAME = "5551234__20240101120000__in.amr";
    private ActivityController<CallMain2Activity> c;
    private CallMain2Activity a;

    private void start() {
        // setup() runs the activity through create, start and resume, so playback has already
        // begun by the time a test reads the player.
        c = Robolectric.buildActivity(CallMain2Activity.class, new Intent().putExtra("PATH", NAME)).setup();
        a = c.get();
    }

    private static DataSource source() {
        // ShadowMediaPlayer matches data by source, so this must equal the path the activity hands
        // the player: recordings folder, a slash, then the file name.
        return DataSource.toDataSource(ContactStore.getRecordingsFolder(RuntimeEnvironment.getApplication()) + "/" + NAME);
    }

    private int icon() {
        // Resource ID the button's current drawable was built from, which tells the play icon from
        // the pause icon.
        return shadowOf(((FloatingActionButton) a.findViewById(R.id.button1)).getDrawable()).getCreatedFromResId();
    }

    private void seek(int percent) {
        ((SeekBar) a.findViewById(R.id.seekBar2)).setProgress(percent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void playPause() {
        a.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsRecording() {
        // A 60000 ms track with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(source(), new ShadowMediaPlayer.MediaInfo(60000, 0));
        start();
        assertEquals(NAME, ((TextView) a.findViewById(R.id.name)).getText().toString());
        assertTrue(a.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_circle_filled_black_24dp, icon());
    }

    @Test
    public void controlsPlayback() {
        ShadowMediaPlayer.addMediaInfo(source(), new ShadowMediaPlayer.MediaInfo(60000, 0));
        start();
        playPause();
        assertFalse(a.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_circle_filled_black_24dp, icon());
        seek(50);
        assertEquals(30000, a.mediaPlayer.getCurrentPosition());
        playPause();
        assertTrue(a.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_circle_filled_black_24dp, icon());
        seek(10);
        // Moving the bar to 10 percent during playback must leave the position within 100 ms of
        // 30000.
        assertEquals(30000, a.mediaPlayer.getCurrentPosition(), 100);
        c.pause().stop();
        assertEquals(State.STOPPED, shadowOf(a.mediaPlayer).getState());
        c.destroy();
        // Two seconds of fake time let any delayed work after destroy run; the player must then
        // have reached END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(State.END, shadowOf(a.mediaPlayer).getState());
    }

    @Test
    public void missingFileShowsPlay() {
        // The registered IOException makes setting this source fail, so the activity must stay
        // stopped and show the play icon.
        ShadowMediaPlayer.addException(source(), new IOException("missing"));
        start();
        assertFalse(a.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_circle_filled_black_24dp, icon());
    }
}

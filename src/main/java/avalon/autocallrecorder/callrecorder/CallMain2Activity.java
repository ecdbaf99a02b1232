/*
 * Plays one recording, named by the PATH extra, in a window as wide as the screen and as tall as
 * its content. preparePlayer looks up the controls, opens the file in the recordings folder,
 * starts playback and then starts updateProgress. updateProgress moves the seek bar once per
 * second until playback stops. onStop stops the player and onDestroy releases it, after removing
 * any pending progress update.
 */
package avalon.autocallrecorder.callrecorder;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import avalon.autocallrecorder.callrecorder.util.ContactStore;

import java.io.IOException;

public class CallMain2Activity extends AppCompatActivity {
    MediaPlayer mediaPlayer;
    FloatingActionButton playButton;
    SeekBar seekBar;
    TextView nameView;
    int duration;
    Handler handler = new Handler();
    String path;

    /**
     * Progress is position over duration times 100; for example, 30 000 ms of 120 000 ms gives 25.
     * While playing, the method posts itself again after 1000 ms. Once playback has stopped, it
     * shows the play icon and posts nothing more, which ends the loop.
     */
    final void updateProgress() {
        seekBar.setProgress((int) (mediaPlayer.getCurrentPosition() / (float) duration * 100));
        if (mediaPlayer.isPlaying()) {
            Runnable progressUpdate = new Runnable() {
                public void run() {
                    updateProgress();
                }
            };
            handler.postDelayed(progressUpdate, 1000);
        } else {
            playButton.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);
        }

    }

    public void preparePlayer() {
        playButton = (FloatingActionButton) findViewById(R.id.button1);
        seekBar = (SeekBar) findViewById(R.id.seekBar2);
        // The bar's range is 0–99, and a value of 100 at the very end is clamped to the maximum.
        seekBar.setMax(99);
        mediaPlayer = new MediaPlayer();

        try {

            mediaPlayer.reset();
            // The file is looked up as the recordings folder plus "/" plus the name from the
            // intent.
            mediaPlayer.setDataSource(ContactStore.getRecordingsFolder(this) + "/" + path);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // prepare runs synchronously. If it or start throws, the player is left not playing, and
        // the check below then shows the play icon.
        try {
            mediaPlayer.prepare();
            mediaPlayer.start();

            duration = mediaPlayer.getDuration();

            updateProgress();

        } catch (Exception e) {

            e.printStackTrace();
        }
        if (mediaPlayer.isPlaying()) {
            playButton.setImageResource(R.drawable.ic_pause_circle_filled_black_24dp);

        } else {
            playButton.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);
        }

        playButton.setOnClickListener(new PlayPauseClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.musicplayer);

        // Full width but only the content's height, so the player appears as a panel rather than a
        // full screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        path = getIntent().getStringExtra("PATH");
        nameView = (TextView) findViewById(R.id.name);
        nameView.setText(path);
        preparePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here ends playback once the activity is no longer visible; the progress loop
        // then shows the play icon on its next run.
        mediaPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending progress update must not reach the released player.
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
    }
}

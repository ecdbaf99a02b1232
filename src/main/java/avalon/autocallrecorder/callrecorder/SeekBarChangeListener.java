/*
 * Lets the user seek within CallMain2Activity's recording. Touching the bar pauses playback,
 * moving it while paused seeks, and releasing it restarts playback and then updates the icon and
 * the progress display.
 */
package avalon.autocallrecorder.callrecorder;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final CallMain2Activity activity;

    SeekBarChangeListener(CallMain2Activity main2Activity) {
        this.activity = main2Activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!this.activity.mediaPlayer.isPlaying()) {
            // Treats progress as a percentage of duration, with integer division first: a 12345 ms
            // duration at progress 50 gives 123 * 50 = 6150 ms.
            this.activity.mediaPlayer.seekTo((this.activity.duration / 100) * this.activity.seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.mediaPlayer.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.mediaPlayer.start();
        // The icon follows the player's actual state after start, not the state the code asked
        // for.
        if (this.activity.mediaPlayer.isPlaying()) {
            this.activity.playButton.setImageResource(R.drawable.ic_pause_circle_filled_black_24dp);
        } else {
            this.activity.playButton.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);
        }
        this.activity.updateProgress();
    }
}

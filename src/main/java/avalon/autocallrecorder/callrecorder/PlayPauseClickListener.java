/*
 * Toggles CallMain2Activity's playback: pausing shows the play icon and starting shows the pause
 * icon, so the button shows the action a tap will take. updateProgress runs after either branch so
 * the progress display matches the new state.
 */
package avalon.autocallrecorder.callrecorder;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final CallMain2Activity activity;

    PlayPauseClickListener(CallMain2Activity main2Activity) {
        this.activity = main2Activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.mediaPlayer.isPlaying()) {
            this.activity.mediaPlayer.pause();
            this.activity.playButton.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);
        } else {
            this.activity.mediaPlayer.start();
            this.activity.playButton.setImageResource(R.drawable.ic_pause_circle_filled_black_24dp);
        }
        this.activity.updateProgress();
    }
}

/*
 * Wraps CallMain2Activity.updateProgress as a Runnable, so it can be posted or scheduled for
 * later.
 */
package avalon.autocallrecorder.callrecorder;

class PlaybackProgressRunnable implements Runnable {
    final CallMain2Activity activity;

    PlaybackProgressRunnable(CallMain2Activity main2Activity) {
        this.activity = main2Activity;
    }

    @Override
    public void run() {
        this.activity.updateProgress();
    }
}

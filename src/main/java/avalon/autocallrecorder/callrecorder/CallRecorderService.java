/*
 * Records one call started by CallStateReceiver. onStartCommand builds the file name, configures
 * and starts a MediaRecorder, and may post a notification; onDestroy stops and releases the
 * recorder and removes the notification. The recorder field is the only state the two methods
 * share, and it is non-null exactly while a recording is running. Every path returns
 * START_NOT_STICKY, so the system does not restart a killed service.
 */
package avalon.autocallrecorder.callrecorder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import avalon.autocallrecorder.callrecorder.util.ContactHelper;
import avalon.autocallrecorder.callrecorder.util.ContactStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records one call into the recordings folder as <number>__<yyyyMMddHHmmss>__<in|out>.amr, from
 * the audio source the settings picked (RECORDER), with a notification while it records when
 * isnotify is on. Stopping the service ends the recording.
 */
public class CallRecorderService extends Service {
    MediaRecorder recorder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A call already being recorded ignores a repeated off-hook.
        if (recorder != null)
            return START_NOT_STICKY;
        // formatNumber walks the characters of the number, so the NUMBER extra must not be null.
        // Keeping only digits and a leading "+" also means the number cannot contain the "__"
        // separator that ContactStore splits names on.
        String number = ContactHelper.formatNumber(this, intent.getStringExtra("NUMBER"));
        File folder = new File(ContactStore.getRecordingsFolder(this));
        // The result of mkdirs is ignored; if the folder cannot be made, prepare fails and the
        // catch below handles it.
        folder.mkdirs();
        // Gives, for example, "+15550100__" + the 14-digit local time + "__in.amr".
        String name = number + "__" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                + "__" + intent.getStringExtra("TYPE") + ".amr";
        SharedPreferences preferences = getSharedPreferences("LOCK", MODE_PRIVATE);
        // RECORDER indexes the audio sources the settings spinner lists.
        int[] sources = getResources().getIntArray(R.array.audio_source_values);

        recorder = new MediaRecorder();
        // RECORDER defaults to index 2, the third source in the list.
        recorder.setAudioSource(sources[preferences.getInt("RECORDER", 2)]);
        // MediaRecorder requires this order: source, then output format, then encoder, then output
        // file, and only then prepare and start.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(new File(folder, name).getPath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            stopSelf();
            return START_NOT_STICKY;
        }

        if (preferences.getBoolean("isnotify", true)) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // From API 26 on, a notification needs its channel to exist before notify is called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                manager.createNotificationChannel(new NotificationChannel("recording", "Call recording", NotificationManager.IMPORTANCE_LOW));
            // Id 1 is the one onDestroy cancels.
            manager.notify(1, new NotificationCompat.Builder(this, "recording")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("Recording call")
                    .setContentText(number)
                    .setOngoing(true)
                    .build());
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Null when start failed or nothing was ever started.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any audio came in; the file holds nothing playable.
                e.printStackTrace();
            }
            recorder.release();
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1);
        super.onDestroy();
    }
}

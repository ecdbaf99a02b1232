/*
 * Simulates phone calls by broadcasting phone-state and outgoing-call intents, then checks that
 * CallRecorderService starts, records to the right file with the chosen audio source, shows or
 * hides its notification, and is stopped when the call ends. A call is ringing (or dialing) and
 * then off-hook; the service intent the receivers started is run by hand through create and
 * startCommand, since Robolectric only records the start. Recording is expected only when the LOCK
 * switch is on and the number has not been turned off in ContactStore.
 */
package avalon.autocallrecorder.callrecorder;

import static avalon.autocallrecorder.callrecorder.Recordings.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.telephony.TelephonyManager;
import android.widget.Spinner;
import avalon.autocallrecorder.callrecorder.util.ContactStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    Application app = RuntimeEnvironment.getApplication();

    void phone(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Receivers run on the main looper, so it is drained before anything reads their effects.
        idle();
    }

    /** Rings (or dials) the number and answers; the recorder service, running, or null when none started. */
    ServiceController<CallRecorderService> call(String number, boolean outgoing) {
        if (outgoing) {
            app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
            idle();
        } else {
            phone(TelephonyManager.EXTRA_STATE_RINGING, number);
        }
        // Off-hook carries no number, so the file name must take the number from the ringing or
        // outgoing broadcast before it.
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        Intent started = shadowOf(app).getNextStartedService();
        // No flags and start ID 1; null when the broadcasts started no service.
        return started == null ? null : Robolectric.buildService(CallRecorderService.class, started).create().startCommand(0, 1);
    }

    ShadowMediaRecorder recorder(ServiceController<CallRecorderService> service) {
        return shadowOf(service.get().recorder);
    }

    @Test
    public void recordsCalls() {
        ServiceController<CallRecorderService> service = call("+1 555-0100", false);
        ShadowMediaRecorder recorder = recorder(service);
        assertEquals(MediaRecorder.AudioSource.VOICE_COMMUNICATION, recorder.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The number keeps only its plus sign and digits: +1 555-0100 becomes +15550100, then a
        // 14-digit start stamp and the in direction.
        assertTrue(recorder.getOutputPath().matches(ContactStore.getRecordingsFolder(app) + "/\\+15550100__\\d{14}__in\\.amr"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        // IDLE must make the receivers stop the service; destroy is then run by hand, just as the
        // start was.
        assertEquals(CallRecorderService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(0, shadowOf(notifications).size());

        CallSettingsActivity settings = Robolectric.buildActivity(CallSettingsActivity.class).setup().get();
        ((Spinner) settings.findViewById(R.id.spnrs)).setSelection(0);
        // Clicking this switch turns the notification off, so the next call must show none.
        settings.findViewById(R.id.sc_notification).performClick();
        idle();
        service = call("5550199", true);
        assertEquals(MediaRecorder.AudioSource.MIC, recorder(service).getAudioSource());
        assertTrue(recorder(service).getOutputPath().endsWith("__out.amr"));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void recordsOnlyWhenSwitchedOn() {
        // STATE in LOCK is the global switch; off means no service starts for any number.
        app.getSharedPreferences("LOCK", 0).edit().putBoolean("STATE", false).commit();
        assertNull(call("5550199", false));
        // Each call ends with IDLE so the next one starts from a quiet line.
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        app.getSharedPreferences("LOCK", 0).edit().putBoolean("STATE", true).commit();
        // Turning 5550199 off must also cover the dashed form dialed next, so numbers are compared
        // after formatting.
        ContactStore.toggleEnabled(app, "5550199");
        assertNull(call("555-0199", true));
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(call("5550100", false) != null);
    }
}

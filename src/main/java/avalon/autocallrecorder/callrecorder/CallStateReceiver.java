package avalon.autocallrecorder.callrecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import avalon.autocallrecorder.callrecorder.util.ContactStore;

/**
 * Hears the phone state and the outgoing number. When a call goes off-hook while call recording
 * (STATE) and the number's recording switch are on, CallRecorderService records it until the phone
 * is idle again.
 */
public class CallStateReceiver extends BroadcastReceiver {
    // The call being set up; each broadcast gets a new receiver, so they are kept here.
    static String number;
    static String callType;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            callType = "out";
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            callType = "in";
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            if (number == null)
                number = "";
            if (callType != null && context.getSharedPreferences("LOCK", Context.MODE_PRIVATE).getBoolean("STATE", true)
                    && ContactStore.isEnabled(context, number)) {
                context.startService(new Intent(context, CallRecorderService.class)
                        .putExtra("NUMBER", number).putExtra("TYPE", callType));
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            number = null;
            callType = null;
            context.stopService(new Intent(context, CallRecorderService.class));
        }
    }
}

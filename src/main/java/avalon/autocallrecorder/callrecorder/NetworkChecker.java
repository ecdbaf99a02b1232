/*
 * Reports whether the device has an active network that is both available and connected.
 * getInstance returns one shared instance and stores the given context in a static field.
 * isConnected ignores that stored context and uses the one passed to it.
 */
package avalon.autocallrecorder.callrecorder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChecker {
    private static NetworkChecker instance = new NetworkChecker();
    static Context appContext;
    ConnectivityManager connectivityManager;
    boolean connected = false;

    public static NetworkChecker getInstance(Context ctx) {
        appContext = ctx;
        return instance;
    }

    public boolean isConnected(Context context) {
        try {
            this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
            // With no active network the info is null, which counts as not connected.
            this.connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
            return this.connected;
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
            // On an exception the last stored result is returned: false if no check has run yet,
            // otherwise the outcome of the latest one that completed.
            return this.connected;
        }
    }
}

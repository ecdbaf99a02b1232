/*
 * Checks that the privacy policy screen loads the online page when a network is connected, and
 * otherwise loads the copy bundled in the app's assets and shows a toast asking for a connection.
 */
package avalon.autocallrecorder.callrecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    /**
     * Sets the active network (null means none), opens the activity and returns the last URL its
     * WebView was asked to load.
     */
    private String load(NetworkInfo network) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        CallPrivacyPolicyActivity a = Robolectric.buildActivity(CallPrivacyPolicyActivity.class).setup().get();
        return shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void onlineLoadsPolicy() {
        assertTrue(load(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)).startsWith("http://"));
        // Online, no toast is shown at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineLoadsBundledCopy() {
        // A missing network and a disconnected one both fall back to the bundled file.
        assertEquals("file:///android_asset/Privacypolicy.html", load(null));
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        assertEquals("file:///android_asset/Privacypolicy.html", load(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)));
    }
}

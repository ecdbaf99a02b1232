/*
 * Web client for the privacy-policy WebView. It dismisses the policy activity's progress dialog
 * when a page finishes loading, and it shows the error description in a short toast when a load
 * fails. The toast uses the separately passed host activity as its context.
 */
package avalon.autocallrecorder.callrecorder;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyPolicyWebClient extends WebViewClient {
    final CallPrivacyPolicyActivity activity;
    private final Activity hostActivity;

    PrivacyPolicyWebClient(CallPrivacyPolicyActivity privacyPolicyActivity, Activity hostActivity) {
        this.activity = privacyPolicyActivity;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        this.activity.progressDialog.dismiss();
        super.onPageFinished(webView, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(this.hostActivity, description, Toast.LENGTH_SHORT).show();
    }
}

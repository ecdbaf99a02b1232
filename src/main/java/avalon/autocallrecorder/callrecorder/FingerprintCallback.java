/*
 * Passes fingerprint authentication results from the platform to the listeners held by a
 * FingerprintHelper. Only success and failure are forwarded; errors and help messages go no
 * further than the base class. The listeners are read from the helper at each event, so listeners
 * set after startListening still receive results, and a null listener is skipped.
 */
package avalon.autocallrecorder.callrecorder;

import android.hardware.fingerprint.FingerprintManager;

class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
    final FingerprintHelper helper;

    FingerprintCallback(FingerprintHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        if (this.helper.failureListener != null) {
            this.helper.failureListener.onFailure();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        if (this.helper.successListener != null) {
            this.helper.successListener.onSuccess();
        }
    }
}

/*
 * Wraps the platform fingerprint service so callers can start and cancel an authentication and get
 * success or failure callbacks. The constructor creates the manager, a cancellation signal and a
 * FingerprintCallback only on Android M or later. On older versions the manager stays null, so
 * isAvailable returns false and both startListening and stopListening do nothing. Callers set the
 * listeners first, then call startListening, and call stopListening to cancel.
 */
package avalon.autocallrecorder.callrecorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

public class FingerprintHelper {
    private FingerprintManager.AuthenticationCallback authCallback;
    private CancellationSignal cancellationSignal;
    private Context context;
    private FingerprintManager fingerprintManager = null;
    FailureListener failureListener;
    SuccessListener successListener;

    @SuppressLint({"NewApi"})
    public FingerprintHelper(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.fingerprintManager = context.getSystemService(FingerprintManager.class);
            this.cancellationSignal = new CancellationSignal();
            this.authCallback = new FingerprintCallback(this);
        }
    }

    @SuppressLint({"NewApi"})
    public void startListening() {
        if (isAvailable()) {
            try {
                // A null crypto object means the authentication is not tied to a key. Any
                // exception is printed, and no callback reports it.
                this.fingerprintManager.authenticate(null, this.cancellationSignal, 0, this.authCallback, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setFailureListener(FailureListener listener) {
        this.failureListener = listener;
    }

    public void setSuccessListener(SuccessListener listener) {
        this.successListener = listener;
    }

    @SuppressLint({"NewApi"})
    public void stopListening() {
        if (isAvailable()) {
            try {
                this.cancellationSignal.cancel();
                // A cancelled signal stays cancelled, so a new one is made for the next
                // startListening.
                this.cancellationSignal = new CancellationSignal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint({"NewApi"})
    public boolean isAvailable() {
        // The hardware must be present and at least one fingerprint enrolled; the version check
        // comes first so the M-only calls never run on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.fingerprintManager != null && this.fingerprintManager.isHardwareDetected() && this.fingerprintManager.hasEnrolledFingerprints()) {
            return true;
        }
        return false;
    }
}

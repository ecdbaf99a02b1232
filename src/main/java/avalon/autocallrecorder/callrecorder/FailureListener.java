/*
 * Callback with no arguments, run by FingerprintCallback when a fingerprint is not recognised.
 */
package avalon.autocallrecorder.callrecorder;

public interface FailureListener {
    void onFailure();
}

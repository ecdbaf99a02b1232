package avalon.autocallrecorder.callrecorder;

/**
 * Called when a scanned fingerprint matches an enrolled one.
 */
public interface SuccessListener {
    void onSuccess();
}

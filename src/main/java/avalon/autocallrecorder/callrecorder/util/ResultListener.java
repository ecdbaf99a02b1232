package avalon.autocallrecorder.callrecorder.util;

/**
 * Callback for a dialog outcome; the fragments reload records only on true.
 */
public interface ResultListener {
    void onResult(boolean changed);
}

package avalon.autocallrecorder.callrecorder.util;

/**
 * Notified after a recording's state changes; every caller here passes true.
 */
public interface ChangeListener {
    public void onChanged(boolean changed);
}

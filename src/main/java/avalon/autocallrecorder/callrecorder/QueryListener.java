/*
 * Single-method callback that receives a text query string as it changes.
 */
package avalon.autocallrecorder.callrecorder;

public interface QueryListener {
    void accept(String query);
}

/*
 * Single-method callback that receives the current search text.
 */
package avalon.autocallrecorder.callrecorder;

public interface SearchListener {
    void accept(String query);
}

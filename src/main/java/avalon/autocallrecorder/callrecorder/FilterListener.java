/*
 * Single-method callback that receives a text query to filter with.
 */
package avalon.autocallrecorder.callrecorder;

public interface FilterListener {
    void accept(String query);
}

/*
 * Single-method callback that hands one boolean value to its receiver.
 */
package avalon.autocallrecorder.callrecorder;

public interface BooleanListener {
    void accept(boolean value);
}

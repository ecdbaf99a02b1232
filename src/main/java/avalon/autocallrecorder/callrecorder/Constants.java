/*
 * Declares an empty final class; it holds no constants.
 */
package avalon.autocallrecorder.callrecorder;

public final class Constants {
}

/*
 * Callback that takes one value, used by Option.ifPresent.
 */
package avalon.autocallrecorder.option;

public interface Consumer<T> {

    void accept(T value);

}

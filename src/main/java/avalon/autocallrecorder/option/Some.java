/*
 * Present case of Option, holding one value that may be null; toList gives a one-element list and
 * ifPresent hands the value to the consumer.
 */
package avalon.autocallrecorder.option;

import java.util.Collections;
import java.util.List;

public class Some<T> extends Option<T> {

    private final T value;

    public Some(T value) {
        this.value = value;
    }

    @Override
    public List<T> toList() {
        return Collections.singletonList(get());
    }

    @Override
    public void ifPresent(Consumer<T> consumer) {
        consumer.accept(get());
    }

    public T get() {
        return value;
    }

    @Override
    public String toString() {
        // Shows the value through its own toString, e.g. Some(5) for the integer 5.
        return String.format("Some(%s)", get().toString());
    }

}

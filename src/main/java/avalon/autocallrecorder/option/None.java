/*
 * Empty Option case: it yields an empty list, so iteration runs zero times, and ifPresent never
 * calls the consumer.
 */
package avalon.autocallrecorder.option;

import java.util.Collections;
import java.util.List;

public class None<T> extends Option<T> {

    @Override
    public List<T> toList() {
        return Collections.emptyList();
    }

    @Override
    public void ifPresent(Consumer<T> consumer) {
        //do nothing
    }

    @Override
    public String toString() {
        return "None";
    }

}

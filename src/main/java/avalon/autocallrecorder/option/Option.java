/*
 * Optional value with two cases, Some and None; of always builds a Some, even for null, and
 * iteration walks the list that toList returns.
 */
package avalon.autocallrecorder.option;

import java.util.Iterator;
import java.util.List;

public abstract class Option<T> implements Iterable<T> {

    public static <S> Option<S> of(S value) {
        return new Some<S>(value);
    }

    public static <S> Option<S> none() {
        return new None<>();
    }

    public abstract List<T> toList();

    public abstract void ifPresent(Consumer<T> consumer);

    @Override
    public Iterator<T> iterator() {
        return toList().iterator();
    }

}

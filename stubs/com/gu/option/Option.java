// Stand-in for the com.gu:option library, which no registry here serves; the folder chooser
// library calls it.
package com.gu.option;

public class Option<T> {
    private final T value;

    private Option(T value) { this.value = value; }

    public static <T> Option<T> some(T value) { return new Option<T>(value); }

    public static <T> Option<T> none() { return new Option<T>(null); }

    public static <T> Option<T> option(T value) { return new Option<T>(value); }

    public T get() { return value; }

    public void foreach(UnitFunction<T> f) { if (value != null) f.apply(value); }
}

// Stand-in for the com.gu:option library's callback, which no registry here serves.
package com.gu.option;

public interface UnitFunction<T> { void apply(T value); }

package com.lanvivan.domain.functions;

/**
 * A type of action which has one argument and no return values.
 */
@FunctionalInterface
public interface Action1<T> extends Action {
    /**
     * The argument is passed in as it is; nothing here rules out null.
     */
    void call(T t);
}

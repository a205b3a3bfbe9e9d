package com.lanvivan.domain.functions;

/**
 * A type of action which has no arguments and no return values.
 */
@FunctionalInterface
public interface Action0 extends Action {
    /**
     * Takes no input and returns nothing, so results come only through side effects.
     */
    void call();
}

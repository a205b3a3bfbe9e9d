/*
 * Empty marker supertype that Action0 and Action1 both extend.
 */
package com.lanvivan.domain.functions;

public interface Action {
}

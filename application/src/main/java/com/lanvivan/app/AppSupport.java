/*
 * Declares an empty abstract class that adds no members or behavior.
 */
package com.lanvivan.app;

public abstract class AppSupport {
}

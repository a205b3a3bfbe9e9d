/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.lanvivan.injection;

public abstract class InjectionBase {
}

/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.lanvivan.app.stories;

public abstract class StoriesBase {}

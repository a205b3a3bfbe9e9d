/*
 * Returns a mutable reference to the imageTutorialIsShown flag of persistence, bound each time it
 * is invoked.
 */
package com.lanvivan.reader.book

import kotlin.reflect.KMutableProperty0

object ImageTutorialIsShownProperty : () -> KMutableProperty0<Boolean> {

    override fun invoke() = BookReaderSettings.persistence::imageTutorialIsShown
}

package com.lanvivan.reader.comics

import android.content.Context
import android.graphics.Color
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Settings of one comics reader: the page background, the paging mode and the pager's page
 * animation. A write that changes a value publishes its Property to observeChanges.
 */
class ComicsReaderSettings {

    private val changesRelay: PublishRelay<Property> = PublishRelay.create()

    var backgroundColor: Int by changing(Color.BLACK, Property.COMICS_COLOR)

    var mode: Mode by changing(Mode.HORIZONTAL, Property.MODE)

    var animation: Animation by changing(Animation.SLIDE, Property.ANIMATION)

    /**
     * True when pages scroll top to bottom in a list rather than page by page in a pager.
     */
    fun isVerticalMode(context: Context): Boolean = mode == Mode.VERTICAL

    /**
     * Only changes made after subscribing are seen.
     */
    fun observeChanges(): Observable<Property> = changesRelay

    private fun <T> changing(initial: T, property: Property) =
        kotlin.properties.Delegates.observable(initial) { _, old, new ->
            if (old != new) changesRelay.accept(property)
        }

    enum class Property { COMICS_COLOR, MODE, ANIMATION }

    enum class Mode { HORIZONTAL, VERTICAL }

    enum class Animation { SLIDE, STACK, PARALLAX, PARALLAX_FADE }
}

/*
 * An abstract FrameLayout that is both Navigable and PositionChangeable, holding the reading state
 * and adapter that callers assign after building it.
 */
package com.lanvivan.reader.comics.ui.views.container

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lanvivan.reader.comics.feature.navigation.Navigable
import com.lanvivan.reader.comics.feature.tracking.PositionChangeable
import com.lanvivan.reader.comics.ui.ReadingState

abstract class AbsPagesView(context: Context, attr: AttributeSet? = null) : FrameLayout(context, attr), Navigable,
    PositionChangeable {
    /**
     * This must be set before it is read. PagesViewFactory sets it right after construction.
     */
    lateinit var readingState: ReadingState
    abstract var adapter: PagesAdapter?
}

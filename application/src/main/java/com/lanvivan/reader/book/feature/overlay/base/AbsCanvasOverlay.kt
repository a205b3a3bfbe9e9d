/*
 * Base for overlays painted on a canvas. It shares lazily created blend modes across all
 * subclasses and picks one from the style's brightness. It also supplies a property delegate that
 * asks for a redraw whenever the stored value changes.
 */
package com.lanvivan.reader.book.feature.overlay.base

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanvivan.common.android.brightness
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

abstract class AbsCanvasOverlay : CanvasOverlay {
    companion object {
        private val screenXfermodeLazy = lazy { PorterDuffXfermode(PorterDuff.Mode.SCREEN) }
        private val multiplyXfermodeLazy = lazy { PorterDuffXfermode(PorterDuff.Mode.MULTIPLY) }

        val screenXfermode: PorterDuffXfermode by screenXfermodeLazy

        val multiplyXfermode: PorterDuffXfermode by multiplyXfermodeLazy
    }

    override lateinit var redrawListener: RedrawListener

    override fun release() {}

    // Screen blending when the background is darker than the text, multiply otherwise
    protected fun chooseXfermode(): PorterDuffXfermode = style.run {
        if (colorBackground.brightness() < textColorPrimary.brightness())
            screenXfermode
        else
            multiplyXfermode
    }

    /**
     * Stays silent if the value is unchanged or redrawListener is not yet assigned, so delegated
     * properties can be set before a listener is attached without throwing.
     */
    protected fun <T> observeRedrawCause(initialValue: T): ReadWriteProperty<Any?, T> =
        Delegates.observable(initialValue) { _, old, new ->
            if (old != new && ::redrawListener.isInitialized)
                redrawListener.onRedraw()
        }
}

/*
 * Draws the markers from the view model's stream onto the page canvas. The subscription opened in
 * init keeps the latest list in markers. Draw paints each marker's rects with one shared Paint,
 * setting the colour for each marker and taking the transfer mode from chooseXfermode.
 */
package com.lanvivan.reader.book.feature.overlay.marker

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import com.lanvivan.common.disposableDelegate
import com.lanvivan.reader.book.feature.marker.model.StyledRect
import com.lanvivan.reader.book.feature.overlay.base.AbsCanvasOverlay
import com.lanvivan.reader.book.ui.viewmodel.CommonViewModel
import com.lanvivan.styler.Style
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Draws the quotes on the page, each in its colour: filled, or underlined.
 */
class MarkerOverlay(
    private val resources: Resources,
    viewModel: CommonViewModel
) : AbsCanvasOverlay() {
    private var markersDisposable: Disposable? by disposableDelegate()

    private var markers: List<StyledRect> by observeRedrawCause(emptyList())

    private val paint = Paint()

    override var style: Style by observeRedrawCause(Style.empty)

    init {
        // Defer puts off calling observeMarkers until subscription. The work runs on the
        // computation scheduler, and the list is assigned on the main thread, where draw reads it.
        // Entries that are not StyledRect are dropped.
        markersDisposable = Flowable.defer { viewModel.observeMarkers() }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { markers = (it as List<*>).filterIsInstance<StyledRect>() }
    }

    override fun draw(canvas: Canvas, viewportLeft: Int, viewportTop: Int, viewportRight: Int, viewportBottom: Int) {
        // The underline is two density units high; for example, density 3 gives a 6 px strip that
        // ends at the rect's bottom.
        val underline = resources.displayMetrics.density * 2
        paint.xfermode = chooseXfermode()
        markers.forEach { marker ->
            paint.color = marker.color
            marker.rects.forEach { rect ->
                when (marker.style) {
                    StyledRect.Style.FILL -> canvas.drawRect(rect, paint)
                    StyledRect.Style.UNDERSCORE -> canvas.drawRect(rect.left, rect.bottom - underline, rect.right, rect.bottom, paint)
                }
            }
        }
    }

    override fun release() {
        markersDisposable = null
    }
}

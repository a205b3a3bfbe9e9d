/*
 * Accepts both view-backed and canvas-drawn overlays, and offers a release call.
 */
package com.lanvivan.reader.book.feature.overlay.base

interface OverlayContainer {
    fun add(viewOverlay: AbsViewOverlay)
    fun add(canvasOverlay: CanvasOverlay)
    fun release()
}

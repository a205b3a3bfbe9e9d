/*
 * A menu button that shows either an add page or a download-progress page inside a ViewSwitcher,
 * driven by the state property. Only a change of state is pushed to the views. Clicks anywhere on
 * the frame are routed by the current state and, for downloads, by the inner download button's own
 * state. Each route goes to one of three optional callbacks, and a missing callback makes that
 * click do nothing. Hidden keeps whichever page was last shown but makes the switcher invisible.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ViewSwitcher
import com.lanvivan.app.R
import com.lanvivan.app.audio2.ui.Audio2DownloadButton
import com.lanvivan.common.ignore
import com.lanvivan.domain.usecase.book.IBookDownloadMenuButtonState
import com.lanvivan.domain.usecase.book.IBookDownloadMenuButtonState.Add
import com.lanvivan.domain.usecase.book.IBookDownloadMenuButtonState.Download
import com.lanvivan.domain.usecase.book.IBookDownloadMenuButtonState.Hidden

class IBookDownloadMenuButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val downloadMenuSwitcher: ViewSwitcher
    val downloadMenuDownload: Audio2DownloadButton
    /**
     * Equal states are skipped, so re-setting an equal Download value does not push its progress
     * to the inner button again.
     */
    var state: IBookDownloadMenuButtonState = Hidden
        set(value) {
            if (field != value) {
                applyState(value)
                field = value
            }
        }

    var onAddClick: (() -> Unit)? = null
    var onStartDownloadClick: (() -> Unit)? = null
    var onStopDownloadClick: (() -> Unit)? = null

    init {
        val root = View.inflate(context, R.layout.view_download_menu, this)
        downloadMenuSwitcher = root.findViewById<View>(R.id.download_menu_switcher) as ViewSwitcher
        downloadMenuDownload = root.findViewById<View>(R.id.download_menu_download) as Audio2DownloadButton
        // The setter would skip Hidden because it already equals the default, so the initial state
        // is applied directly here. This makes the switcher invisible from the start.
        applyState(state)
        setOnClickListener{ handleClick(it) }
    }

    private fun handleClick(view: View?) {
        when {
            state == Add -> onAddClick?.invoke()
            state is Download -> handleDownloadClick()
            else -> ignore()
        }
    }

    private fun handleDownloadClick() {
        // A not-downloaded button starts a download, and downloading or indeterminate stops it.
        // Any other inner state ignores the click.
        when(downloadMenuDownload.getState()) {
            Audio2DownloadButton.State.NotDownloaded -> onStartDownloadClick?.invoke()
            is Audio2DownloadButton.State.Downloading,
            Audio2DownloadButton.State.Indeterminate -> onStopDownloadClick?.invoke()
            else -> ignore()
        }
    }

    private fun showAddButton() {
        showPage(0)
    }

    private fun showPage(pageIndex: Int) {
        // Page 0 is the add button and page 1 the download progress. The child is reassigned only
        // when it differs, so an already displayed page is not shown again.
        if (downloadMenuSwitcher.displayedChild != pageIndex) {
            downloadMenuSwitcher.displayedChild = pageIndex
        }
    }

    private fun showDownloadProgress(
        progress: Int,
        isAnimated: Boolean
    ) {
        // Progress is written before switching, so page 1 appears with the current value rather
        // than a stale one.
        updateProgress(progress, isAnimated)
        showPage(1)
    }

    private fun updateProgress(progress: Int, isAnimated: Boolean) {
       downloadMenuDownload.showDownloading(progress, isAnimated)
    }

    private fun applyState(mode: IBookDownloadMenuButtonState) {
        when {
            mode == Add -> showAddButton()
            mode is Download -> showDownloadProgress(mode.progress, mode.animate)
            else -> ignore()
        }
        // Hidden uses INVISIBLE rather than GONE, so the switcher keeps its layout space.
        downloadMenuSwitcher.visibility = if (mode == Hidden) INVISIBLE else VISIBLE
    }
}

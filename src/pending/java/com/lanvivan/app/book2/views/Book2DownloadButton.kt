/*
 * A two-child switcher that shows either an idle view or a download progress button, driven by
 * assigning state. Setting state switches the displayed child with a fast fade, and while
 * downloading it pushes the progress to the inner Audio2DownloadButton. Clicks go to the listener
 * according to state. When idle, a click starts a download. While downloading, the inner button's
 * own state decides: Pending cancels, Completed or Failed removes, and any other inner state is
 * ignored.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ViewSwitcher
import com.lanvivan.R
import com.lanvivan.app.audio2.ui.Audio2DownloadButton

class Book2DownloadButton(context: Context) : ViewSwitcher(context) {

	var viewCache: MutableMap<Int, View?> = mutableMapOf()

	fun getCachedView(id: Int): View? = viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }

	var state: DownloadState = DownloadState.Idle
		set(value) {
			field = value
			// No equality check is made, so assigning the same value again still refreshes the
			// view.
			when (value) {
				DownloadState.Idle -> showIdle()
				is DownloadState.Download -> showDownloading(value.progress)
			}
		}

	var listener: Listener? = null

	interface Listener {
		fun onStartDownload()
		fun onCancelDownload()
		fun onRemoveDownload()
	}

	init {
		setInAnimation(AnimationUtils.loadAnimation(context, R.anim.fast_fade_in))
		setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.fast_fade_out))
		inflate(context, R.layout.view_book2_download_button, this)

		setOnClickListener {
			when (state) {
				DownloadState.Idle -> {
					listener?.onStartDownload()
				}
				is DownloadState.Download -> {
					val downloadButton = getCachedView(R.id.downloadButton) as Audio2DownloadButton
					when (downloadButton.state) {
						Audio2DownloadButton.State.Pending -> listener?.onCancelDownload()
						is Audio2DownloadButton.State.Completed, Audio2DownloadButton.State.Failed -> listener?.onRemoveDownload()
						else -> Unit
					}
				}
			}
		}
	}

	/**
	 * Child 0 is the idle view and child 1 holds the progress button, by their order in the
	 * inflated layout.
	 */
	private fun showIdle() {
		showChild(0)
	}

	private fun showDownloading(progress: Int) {
		showChild(1)
		updateProgress(progress)
	}

	private fun showChild(index: Int) {
		// When the requested child is already displayed, nothing is reassigned, so repeated
		// progress updates leave the current child untouched.
		if (displayedChild != index) {
			displayedChild = index
		}
	}

	private fun updateProgress(progress: Int) {
		(getCachedView(R.id.downloadButton) as Audio2DownloadButton).also { downloadButton ->
			downloadButton.showProgress(progress, true)
		}
	}

	sealed class DownloadState {
		object Idle : DownloadState()
		/**
		 * The constructor is internal, so Download states can only be created within this module.
		 */
		data class Download internal constructor(val progress: Int) : DownloadState()
	}
}

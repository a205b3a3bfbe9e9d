/*
 * Shows one audiobook chapter as a row with its number, lock, size, download button and an
 * animated wave that marks the chapter now playing. bind stores the ChapterItem, redraws the row
 * through showChapter and starts collecting that chapter's download progress into the button. Two
 * collectors started at construction redraw the bound row whenever playback starts or stops or the
 * current chapter index changes. Clicks on the download button are routed by the button's state to
 * removal after confirmation, a download dialog, or cancellation, all through the callbacks passed
 * in.
 */
package com.lanvivan.app.audio2.ui.contents

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.lanvivan.app.R
import com.lanvivan.app.audio2.ui.Audio2DownloadButton
import com.lanvivan.app.views.DownloadBookDialog
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.setVisibleOrGone
import com.lanvivan.domain.model.Audiobook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * The view is built in code rather than inflated from XML, so the extra constructor parameters
 * carry the flows and chapter actions. The row fills the parent's width and stacks its inflated
 * layout vertically.
 */
@SuppressLint("ViewConstructor")
class ChapterItemView(
    context: Context,
    coroutineScope: CoroutineScope,
    private val audiobook: Audiobook,
    private val isPlaying: StateFlow<Boolean>,
    private val cancelDownloadChapter: (index: Int) -> Unit,
    private val startDownloadChapter: (chapterIndex: Int, withFooter: Boolean) -> Unit,
    private val removeChapter: (chapterIndex: Int) -> Unit,
    private val observeChapterDownloadProgress: (chapterIndex: Int) -> Flow<Int>,
    private val currentChapterIndex: StateFlow<Int>,
) : LinearLayout(context) {
    private val scope: CoroutineScope = coroutineScope
    /**
     * Stays null until bind is called, and every handler that needs a chapter returns early while
     * it is null.
     */
    private var chapterItem: ChapterItem? = null

    private val waveImage: ImageView
    private val downloadButton: Audio2DownloadButton
    private val numberText: TextView
    private val currentIndicator: View
    private val lockIcon: ImageView
    private val titleText: TextView
    private val durationText: TextView

    private val waveDrawable: AnimatedVectorDrawableCompat
    /**
     * Collects download progress for the bound chapter, and setDownloadJob replaces and cancels it
     * on each bind.
     */
    private var downloadJob: Job? = null

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val view = inflate(context, R.layout.audio2_container_chapter_item, this)

        waveImage = view.findViewById(R.id.audio2ChapterWave)
        downloadButton = view.findViewById(R.id.audio2ChapterDownload)
        numberText = view.findViewById(R.id.chapterNumber)
        currentIndicator = view.findViewById(R.id.audio2Indicator)
        lockIcon = view.findViewById(R.id.audio2ChapterLock)
        titleText = view.findViewById(R.id.chapterText)
        durationText = view.findViewById(R.id.chapterDuration)

        orientation = VERTICAL
        // create returns null when the drawable cannot be inflated, so a bad animation fails at
        // construction instead of leaving a row without its wave.
        waveDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.wave_animation_full)
            ?: throw IllegalStateException("Can not parse wave animation.")
        // Restarting on each end makes the wave loop while playback is on. Once isPlaying turns
        // false, the animation runs out and stays stopped.
        waveDrawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable) {
                if (isPlaying.value) {
                    waveDrawable.start()
                }
            }
        })
        waveImage.setImageDrawable(waveDrawable)
        downloadButton.setOnClickListener { onDownloadButtonClick(it) }

        coroutineScope.launch {
            // drop(1) skips the StateFlow's current value, which is delivered on collection, so
            // only later changes redraw the row. bind already draws the row with the values
            // current at that time.
            isPlaying.drop(1).collect {
                val chapter = chapterItem ?: return@collect
                showChapter(chapter)
            }
        }
        coroutineScope.launch {
            currentChapterIndex.drop(1).collect {
                val chapter = chapterItem ?: return@collect
                showChapter(chapter)
            }
        }
    }

    private fun onDownloadButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val chapterItem = this.chapterItem ?: return

        // Any state other than Downloaded or NotDownloaded is treated as a download in progress
        // and cancels it.
        when (downloadButton.getState()) {
            Audio2DownloadButton.State.Downloaded -> showRemoveConfirmation(chapterItem)
            Audio2DownloadButton.State.NotDownloaded -> startDownload(chapterItem.index)
            else -> cancelDownloadChapter(chapterItem.index)
        }
    }

    private fun showRemoveConfirmation(chapterItem: ChapterItem) {
        AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setMessage(R.string.remove_part_of_book)
            .setPositiveButton(R.string.remove) { dialogInterface: DialogInterface, i: Int ->
                onRemoveConfirmed(chapterItem, dialogInterface, i)
            }
            .setNegativeButton(android.R.string.cancel) { dialogInterface: DialogInterface, i: Int ->
                onRemoveCancelled(dialogInterface, i)
            }
            .show()
    }

    private fun onRemoveConfirmed(
        chapterItem: ChapterItem,
        @Suppress("UNUSED_PARAMETER") dialogInterface: DialogInterface,
        @Suppress("UNUSED_PARAMETER") i: Int
    ) {
        removeChapter(chapterItem.index)
    }

    private fun onRemoveCancelled(
        dialogInterface: DialogInterface,
        @Suppress("UNUSED_PARAMETER") i: Int
    ) {
        dialogInterface.dismiss()
    }

    private fun updatePlayingState(isPlayingCurrent: Boolean) {
        waveImage.setVisible(isPlayingCurrent)
        if (isPlayingCurrent && isPlaying.value) {
            // The running check keeps the animation from restarting at its first frame on every
            // redraw.
            if (!waveDrawable.isRunning) {
                waveDrawable.start()
            }
        } else {
            waveDrawable.stop()
        }
    }

    /**
     * The dialog's callback supplies withFooter, which is forwarded together with the chapter
     * index.
     */
    private fun startDownload(index: Int) {
        DownloadBookDialog.showDownloadDialog(
            context,
            audiobook
        ) { withFooter ->
            startDownloadChapter(index, withFooter)
        }
    }

    private fun showChapter(chapterItem: ChapterItem) {
        downloadButton.setVisibleOrGone(chapterItem.isDownloadable)

        lockIcon.setVisibleOrGone(!chapterItem.isAvailable)
        val currentChapter = currentChapterIndex.value
        // Example: with current chapter 3, the indicator is hidden for chapters 0, 3 and 4 and
        // shown for all others.
        currentIndicator.setVisibleOrGone(
            chapterItem.index > 0
                    && chapterItem.index != currentChapter
                    && chapterItem.index != currentChapter + 1
        )
        numberText.text = context.getString(
            R.string.audio2_chapter_number,
            chapterItem.index + 1
        )
        titleText.text = chapterItem.durationStr
        durationText.setVisibleOrGone(chapterItem.isDownloadable)
        durationText.text = context.getString(
            R.string.audio2_book_size,
            chapterItem.downloadSizeMB
        )
        // Only the row whose index equals the current chapter gets the selected background and the
        // wave, and the wave also needs isPlaying to be true before it animates.
        val isPlayingCurrent = currentChapter == chapterItem.index
        setItemBackground(isPlayingCurrent)

        updatePlayingState(isPlayingCurrent)
    }

    private fun setDownloadJob(value: Job?) {
        // Cancelling first keeps a reused row from still receiving progress for a chapter it no
        // longer shows.
        downloadJob?.cancel()
        downloadJob = value
    }

    private fun setItemBackground(isPlayingCurrent: Boolean) {
        if (isPlayingCurrent) {
            setBackgroundResource(R.drawable.audio2_chapter_item_background_selected)
        } else {
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    private fun setDownloadProgress(progress: Int, animate: Boolean) {
        // A progress value of 1000000 is shown as zero progress
        downloadButton.setDownloadProgress(
            progress = when (progress) {
                1000000 -> null
                else -> progress
            } ?: 0,
            animate = animate
        )
    }

    /**
     * Can be called again with another chapter, and each call redraws the row and replaces the
     * progress collection.
     */
    fun bind(chapterItem: ChapterItem) {
        this.chapterItem = chapterItem
        showChapter(chapterItem)
        setDownloadJob(
            scope.launch {
                // The first emitted progress, at index 0, is applied without animation, so a
                // rebound row jumps straight to the current value. Later updates animate.
                observeChapterDownloadProgress(chapterItem.index)
                    .collectIndexed { index, progress ->
                        setDownloadProgress(
                            progress = progress,
                            animate = index > 0
                        )
                    }
            }
        )
    }
}

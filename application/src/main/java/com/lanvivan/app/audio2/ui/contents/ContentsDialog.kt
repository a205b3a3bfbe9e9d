/*
 * Builds and shows a bottom sheet listing an audiobook's chapters, and returns null without
 * creating or showing anything when the list is empty. Each row is a ChapterItemView that shares
 * one main-thread coroutine scope with the other rows, along with the passed StateFlows and
 * download callbacks. The scope lives only as long as the dialog and is cancelled when it is
 * dismissed. Tapping a row either opens that chapter or shows the paywall, and the sheet closes
 * after either tap.
 */
package com.lanvivan.app.audio2.ui.contents

import android.content.Context
import com.lanvivan.app.R
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.common.android.view.bottomsheet.BottomSheetMenuBuilder
import com.lanvivan.domain.model.Audiobook
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

fun Context.showContentsDialog(
    audiobook: Audiobook,
    chapterItems: List<ChapterItem>,
    isPlaying: StateFlow<Boolean>,
    cancelDownloadChapter: (Int) -> Unit,
    startDownloadChapter: (Int, Boolean) -> Unit,
    removeChapter: (Int) -> Unit,
    observeChapterDownloadProgress: (Int) -> Flow<Int>,
    currentChapterIndex: StateFlow<Int>,
    openChapter: (Int) -> Unit,
    showPaywall: (PaywallInfo.FromMode) -> Unit,
    backgroundColor: Int
): BottomSheetDialog? {
    // An empty list yields null, so callers must handle a missing dialog.
    return if (chapterItems.isNotEmpty()) {
        // Shared by the chapter views; cancelled when the dialog is dismissed.
        val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        BottomSheetMenuBuilder.create<ChapterItem, ChapterItemView>(this, R.style.Audio2ContentsBottomSheetDialog)
            .setCreateViewAction {
                // The builder calls this each time it needs a row view, and every row gets the
                // same scope and flows.
                ChapterItemView(
                    context = this,
                    coroutineScope = coroutineScope,
                    audiobook = audiobook,
                    isPlaying = isPlaying,
                    cancelDownloadChapter = cancelDownloadChapter,
                    startDownloadChapter = startDownloadChapter,
                    removeChapter = removeChapter,
                    observeChapterDownloadProgress = observeChapterDownloadProgress,
                    currentChapterIndex = currentChapterIndex,
                )
            }
            .withHeaderFactory { parent, dialog ->
                dialog.layoutInflater
                    .inflate(R.layout.layout_audio2_contents_header, parent, false)
            }
            .withData(chapterItems)
            .setBindItemAction { view, item, _ ->
                (view as ChapterItemView).bind(item)
            }
            .setOnItemClickAction { item ->
                if (item.isAvailable) {
                    // Only available chapters are opened, using the item's own index rather than
                    // its row position.
                    openChapter(item.index)
                } else {
                    // An unavailable chapter leads to the paywall, always with the end-of-preview
                    // mode.
                    showPaywall(PaywallInfo.FromMode.END_OF_AUDIOBOOK_PREVIEW)
                }
            }
            .setDismissOnItemClick(true)
            .build().apply {
                setOnDismissListener {
                    // Cancelling the shared scope ends any work the chapter views started in it,
                    // because that scope is only cancelled here.
                    coroutineScope.cancel()
                }
                setCancelable(true)
                show()
                rootView.setBackgroundColor(backgroundColor)
                // The current chapter index is read once when the sheet opens and is used as the
                // row position, so later changes to it do not scroll the list.
                scrollToPosition(currentChapterIndex.value)
            }
    } else {
        null
    }
}

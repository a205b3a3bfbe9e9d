/*
 * Drives LocalFiltersManager's filter view and dialog in an activity with an AppCompat theme. The
 * view's filters start from one fixed value and change only when a choice is clicked. The dialog
 * tests open the dialog twice and collect whatever its callback reports into one list.
 */
package com.lanvivan.utils

import android.app.Activity
import android.widget.RadioButton
import com.lanvivan.R
import com.lanvivan.domain.repository.MixedBooksRepository.BooksType
import com.lanvivan.domain.repository.MixedBooksRepository.DownloadStatus
import com.lanvivan.domain.repository.MixedBooksRepository.Sorting
import com.lanvivan.domain.repository.MixedBooksRepository.Subset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The filters of the user's book lists: a checked choice changes its own filter only, and the
 * dialog reports the filters once, when it closes with filters other than those it opened with.
 */
@RunWith(RobolectricTestRunner::class)
class LocalFiltersRulesTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        .apply { setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }
    /**
     * Every filter starts at its initial choice; both tests compare against copies of this value.
     */
    private val initial = LocalFiltersManager.Filters(Subset.ALL, BooksType.ALL, Sorting.LAST_OPENED, DownloadStatus.ALL)

    @Test
    fun aCheckedChoiceChangesOnlyItsOwnFilter() {
        // The view is set up with audio available and comics not.
        val view = LocalFiltersManager.LocalFiltersView(activity, initial).apply { init(isAudioAvailable = true, isComicsAvailable = false) }
        assertEquals(initial, view.filters)

        view.radioButtonSubsetFinished.performClick()
        view.radioButtonDownloadStatusOffline.performClick()

        // The offline choice is expected to map to DownloadStatus.DOWNLOADED.
        assertEquals(initial.copy(subset = Subset.FINISHED, downloadStatus = DownloadStatus.DOWNLOADED), view.filters)
    }

    @Test
    fun theDialogReportsOnlyFiltersThatDifferWhenItCloses() {
        val reported = mutableListOf<LocalFiltersManager.Filters>()

        LocalFiltersManager.showFiltersDialog(activity, true, true, initial) { reported += it }
        ShadowDialog.getLatestDialog().apply {
            // The sorting moves away and back to the accessed choice, so the dialog closes with
            // the filters it opened with, and no report is expected from this dismissal.
            findViewById<RadioButton>(R.id.radio_button_sorting_alphabet).performClick()
            findViewById<RadioButton>(R.id.radio_button_sorting_accessed).performClick()
            dismiss()
        }
        // Runs the work that closing the dialog posts to the main looper before the second dialog
        // opens.
        ShadowLooper.idleMainLooper()
        LocalFiltersManager.showFiltersDialog(activity, true, true, initial) { reported += it }
        ShadowDialog.getLatestDialog().apply {
            // This time the comic books type is chosen and OK is pressed, which is expected to
            // report once.
            findViewById<RadioButton>(R.id.radio_button_type_comicbooks).performClick()
            findViewById<android.view.View>(R.id.button_ok).performClick()
        }
        ShadowLooper.idleMainLooper()

        // A single report is expected: only the second dialog's changed type.
        assertEquals(listOf(initial.copy(booksType = BooksType.COMICBOOKS)), reported)
    }
}

/*
 * Lets the user pick filters for the local book list. A scrolling view of radio buttons holds a
 * Filters value and swaps in an updated copy each time a button becomes checked. showFiltersDialog
 * builds that view and checks the buttons that match the starting filters. It then shows the view
 * in a bottom sheet or an alert dialog, depending on a layout resource flag. When the dialog
 * closes, the view's current filters are compared with the starting ones, and the callback runs
 * only if they differ.
 */
package com.lanvivan.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import com.lanvivan.R
import com.lanvivan.common.android.doOnCheckedChanged
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.repository.MixedBooksRepository.BooksType
import com.lanvivan.domain.repository.MixedBooksRepository.DownloadStatus
import com.lanvivan.domain.repository.MixedBooksRepository.Sorting
import com.lanvivan.domain.repository.MixedBooksRepository.Subset
import com.google.android.material.bottomsheet.BottomSheetDialog

object LocalFiltersManager {

    /**
     * Treated as an immutable value: each field change produces a new instance through copy, and
     * the data class's structural equality is what the dismiss listener uses to decide whether
     * anything changed.
     */
    data class Filters(
        val subset: Subset,
        val booksType: BooksType,
        val sorting: Sorting,
        val downloadStatus: DownloadStatus
    )

    /**
     * The lint suppression covers the missing standard view constructors, so this view can only be
     * created from code with a starting Filters value, not from a layout file.
     */
    @SuppressLint("ViewConstructor")
    class LocalFiltersView(
        context: Context,
        initialFilters: Filters
    ) : NestedScrollView(context) {
        /**
         * Stays null until showFiltersDialog sets it; while null, pressing OK does nothing.
         */
        var onOkClickedAction: (() -> Unit)? = null
        /**
         * Shared state: the check listeners replace it, and the dismiss listener in
         * showFiltersDialog reads it. It is never mutated in place, only reassigned.
         */
        var filters = initialFilters
        val buttonOk: View
        var radioButtonDownloadStatusAll: RadioButton
        var radioButtonDownloadStatusCloud: RadioButton
        var radioButtonDownloadStatusOffline: RadioButton
        var radioButtonSortingAlphabet: RadioButton
        var radioButtonSortingAccessed: RadioButton
        var radioButtonSubsetInProgress: RadioButton
        var radioButtonSubsetAdded: RadioButton
        var radioButtonSubsetFinished: RadioButton
        var radioButtonSubsetAll: RadioButton
        /**
         * Holds the book-type buttons. init hides the whole container when neither audiobooks nor
         * comics are available.
         */
        var containerType: ViewGroup
        var radioButtonTypeAll: RadioButton
        var radioButtonTypeAudiobooks: RadioButton
        var radioButtonTypeBooks: RadioButton
        var radioButtonTypeComicbooks: RadioButton

        /**
         * Inflating with this as the root attaches the layout to this view, so the lookups below
         * find the buttons inside it. The listeners are attached here, before init sets any
         * isChecked. As a result, init's own check changes also reach onCheckedChanged.
         */
        init {
            val view = inflate(context, R.layout.local_filters_layout, this)
            buttonOk = view.findViewById(R.id.button_ok)
            radioButtonDownloadStatusAll = view.findViewById(R.id.radio_button_download_status_all)
            radioButtonDownloadStatusCloud = view.findViewById(R.id.radio_button_download_status_cloud)
            radioButtonDownloadStatusOffline = view.findViewById(R.id.radio_button_download_status_offline)
            radioButtonSortingAlphabet = view.findViewById(R.id.radio_button_sorting_alphabet)
            radioButtonSortingAccessed = view.findViewById(R.id.radio_button_sorting_accessed)
            radioButtonSubsetInProgress = view.findViewById(R.id.radio_button_subset_in_progress)
            radioButtonSubsetAdded = view.findViewById(R.id.radio_button_subset_added)
            radioButtonSubsetFinished = view.findViewById(R.id.radio_button_subset_finished)
            radioButtonSubsetAll = view.findViewById(R.id.radio_button_subset_all)
            containerType = view.findViewById(R.id.container_type)
            radioButtonTypeAll = view.findViewById(R.id.radio_button_type_all)
            radioButtonTypeAudiobooks = view.findViewById(R.id.radio_button_type_audiobooks)
            radioButtonTypeBooks = view.findViewById(R.id.radio_button_type_books)
            radioButtonTypeComicbooks = view.findViewById(R.id.radio_button_type_comicbooks)

            buttonOk.setOnClickListener { okClicked() }

            radioButtonDownloadStatusAll.doOnCheckedChanged { onCheckedChanged(radioButtonDownloadStatusAll, it) }
            radioButtonDownloadStatusCloud.doOnCheckedChanged { onCheckedChanged(radioButtonDownloadStatusCloud, it) }
            radioButtonDownloadStatusOffline.doOnCheckedChanged { onCheckedChanged(radioButtonDownloadStatusOffline, it) }
            radioButtonSortingAlphabet.doOnCheckedChanged { onCheckedChanged(radioButtonSortingAlphabet, it) }
            radioButtonSortingAccessed.doOnCheckedChanged { onCheckedChanged(radioButtonSortingAccessed, it) }
            radioButtonSubsetInProgress.doOnCheckedChanged { onCheckedChanged(radioButtonSubsetInProgress, it) }
            radioButtonSubsetAdded.doOnCheckedChanged { onCheckedChanged(radioButtonSubsetAdded, it) }
            radioButtonSubsetFinished.doOnCheckedChanged { onCheckedChanged(radioButtonSubsetFinished, it) }
            radioButtonSubsetAll.doOnCheckedChanged { onCheckedChanged(radioButtonSubsetAll, it) }
            radioButtonTypeAll.doOnCheckedChanged { onCheckedChanged(radioButtonTypeAll, it) }
            radioButtonTypeAudiobooks.doOnCheckedChanged { onCheckedChanged(radioButtonTypeAudiobooks, it) }
            radioButtonTypeBooks.doOnCheckedChanged { onCheckedChanged(radioButtonTypeBooks, it) }
            radioButtonTypeComicbooks.doOnCheckedChanged { onCheckedChanged(radioButtonTypeComicbooks, it) }
        }

        /**
         * Must be called after construction to sync the buttons with filters. Setting a matching
         * button to checked re-applies the value filters already holds, so filters keeps its
         * starting value. Setting a button to unchecked is ignored by onCheckedChanged. Example:
         * with audio false and comics true, the type container is shown, the audiobooks button is
         * hidden and the comics button is visible. With both false, the type buttons are left
         * untouched and booksType stays as passed in.
         */
        fun init(isAudioAvailable: Boolean, isComicsAvailable: Boolean) {
            val isContentAvailable = isAudioAvailable || isComicsAvailable

            containerType.setVisible(isContentAvailable)
            if (isContentAvailable) {
                radioButtonTypeAll.isChecked = filters.booksType == BooksType.ALL
                radioButtonTypeAudiobooks.setVisible(isAudioAvailable)
                radioButtonTypeAudiobooks.isChecked = filters.booksType == BooksType.AUDIOBOOKS
                radioButtonTypeBooks.isChecked = filters.booksType == BooksType.BOOKS
                radioButtonTypeComicbooks.setVisible(isComicsAvailable)
                radioButtonTypeComicbooks.isChecked = filters.booksType == BooksType.COMICBOOKS
            }

            // Each group checks exactly the button whose value equals the current field, so the
            // group shows a single selection.
            radioButtonSubsetInProgress.isChecked = filters.subset == Subset.IN_PROGRESS
            radioButtonSubsetAdded.isChecked = filters.subset == Subset.ADDED
            radioButtonSubsetFinished.isChecked = filters.subset == Subset.FINISHED
            radioButtonSubsetAll.isChecked = filters.subset == Subset.ALL

            radioButtonSortingAlphabet.isChecked = filters.sorting == Sorting.ALPHABET
            radioButtonSortingAccessed.isChecked = filters.sorting == Sorting.LAST_OPENED

            radioButtonDownloadStatusAll.isChecked = filters.downloadStatus == DownloadStatus.ALL
            radioButtonDownloadStatusCloud.isChecked = filters.downloadStatus == DownloadStatus.NOT_DOWNLOADED
            radioButtonDownloadStatusOffline.isChecked = filters.downloadStatus == DownloadStatus.DOWNLOADED
        }

        /**
         * Only forwards to onOkClickedAction. Closing the dialog, and with it reporting the
         * filters, happens through the action that showFiltersDialog installs.
         */
        fun okClicked() {
            onOkClickedAction?.invoke()
        }

        /**
         * Unchecked events return early, so only the button that became selected updates filters.
         * A button switching off in the same group cannot overwrite the new choice. The button is
         * matched by view id, and an id not listed leaves filters unchanged. Example: filters with
         * downloadStatus ALL, then the cloud button is checked; filters becomes a copy with
         * downloadStatus NOT_DOWNLOADED and the other three fields unchanged.
         */
        fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
            if (!checked) {
                return
            }

            when (button.id) {
                R.id.radio_button_subset_in_progress -> {
                    filters = filters.copy(subset = Subset.IN_PROGRESS)
                }
                R.id.radio_button_subset_added -> {
                    filters = filters.copy(subset = Subset.ADDED)
                }
                R.id.radio_button_subset_finished -> {
                    filters = filters.copy(subset = Subset.FINISHED)
                }
                R.id.radio_button_subset_all -> {
                    filters = filters.copy(subset = Subset.ALL)
                }

                R.id.radio_button_type_all -> {
                    filters = filters.copy(booksType = BooksType.ALL)
                }
                R.id.radio_button_type_audiobooks -> {
                    filters = filters.copy(booksType = BooksType.AUDIOBOOKS)
                }
                R.id.radio_button_type_books -> {
                    filters = filters.copy(booksType = BooksType.BOOKS)
                }
                R.id.radio_button_type_comicbooks -> {
                    filters = filters.copy(booksType = BooksType.COMICBOOKS)
                }

                R.id.radio_button_sorting_alphabet -> {
                    filters = filters.copy(sorting = Sorting.ALPHABET)
                }
                R.id.radio_button_sorting_accessed -> {
                    filters = filters.copy(sorting = Sorting.LAST_OPENED)
                }

                R.id.radio_button_download_status_all -> {
                    filters = filters.copy(downloadStatus = DownloadStatus.ALL)
                }
                R.id.radio_button_download_status_cloud -> {
                    filters = filters.copy(downloadStatus = DownloadStatus.NOT_DOWNLOADED)
                }
                R.id.radio_button_download_status_offline -> {
                    filters = filters.copy(downloadStatus = DownloadStatus.DOWNLOADED)
                }
            }
        }
    }

    /**
     * Reports at most one result per dialog, through onFiltersChanged, and only when the final
     * selection differs from initialFilters.
     */
    fun showFiltersDialog(
        context: Context,
        isAudioAvailable: Boolean,
        isComicsAvailable: Boolean,
        initialFilters: Filters,
        onFiltersChanged: (filters: Filters) -> Unit
    ) {
        // init runs before the view is attached to a dialog, so the buttons already show the
        // starting selection when it appears.
        val filtersView = LocalFiltersView(context, initialFilters).apply { init(isAudioAvailable, isComicsAvailable) }
        // The resource flag chooses between a bottom sheet and a centered alert dialog. Both get
        // the same view, so the filter logic is the same either way.
        val dialog = if (context.resources.getBoolean(R.bool.is_smartphone_layout)) {
            BottomSheetDialog(context).apply { setContentView(filtersView) }
        } else {
            AlertDialog.Builder(context).setView(filtersView).create()
        }

        dialog.apply {
            // Runs on every dismissal, including OK, back or a tap outside, so changes are kept
            // even without pressing OK. Comparison uses data-class equality. Example: starting
            // with subset ALL, checking FINISHED and then ALL again leaves equal filters, so no
            // callback is made.
            setOnDismissListener {
                if (initialFilters != filtersView.filters) {
                    onFiltersChanged(filtersView.filters)
                }
            }

            // Pressing OK dismisses the dialog, which triggers the dismiss listener above. That
            // listener is what passes the new filters on.
            filtersView.apply { onOkClickedAction = { dialog.dismiss() } }

            // Called last, so the dismiss listener and the OK action are already in place before
            // the user can interact.
            show()
        }
    }
}

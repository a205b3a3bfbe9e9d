/*
 * Shows a full-height bottom-sheet panel for searching the text of the currently open book and
 * jumping to a hit. The book and an optional serial come from the fragment arguments. A
 * SearchManager is built from the open BookReader's document and passed with them to a
 * SearchViewModel made by an injected factory. Each edit of the query field is sent to the view
 * model, and its search-state stream fills the result list. A separate download-progress stream
 * drives the download button, the stop/download switcher and whether the query field is editable.
 * Choosing a result opens the reader at that location and removes this sheet.
 */
package com.lanvivan.app.reader.search

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.audio2.ui.Audio2DownloadButton
import com.lanvivan.common.addDisposable
import com.lanvivan.common.android.focusAndShowKeyboard
import com.lanvivan.common.android.getDimensionPixelSize
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.pairsToBundle
import com.lanvivan.common.android.setPaddings
import com.lanvivan.common.android.setVisibilityAnimated
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Book
import com.lanvivan.reader.book.BookReader
import com.lanvivan.reader.book.BookReaderFragment
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.search.SearchManager
import com.lanvivan.reader.book.feature.search.ui.SearchAdapter
import com.lanvivan.reader.book.utils.applyDarkSystemUi
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class SearchFragment : BottomSheetDialogFragment() {

    /**
     * Set by injection in onCreate, so it must not be used earlier; viewModel reads it on first
     * access.
     */
    @Inject
    lateinit var searchViewModelFactory: SearchViewModel.Factory

    private lateinit var recyclerView: RecyclerView
    private lateinit var editText: EditText
    private lateinit var imageClose: ImageView
    private lateinit var imageSearch: ImageView
    private lateinit var searchViewSwitcher: ViewSwitcher
    private lateinit var textNoResult: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var downloadButton: Audio2DownloadButton

    /**
     * Read lazily from the arguments set in newInstance; the cast throws if the book argument is
     * missing.
     */
    private val book by lazy { arguments?.getSerializable(BOOK) as Book }
    private val serial by lazy { arguments?.getSerializable(SERIAL) as Book? }

    /**
     * Created on first use, and only works while a BookReader instance is registered for this
     * book's uuid.
     */
    private val searchManager by lazy { createSearchManager() }

    private val disposables = CompositeDisposable()

    /**
     * The anonymous factory ignores modelClass and always builds through the injected factory, so
     * it only suits SearchViewModel.
     */
    private val viewModel by viewModels<SearchViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>) = searchViewModelFactory.create(
                book,
                serial,
                searchManager,
            ) as T
        }
    }

    /**
     * Built once per fragment, so it outlives recreated views; onDestroyView detaches it from the
     * old RecyclerView.
     */
    private val searchAdapter by lazy {
        SearchAdapter(::openReader, book.isSerialEpisode)
    }

    private fun createSearchManager(): SearchManager {
        val reader = requireNotNull(BookReader.getInstance(book.uuid))
        return SearchManager(reader.document)
    }

    /**
     * If no fragment tagged BookReaderFragment is found, nothing opens, but the sheet is still
     * removed.
     */
    private fun openReader(linkCfi: String) {
        (activity?.supportFragmentManager?.findFragmentByTag("BookReaderFragment") as? BookReaderFragment)
            ?.open(linkCfi, true, null)
        parentFragmentManager.commit {
            remove(this@SearchFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything touches viewModel, because the view-model factory needs
        // searchViewModelFactory.
        Lanvivan.from(requireContext()).applicationComponent.bookReader().injectSearchFragment(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set before super.onCreateDialog so the dialog is built with the reader's bottom-sheet
        // theme.
        setStyle(STYLE_NORMAL, BookReaderSettings.instance.bottomSheetStyle)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reader_search, container, false)
    }

    override fun onDestroyView() {
        // Clearing rather than disposing keeps the CompositeDisposable usable if the view is
        // created again.
        recyclerView.adapter = null
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recyclerView)
        textNoResult = view.findViewById(R.id.textNoResult)
        editText = view.findViewById(R.id.editText)
        progressBar = view.findViewById(R.id.progressBar)
        imageClose = view.findViewById(R.id.imageClose)
        imageSearch = view.findViewById(R.id.imageSearch)
        searchViewSwitcher = view.findViewById(R.id.searchViewSwitcher)
        downloadButton = view.findViewById(R.id.downloadButton)
        // Starts the separator off hidden.
        view.findViewById<View>(R.id.separator).setVisibilityAnimated(false)

        configureBottomSheet()
        setupRecyclerView()
        bindListeners()
        subscribeSearchState()
        subscribeDownloadProgress()
    }

    private fun configureBottomSheet() {
        val isTablet = requireContext().resources.getBoolean(R.bool.tablet)
        // Finds the Material bottom-sheet container inside the dialog; the dialog must already
        // exist at this point.
        val bottomSheet = requireNotNull(dialog).findViewById<View>(R.id.design_bottom_sheet)

        bottomSheet.updateLayoutParams {
            // Only tablets get a fixed width; every device gets full height.
            if (isTablet) width = requireContext().getDimensionPixelSize(R.dimen.bottom_sheet_width)
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        val topShadowPaddings = requireContext().getDimensionPixelSize(R.dimen.first_transitional)
        bottomSheet.setPaddings(0, topShadowPaddings, 0, 0)

        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Opens fully expanded, and skipCollapsed makes a downward drag hide the sheet rather than
        // stop at peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        dialog?.applyDarkSystemUi()
    }

    private fun bindListeners() {
        editText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit, including clearing to empty, sends the whole current text to the
                // view model.
                viewModel.submitQuery(editText.text.toString())
                // Exactly one icon is shown: close while there is text, search when the text is
                // empty or null.
                imageClose.setVisibilityAnimated(s?.isNotEmpty() == true)
                imageSearch.setVisibilityAnimated(s?.isEmpty() != false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Posted so that focus and the keyboard are requested only after the view is attached.
        view?.post { editText.focusAndShowKeyboard() }

        imageClose.setOnClickListener { editText.text.clear() }

        searchViewSwitcher.setOnClickListener {
            // Child 0 is shown while progress is 0–99 or 1_000_000, so a tap then stops; child 1
            // is shown on -1, so a tap then starts a download.
            if (searchViewSwitcher.displayedChild == 0) {
                viewModel.requestStop()
            } else {
                viewModel.requestDownload()
            }
        }
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = searchAdapter
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            ResourcesCompat.getDrawable(recyclerView.resources, R.drawable.bg_divider, null)?.let(this::setDrawable)
        }
        recyclerView.addItemDecoration(divider)
    }

    private fun showSearchPanel() {
        searchViewSwitcher.show()
        searchViewSwitcher.displayedChild = 0
    }

    private fun showResultsPanel() {
        searchViewSwitcher.show()
        searchViewSwitcher.displayedChild = 1
    }

    private fun subscribeDownloadProgress() {
        disposables.addDisposable(
            viewModel.downloadProgress
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { progress ->
                    val isTrack = downloadButton.getState() is Audio2DownloadButton.State.Downloading
                    downloadButton.setDownloadProgress(progress, isTrack)
                    // Worked cases: 42 shows child 0; 1_000_000 shows child 0; -1 shows child 1;
                    // 100 or any other value hides the switcher.
                    when(progress) {
                        in 0 until 100,
                        1_000_000 -> showSearchPanel()
                        -1 -> showResultsPanel()
                        else -> searchViewSwitcher.hide()
                    }
                    // Typing is allowed only at exactly 100; for example, 42, -1 and 1_000_000 all
                    // disable the field.
                    editText.isEnabled = progress == 100
                }
        )
    }

    private fun subscribeSearchState() {
        disposables.addDisposable(
            viewModel.searchStates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state ->
                    val hasEmptyChaptersWithQuery = state.list.isEmpty() && editText.text.isNotBlank()
                    // The no-result text appears only once a search is Complete with nothing
                    // found, and the spinner only while a Search with no results is running; for a
                    // blank query, both stay hidden.
                    textNoResult.setVisibilityAnimated(state is SearchViewModel.SearchState.Complete && hasEmptyChaptersWithQuery)
                    progressBar.setVisibilityAnimated(state is SearchViewModel.SearchState.Search && hasEmptyChaptersWithQuery)
                    // The list is submitted for every state, so partial results appear while a
                    // search is still running.
                    searchAdapter.submitList(state.list)
                }
        )
    }

    companion object {
        private const val BOOK = "book"
        private const val SERIAL = "serial"

        /**
         * Packs both books into the arguments; serial may be null, and the lazy serial property
         * then stays null.
         */
        fun newInstance(book: Book, serial: Book?): SearchFragment {
            return SearchFragment().apply {
                arguments = pairsToBundle(
                    BOOK to book,
                    SERIAL to serial
                )
            }
        }
    }
}

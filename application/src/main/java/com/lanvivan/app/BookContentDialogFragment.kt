/*
 * Shows a book's table of contents in a dialog and opens the reader at the chapter the user picks.
 * onCreate reads the Book from the arguments and injects both usecases. onCreateView shows a
 * loader, and onViewCreated then starts loading. The chapters are read on the io scheduler, from
 * the local file when the book is fully downloaded and from the remote source otherwise, and they
 * arrive on the main thread. There they replace the loader with a ContentsMenuBuilder menu, whose
 * dismissal also dismisses this fragment. On a load error a toast is shown and the dialog closes.
 */
package com.lanvivan.app

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.app.reader.BookReaderActivity
import com.lanvivan.app.reader.data.ParsedBookMetadata
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.android.putBundleValue
import com.lanvivan.common.android.show
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.subscriptionDelegate
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.usecase.book.BookFilesUsecase
import com.lanvivan.domain.usecase.book.BookMetadataUsecase
import com.lanvivan.reader.book.model.document.Chapter
import com.lanvivan.reader.book.model.epub.toChapter
import com.lanvivan.reader.book.ui.ContentsMenuBuilder
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.extensions.isNightMode
import javax.inject.Inject
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BookContentDialogFragment : DialogFragment() {

    companion object {
        /**
         * The book is stored under the "book" key. onCreate reads that key back with
         * getSerializable, so create this fragment only through this factory.
         */
        fun newInstance(book: Book): BookContentDialogFragment =
            BookContentDialogFragment().apply {
                arguments = Bundle().apply {
                    putBundleValue("book", book)
                }
            }
    }

    @Inject
    internal lateinit var bookMetadataUsecase: BookMetadataUsecase

    @Inject
    internal lateinit var bookFilesUsecase: BookFilesUsecase

    private lateinit var loader: View
    private lateinit var book: Book

    /**
     * Holds the running table-of-contents load. onDismiss sets it back to null.
     */
    private var tableOfContentSubscription: Subscription? by subscriptionDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the arguments are missing or hold no Book under "book".
        book = arguments?.getSerializable("book") as? Book
            ?: throw IllegalArgumentException("Book must be provided: $arguments")
        // The injected usecases must be set before onViewCreated, because getBookChapters uses
        // both of them.
        context?.let { Lanvivan.from(it).appComponent.book().injectBookContentDialogFragment(this) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_book_content, container, false)

        // The transparent window background leaves only the layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        loader = rootView.findViewById<View>(R.id.loader)
        // The loader stays visible until onTableOfContentLoaded hides it. On an error it stays
        // until dismiss.
        loader.show()

        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        tableOfContentSubscription = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading starts only once the view exists, because the success callback touches loader.
        loadTableOfContent()
    }

    // Reads the metadata from the book file when it is available, otherwise loads it
    private fun getBookChapters(): Single<List<Chapter>> =
        when {
            // The local read is wrapped in fromCallable so it runs on the io scheduler given by
            // subscribeOn, not on the calling thread. Each navigation point then becomes one
            // Chapter, in the same order.
            bookFilesUsecase.isFullyDownloaded(book) -> {
                Single.fromCallable {
                    bookFilesUsecase.localMetadata(book)
                }
            }
            else -> bookMetadataUsecase.remoteMetadata(book)
        }.map { metadata ->
            ParsedBookMetadata(metadata).navigationPoints.map { navigationPoint ->
                navigationPoint.toChapter()
            }
        }

    private fun loadTableOfContent() {
        // Subscribing on io and observing on the main thread lets both callbacks touch views and
        // show the toast.
        getBookChapters()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onTableOfContentLoaded, ::onLoadError)
            .also { tableOfContentSubscription = it }
    }

    private fun onLoadError(throwable: Throwable) {
        // Every failure, local or remote, gets the network error toast, and then the dialog
        // closes.
        ErrorToast.showNetworkError(context, throwable)
        dismiss()
    }

    private fun onTableOfContentLoaded(chapters: List<Chapter>) {
        loader.makeInvisible()
        val card = book.card
        // When the book has no card, both the chapter id and the progress are passed as null.
        showTableOfContent(chapters, card?.chapterUuid, card?.progress)
    }

    private fun openReader(chapterRef: Chapter) {
        val priority = Logger.Priority.DEBUG
        // The message string is only built when DEBUG meets the logger's minimum priority.
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "BookContentDialogFragment", "openReader(): book = $book, chapter = $chapterRef", null)
        }

        // The chapter's fragment and itemId pick the target chapter. The card's saved fragment and
        // cfi are passed as the position, and they are null when there is no card.
        BookReaderActivity.IntentBuilder(requireContext())
            .setBook(book)
            .setChapterRef(chapterRef.fragment, chapterRef.itemId)
            .setPosition(book.card?.fragment, book.card?.cfi)
            .start()
    }

    private fun showTableOfContent(chapters: List<Chapter>, chapterUuid: String?, progress: Int?) {
        trackBookContents(book.uuid)
        // Tells the dismiss listener whether a chapter was opened
        var isChapterSelected = false
        ContentsMenuBuilder.create(chapters)
            .setChapterListener {
                // The flag is set before the reader opens, so a later dismiss of the menu does not
                // track a book view.
                isChapterSelected = true
                trackChapterSelected("book", book.uuid)
                openReader(it)
            }
            .setChapterId(chapterUuid)
            .setProgress(progress)
            .setDismissListener {
                // A book view is tracked only when no chapter was chosen and the host activity is
                // a BookActivity.
                if (!isChapterSelected) (activity as? BookActivity)?.trackBookView()
                dismiss()
            }
            .show(
                requireContext(),
                when {
                    // Night mode picks the dark app theme. Otherwise the light bookbar theme is
                    // used, while the system UI theme is always LIGHT_THEME.
                    context?.isNightMode() == true -> R.style.AppTheme_Dark
                    else -> R.style.AppTheme_Light_Bookbar
                },
                SystemUiTheme.LIGHT_THEME
            )
    }
}

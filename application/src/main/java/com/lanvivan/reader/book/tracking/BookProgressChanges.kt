package com.lanvivan.reader.book.tracking

/**
 * One reading position reported by the progress manager: the part of the book the page shows,
 * its page numbering, and the flags the progress handlers act on.
 */
data class BookProgressChanges(
    val progressFragment: ProgressFragment,
    val pageNumerationState: PageNumerationState,
    val documentId: String,
    val cfi: String?,
    val isLastPage: Boolean,
    val isConfirmed: Boolean,
    val isOverscroll: Boolean
) {

    /**
     * Where the page lies; [progress] is its start as a fraction of the whole book.
     */
    sealed class ProgressFragment {
        abstract val progress: Double

        /** [progress] in percent. */
        val percent: Double
            get() = progress * 100

        /**
         * A fragment that knows the item and in-item position of the page start.
         */
        sealed class FullProgressFragment : ProgressFragment() {
            abstract val progressInItem: Double
            abstract val itemId: String
            abstract val startCfi: String
            abstract val lastCfi: String

            /** A page not yet confirmed, located by the cfis of its first and last item. */
            data class InDocumentProgressFragment(
                override val progress: Double,
                override val progressInItem: Double,
                val endProgress: Double,
                val endProgressInItem: Double,
                override val startCfi: String,
                override val lastCfi: String
            ) : FullProgressFragment() {
                override val itemId: String
                    get() = startCfi
            }

            /**
             * The part of one item a confirmed page shows: [from]..[to] within the item, [size] its
             * length in symbols.
             */
            data class InItemProgressFragment(
                override val progress: Double,
                val from: Double,
                val endProgress: Double,
                val to: Double,
                val itemUuid: String,
                val size: Int
            ) : FullProgressFragment() {
                override val progressInItem: Double
                    get() = from
                override val itemId: String
                    get() = itemUuid
                override val startCfi: String
                    get() = itemUuid
                override val lastCfi: String
                    get() = itemUuid
                val itemProgressSize: Double
                    get() = to - from
            }

            /** A confirmed page that spans several items, one fragment each, in reading order. */
            data class InItemProgressFragmentBatch(
                val fragments: List<InItemProgressFragment>
            ) : FullProgressFragment() {
                override val progress: Double
                    get() = fragments.first().progress
                override val progressInItem: Double
                    get() = fragments.first().progressInItem
                override val itemId: String
                    get() = fragments.first().itemId
                override val startCfi: String
                    get() = fragments.first().startCfi
                override val lastCfi: String
                    get() = fragments.last().lastCfi
            }
        }
    }

    sealed class PageNumerationState {
        object Empty : PageNumerationState()
        object Loading : PageNumerationState()
        data class Error(val throwable: Throwable) : PageNumerationState()
        data class Loaded(
            val currentPageInItem: Int,
            val pagesCountInItem: Int,
            val currentPageInBook: Int,
            val pagesCountInBook: Int
        ) : PageNumerationState() {
            /**
             * Each current page lies within its count.
             */
            fun isValid() = currentPageInItem in 0 until pagesCountInItem && currentPageInBook in 0 until pagesCountInBook
        }
    }
}

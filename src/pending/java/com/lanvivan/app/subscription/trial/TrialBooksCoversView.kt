/*
 * Lays out a grid of trial book covers around one large main cover. bindBook must be called before
 * showBooks, because it inflates the layout and assigns mainCover, which showBooks reads. bindBook
 * also stores the cover ratio. On the first layout, onLayout uses that ratio once to widen the
 * inflated container with negative side margins, so the outer covers extend past the edges.
 */
package com.lanvivan.app.subscription.trial

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanvivan.R
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.app.views.cover.TrialCover
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Book2
import java.util.Random

class TrialBooksCoversView constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private lateinit var mainCover: TrialCover
    /**
     * Makes sure the margins are set only once, on the first layout pass that finds a child.
     */
    private var marginsApplied = false
    private var coverRatio: Double = 0.0

    companion object {
        /**
         * The range is inclusive. Ratios in it count as roughly square.
         */
        private val scaleRange = 0.8..1.3
    }

    init {
        clipChildren = false
        clipToPadding = false

        // Only the layout editor inflates here; at runtime bindBook does the inflating.
        if (isInEditMode) {
            inflate(context, R.layout.trial_books_covers_view, this)
        }
    }

    fun bindBook(book: Book?) {
        inflate(context, R.layout.trial_books_covers_view, this)

        mainCover = findViewById(R.id.main_cover) as TrialCover
        mainCover.setVisible(book != null)
        if (book != null) {
            coverRatio = book.cover.ratio

            // Example: a ratio of 1.5 gives 3:2, 1.0 gives 1:1 and 0.6 gives 2:3. A ratio of
            // exactly 1.3 matches the first branch.
            val ratio = if (coverRatio >= 1.3)
                "w,3:2"
            else if (coverRatio in scaleRange)
                "w,1:1"
            else
                "w,2:3"

            val constraintLayout = findViewById(R.id.root) as ConstraintLayout
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            constraintSet.setDimensionRatio(R.id.main_cover, ratio)
            // Applies the chosen aspect ratio to the main cover in place of its ratio from the
            // XML.
            constraintSet.applyTo(constraintLayout)

            mainCover.setCover(book.cover, Cover.CoverSize.HUGE, true)
        }
    }

    fun showBooks(books: List<Book2>) {
        val covers = mutableListOf<TrialCover>()
        val blurCoverIds = arrayOf(R.id.col0_row0, R.id.col0_row1, R.id.col0_row2,
                R.id.col7_row0, R.id.col7_row1, R.id.col7_row2)

        val shuffledBooks = books.shuffled()
        val random = Random()
        // Picks uniformly at random, so books can repeat. If the list is empty, nextInt(0) throws,
        // so books must not be empty whenever a cover needs filling.
        val supplier = { shuffledBooks[random.nextInt(shuffledBooks.size)] }
        var index = 0

        val container = getChildAt(0) as ViewGroup
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (child is TrialCover) {
                // The six cover ids in columns 0 and 7 are only collected here and filled after
                // the loop.
                if (blurCoverIds.contains(child.id)) {
                    covers += child
                } else if (child.id != mainCover.id) {
                    // Inner covers take the shuffled books in order. Example: with 3 books and 5
                    // inner covers, the first three get distinct books and the last two get random
                    // picks.
                    child.setBook(if (shuffledBooks.lastIndex < index) supplier() else shuffledBooks[index], Cover.CoverSize.SMALL)
                    index++
                }
            }
        }

        // the edge covers are filled last, always with random books
        covers.forEach { it.setBook(supplier(), Cover.CoverSize.SMALL) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!marginsApplied) {
            val bookViewContainer = getChildAt(0) ?: return
            marginsApplied = true
            val layoutParams = bookViewContainer.layoutParams as FrameLayout.LayoutParams
            layoutParams.height = LayoutParams.MATCH_PARENT
            // bottom is this view's bottom edge in its parent's coordinates. Example: bottom 900
            // gives -300 for a tall cover (ratio below 0.8, including the 0.0 value left when no
            // book was bound) and -450 otherwise.
            val margin = if (coverRatio < scaleRange.start) -bottom / 3 else -bottom / 2
            layoutParams.leftMargin = margin
            layoutParams.rightMargin = margin
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            bookViewContainer.layoutParams = layoutParams
        }
    }
}

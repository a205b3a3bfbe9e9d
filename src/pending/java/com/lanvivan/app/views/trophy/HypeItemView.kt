package com.lanvivan.app.views.trophy

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.spToPx
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.IBook
import com.lanvivan.utils.BookUtils

class HypeItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val cover : Cover
    private val title: TextView
    private val author: TextView
    private val divider: View
    private val number: TextView

    val hypeCover: Cover
        get() = cover

    val textViewHypeTitle: TextView
        get() = title

    val textViewHypeAuthor: TextView
        get() = author

    val hypeDivider: View
        get() = divider

    val textViewHypeNumber: TextView
        get() = number

    init {
        val root = inflate(context, R.layout.view_hype_item, this)
        // Keeps the row at least 304dp wide.
        setMinWidth(dpToPx(304))
        cover = root.findViewById<View>(R.id.coverView) as Cover
        title = root.findViewById<View>(R.id.textViewHypeTitle) as TextView
        author = root.findViewById<View>(R.id.textViewHypeAuthor) as TextView
        divider = root.findViewById<View>(R.id.viewDivider) as View
        number = root.findViewById<View>(R.id.textViewHypeNumber) as TextView
    }

    private fun setCover(book: IBook){
        cover.bind(book)
        cover.refresh()
        (cover.layoutParams as ViewGroup.LayoutParams).let {
            // Audiobook covers get a wider slot, 56dp against 48dp.
            it.width = if (book is Audiobook) dpToPx(56) else dpToPx(48)
            // A zero ratio would give an infinite height, so the previous height is kept. With
            // width 144px and ratio 0.75, height is 192px.
            if(book.cover.ratio != 0.0){
                it.height = (it.width / book.cover.ratio).toInt()
            }
            cover.layoutParams = it
        }
    }

    private fun setNumber(position: Int){
        // Position is zero-based; the label is one-based.
        number.text = (position + 1).toString()
        (number.layoutParams as ViewGroup.LayoutParams).let {
            // A one-digit label gets 18sp; longer labels, from position 9 on, get 38sp.
            it.width = if (number.text.length == 1) 18.spToPx() else 38.spToPx()
            number.layoutParams = it
        }
    }

    fun bindBook(book: IBook, position: Int){
        setCover(book)
        setNumber(position)
        title.text = book.title
        author.text = BookUtils.getAuthorsString(book.authors)
        // Hides the divider after every third row, at positions 2, 5, 8, closing each group of
        // three.
        hypeDivider.setVisible(position % 3 != 2)
    }
}

/*
 * Binds a book to a story card, wires the share listener into the inner list item's footer, and
 * tints the card. When the book's cover has a background color, the card gets a top-to-bottom
 * gradient from that color to black. Otherwise the card's original background and elevation come
 * back.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.lanvivan.domain.model.Book

class AuthorEditChoiceStoryView constructor(context: Context, attrs: AttributeSet? = null) : BookStoryView(context, attrs) {

    //<editor-fold desc="Layout">

    override fun getLayoutId(): Int = R.layout.author_edit_choice_story_view

    //</editor-fold>

    private var defaultCardBackground: Drawable? = null
    private var defaultCardElevation = 0f

    override var book: Book? = null
        set(value) {
            field = value
            if (value != null) {
                listItem.bind(value)
                // This uses shareListener as it is at bind time, so a listener assigned later
                // reaches the footer only on the next bind or through setListener.
                setListener(shareListener)

                // Color.parseColor throws IllegalArgumentException if the hex string cannot be
                // parsed.
                book?.cover?.backgroundColorHex?.let { colorHex ->
                    val gradient = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(Color.parseColor(colorHex), Color.BLACK))
                    gradient.cornerRadius = cardView.radius
                    // The originals are captured only on the first gradient. For example, book A
                    // with a color saves the default and tints the card; book B without a color
                    // then restores it.
                    if (defaultCardBackground == null) {
                        defaultCardBackground = cardView.background
                        defaultCardElevation = cardView.cardElevation
                    }
                    cardView.background = gradient

                    cardView.cardElevation = resources.getDimension(R.dimen.author_editor_choice_card_view_elevation)
                } ?: defaultCardBackground?.let { background ->
                    cardView.background = background
                    cardView.cardElevation = defaultCardElevation
                }
            }
        }

    var shareListener: CardFooterView.ShareListener? = null

    fun setListener(listener: CardFooterView.ShareListener?) {
        findViewById<AuthorNewBookListItem>(R.id.listItem).footerView.setListener(listener)
    }

}

/*
 * A card-style view that offers three actions on a book: add to shelf, add an impression and mark
 * as already read. Assigning book recomputes how the already-read action looks and whether it
 * shows, and each click handler passes the book's formatted text and uuid to BookActionsHelper.
 * Because the setter touches the lateinit views, they must be bound before book is assigned.
 */
package com.lanvivan.app.views

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.OnClick
import com.lanvivan.R
import com.lanvivan.common.android.ViewUtils
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.SubscriptionBook
import com.lanvivan.domain.model.UserDownloadModel
import formatting.BookText

class BookActionsView protected constructor() : FrameLayout(null) {
    var book: Book? = null
        set(b) {
            field = b
            var isEnabled = false
            if (b != null) {
                val card = b.card
                // A null card gives true here, since null is not FINISHED, so only a finished card
                // greys the action out.
                isEnabled = card?.state != ICard.State.FINISHED
            }
            applyAlreadyReadState(isEnabled)
            if (book is UserDownloadModel || book is SubscriptionBook) {
                // Serials only offer the already-read action once they are completed
                val isSerialCompleted =
                    (book as? UserDownloadModel)?.type == "serial" && (book as? UserDownloadModel)?.status == "completed"
                // For a UserDownloadModel of type "serial" with status "ongoing" this is false and
                // the container hides. A SubscriptionBook casts to null, so its type is never
                // "serial" and the action shows.
                ViewUtils.setVisible(alreadyReadContainer, isSerialCompleted || !((book as? UserDownloadModel)?.type == "serial"))
            } else {
                // Any other book shows the action only when it is non-null and hasAccess() returns
                // true.
                ViewUtils.setVisible(alreadyReadContainer, book != null && book!!.hasAccess())
            }
        }

    @BindView
    lateinit var alreadyReadContainer: View

    @BindView
    lateinit var addImpressionContainer: View

    @BindView
    lateinit var addToShelfTextView: TextView

    @BindView
    lateinit var addImpressionIcon: TextView

    @BindView
    lateinit var addToShelfIcon: TextView

    @BindView
    lateinit var root: CardView

    @BindView
    lateinit var alreadyReadTextView: TextView

    @BindView
    lateinit var alreadyReadIcon: TextView

    @BindView
    lateinit var addImpressionTextView: TextView

    @OnClick
    fun onAddToShelfClick() {
        BookActionsHelper.addToShelf(this, book?.let { BookText.format(it) }, book?.uuid)
    }

    @OnClick
    fun onAddImpressionClick() {
        BookActionsHelper.addImpression(this, book?.let { BookText.format(it) }, book?.uuid)
    }

    @OnClick
    fun onAlreadyReadClick() {
        // Greys out and disables the action at once, before the helper call is made.
        applyAlreadyReadState(false)
        BookActionsHelper.markAlreadyRead(this, book?.let { BookText.format(it) }, book?.uuid)
    }

    /**
     * Enabled uses the brand and actions_icon colours, disabled uses text_context and
     * actions_icon_disabled; the container's isEnabled flag follows the same value.
     */
    private fun applyAlreadyReadState(isEnabled: Boolean) {
        alreadyReadContainer.isEnabled = isEnabled
        alreadyReadTextView.setTextColor(
            ContextCompat.getColor(
                context, if (isEnabled)
                    R.color.brand
                else
                    R.color.text_context
            )
        )
        alreadyReadIcon.setTextColor(
            ContextCompat.getColor(
                context, if (isEnabled)
                    R.color.actions_icon
                else
                    R.color.actions_icon_disabled
            )
        )
    }

    var listener: ActionsListener?
        get() = null
        set(listener) {}

    interface ActionsListener
}

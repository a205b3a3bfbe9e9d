/*
 * A horizontal card that offers read, listen or notify actions for a title, chosen by assigning a
 * Type. The type setter is the only entry point. It sets which of the three inflated buttons is
 * visible, along with the icons, background color and title margins, and it wires click listeners
 * that pass the Type's payload to the matching callback. Callbacks are read at click time, so they
 * may be assigned before or after the type, and a null callback turns a click into a no-op.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.setBackgroundColorRes
import com.lanvivan.common.android.setMargins
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.utils.extensions.isNightMode

class ReadListenButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Each variant carries what its clicks need. Read, ReadComics, Listen and ReadAndListen pass
     * their book or audiobook on, Series passes openFirstEpisode, and Notify only chooses the
     * button text. Equality of these data classes decides whether reassigning the type redraws
     * anything.
     */
    sealed class Type {
        data class Read(val book: Book) : Type()
        data class ReadComics(val book: Comicbook) : Type()
        data class Listen(val audiobook: Audiobook) : Type()
        /**
         * isAudiobook picks the background and the title wording, and openFirstEpisode picks the
         * "start" wording and is what onOpenSeriesClick receives.
         */
        data class Series(val isAudiobook: Boolean, val openFirstEpisode: Boolean) : Type()
        /**
         * isBook only picks the background: true gives bg_elevated and false gives bg_secondary2.
         */
        data class ReadAndListen(val book: Book, val audiobook: Audiobook, val isBook: Boolean) : Type()
        data class Notify(val isInWishlist: Boolean) : Type()
        object Empty : Type()
    }

    var onReadClick: ((book: Book) -> Unit)? = null
    var onReadComicsClick: ((comicbook: Comicbook) -> Unit)? = null
    var onOpenSeriesClick: ((openFirstEpisode: Boolean) -> Unit)? = null
    var onListenClick: ((audiobook: Audiobook) -> Unit)? = null
    var onNotifyClick: (() -> Unit)? = null

    private val titleText: TextView
    private val readButton: FrameLayout
    private val listenButton: FrameLayout
    private val notifyButton: FrameLayout
    private val notifyText: TextView
    private val listenIconText: TextView

    init {
        orientation = HORIZONTAL

        background = ContextCompat.getDrawable(context, R.drawable.c_read_listen_card)
        // Clips the children to the outline of the card drawable, so their backgrounds follow its
        // shape.
        clipToOutline = true

        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.bm_divider)
        dividerPadding = 12.dpToPx()
        // Dividers are drawn between visible children, inset by 12dp.
        showDividers = SHOW_DIVIDER_MIDDLE

        // Inflates into this layout itself, and the lookups below assign each view field exactly
        // once.
        val view = inflate(context, R.layout.c_read_listen, this)
        titleText = view.findViewById(R.id.text)
        readButton = view.findViewById(R.id.readButton)
        listenButton = view.findViewById(R.id.listenButton)
        notifyButton = view.findViewById(R.id.notifyButton)
        notifyText = view.findViewById(R.id.notifyText)
        listenIconText = view.findViewById(R.id.listenIconText)
    }

    /**
     * Setting a value equal to the current one is ignored, so the styling and listeners stay as
     * they were. For example, assigning Notify(true) twice runs the Notify branch once. Any new
     * value restyles the view and replaces the listener on each button it shows.
     */
    var type: Type = Type.Empty
        set(value) {
            if (field != value) {
                field = value
                when (value) {
                    is Type.Read -> {
                        // Read and ReadComics share the plain layout: only the read button, no
                        // icons, a bg_elevated background and zero title margins.
                        resetLayout()
                        titleText.setMargins(left = 0, right = 0)
                        readButton.setOnClickListener { onReadClick?.invoke(value.book) }
                    }

                    is Type.ReadComics -> {
                        resetLayout()
                        titleText.setMargins(left = 0, right = 0)
                        // Comics go to their own callback rather than onReadClick, although they
                        // use the same button.
                        readButton.setOnClickListener { onReadComicsClick?.invoke(value.book) }
                    }

                    is Type.Series -> {
                        readButton.visibility = View.VISIBLE
                        listenButton.visibility = View.GONE
                        notifyButton.visibility = View.GONE
                        // Series uses the read button as its single action. The 48dp side margins
                        // and the title text are set only in this branch.
                        setIcons(false)
                        setBackgroundColorRes(
                            if (value.isAudiobook) ContextCompat.getColor(context, R.color.bg_secondary2)
                            else ContextCompat.getColor(context, R.color.bg_elevated)
                        )
                        setTitleText(value.isAudiobook, value.openFirstEpisode)
                        titleText.setMargins(left = 48.dpToPx(), right = 48.dpToPx())
                        readButton.setOnClickListener {
                            onOpenSeriesClick?.invoke(value.openFirstEpisode)
                        }
                    }

                    is Type.ReadAndListen -> {
                        readButton.visibility = View.VISIBLE
                        listenButton.visibility = View.VISIBLE
                        notifyButton.visibility = View.GONE
                        // Only this type shows the read and listen icons, because both buttons sit
                        // side by side.
                        setIcons(true)
                        titleText.setMargins(left = 0, right = 0)
                        setBackgroundColorRes(
                            if (value.isBook) ContextCompat.getColor(context, R.color.bg_elevated)
                            else ContextCompat.getColor(context, R.color.bg_secondary2)
                        )
                        readButton.setOnClickListener { onReadClick?.invoke(value.book) }
                        listenButton.setOnClickListener { onListenClick?.invoke(value.audiobook) }
                    }

                    is Type.Listen -> {
                        // Shows only the listen button, on bg_secondary2, the same background that
                        // Series and ReadAndListen use for the audiobook case.
                        readButton.visibility = View.GONE
                        listenButton.visibility = View.VISIBLE
                        notifyButton.visibility = View.GONE
                        setIcons(false)
                        setBackgroundColorRes(ContextCompat.getColor(context, R.color.bg_secondary2))
                        listenButton.setOnClickListener { onListenClick?.invoke(value.audiobook) }
                    }

                    is Type.Notify -> {
                        readButton.visibility = View.GONE
                        listenButton.visibility = View.GONE
                        notifyButton.visibility = View.VISIBLE
                        setIcons(false)
                        // The text and its color depend on the wishlist flag, while the click
                        // always calls onNotifyClick with no arguments.
                        setNotifyButtonText(value.isInWishlist)
                        setBackgroundColorRes(ContextCompat.getColor(context, R.color.bg_tertiary))
                        notifyButton.setOnClickListener { onNotifyClick?.invoke() }
                    }

                    // Empty hides every button and clears the icons, but it keeps the background
                    // and margins left by the previous type.
                    Type.Empty -> {
                        readButton.visibility = View.GONE
                        listenButton.visibility = View.GONE
                        notifyButton.visibility = View.GONE
                        setIcons(false)
                    }
                }
            }
        }

    /**
     * Maps the two flags to wording. Audiobook with first episode gives start_listen, audiobook
     * alone gives listen, first episode alone gives start_read, and neither gives read.
     */
    private fun setTitleText(isAudiobook: Boolean, openFirstEpisode: Boolean) {
        titleText.setText(
            when {
                isAudiobook && openFirstEpisode -> context.getString(R.string.start_listen)
                isAudiobook -> context.getString(R.string.listen)
                openFirstEpisode -> context.getString(R.string.start_read)
                !openFirstEpisode -> context.getString(R.string.read)
                else -> ""
            }
        )
    }

    /**
     * Base state for Read and ReadComics.
     */
    private fun resetLayout() {
        readButton.visibility = View.VISIBLE
        listenButton.visibility = View.GONE
        notifyButton.visibility = View.GONE
        setIcons(false)
        setBackgroundColorRes(ContextCompat.getColor(context, R.color.bg_elevated))
    }

    /**
     * Icons go on the start side of the title and of the listen label. The zero ids remove any
     * drawable set earlier, so switching icons off also clears them.
     */
    private fun setIcons(showIcons: Boolean) {
        if (showIcons) {
            titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_read_book, 0, 0, 0)
            listenIconText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_listen_book,
                0,
                0,
                0
            )
        } else {
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            listenIconText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * In the wishlist case the text is added_to_wishlist, colored bg_minimal by day or bg_elevated
     * in night mode. Otherwise the text is notify_about_release, always in bg_elevated. For
     * example, isInWishlist true in night mode gives bg_elevated text.
     */
    private fun setNotifyButtonText(isInWishlist: Boolean) {
        if (isInWishlist) {
            notifyText.text = notifyText.context.getString(R.string.added_to_wishlist)
            if (!notifyText.context.isNightMode()) {
                notifyText.setTextColor(
                    ContextCompat.getColor(
                        notifyText.context,
                        R.color.bg_minimal
                    )
                )
            } else {
                notifyText.setTextColor(
                    ContextCompat.getColor(
                        notifyText.context,
                        R.color.bg_elevated
                    )
                )
            }
        } else {
            notifyText.text = notifyText.context.getString(R.string.notify_about_release)
            notifyText.setTextColor(ContextCompat.getColor(notifyText.context, R.color.bg_elevated))
        }
    }
}

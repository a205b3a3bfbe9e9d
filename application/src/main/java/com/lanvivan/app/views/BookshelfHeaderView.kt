/*
 * Header for a bookshelf screen, sized to a fraction of the screen width. Assigning bookshelf
 * renders the cover image, an avatar for the author or else the creator, the title, and a marker
 * for HIDDEN shelves. Clicking the avatar first logs an analytics event chosen by shelf type, then
 * notifies the host listener. The first non-null shelf set on a view that is already laid out is
 * revealed with an animation.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.lanvivan.app.R
import com.lanvivan.common.android.animateRevealIn
import com.lanvivan.common.android.getScreenWidth
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.utils.imageLoader
import kotlin.properties.Delegates

class BookshelfHeaderView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnHostClickListener {
        fun onProfileClick(creator: UserProfile)
        fun onAuthorClick(author: Author)
    }

    companion object {
        // Header height: screen width scaled by a fraction taken from resources
        private fun Context.screenHeightFraction(): Int {
            val outValue = TypedValue()
            resources.getValue(2131165309, outValue, true)
            return (getScreenWidth() * outValue.float).toInt()
        }
    }

    var onHostClickListener: OnHostClickListener? = null

    /**
     * An equal value skips re-rendering, and setting null keeps the last rendered shelf on screen.
     */
    var bookshelf: Bookshelf? by Delegates.observable<Bookshelf?>(null) { _, old, new ->
        if (old != new) {
            new?.let {
                // Animate only when the first bookshelf is set
                val animateReveal = old == null && ViewCompat.isLaidOut(this)
                if (animateReveal) makeInvisible()
                render(it)
                if (animateReveal) animateRevealIn()
            }
        }
    }

    var image: ImageView
    var avatar: Avatar
    var textViewTitle: TextView
    var bookShelfPrivate: ConstraintLayout

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.screenHeightFraction())

        inflate(context, 2131624442, this).apply {
            image = findViewById(R.id.image)!!
            avatar = findViewById(R.id.avatar)!!
            textViewTitle = findViewById(R.id.textViewTitle)!!
            bookShelfPrivate = findViewById(R.id.bookShelfPrivate)!!
        }
    }

    private fun render(bookshelf: Bookshelf) {
        val host = bookshelf.createHost()
        imageLoader(host.isMe).displayImage(bookshelf.cover.large, image)
        avatar.bind(host)
        // The listener is replaced on each render, so a click always acts on the latest shelf.
        avatar.setOnClickListener {
            trackOpen(bookshelf)
            notifyHostClick(bookshelf)
        }
        textViewTitle.text = bookshelf.title
        bookShelfPrivate.setVisible(bookshelf.state == Bookshelf.State.HIDDEN)
    }

    private fun notifyHostClick(bookshelf: Bookshelf) {
        val author = bookshelf.author
        // An author takes priority over the creator; when the listener is null, neither branch
        // does anything.
        if (author != null && onHostClickListener != null) {
            onHostClickListener?.onAuthorClick(author)
        } else {
            onHostClickListener?.onProfileClick(bookshelf.creator)
        }
    }

    /**
     * An author host is never marked as the current user; only a creator is checked through
     * ProfileInfoManager.
     */
    private fun Bookshelf.createHost(): Bookshelf.Host {
        val author = this.author
        return if (author != null) {
            Bookshelf.Host(author.name, author.image.small, false)
        } else {
            val profile = this.creator
            Bookshelf.Host(profile.name, profile.avatarUrl, ProfileInfoManager.isMe(profile))
        }
    }

    private fun trackOpen(bookshelf: Bookshelf) {
        // BOOKSHELF logs the creator id as "user", SERIES logs the author uuid (null when the
        // shelf has no author), and any other type logs nothing.
        when (bookshelf.type) {
            Bookshelf.Type.BOOKSHELF -> trackShelfAuthor(
                type = "user",
                id = bookshelf.creator.id.toString()
            )
            Bookshelf.Type.SERIES -> bookshelf.author.let { trackAuthor(type = "author", id = it?.uuid) }
            else -> {
            }
        }
    }
}

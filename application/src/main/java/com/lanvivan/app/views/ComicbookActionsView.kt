/*
 * A row of actions for a comic and its post. Its counts and like state are filled from a Post, and
 * its taps pass whatever post or comic was last set to a Listener. The view inflates its layout
 * and binds the lateinit child views in init, and the visibility setters and setPost rely on those
 * views. setComicbook also feeds the book property, which wires the impression button to
 * onAddImpressionClickListener.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.ButterKnife

import com.lanvivan.R
import com.lanvivan.common.android.setViewOnClick
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Post

/**
 * The actions under a finished comic: the post's comments and likes, adding the comic to a
 * bookshelf and rating it. Each tap hands the current post or comic to [listener].
 */
@Deprecated("Remove after books series release")
class ComicbookActionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface Listener {
        fun onPostOpen(post: Post?)
        fun onPostLikeClick(post: Post?)
        fun onComicbookAddToBookshelf(comicbook: Comicbook?)
        fun onComicbookRate(comicbook: Comicbook?)
    }

    lateinit var commentsContainer: View
    lateinit var commentsTextView: TextView
    lateinit var commentsIcon: TextView
    lateinit var likeContainer: View
    lateinit var likeTextView: TextView
    lateinit var likeIcon: TextView
    lateinit var addToBookshelfContainer: View
    lateinit var addToBookshelfTextView: TextView
    lateinit var addToBookshelfIcon: TextView
    lateinit var impressionContainer: View
    lateinit var impressionTextView: TextView
    lateinit var impressionIcon: TextView

    var listener: Listener? = null
    private var comicbook: Comicbook? = null
    private var post: Post? = null

    /**
     * Each flag's setter shows or hides its container right away; the initial true is not pushed
     * to the views, so the layout's own visibility holds until a setter runs.
     */
    var isShowComments: Boolean = true
        set(value) {
            field = value
            commentsContainer.show(value)
        }
    var isShowLikes: Boolean = true
        set(value) {
            field = value
            likeContainer.show(value)
        }

    /**
     * Setting an equal book returns before any binding, so the click handler is not set again.
     */
    var book: IBook? = null
        set(value) {
            if (value == field) return

            field = value
            bindBook(value)
        }

    var onAddImpressionClickListener: ((IBook) -> Unit)? = null

    init {
        inflate(context, R.layout.view_comicbook_actions, this)
        // This must follow the inflate, since it binds the fields to views of that layout.
        ButterKnife.bind(this)
    }

    fun setComicbook(comicbook: Comicbook?) {
        // The same comic also becomes book, so the impression button is wired to it.
        this.comicbook = comicbook
        book = comicbook
    }

    /** The post's counts show beside their actions; a liked post marks its like. */
    fun setPost(post: Post?) {
        this.post = post
        // A null post or a null count shows empty text.
        commentsTextView.text = post?.commentsCount?.toString().orEmpty()
        likeTextView.text = post?.likesCount?.toString().orEmpty()
        likeIcon.isSelected = post?.isLiked == true
        // A post that is unliked or null shows the icon unselected at half opacity.
        likeIcon.alpha = if (post?.isLiked == true) 1f else 0.5f
    }

    /**
     * Passes the stored post as it is, which is null if setPost was never called or was given
     * null.
     */
    fun onCommentsClick() {
        listener?.onPostOpen(post)
    }

    fun onLikesClick() {
        listener?.onPostLikeClick(post)
    }

    fun onAddToBookshelfClick() {
        listener?.onComicbookAddToBookshelf(comicbook)
    }

    fun onAddImpressionClick() {
        listener?.onComicbookRate(comicbook)
    }

    private fun bindBook(book: IBook?) {
        if (book == null) return

        // The handler captures this book but reads onAddImpressionClickListener at tap time, so
        // that listener may be set after the book; a null book sets no handler at all.
        setViewOnClick(R.id.add_impression) { onAddImpressionClickListener?.invoke(book) }
    }
}

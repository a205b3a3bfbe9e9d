/*
 * Avatar cell for an authors feed. bind stores the author and its position and loads the image. It
 * then styles the name color, a secondary hat picture, the avatar rotation and size, and a
 * grayscale filter, all from the position and the feed mode. In SINGLE_AUTHOR mode, positions
 * other than 0 are grayed with neutral text, and position 0 gets no click handling. Call bind
 * before setOnClickListener and again whenever the position changes.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.lanvivan.app.adapters.FeedAdapter
import com.lanvivan.domain.model.Author
import com.lanvivan.utils.imageLoader

class AuthorAvatarListItem : FrameLayout {

    private lateinit var avatarImage: ImageView
    private lateinit var secondaryImage: ImageView
    private lateinit var nameView: TextView

    /**
     * Reused across binds. setSaturation rewrites the whole matrix, so nothing carries over from
     * an earlier bind.
     */
    private val saturationMatrix = ColorMatrix()
    /**
     * Index n of position % 4 picks both this secondary image and the matching rotation and size
     * case in applyRotation, so the two lists must stay in the same order.
     */
    private val avatarResIds = intArrayOf(R.drawable.author_hat_1, R.drawable.author_hat_2, R.drawable.author_hat_3, R.drawable.author_hat_4)

    private var author: Author? = null
    private var position: Int = 0
    private var feedMode: FeedAdapter.AuthorsFeedMode? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.view_author_avatar_list_item, this).apply {
            avatarImage = findViewById<View>(R.id.imageViewAvatar) as ImageView
            secondaryImage = findViewById<View>(R.id.imageViewGrayAvatar) as ImageView
            nameView = findViewById<View>(R.id.textViewAuthorName) as TextView
        }
    }

    /**
     * Delegates to the primary constructor, which inflates the layout, and then records the feed
     * mode. The primary constructor alone leaves feedMode null, which is treated as not
     * SINGLE_AUTHOR.
     */
    constructor(context: Context, attrs: AttributeSet? = null, feedMode: FeedAdapter.AuthorsFeedMode? = null): this(context, attrs) {
        this.feedMode = feedMode
    }

    private fun setAvatarSize(widthRes: Int, heightRes: Int) {
        val resources = context.resources
        // Changes the existing params and then reassigns them, which makes the view request a new
        // layout. This relies on the inflated layout having already set params.
        avatarImage.layoutParams.apply {
            width = resources.getDimensionPixelOffset(widthRes)
            height = resources.getDimensionPixelOffset(heightRes)
        }.also {
            avatarImage.layoutParams = it
        }
    }

    private fun applyGrayscale() {
        // For example, SINGLE_AUTHOR with position 3 gets a zero-saturation filter on both images.
        // Position 0, or any other mode, clears the filters, so a recycled view loses gray left
        // from an earlier bind.
        if (feedMode == FeedAdapter.AuthorsFeedMode.SINGLE_AUTHOR && position != 0) {
            saturationMatrix.setSaturation(0f)
            with(ColorMatrixColorFilter(saturationMatrix)) {
                avatarImage.colorFilter = this
                secondaryImage.colorFilter = this
            }
        } else {
            avatarImage.colorFilter = null
            secondaryImage.colorFilter = null
        }
    }

    private fun applyRotation() {
        // Position 5 gives index 1: the second hat, zero rotation and the small size. The position
        // must be non-negative, because a negative remainder would index the array out of bounds.
        with(position % avatarResIds.size) {
            secondaryImage.setImageResource(avatarResIds[this])

            when(this) {
                0 -> {
                    avatarImage.rotation = -1f
                    setAvatarSize(R.dimen.admin_author_list_item_hat_extra_large_width, R.dimen.admin_author_list_item_hat_extra_large_height)
                }
                // Index 1 resets rotation to the view default, so a reused view does not keep
                // rotation from an earlier bind.
                1 -> {
                    avatarImage.rotation = 0f
                    setAvatarSize(R.dimen.admin_author_list_item_hat_small_width, R.dimen.admin_author_list_item_hat_small_height)
                }
                2 -> {
                    avatarImage.rotation = -2f
                    setAvatarSize(R.dimen.admin_author_list_item_hat_medium_width, R.dimen.admin_author_list_item_hat_medium_height)
                }
                3 -> {
                    avatarImage.rotation = -10f
                    setAvatarSize(R.dimen.admin_author_list_item_hat_large_width, R.dimen.admin_author_list_item_hat_large_height)
                }
            }
        }
    }

    private fun setName(name: String?) {
        nameView.text = name

        // Uses the same rule as applyGrayscale, so grayed avatars and neutral name text always go
        // together.
        @ColorRes val resId = if(feedMode == FeedAdapter.AuthorsFeedMode.SINGLE_AUTHOR && position != 0)
            R.color.admin_audiobook_name_item_text_color_neutral
        else
            R.color.admin_author_item_text_color_dark_grey

        nameView.setTextColor(ContextCompat.getColor(context, resId))
    }

    fun bind(author: Author, position: Int): AuthorAvatarListItem {
        this.author = author
        this.position = position
        imageLoader().displayImage(author.imageSrc, avatarImage)
        setName(author.name)
        // Both of these steps read position, so they must run after it is stored above.
        applyRotation()
        applyGrayscale()
        return this
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Reads position, so call after bind. Any listener already on frameAvatar is cleared
        // before returning early.
        if(feedMode == FeedAdapter.AuthorsFeedMode.SINGLE_AUTHOR && position == 0) {
            (findViewById<View>(R.id.frameAvatar) as View).setOnClickListener(null)
            return
        }

        (findViewById<View>(R.id.frameAvatar) as View).setOnClickListener { listener?.onClick(it) }
    }

    class ViewHolder(authorListItem: AuthorAvatarListItem) : BaseViewHolder<AuthorAvatarListItem>(authorListItem) {
        override fun unbind() {
            // Clears the bitmap so a recycled cell does not keep the previous author's picture.
            view.avatarImage.setImageBitmap(null)
        }
    }

    companion object
}

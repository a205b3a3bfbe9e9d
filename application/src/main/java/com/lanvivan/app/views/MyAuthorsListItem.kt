/*
 * Shows one author row with an avatar, name, follow state and counters. bind fills the views from
 * an Author, keeps it for defaultAnalyticsId and returns the view for chaining. The nested
 * ViewHolder clears the avatar on unbind.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lanvivan.app.R
import com.lanvivan.common.android.setVisibleOrGone
import com.lanvivan.domain.model.Author
import com.lanvivan.utils.CountersFormatterUtils
import com.lanvivan.utils.getCircleImageOptions
import com.lanvivan.utils.imageLoader
import com.nostra13.universalimageloader.core.DisplayImageOptions

class MyAuthorsListItem(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * The circle radius is half the avatar size, so a 96px avatar gives a 48px radius, which makes
     * a full circle.
     */
    private val imageOptions: DisplayImageOptions = getCircleImageOptions(resources.getDimensionPixelOffset(R.dimen.author_avatar_size) / 2)
    private var author: Author? = null
    var controlType = "list"

    var avatar: ImageView
    var textViewName: TextView
    var followButton: FollowingButton
    var textViewCounters: TextView

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val view = inflate(context, R.layout.item_author_full, this)

        avatar = view.findViewById<View>(R.id.authorAvatarImageView) as ImageView
        textViewName = view.findViewById<View>(R.id.textViewName) as TextView
        followButton = view.findViewById<View>(R.id.followButton) as FollowingButton
        textViewCounters = view.findViewById<View>(R.id.textViewCounters) as TextView
    }

    fun bind(author: Author): MyAuthorsListItem {
        // The author is stored so defaultAnalyticsId can read it after binding.
        this.author = author

        // imageSrc wins when present; author.image.small is used only when it is null.
        author.imageSrc?.let {
            imageLoader().displayImage(it, avatar, imageOptions)
        } ?: imageLoader().displayImage(author.image.small, avatar, imageOptions)

        textViewName.text = author.name

        followButton.setIsSubscribed(author.isFollowing)

        val countersString = CountersFormatterUtils.getCountersString(context, author)
        textViewCounters.text = countersString
        // The counters line is hidden when the formatter returns an empty string.
        textViewCounters.setVisibleOrGone(countersString.isNotEmpty())

        return this
    }

    /**
     * Null until bind is called. After that it gives the author's uuid, or the name when uuid is
     * null.
     */
    val defaultAnalyticsId: String?
        get() = author?.uuid ?: author?.name

    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener goes on the inner background view. The wrapper lambda is set even for a
        // null listener, so the background stays clickable and a tap then does nothing.
        findViewById<View>(R.id.background).setOnClickListener {
            listener?.onClick(it)
        }
    }

    companion object

    class ViewHolder(authorListItem: MyAuthorsListItem) : BaseViewHolder<MyAuthorsListItem>(authorListItem) {
        override fun unbind() {
            // Clearing the bitmap keeps a recycled row from showing the previous author's avatar
            // before the next bind loads a new one.
            view.avatar.setImageBitmap(null)
        }
    }

}

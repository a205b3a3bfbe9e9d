/*
 * Author row card that shows the avatar, name, follower counters and follow button. It routes
 * clicks through an analytics event before the caller's listener. Its child views are found once
 * in init, and bindAuthor fills them and stores the author for analytics ids. The ViewHolder
 * clears the avatar when the row is recycled.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.lanvivan.app.R
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.Author
import com.lanvivan.utils.CountersFormatterUtils
import com.lanvivan.utils.getCircleImageOptions
import com.lanvivan.utils.imageLoader
import com.nostra13.universalimageloader.core.DisplayImageOptions

class AuthorListItem(
        context: Context,
        attrs: AttributeSet? = null

) : FrameLayout(context, attrs) {

    lateinit var root: CardView

    lateinit var avatar: ImageView

    lateinit var textViewName: TextView

    lateinit var textViewCounters: TextView

    lateinit var followButton: FollowingButton

    private var author: Author? = null

    /**
     * Half the author width is passed, so the circle option gets a radius, not a diameter.
     */
    private val imageOptions: DisplayImageOptions =
        getCircleImageOptions(resources.getDimensionPixelOffset(R.dimen.author_width) / 2)

    /**
     * This goes into the analytics event name, so the default "list" produces "list_item".
     */
    var controlType: String = "list"

    val defaultAnalyticsId: String?
        get() = author?.uuid ?: author?.name

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val view = View.inflate(context, R.layout.author_list_item, this)
        root = view.findViewById<CardView>(R.id.root)
        avatar = view.findViewById<ImageView>(R.id.card_image)
        textViewName = view.findViewById<TextView>(R.id.name)
        textViewCounters = view.findViewById<TextView>(R.id.card_subtitle)
        followButton = view.findViewById<FollowingButton>(R.id.card_action)
    }

    fun bindAuthor(author: Author): AuthorListItem {
        this.author = author

        // A null isFollowing counts as not subscribed.
        followButton.setIsSubscribed(author.isFollowing == true)

        imageLoader().displayImage(author.image.small, avatar, imageOptions)

        textViewName.text = author.name

        val countersString = CountersFormatterUtils.getCountersString(context, author)
        textViewCounters.text = countersString
        // Empty counters hide the line instead of leaving a blank gap.
        textViewCounters.setVisible(countersString.isNotEmpty())

        return this
    }

    /**
     * The listener goes on the card_background child, not on this view. The click is tracked even
     * when l is null.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        findViewById<View>(R.id.card_background).setOnClickListener {
            sendTrackEvent(this)
            l?.onClick(it)
        }
    }

    class ViewHolder(authorListItem: AuthorListItem) : BaseViewHolder<AuthorListItem>(authorListItem) {
        override fun recycle() {
            // Clears the old bitmap so a reused row does not show the previous author's avatar
            // while the new one loads.
            view.avatar.setImageBitmap(null)
        }
    }

    companion object {
        private fun sendTrackEvent(item: AuthorListItem) {
            item.trackItemEvent(replacement = item.controlType)
        }
    }
}

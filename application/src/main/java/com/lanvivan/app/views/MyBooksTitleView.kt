/*
 * Shows a horizontal header row with a lock icon, a name and a circular avatar, inflated from
 * include_my_books_header. bindUser fills those three views for one user and can be called again
 * to rebind. Taps on the avatar go to onAvatarClickListener, which is looked up at tap time.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvivan.R
import com.lanvivan.common.android.setPaddingRes
import com.lanvivan.common.android.setViewOnClick
import com.lanvivan.utils.getCircleImageOptions
import com.lanvivan.utils.imageLoader
import com.nostra13.universalimageloader.core.DisplayImageOptions

import kotlin.jvm.JvmOverloads

class MyBooksTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Property initializers run in declaration order, so these options exist before init. They are
     * sized from the avatar dimension so loaded images are cut to a circle of that size.
     */
    private val imageOptions: DisplayImageOptions =
        getCircleImageOptions(resources.getDimensionPixelOffset(R.dimen.my_books_header_avatar_size))

    val lock: ImageView
    val title: TextView
    val avatar: ImageView

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER_VERTICAL
        orientation = LinearLayout.HORIZONTAL

        setPaddingRes(R.dimen.my_books_header_start_end_padding, R.dimen.my_books_header_top_bottom_padding)
        val v = View.inflate(context, R.layout.include_my_books_header, this)
        lock = v.findViewById<View>(R.id.lock) as ImageView
        title = v.findViewById<View>(R.id.name) as TextView
        avatar = v.findViewById<View>(R.id.avatar) as ImageView

        // The lambda reads onAvatarClickListener only when the avatar is tapped. That makes it
        // fine that the property is declared, and set to null, after this block.
        setViewOnClick(R.id.avatar) { onAvatarClickListener?.invoke() }
    }

    fun bindUser(title: String, isPrivate: Boolean, userImage: String?) {
        // GONE removes the lock's space, so the title moves over when the user is not private.
        lock.visibility = if (isPrivate) View.VISIBLE else View.GONE
        this.title.text = title
        // A null image cancels any pending load and clears the avatar (or shows the empty-uri image).
        imageLoader().displayImage(userImage, avatar, imageOptions)
    }

    var onAvatarClickListener: (() -> Unit)? = null

    class ViewHolder(myBooksTitleView: MyBooksTitleView) : BaseViewHolder<MyBooksTitleView>(myBooksTitleView)
}

/*
 * Shows a picture with a name beside it. The picture's side is set from a Size in dp, and the
 * picture is loaded round with Glide, or a placeholder is shown when there is no URL.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanvivan.R
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.UserProfile

/**
 * A user's round picture with the name beside it.
 */
class Avatar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The picture's side: small in lists, medium on cards. */
    enum class Size(val dp: Int) { XSMALL(20), SMALL(24), MEDIUM(32) }

    private val image: ImageView
    val userName: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.view_avatar, this)
        image = findViewById(R.id.avatar_image)
        userName = findViewById(R.id.avatar_user_name)
    }

    /**
     * A shelf host is always drawn at MEDIUM size.
     */
    fun bind(host: Bookshelf.Host) = show(host.name, host.avatarUrl, Size.MEDIUM)

    fun bind(user: UserProfile, size: Size) = show(user.name, user.avatarUrl, size)

    private fun show(name: String?, url: String?, size: Size) {
        userName.text = name
        // Converts dp to pixels and truncates. For example, MEDIUM's 32 dp at density 2.0 gives 64
        // px, and at 1.5 gives 48 px.
        val side = (size.dp * resources.displayMetrics.density).toInt()
        image.layoutParams = image.layoutParams.apply { width = side; height = side }
        // A null or empty URL shows the placeholder drawable; any other URL is loaded and cropped
        // to a circle.
        if (url.isNullOrEmpty()) image.setImageResource(R.drawable.entry_avatar)
        else Glide.with(this).load(url).circleCrop().into(image)
    }
}

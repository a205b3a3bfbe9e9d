package com.lanvivan.app.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import butterknife.ButterKnife
import com.lanvivan.R

/**
 * A tab of the main screen's tab bar: its icon over its title. In portrait the title shows only
 * where the resources ask for it.
 */
class CustomTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    lateinit var imageView: ImageView
    lateinit var textViewTitle: TextView
    @JvmField var showTabsInPortrait = false

    init {
        inflate(context, R.layout.view_custom_tab, this)
        ButterKnife.bind(this)
    }

    fun bind(@StringRes titleRes: Int, icon: Drawable?) {
        textViewTitle.setText(titleRes)
        imageView.setImageDrawable(icon)
        val isPortrait = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        textViewTitle.visibility = if (isPortrait && !showTabsInPortrait) View.GONE else View.VISIBLE
    }
}

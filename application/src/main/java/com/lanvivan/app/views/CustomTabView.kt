/*
 * A main-screen tab cell inflated from a layout, with its views and a boolean resource bound by
 * ButterKnife. bind sets the icon and title, and shows the title when the resource flag is set or
 * the screen is currently in landscape.
 */
package com.lanvivan.app.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import butterknife.BindBool
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.common.android.show

/**
 * A tab of the main screen: its icon, with its title under it in landscape, or in portrait too
 * where the resources say so.
 */
class CustomTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @BindView(R.id.tab_image) lateinit var imageView: ImageView
    @BindView(R.id.tab_title) lateinit var textViewTitle: TextView
    /**
     * The false default is overwritten by the resource value during ButterKnife.bind in init.
     */
    @BindBool(R.bool.show_tabs_in_portrait) @JvmField var showTabsInPortrait: Boolean = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        inflate(context, R.layout.view_custom_tab, this)
        ButterKnife.bind(this)
    }

    fun bind(@StringRes title: Int, icon: Drawable?) {
        imageView.setImageDrawable(icon)
        textViewTitle.setText(title)
        // The orientation is read at bind time, so after a rotation the title changes only when
        // bind runs again.
        textViewTitle.show(showTabsInPortrait || resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }
}

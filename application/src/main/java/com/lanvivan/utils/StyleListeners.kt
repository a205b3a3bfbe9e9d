package com.lanvivan.utils

import android.app.Activity
import android.view.View
import androidx.core.graphics.ColorUtils
import com.lanvivan.styler.Style
import com.lanvivan.styler.Styler

/** Puts the status and navigation bars in the background colour of each theme the Styler applies. */
class SystemUiForCurrentThemeListener(private val activity: Activity) : Styler.StyleListener {

    override fun onStyleApplied(style: Style) {
        val window = activity.window
        window.statusBarColor = style.colorBackground
        window.navigationBarColor = style.colorBackground
        val light = ColorUtils.calculateLuminance(style.colorBackground) > LIGHT_LUMINANCE
        var flags = window.decorView.systemUiVisibility
        if (Styler.isLightStatusBarSupported()) flags = flags.with(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light)
        if (Styler.isLightNavigationBarSupported()) flags = flags.with(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light)
        window.decorView.systemUiVisibility = flags
    }

    private fun Int.with(flag: Int, on: Boolean) = if (on) this or flag else this and flag.inv()

    private companion object {
        const val LIGHT_LUMINANCE = 0.5
    }
}

/** Paints the activity's window in every style the Styler passes through, the blended ones included. */
class OnIntermediateStyleAppliedListener(private val activity: Activity) : Styler.StyleListener {

    override fun onStyleApplied(style: Style) = activity.window.decorView.setBackgroundColor(style.colorBackground)
}

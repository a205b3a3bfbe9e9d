/*
 * Maps each background role to one color from a Style and writes it onto the view as its
 * background. A CardView is the exception: it takes the main background color whatever the role.
 */
package com.lanvivan.styler

import android.view.View
import androidx.cardview.widget.CardView
import com.lanvivan.common.android.setBackgroundColorRes

enum class Background : Role<View> {
    VIEW_FILL,
    READER_FILL,
    BASE_DEFAULT_FILL,
    VIEW_TINT,
    BASE_DEFAULT_TINT,
    VIEW_BRIGHTNESS,
    ACCENT,
    PROGRESS_BACKGROUND;

    override fun applyStyle(view: View, style: Style) {
        // Unlike Control, a detached view is not retried when it attaches. The call is simply
        // dropped.
        if (!view.isAttachedToWindow) return
        // This check comes before the role switch, so a CardView gets colorBackground even for
        // READER_FILL or ACCENT.
        if (view is CardView) {
            view.setCardBackgroundColor(style.colorBackground)
            return
        }
        when (this) {
            VIEW_FILL -> view.setBackgroundColor(style.colorBackground)
            READER_FILL -> view.setBackgroundColor(style.readerBackground)
            BASE_DEFAULT_FILL -> view.setBackgroundColor(style.baseDefaultBackground)
            PROGRESS_BACKGROUND -> view.setBackgroundColor(style.progressLayoutBackground)
            VIEW_TINT -> view.setBackgroundColorRes(style.colorBackground)
            BASE_DEFAULT_TINT -> view.setBackgroundColorRes(style.baseDefaultBackground)
            VIEW_BRIGHTNESS -> view.setBackgroundColorRes(style.brightnessSettingsBackground)
            ACCENT -> view.setBackgroundColorRes(style.colorAccent)
        }
    }
}

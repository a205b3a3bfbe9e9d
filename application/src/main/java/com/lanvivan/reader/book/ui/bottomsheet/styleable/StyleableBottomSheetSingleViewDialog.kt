/*
 * Sets up a bottom sheet dialog's system bars from a SystemUiTheme, and tints its root and content
 * views through Styler while the dialog is started. In HIDE mode it goes fullscreen with dark
 * system UI at creation and again whenever the window regains focus. It also shows the window
 * non-focusable during show.
 */
package com.lanvivan.reader.book.ui.bottomsheet.styleable

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.StyleRes
import com.lanvivan.common.android.enterDialogFullscreen
import com.lanvivan.common.android.view.bottomsheet.BottomSheetSingleViewDialog
import com.lanvivan.reader.book.utils.applyDarkSystemUi
import com.lanvivan.reader.book.utils.applyLightSystemUi
import com.lanvivan.styler.Background
import com.lanvivan.styler.Role
import com.lanvivan.styler.Styler
import com.lanvivan.styler.Styler.RoleViews
import com.lanvivan.styler.roleViews

internal class StyleableBottomSheetSingleViewDialog : BottomSheetSingleViewDialog {
    /**
     * Built lazily on first onStart, after the dialog has created rootView and contentView; both
     * take the same background tint role.
     */
    private val styleableViews: Set<RoleViews<out View, out Role<out View>>> by lazy {
        setOf(
            roleViews(Background.VIEW_TINT, rootView),
            roleViews(Background.VIEW_TINT, contentView)
        )
    }

    private val systemUiTheme: SystemUiTheme

    constructor(
        context: Context,
        @StyleRes theme: Int,
        systemUiTheme: SystemUiTheme
    ): super(context, theme) {
         this.systemUiTheme = systemUiTheme
    }

    /**
     * System UI is set before super.onCreate, so it is in place before the sheet is built; any
     * other SystemUiTheme value leaves it untouched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        when(systemUiTheme){
            SystemUiTheme.CURRENT_THEME -> applyDarkSystemUi()
            SystemUiTheme.LIGHT_THEME -> applyLightSystemUi()
            SystemUiTheme.HIDE -> {
                enterDialogFullscreen()
                applyDarkSystemUi()
            }
            else -> Unit
        }
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop so Styler holds the views only while the dialog is visible.
        Styler.register(styleableViews)
    }

    override fun onStop() {
        Styler.unregister(styleableViews)
        super.onStop()
    }

    /**
     * Focus changes can bring the system bars back, so HIDE mode hides them again each time the
     * window regains focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && systemUiTheme == SystemUiTheme.HIDE) {
            enterDialogFullscreen()
            applyDarkSystemUi()
        }
    }

    /**
     * While the system UI is hidden, the window is shown as not focusable and made focusable again afterwards.
     */
    override fun show() {
        if (systemUiTheme == SystemUiTheme.HIDE) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            super.show()
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } else {
            super.show()
        }
    }
}

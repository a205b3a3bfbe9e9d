/*
 * Wraps a bottom-sheet menu dialog so its body and root views take the Styler background tint and
 * its system bars follow a chosen mode. The views are registered with Styler on start and
 * unregistered on stop. In HIDE mode the dialog enters fullscreen with dark system UI at creation
 * and again each time it regains focus.
 */
package com.lanvivan.reader.book.ui.bottomsheet.styleable

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.lanvivan.common.android.enterDialogFullscreen
import com.lanvivan.common.android.view.bottomsheet.BottomSheetMenuDialog
import com.lanvivan.reader.book.utils.applyDarkSystemUi
import com.lanvivan.reader.book.utils.applyLightSystemUi
import com.lanvivan.styler.Background
import com.lanvivan.styler.Styler
import com.lanvivan.styler.roleViews

class StyleableBottomSheetMenuDialog<D, V : View>(
        context: Context,
        style: Int,
        private val systemUiTheme: SystemUiTheme
) :
        BottomSheetMenuDialog<D, V>(context, style) {

    /**
     * Built lazily, so bodyView and rootView are first read at onStart rather than at
     * construction.
     */
    private val styleableViews by lazy {
        setOf(
                roleViews(Background.VIEW_TINT, bodyView),
                roleViews(Background.VIEW_TINT, rootView)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        when (systemUiTheme) {
            SystemUiTheme.CURRENT_THEME -> applyDarkSystemUi()
            SystemUiTheme.LIGHT_THEME -> applyLightSystemUi()
            SystemUiTheme.HIDE -> {
                enterDialogFullscreen()
                applyDarkSystemUi()
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        Styler.register(styleableViews)
    }

    override fun onStop() {
        Styler.unregister(styleableViews)
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus && systemUiTheme == SystemUiTheme.HIDE) {
            enterDialogFullscreen()
            applyDarkSystemUi()
        }
    }

    override fun show() {
        if (systemUiTheme == SystemUiTheme.HIDE) {
            // The window stays not focusable while it is shown and becomes focusable right after.
            // This is a common Android way to keep hidden system bars from reappearing when a
            // dialog opens.
            window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            super.show()
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } else {
            super.show()
        }
    }
}

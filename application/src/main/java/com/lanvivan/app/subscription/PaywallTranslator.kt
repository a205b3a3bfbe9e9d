/*
 * Bottom sheet that offers a subscription for the translator. One styleable single-view builder is
 * created with the sheet, and createBuilder hands it to the PaywallBottomSheet base. Its content
 * is a PaywallTranslatorView whose accept button runs the supplied callback and then dismisses the
 * dialog. The builder's behaviour config is set so the sheet opens fully expanded.
 */
package com.lanvivan.app.subscription

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanvivan.app.R
import com.lanvivan.app.reader.paywall.PaywallBottomSheet
import com.lanvivan.common.android.view.bottomsheet.BaseBottomSheetBuilder
import com.lanvivan.reader.book.ui.bottomsheet.styleable.StyleableBottomSheetSingleViewBuilder
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme
import com.lanvivan.reader.book.utils.getAccentColorStateList

/**
 * Боттом-шит пейвола переводчика.
 */
class PaywallTranslator(
        context: Context,
        onSelectSubscriptionClick: () -> Unit,
) : PaywallBottomSheet() {

    override fun createBuilder(): BaseBottomSheetBuilder<*> = paywallBuilder
    /**
     * The callback runs before dismiss, so the subscription flow starts while the sheet is still
     * open. The apply step copies the current behaviour config and changes only its state to
     * STATE_EXPANDED, keeping every other setting.
     */
    private val paywallBuilder: BaseBottomSheetBuilder<*> =
        StyleableBottomSheetSingleViewBuilder.create(context, systemUiTheme = SystemUiTheme.CURRENT_THEME).withContentBuilder { root, dialog ->
            PaywallTranslatorView(root.context).also {
                it.setOnClickAction {
                    onSelectSubscriptionClick()
                    dialog.dismiss()
                }
            }
        }
            .apply { build().setBehaviorConfig(build().getBehaviorConfig().copy(state = BottomSheetBehavior.STATE_EXPANDED)) }

    private class PaywallTranslatorView @JvmOverloads constructor (
            context: Context,
            attrs: AttributeSet? = null,
    ) : FrameLayout(context, attrs) {

        /**
         * This stays null until setOnClickAction is called, so a tap before then does nothing.
         */
        private var onClickAction: (() -> Unit)? = null

        fun setOnClickAction(click: () -> Unit) {
            onClickAction = click
        }

        init {
            inflate(context, R.layout.layout_paywall_translator, this)
            // The view fills the sheet's width, and its height follows the inflated layout.
            layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
            )

            val accentColor = getAccentColorStateList(context)
            (findViewById<View>(R.id.accept_button) as Button).apply {
                backgroundTintList = accentColor
                setOnClickListener(this@PaywallTranslatorView::onButtonClick)
            }
        }

        private fun onButtonClick(view: View) {
            onClickAction?.invoke()
        }
    }
}

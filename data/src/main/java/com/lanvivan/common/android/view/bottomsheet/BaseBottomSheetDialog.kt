package com.lanvivan.common.android.view.bottomsheet

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet made of an optional header over the content that a subclass creates. The body
 * (header and content) sits in the root view; both are made in onCreate.
 */
abstract class BaseBottomSheetDialog(
    context: Context,
    @StyleRes themeResId: Int
) : BottomSheetDialog(context, themeResId) {

    interface HeaderFactory {
        fun createHeader(parent: ViewGroup, dialog: BottomSheetDialog): View
    }

    /** The sheet's state when it opens, and whether dragging down skips the collapsed state. */
    data class BehaviorConfig(
        val state: Int = BottomSheetBehavior.STATE_EXPANDED,
        val skipCollapsed: Boolean = true
    )

    private var headerFactory: HeaderFactory? = null
    private var headerView: View? = null
    private var behaviorConfig = BehaviorConfig()

    lateinit var rootView: ViewGroup
        private set
    lateinit var bodyView: ViewGroup
        private set
    lateinit var contentView: View
        private set

    /** While enabled, the sheet is darkened by black of this alpha (0 to 255), as the reader is. */
    var darknessOverlayEnabled = false
    var darknessOverlayAlpha = 0

    fun setHeaderFactory(headerFactory: HeaderFactory?) {
        this.headerFactory = headerFactory
    }

    fun getBehaviorConfig(): BehaviorConfig = behaviorConfig

    fun setBehaviorConfig(config: BehaviorConfig) {
        behaviorConfig = config
    }

    fun applyBehaviorConfig(config: BehaviorConfig) {
        behavior.state = config.state
        behavior.skipCollapsed = config.skipCollapsed
    }

    /** Lifts the header over the content while the content is scrolled away from its top. */
    fun setContentScrolled(scrolled: Boolean) {
        headerView?.let { it.elevation = if (scrolled) it.resources.displayMetrics.density * 4 else 0f }
    }

    abstract fun createContentView(parent: ViewGroup, dialog: BottomSheetDialog): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val body = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        headerView = headerFactory?.createHeader(body, this)?.also { body.addView(it) }
        contentView = createContentView(body, this)
        body.addView(contentView)
        bodyView = body
        rootView = body
        if (darknessOverlayEnabled) body.foreground = ColorDrawable(Color.BLACK).apply { alpha = darknessOverlayAlpha }
        setContentView(body)
        applyBehaviorConfig(behaviorConfig)
    }
}

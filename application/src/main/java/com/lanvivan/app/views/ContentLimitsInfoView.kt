/*
 * Inflates a panel holding a list and an OK button. The list gets a ContentLimitsInfoAdapter, a
 * vertical linear layout manager and light-grey dividers, and the button forwards its taps to
 * onOkClickListener.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.adapters.ContentLimitsInfoAdapter
import androidx.recyclerview.widget.DividerItemDecoration

class ContentLimitsInfoView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val info_recycler_view: RecyclerView
    val button_ok: Button
    /**
     * This is read at click time, so it can be assigned after construction, as
     * ContentLimitsInfoBottomSheet does. While it is null the button does nothing.
     */
    var onOkClickListener: (() -> Unit)? = null

    init {
        val view = View.inflate(context, R.layout.content_limits_info_view, this)
        info_recycler_view = view.findViewById(R.id.info_recycler_view)
        button_ok = view.findViewById(R.id.button_ok)

        info_recycler_view.adapter = ContentLimitsInfoAdapter()
        info_recycler_view.layoutManager = LinearLayoutManager(context)
        val drawable = ContextCompat.getDrawable(context, R.drawable.divider_light_grey_1dp)
        // If the divider drawable cannot be loaded, getDrawable returns null and the list is shown
        // without dividers instead of failing.
        if (drawable != null) {
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(drawable) }
            info_recycler_view.addItemDecoration(divider)
        }
        (info_recycler_view.adapter as? ContentLimitsInfoAdapter)?.items = listOf()

        button_ok.setOnClickListener { onOkClickListener?.invoke() }
    }
}

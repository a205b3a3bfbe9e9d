package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.show

/**
 * A settings row: a title, a line under it (the summary or description) and a switch. The switch
 * shows once the row is given a checked state, so a row that only opens a choice has none. The
 * screen handles the click on the whole row and sets the new state itself.
 */
class PreferenceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val summaryView = TextView(context).apply { hide() }
    private val switchView = SwitchCompat(context).apply {
        isClickable = false
        isFocusable = false
        hide()
    }

    var isChecked: Boolean
        get() = switchView.isChecked
        set(value) {
            switchView.isChecked = value
            switchView.show()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        setPadding(16.dpToPx(), 12.dpToPx(), 16.dpToPx(), 12.dpToPx())
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(summaryView)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(switchView)
        // A layout may give the row its title as android:title.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.title)).apply { setTitle(getText(0)) }.recycle()
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    /** An empty summary hides its line. */
    fun setSummary(summary: CharSequence?) {
        summaryView.text = summary
        summaryView.show(!summary.isNullOrEmpty())
    }

    fun setDescription(description: CharSequence?) = setSummary(description)

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        titleView.isEnabled = enabled
        summaryView.isEnabled = enabled
        switchView.isEnabled = enabled
    }
}

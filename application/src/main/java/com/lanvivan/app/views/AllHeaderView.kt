/*
 * A horizontal header row showing a title and an optional "all" button, configured from XML
 * attributes. The init block reads the styled attributes, inflates its layout into itself, binds
 * both text views, applies the title and button visibility, then recycles the attributes. Button
 * clicks are passed to onAllClick, which may be set at any time or left null.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.lanvivan.R
import com.lanvivan.R2
import com.lanvivan.common.android.dpToPx

class AllHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val headerAll: TextView
    val headerTitle: TextView

    var onAllClick: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        minimumHeight = 48.dpToPx()

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R2.styleable.AllHeaderView,
            0,
            0,
        )

        val root = View.inflate(context, 2131624502, this)

        headerAll = root.findViewById(R.id.headerAll)
        headerTitle = root.findViewById(R.id.headerTitle)

        // Index 1: title text
        setTitle(typedArray.getString(1))

        // Index 0: whether the "all" button is shown
        val isAllButtonVisible = typedArray.getBoolean(0, false)
        setAllButtonVisible(isAllButtonVisible)

        // Recycle only after both attribute reads, since a recycled TypedArray can no longer be
        // read.
        typedArray.recycle()

        headerAll.setOnClickListener {
            handleAllClick(it)
        }
    }

    /**
     * Passing false leaves the current colors as they are and does not restore earlier ones.
     */
    fun setSalinasColors(isSalinas: Boolean) {
        if (isSalinas) {
            headerTitle.setTextColor(ContextCompat.getColor(context, 2131100881))
            headerAll.setTextColor(ContextCompat.getColor(context, 2131100763))
        }
    }

    fun setTitle(title: String?) {
        // A missing title attribute gives null, which shows as empty text.
        headerTitle.text = title ?: ""
    }

    fun setTitle(@StringRes resId: Int) {
        headerTitle.setText(resId)
    }

    fun setAllButtonVisible(isVisible: Boolean) {
        headerAll.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun handleAllClick(v: View) {
        // With no callback set, the click does nothing.
        onAllClick?.invoke()
    }
}

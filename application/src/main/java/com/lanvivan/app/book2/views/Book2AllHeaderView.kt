/*
 * A horizontal, centred header row with a minimum height of 48 dp, showing a title and an optional
 * "all" button whose clicks run onAllClick. The title and the button's visibility come from styled
 * XML attributes at construction, and the setters can change them later. Every child lookup goes
 * through getCachedView.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.common.android.dpToPx

class Book2AllHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

	var viewCache: MutableMap<Int, View?> = mutableMapOf()

	init {
		orientation = HORIZONTAL
		gravity = Gravity.CENTER
		minimumHeight = dpToPx(48)
		inflate(context, R.layout.view_book2_all_header, this)
		applyAttributes(context, attrs)
		(getCachedView(R.id.headerAll) as TextView).setOnClickListener {
			onAllClick?.invoke()
		}
	}

	/**
	 * Returns a cached child if one exists; otherwise it finds the child by id and caches it. A
	 * missing child returns null and is not cached, so it is searched for again next time.
	 */
	fun getCachedView(id: Int): View? {
		return viewCache[id]
			?: findViewById<View?>(id)?.also { viewCache[id] = it }
	}

	var onAllClick: (() -> Unit)? = null

	private fun applyAttributes(context: Context, attrs: AttributeSet?) {
		val a = context.obtainStyledAttributes(attrs, R.styleable.Book2AllHeaderView, 0, 0)
		// index 0: title, index 1: visibility of the "all" button
		setTitle(a.getString(0))
		// When the attribute is absent, the button defaults to hidden.
		setAllButtonVisibility(a.getBoolean(1, false))
		// Releases the TypedArray; it must not be read after this.
		a.recycle()
	}

	fun setAllButtonVisibility(isVisible: Boolean) {
		(getCachedView(R.id.headerAll) as TextView).visibility = if (isVisible) View.VISIBLE else View.GONE
	}

	fun setTitle(resId: Int) {
		(getCachedView(R.id.headerTitle) as TextView).setText(resId)
	}

	fun setTitle(title: String?) {
		(getCachedView(R.id.headerTitle) as TextView).text = title
	}
}

/*
 * Inflates a layout, fills its title and description from the constructor arguments, underlines
 * the add-more text, and routes clicks on the OK button and the add-more text to two optional
 * lambdas. The lambdas are read when a click happens, so they can be assigned after construction,
 * as the bottom sheet does. While a lambda is null, its click does nothing.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

class BooksUploadedView constructor(
    context: Context,
    title: String,
    description: String,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var onOkClickListener: (() -> Unit)? = null
    var onMoreClickListener: (() -> Unit)? = null

    val tv_title: TextView
    val tv_description: TextView
    val tv_add_more: TextView
    val button_ok: Button

    init {
        inflate(context, 2131624439, this).apply {
            // Each !! throws during construction if the inflated layout lacks that id.
            tv_title = findViewById(R.id.tvTitle)!!
            tv_description = findViewById(R.id.tvDescription)!!
            tv_add_more = findViewById(R.id.tvAddMore)!!
            button_ok = findViewById(R.id.buttonOk)!!
        }
        tv_title.text = title
        tv_description.text = description
        tv_add_more.apply {
            // OR-ing the flag keeps the existing paint flags and adds the underline.
            paintFlags = paintFlags.or(Paint.UNDERLINE_TEXT_FLAG)
        }

        button_ok.setOnClickListener {
            onOkClickListener?.invoke()
        }

        tv_add_more.setOnClickListener {
            onMoreClickListener?.invoke()
        }
    }
}

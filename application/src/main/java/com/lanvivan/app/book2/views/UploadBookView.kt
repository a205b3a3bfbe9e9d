/*
 * A vertical container that inflates the upload layout and forwards taps on its uploadBook child
 * to onUploadClick, which is read at tap time and may be null.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class UploadBookView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val uploadBook: View
    var onUploadClick: (() -> Unit)? = null

    init {
        orientation = VERTICAL

        val view = inflate(context, R.layout.c_upload_book, this)
        uploadBook = view.findViewById(R.id.uploadBook)
        uploadBook.setOnClickListener { onUploadClick?.invoke() }
    }
}

/*
 * Declares how a book Image is loaded into an ImageView, bundled with a Context in a Request, with
 * callbacks for failure, loading and completion.
 */
package com.lanvivan.reader.book.ui.image.loader

import android.content.Context
import android.widget.ImageView
import com.lanvivan.reader.book.model.Image

interface IImageLoader {

    class Request(
        private val context: Context,
        val image: Image,
        val target: ImageView
    )

    fun load(request: Request, failedAction: () -> Unit, loadAction: () -> Unit, completeAction: () -> Unit)
}

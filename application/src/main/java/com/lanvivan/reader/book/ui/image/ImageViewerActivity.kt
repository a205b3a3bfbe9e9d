package com.lanvivan.reader.book.ui.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alexvasilkov.gestures.views.GestureImageView
import com.lanvivan.reader.book.BookReader
import com.lanvivan.reader.book.ui.image.loader.IImageLoader
import com.lanvivan.reader.book.ui.model.UiImage

/**
 * A book's image on a screen of its own, which it can be zoomed and moved in; it is loaded by the
 * book's reader, and the screen closes when the image cannot be loaded.
 */
class ImageViewerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageView = GestureImageView(this)
        setContentView(imageView)
        val image = intent.getParcelableExtra<UiImage>(EXTRA_IMAGE) ?: return finish()
        // The book's open reader loads the image; without one (its configuration is set only after
        // it is created) the screen closes.
        val reader = BookReader.getInstance(intent.getStringExtra(EXTRA_BOOK_UUID).orEmpty()) ?: return finish()
        reader.imageLoader.load(IImageLoader.Request(this, image.image, imageView), { finish() }, {}, {})
    }

    companion object {
        private const val EXTRA_BOOK_UUID = "book_uuid"
        private const val EXTRA_IMAGE = "image"

        fun start(context: Context, bookUuid: String, image: UiImage) {
            val intent = Intent(context, ImageViewerActivity::class.java)
                .putExtra(EXTRA_BOOK_UUID, bookUuid)
                .putExtra(EXTRA_IMAGE, image)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

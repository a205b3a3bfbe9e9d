/*
 * Shows one book page: its bitmap, a loader while the page is pending, and an error toast whose
 * click calls onRetryAction. Assigning page calls bindPage only when the value changes, and
 * bindPage rebuilds the visible state from that page. DebugHacks flags control the extra info
 * text, the page border and the raw error text. While attached to a window, the progress bar and
 * the retry button are registered with Styler.
 */
package com.lanvivan.reader.book.ui.page

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.reader.book.ui.view.ToastErrorView
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.DebugHacks
import com.lanvivan.reader.book.R
import com.lanvivan.styler.Progress
import com.lanvivan.styler.Role
import com.lanvivan.styler.Styler
import com.lanvivan.styler.Text
import com.lanvivan.styler.roleViews
import kotlin.LazyThreadSafetyMode.NONE
import kotlin.properties.Delegates

internal class BookPageView(
    context: Context, attributeSet: AttributeSet? = null
): FrameLayout(context, attributeSet){

    /**
     * Looked up lazily, so it must not be read before init inflates the layout.
     */
    private val imageView by lazy(NONE) { findViewById<View?>(R.id.image_view_page_content) as ImageView }

    private val loaderView by lazy(NONE) { findViewById<View?>(R.id.page_loader_view) as View }

    private val pageBorderView by lazy(NONE) { findViewById<View?>(R.id.page_border) as View }

    private val textViewError by lazy(NONE) { findViewById<View?>(R.id.text_view_error) as TextView }

    private val textViewInfo by lazy(NONE) { findViewById<View?>(R.id.text_view_page_info) as TextView }

    private val toastErrorView by lazy(NONE) { findViewById<View?>(R.id.toast_error_view) as ToastErrorView }

    var onRetryAction: (() -> Unit)? = null

    /**
     * The initial Page.EMPTY is never bound. The view shows its inflated defaults until a
     * different page is assigned.
     */
    var page: Page by Delegates.observable(Page.EMPTY) { _, old, new ->
        if (old != new) {
            bindPage()
        }
    }

    /**
     * The same set instance is passed to both register and unregister.
     */
    private val styleableViews: Set<Styler.RoleViews<out View, out Role<out View>>> by lazy {
        setOf(
            roleViews(Progress, loaderView as ProgressBar),
            roleViews(Text.ACCENT, toastErrorView.errorRetryButton)
        )
    }

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // With attachToRoot set to true, the inflated children become direct children of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_page_books, this, true)

        if(DebugHacks.isPageInfoActive) {
            textViewInfo.show()
        }
        pageBorderView.setVisible(DebugHacks.isPageBorderActive)

        toastErrorView.setOnClickListener {
            // Does nothing when no retry action is set.
            onRetryAction?.invoke()
        }
    }


    private fun bindPage() {
        // Copied once, so the click listener below logs the uuid of the page that was bound at the
        // time.
        val localPage = page
        imageView.setImageBitmap(localPage.image)
        // The loader shows only while the page has neither an image nor an error. A page with an
        // error but no image hides the loader.
        loaderView.setVisible(localPage.image == null && localPage.error == null)
        if (DebugHacks.isPageErrorActive) {
            textViewError.setVisible(localPage.error != null)
            // With no error, both parts are rendered as the text "null".
            textViewError.text = "${localPage.error?.throwable}\n${localPage.error?.debugInfo}"
        }
        if (localPage.error != null) {
            toastErrorView.show(context.getString(localPage.error!!.message))
            // While an error is shown, a click on the page itself only logs a warning, and only
            // when WARNING reaches Logger.minPriority.
            setOnClickListener {
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "BookPageView", "TODO(): error clicked on page ${localPage.uuid}", null)
                }
            }
        } else {
            toastErrorView.hide()
            // Removes the handler left by an earlier error page.
            setOnClickListener(null)
        }
    }

    fun setDebugMessage(message: String) {
        // Messages are dropped unless the page info debug flag is on.
        if(DebugHacks.isPageInfoActive) {
            textViewInfo.text = message
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Styler.register(styleableViews)
    }

    override fun onDetachedFromWindow() {
        // Unregistered before the superclass detaches, mirroring the order used on attach.
        Styler.unregister(styleableViews)
        super.onDetachedFromWindow()
    }

    companion object

}

/*
 * Shows reading progress as a circular bar with a book counter, a description and a tappable
 * promise label, or a star in place of the bars. A background bar is fixed at 100 to act as a full
 * track, and setProgress moves the foreground bar over it. onMeasure keeps the view square,
 * whatever space it is given.
 */
package com.lanvivan.app.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanvivan.app.R
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.utils.extensions.isNightMode
import com.github.rahatarmanahmed.cpv.CircularProgressView
import kotlin.math.max
import kotlin.math.min

@SuppressLint("SetTextI18n")
class ReadBooksProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The setter replaces the promise label's click listener each time; setting null leaves a
     * listener that does nothing.
     */
    var onPromiseClickedAction: (() -> Unit)? = null
        set(value) {
            field = value
            textViewPromise.setOnClickListener { value?.invoke() }
        }

    var progressViewStub: CircularProgressView
    var progressView: CircularProgressView
    var imageViewStar: ImageView
    var textViewBooksCount: TextView
    var textViewDescription: TextView
    var textViewPromise: TextView

    init {
        val root = View.inflate(context, R.layout.view_read_books_progress, this)
        progressViewStub = root.findViewById(R.id.viewProgress_stub)
        progressView = root.findViewById(R.id.viewProgress)
        imageViewStar = root.findViewById(R.id.ivStar)
        textViewBooksCount = root.findViewById(R.id.tvProgressCounter)
        textViewDescription = root.findViewById(R.id.tvProgressDescription)
        textViewPromise = root.findViewById(R.id.tvPromise)

        // The background bar always stays full, so the foreground bar's progress is drawn over a
        // complete ring.
        progressViewStub.setProgress(100f)
        textViewPromise.text = "\uD83D\uDE4B " + resources.getString(R.string.view_read_books_progress_go_to_promise)

        // Sample values so the layout editor preview shows a filled-in state.
        if (isInEditMode) {
            progressView.setProgress(70f)
            textViewBooksCount.text = "15"
            textViewDescription.text = "книг прочитано из 23"
            textViewPromise.show()
        }
    }

    /**
     * Examples: 0 stays 0, 1 becomes 2, 150 becomes 100, and -5 becomes 2. Returns this for
     * chaining.
     */
    fun setProgress(progress: Int): ReadBooksProgressView {
        // Non-zero progress is clamped to 2..100 so that it stays visible
        val new = if (progress == 0) 0 else max(2, min(100, progress))

        // An unchanged value returns early, so the call to k() is skipped.
        if (progressView.progress == new.toFloat()) {
            return this
        }

        progressView.progress = new.toFloat()
        progressView.k()

        return this
    }

    /**
     * Star mode hides both bars and shows the star with white text. Otherwise both bars come back,
     * the counter uses the regular text color and the description is gray, with a different shade
     * at night.
     */
    fun setStarMode(isStar: Boolean) {
        progressViewStub.setVisible(!isStar)
        progressView.setVisible(!isStar)
        imageViewStar.setVisible(isStar)

        textViewBooksCount.setTextColor(
            ContextCompat.getColor(context, if (isStar) android.R.color.white else R.color.textColor)
        )
        textViewDescription.setTextColor(
            ContextCompat.getColor(
                context, if (isStar) android.R.color.white else {
                    if (context.isNightMode) R.color.gray_8a else R.color.gray_a5
                }
            )
        )
    }

    // Keeps the content area square, using the smaller of its measured sides
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // super.onMeasure must run first so measuredWidth and measuredHeight hold this pass's
        // values.
        val horizontalPadding = paddingLeft + paddingRight
        val verticalPadding = paddingTop + paddingBottom

        // For a 300 by 200 measure with 10 px padding on every side, the inner sides are 280 and
        // 180, so size is 180 and the view becomes 200 by 200.
        var size = measuredWidth - horizontalPadding
        val m = measuredHeight - verticalPadding
        if (size >= m) {
            size = m
        }

        setMeasuredDimension(size + horizontalPadding, size + verticalPadding)
    }
}

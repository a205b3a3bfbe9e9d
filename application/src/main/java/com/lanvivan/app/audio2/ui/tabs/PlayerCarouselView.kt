/*
 * Shows a horizontal row of text labels, snaps the label nearest the center, and publishes the
 * snapped adapter position through a StateFlow. When scrolling settles, onScrollStateChanged asks
 * the LinearSnapHelper for the centered child and writes its position to selectedPosition. The
 * inner layout manager rescales and fades children after every scroll step and layout pass. Its
 * scrollToPosition sets the selection directly and re-centers the item once layout has run.
 * setLabels swaps the shared labels list that the adapter reads, then notifies only rows whose
 * text changed unless the size differs.
 */
package com.lanvivan.app.audio2.ui.tabs

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.R
import com.lanvivan.common.android.updatePaddings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.abs
import kotlin.math.min

class PlayerCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val labelsAdapter = LabelsAdapter()
    private val snapHelper = LinearSnapHelper()
    private val scaleLayoutManager = ScaleLayoutManager()

    private var labels: List<String> = emptyList()
    /**
     * Read from the itemPadding styled attribute in init and applied as left and right padding to
     * every label view the adapter creates.
     */
    private var itemPadding: Int = 0

    /**
     * Stays null until the first idle snap or the first programmatic scrollToPosition.
     */
    private val mutableSelectedPosition = MutableStateFlow<Int?>(null)
    val selectedPosition: StateFlow<Int?> = mutableSelectedPosition

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PlayerCarouselView, 0, 0)
            .apply {
                itemPadding = getDimension(R.styleable.PlayerCarouselView_itemPadding, 0f)
                    .toInt()
            }
            .recycle()

        adapter = labelsAdapter
        overScrollMode = View.OVER_SCROLL_NEVER
        layoutManager = scaleLayoutManager
        clipToPadding = false
        itemAnimator = null
        // Posted because measuredWidth is still zero during construction; it has a value only
        // after the first measure pass.
        post { applyCenteringPadding() }
        snapHelper.attachToRecyclerView(this)
    }

    // Half-width side padding lets the first and last labels reach the center.
    private fun applyCenteringPadding() {
        // For example, a view 1080 px wide gets 540 px of padding on each side.
        val padding: Int = measuredWidth / 2
        updatePaddings(left = padding, right = padding)
    }

    override fun onScrollStateChanged(state: Int) {
        // Dragging and settling states are ignored, so the selection updates once per gesture,
        // after motion stops.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        // A null result, for example with no children laid out, leaves the previous selection
        // unchanged.
        val newSnapView = snapHelper.findSnapView(layoutManager) ?: return
        mutableSelectedPosition.value = getChildAdapterPosition(newSnapView)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setLabels(newLabels: List<String>) {
        val oldLabels = this.labels
        this.labels = newLabels
        // Any size change rebinds everything. With the same size, rows are compared by index, so
        // ["1x","2x"] to ["1x","1.5x"] notifies only index 1.
        if (oldLabels.size != newLabels.size) {
            labelsAdapter.notifyDataSetChanged()
        } else {
            oldLabels.forEachIndexed { index, s ->
                val newS = newLabels[index]
                if (s != newS) {
                    labelsAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    private inner class LabelsAdapter : RecyclerView.Adapter<LabelsAdapter.ViewHolder>() {

        override fun getItemCount(): Int = labels.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val label = labels[position]
            // Labels longer than 7 characters get 16 sp instead of 32 sp, so "Chapter 12" (10
            // characters) is drawn at 16.
            holder.textView.textSize = if (label.length > 7) 16f else 32f
            holder.textView.text = label
            holder.textView.setOnClickListener {
                // The RecyclerView's scrollToPosition delegates to
                // ScaleLayoutManager.scrollToPosition, so a tap both selects and centers the
                // label. adapterPosition is read at click time, so a recycled holder reports its
                // current row.
                scrollToPosition(holder.adapterPosition)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ViewHolder(
                textView = (inflater.inflate(
                    R.layout.item_carousel_label,
                    parent,
                    false
                ) as TextView).apply {
                    setPadding(
                        itemPadding,
                        0,
                        itemPadding,
                        0
                    )
                }
            )
        }

        inner class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
    }

    private inner class ScaleLayoutManager : LinearLayoutManager(context, HORIZONTAL, false) {

        override fun scrollHorizontallyBy(
            dx: Int,
            recycler: Recycler?,
            state: State?
        ): Int = super.scrollHorizontallyBy(dx, recycler, state).also {
            // Scaling runs after the parent has moved the children, so it uses the post-scroll
            // positions.
            scaleChildViews()
        }

        override fun scrollToPosition(position: Int) {
            super.scrollToPosition(position)
            // This path selects without going through the snap helper, so the flow is updated
            // here.
            mutableSelectedPosition.value = position
            // Posted so the target view exists after the layout pass requested by super, and its
            // width can be measured.
            post { scrollToCenter(position) }
        }

        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: State,
            position: Int
        ) {
            // Uses CenterScroller so the target stops at the center, not merely anywhere in view.
            startSmoothScroll(CenterScroller(position))
        }

        /**
         * The offset is counted from the left padding, which is half the view width. With a 1080
         * px view and a 200 px item, the item's left edge lands at 540 - 100 = 440, centering it.
         * If the view is not found, the offset is 0 and the item's left edge sits at the center.
         */
        private fun scrollToCenter(position: Int) = findViewByPosition(position)
            .run { scrollToPositionWithOffset(position, -(this?.width ?: 0) / 2) }

        override fun onLayoutCompleted(state: State?) {
            super.onLayoutCompleted(state)
            scaleChildViews()
        }

        // Children shrink and fade the farther they are from the horizontal center.
        private fun scaleChildViews() {
            // Example: width 1000 gives half 500 and scaleEnd 450. A child centered at x=300 is
            // 200 px off, giving 1 - 200 * 0.5 / 450 ≈ 0.78. Offsets of 450 or more clamp to 0.5,
            // and a centered child gets 1.
            val half = width / 2f
            val scaleEnd = half * 0.9f
            for (i in 0 until childCount) {
                val child = getChildAt(i)!!
                child
                    .let { view ->
                        val centerOffset =
                            abs(half - (getDecoratedLeft(view) + getDecoratedRight(view)) / 2f)
                        val coerceAtMost = min(scaleEnd, centerOffset)
                        1f - coerceAtMost * 0.5f / scaleEnd
                    }
                    .also {
                        child.scaleX = it
                        child.scaleY = it
                        child.alpha = it
                    }
            }
        }

        private inner class CenterScroller(position: Int) :
            LinearSmoothScroller(this@PlayerCarouselView.context) {

            init {
                targetPosition = position
            }

            override fun calculateDtToFit(
                viewStart: Int,
                viewEnd: Int,
                boxStart: Int,
                boxEnd: Int,
                snapPreference: Int
            ): Int {
                // Moves the view's midpoint onto the box's midpoint. A box of 0..1000 and a view
                // of 100..300 give 500 - 200 = 300 px.
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Milliseconds per pixel. At 480 dpi this is about 0.21 ms per px, four times
                // slower than LinearSmoothScroller's default of 25 / densityDpi.
                return 100f / displayMetrics.densityDpi
            }
        }
    }

}

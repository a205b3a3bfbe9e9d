/*
 * A vertical layout holding a progress bar and a RecyclerView whose only item is the mini player
 * content, so ItemTouchHelper can swipe that content left or right. The swipe callback reads the
 * swipe-enabled flag and, after a swipe, sets needsRefresh and calls onSwipedListener. The caller
 * then calls refreshAdapter to rebind the swiped item. The content's child views are exposed as
 * public fields for the caller to fill in.
 */
package com.lanvivan.app.audio2.ui.miniplayer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.R
import com.lanvivan.common.android.dpToPx

class MiniPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val progressBar: ProgressBar
    val recyclerView: RecyclerView
    val swipeContent: View
    val buttonRewind: ImageButton
    val buttonPlayPause: ImageButton
    val textViewRewind: TextView
    val imageViewCover: ImageView
    val textViewTitle: TextView
    val textViewChapterName: TextView
    var onSwipedListener: (() -> Unit)? = null
    /**
     * The touch callback reads this through isSwipeEnabled on each gesture, so a change takes
     * effect from the next swipe.
     */
    private var swipeEnabled = true

    // Set after a swipe; the adapter is only refreshed when this is set.
    private var needsRefresh = false

    fun isSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    fun setSwipeEnabled(swipeEnabled: Boolean) {
        this.swipeEnabled = swipeEnabled
    }

    /**
     * The drag directions are 0, so items can never be reordered, and only horizontal swipes are
     * recognized.
     */
    private inner class TouchHelperCallback : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

        // To disable swiping
        override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
            return if (isSwipeEnabled()) {
                defaultValue
            } else {
                // No fling can reach this speed, so a fast throw never counts as a swipe while
                // swiping is disabled.
                Float.MAX_VALUE
            }
        }

        // To disable swiping
        override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
            return if (isSwipeEnabled()) {
                .5f
            } else {
                // The item would have to travel twice its own width, which it cannot, so on
                // release it snaps back; when enabled, half the width (0.5) is enough.
                2.0f
            }
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The flag is set before the listener runs, so a listener that calls refreshAdapter
            // right away still rebinds the item.
            needsRefresh = true
            onSwipedListener?.invoke()
        }
    }

    fun refreshAdapter() {
        if (needsRefresh) {
            needsRefresh = false
            // Rebinding the one item brings the swiped-off content back into place; without a
            // prior swipe this does nothing.
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private inner class SingleViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Every holder wraps the same swipeContent instance, which works only because
            // getItemCount is always 1.
            return object : RecyclerView.ViewHolder(swipeContent) {}
        }

        override fun getItemCount(): Int {
            return 1
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // No need to bind.
        }
    }


    companion object {

        /**
         * 64 dp is converted to pixels once, when the companion is first used.
         */
        val collapsedHeight = 64.dpToPx()
    }

    init {
        orientation = VERTICAL

        // View itself
        inflate(context, R.layout.audio2_mini_player, this)
        progressBar = findViewById(R.id.audio2_progressBar)

        // RecyclerView
        recyclerView = findViewById(R.id.audio2_recyclerView)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.setLayoutManager(layoutManager)

        // Mini Player view itself
        swipeContent = LayoutInflater.from(context).inflate(R.layout.audio2_mini_player_content, recyclerView, false)

        // RecyclerView.Adapter
        recyclerView.adapter = SingleViewAdapter()

        ItemTouchHelper(TouchHelperCallback()).attachToRecyclerView(recyclerView)

        // Mini Player's content
        buttonRewind = swipeContent.findViewById(R.id.audio2_buttonRewind)
        buttonPlayPause = swipeContent.findViewById(R.id.audio2_buttonPlayPause)
        textViewRewind = swipeContent.findViewById(R.id.audio2_textViewRewind)
        imageViewCover = swipeContent.findViewById(R.id.audio2_imageViewCover)
        textViewTitle = swipeContent.findViewById(R.id.audio2_textViewTitle)
        textViewChapterName = swipeContent.findViewById(R.id.audio2_textViewChapterName)
    }
}

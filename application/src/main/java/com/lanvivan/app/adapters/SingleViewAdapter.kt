/*
 * Shows at most one existing view inside a RecyclerView. getItemCount is 1 only while content is
 * non-null. Each created holder is an empty FrameLayout, and binding moves the content view into
 * that frame. Because the content view is moved rather than copied, it stays in whichever frame
 * bound it last.
 */
package com.lanvivan.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.data.utils.orThrow

public class SingleViewAdapter<V : View>(content: View? = null) :
        RecyclerView.Adapter<SingleViewAdapter.ViewHolder>() {
    var content: View? = content
        private set

    private fun createFrameView(context: Context): View {
        val frame = FrameLayout(context)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the frame spans the list's width and
        // takes the height of its content.
        frame.setLayoutParams(FrameLayout.LayoutParams(-1, -2))
        return frame
    }

    override fun getItemCount(): Int {
        if (this.content == null) return 0 else return 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding only happens for position 0, which exists only while content is non-null.
        holder.setContent(this.content.orThrow())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context: Context = parent.getContext()
        return ViewHolder(this.createFrameView(context))
    }

    public class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Moves the view from its current parent into this holder's container.
        public fun setContent(content: View) {
            // The cast holds for holders made by onCreateViewHolder, whose item view is always a
            // FrameLayout.
            val container: ViewGroup = this.itemView as ViewGroup
            (content.parent as? ViewGroup)?.removeView(content)
            // Detaching from the old parent first is required, since Android throws when adding a
            // view that still has a parent.
            container.addView(content, 0, FrameLayout.LayoutParams(-1, -2))
        }
    }
}

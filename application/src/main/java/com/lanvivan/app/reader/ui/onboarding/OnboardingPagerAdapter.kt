/*
 * Supplies the two static tutorial pages of the gestures onboarding pager. View type equals
 * position, so page 0 inflates the gestures layout and page 1 the touch layout; any other type
 * would fall to the touch layout.
 */
package com.lanvivan.app.reader.ui.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R

internal class OnboardingPagerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId =
            if (viewType == 0) R.layout.view_main_tutorial_gestures
            else R.layout.view_main_tutorial_touch

        // This is an anonymous subclass because ViewHolder is abstract. Nothing is bound later,
        // since both pages are fixed layouts.
        return object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                layoutId,
                parent,
                false
            )
        ) {}
    }

    override fun getItemCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Nothing to bind
    }
}

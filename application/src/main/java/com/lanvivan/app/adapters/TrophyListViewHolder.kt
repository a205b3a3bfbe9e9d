/*
 * Shows a titled header row whose child is a horizontal slider of TrophyImage views, one per
 * Trophy. The owner sets both listener properties, then calls bindTrophies, which refills the
 * slider and makes the header's all-click pass the whole list to listClickListener.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R
import com.lanvivan.app.views.AllHeaderContainer
import com.lanvivan.app.views.HorizontalSliderView
import com.lanvivan.app.views.trophy.TrophyImage
import com.lanvivan.domain.model.Trophy

class TrophyListViewHolder(private val container: AllHeaderContainer) : RecyclerView.ViewHolder(container) {

    var listClickListener: ((List<Trophy>) -> Unit)? = null
    var trophyClickListener: ((Trophy) -> Unit)? = null

    private val sliderAdapter = BaseSliderAdapter(
        { parent: ViewGroup ->
            TrophyImage(parent.context)
        },
        { trophyImage: TrophyImage, trophy: Trophy ->
            trophyImage.bind(trophy)
            // The listener property is read each time an item binds, so a value set after
            // construction still reaches images bound later.
            trophyImage.trophyClickListener = trophyClickListener
        }
    )

    init {
        container.setTitleRes(R.string.achievements_user_trophy_title)
            .setHeaderVisible(true)
            .setChildView(HorizontalSliderView(container.context).withAdapter(sliderAdapter))
    }

    fun bindTrophies(trophies: List<Trophy>) {
        sliderAdapter.updateItems(trophies)
        val completedTrophiesCount = trophies.filter { it.isActive }.size
        if (completedTrophiesCount >= 0) {
            // The handler captures this call's list, so it reports the trophies from the most
            // recent bind.
            container.setOnAllClickListener {
                listClickListener?.invoke(trophies)
            }
        }
    }

    companion object

}

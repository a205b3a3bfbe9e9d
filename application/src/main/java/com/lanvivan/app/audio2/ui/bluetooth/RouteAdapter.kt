package com.lanvivan.app.audio2.ui.bluetooth

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.mediarouter.media.MediaRouter
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R

/**
 * Adapter for displaying a list of media route options in a RecyclerView.
 * 
 * This adapter is responsible for displaying available media routes (like Bluetooth devices)
 * and handling user selection of a route.
 *
 * @property router The MediaRouter instance for route management
 * @property onRouteClicked Callback invoked when a route is selected by the user
 */
class RouteAdapter(
    private val router: MediaRouter,
    private val onRouteClicked: (MediaRouter.RouteInfo) -> Unit
) : RecyclerView.Adapter<RouteAdapter.ViewHolder>() {

    /**
     * Creates a new ViewHolder instance by inflating the route item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_bluetooth_route,
                parent,
                false
            )
        )

    /**
     * Binds route information to the provided ViewHolder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes straight into routes, the same list that getItemCount() sizes, so both
        // must read the same list between notifications.
        val route = router.routes[position]

        holder.titleView.text = route.name
        // The selection alone picks the colour. Title and icon in a row always share one tint.
        val colorRes = if (route.isSelected) R.color.highlight_2 else R.color.highlight_3
        val color = ContextCompat.getColor(holder.rootView.context, colorRes)
        holder.titleView.setTextColor(color)
        holder.iconView.imageTintList = ColorStateList.valueOf(color)

        // Order matters. The first arm takes the phone itself, so the second arm only sees
        // Bluetooth routes. Everything else gets ic_headphone.
        val iconRes = when {
            route.isDefaultOrBluetooth && !route.isBluetooth -> R.drawable.ic_listen_on_mobile_device
            route.isDefaultOrBluetooth -> R.drawable.v2_ic_headphones_selected
            else -> R.drawable.ic_headphone
        }
        holder.iconView.setImageResource(iconRes)
        // The listener is set again on every bind because holders are recycled. Capturing route
        // ties the click to this row's current item.
        holder.rootView.setOnClickListener { onRouteClicked(route) }
    }

    /**
     * Returns the total number of available media routes.
     */
    override fun getItemCount(): Int = router.routes.size

    /**
     * ViewHolder pattern implementation for route items in the RecyclerView.
     * Holds references to the views for a single route item.
     */
    class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val iconView: ImageView = rootView.findViewById(R.id.icon)
        val titleView: TextView = rootView.findViewById(R.id.title)
    }
}

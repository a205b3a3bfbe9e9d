package com.lanvivan.app.audio2.ui.bluetooth

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.lanvivan.app.R

/**
 * Helper class for managing the Bluetooth route selection button and its state.
 *
 * This class handles:
 * - Setting up the button click listener to show the bottom sheet
 * - Registering for media route changes
 * - Updating the UI based on the current route state
 *
 * @property activity The AppCompatActivity hosting the Bluetooth button
 * @property layoutListenOnDevice The layout containing the Bluetooth button
 * @property textViewListenOnDevice The text view showing the current route name
 * @property imageViewListenOnDevice The icon representing the current route
 * @property backgroundColor The background color passed to the bottom sheet
 */
class BluetoothButtonHelper(
    private val activity: AppCompatActivity,
    private val layoutListenOnDevice: LinearLayout,
    private val textViewListenOnDevice: TextView,
    private val imageViewListenOnDevice: ImageView,
    private val backgroundColor: Int
) {
    /**
     * The router is the process-wide instance, so routes and callbacks registered here are shared
     * with any other user of getInstance.
     */
    private val router = MediaRouter.getInstance(activity)
    private val callback = object : MediaRouter.Callback() {
        // Each call repaints the button from the route passed in, so the button tracks whatever
        // route this callback reports.
        override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) {
            updateRouteUi(route)
        }
    }
    
    /**
     * Initializes the Bluetooth button by setting up click listeners and route callbacks.
     */
    fun attach() {
        // Set up click listener to show the bottom sheet
        layoutListenOnDevice.setOnClickListener {
            showBottomSheet()
        }
        
        // Register for route changes
        router.addCallback(selector, callback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY)
        
        // Initialize with current route state
        updateRouteUi(router.getSelectedRoute())
    }
    
    /**
     * Shows the bottom sheet for Bluetooth device selection.
     */
    private fun showBottomSheet() {
        // The tag lets the fragment manager find this sheet by name later.
        BluetoothBottomSheetFragment.newInstance(backgroundColor)
            .show(activity.supportFragmentManager, "BluetoothBottomSheetFragment")
    }
    
    /**
     * Updates the UI based on the current selected route.
     *
     * @param selectedRoute The currently selected route
     */
    private fun updateRouteUi(selectedRoute: MediaRouter.RouteInfo) {
        // Only this branch shows a fixed label and tints text and icon with the same text_primary
        // colour. Every other route shows its own name and uses two different highlight
        // colours.
        if (selectedRoute.isDefaultOrBluetooth) {
            textViewListenOnDevice.text = activity.getString(R.string.listen_on_this_phone)
            textViewListenOnDevice.setTextColor(ContextCompat.getColor(activity, R.color.text_primary))
            imageViewListenOnDevice.setImageTintList(
                ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.text_primary))
            )
        } else {
            textViewListenOnDevice.text = selectedRoute.name
            textViewListenOnDevice.setTextColor(ContextCompat.getColor(activity, R.color.highlight_3))
            imageViewListenOnDevice.setImageTintList(
                ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.highlight_2))
            )
        }
    }
    
    /**
     * Unregisters the media route callback.
     */
    fun removeRouteCallback() {
        // Call this to balance attach(). The router keeps the callback, which holds the activity,
        // and keeps requesting discovery until it is removed.
        router.removeCallback(callback)
    }
    
    /**
     * The selector is shared by every instance and exposed through getSelector(), so other screens
     * filter on the same live-audio routes as this button.
     */
    companion object {
        /**
         * Media route selector for live audio routes.
         */
        private val selector = MediaRouteSelector.Builder()
            .addControlCategory(MediaControlIntent.CATEGORY_LIVE_AUDIO)
            .build()
            
        /**
         * Gets the media route selector used for filtering route types.
         */
        fun getSelector(): MediaRouteSelector = selector
    }
}

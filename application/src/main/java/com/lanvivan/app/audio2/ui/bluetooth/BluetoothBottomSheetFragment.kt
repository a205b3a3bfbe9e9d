/*
 * Shows a bottom sheet that lists media routes, a volume slider for the selected route and a
 * button to turn Bluetooth on. onViewCreated binds the views and registers a MediaRouter callback
 * with active scanning plus a receiver for adapter state changes. onDestroyView removes both.
 * Between those two calls, route events refresh the list and the volume controls, and state
 * broadcasts refresh the button. Tapping a route selects it and closes the sheet. Instances should
 * come from newInstance, because backgroundColor requires the argument it sets.
 */
package com.lanvivan.app.audio2.ui.bluetooth

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.mediarouter.media.MediaRouter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R
import com.lanvivan.common.android.getDimensionPixelSize
import com.lanvivan.common.android.pairsToBundle
import com.lanvivan.common.android.setBackgroundColorRes
import com.lanvivan.common.android.setConfirmingSeekBarListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BluetoothBottomSheetFragment : BottomSheetDialogFragment() {

    private val backgroundColorKey = "background_color"
    /**
     * Read lazily, and it throws IllegalStateException if arguments were never set.
     */
    private val backgroundColor by lazy {
        checkNotNull(arguments) { "background color is required" }.getInt(backgroundColorKey)
    }

    private val router by lazy {
        MediaRouter.getInstance(requireContext())
    }
    private lateinit var recyclerView: RecyclerView
    private lateinit var textViewEnableBluetooth: TextView
    private lateinit var seekBarVolume: SeekBar
    private lateinit var imageViewVolume: ImageView
    private val routeAdapter by lazy {
        // The click handler selects the tapped route on the shared router and then dismisses the
        // sheet.
        RouteAdapter(router) { route ->
            router.selectRoute(route)
            dismiss()
        }
    }
    /**
     * Null when the device has no Bluetooth adapter, and every use goes through a safe call.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        val bluetoothManager = requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }

    /**
     * Route additions, removals and changes only redraw the whole list. Selection and volume
     * changes also resync the slider and icon from the selected route.
     */
    private val routerCallback = object : MediaRouter.Callback() {
        override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) {
            routeAdapter.notifyDataSetChanged()
        }

        override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) {
            routeAdapter.notifyDataSetChanged()
        }

        override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
            routeAdapter.notifyDataSetChanged()
        }

        override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) {
            routeAdapter.notifyDataSetChanged()
            updateVolume()
        }

        override fun onRouteVolumeChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
            updateVolume()
        }
    }

    private val bluetoothStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing extra yields Int.MIN_VALUE, which differs from STATE_OFF and so is
                    // treated as enabled.
                    val state: Int = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)
                    // Any state other than "off" (including transitions) counts as enabled.
                    updateEnableButton(state != BluetoothAdapter.STATE_OFF)
                }
            }
        }
    }

    /**
     * Registered in a property initializer, so it exists from construction, before the fragment
     * starts, as the Activity Result API requires.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean -> onPermissionResult(isGranted) }

    /**
     * Consulted only on S and later, where BLUETOOTH_CONNECT is a runtime permission.
     */
    private val hasConnectPermission: Boolean
        get() = requireContext().checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED

    /**
     * A denied request does nothing, and the button stays clickable so the user can tap again.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            enableBluetooth()
        }
    }

    /**
     * From S on, exits without enabling unless BLUETOOTH_CONNECT is granted. bluetoothAdapter is
     * null on devices without Bluetooth, so enable() is then skipped.
     */
    private fun enableBluetooth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        bluetoothAdapter?.enable()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog so the dialog being built uses this
        // theme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        val dialog = super.onCreateDialog(savedInstanceState)
        // navigationBarColor only takes effect while the window draws the system bar backgrounds.
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window?.let {
            it.navigationBarColor = backgroundColor
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bluetooth_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recycler_view)
        textViewEnableBluetooth = view.findViewById(R.id.text_view_enable_bluetooth)
        seekBarVolume = view.findViewById(R.id.seek_bar_volume)
        imageViewVolume = view.findViewById(R.id.image_view_volume)

        view.setBackgroundColorRes(backgroundColor)
        // Expands the sheet fully and, on tablets, narrows it to bottom_sheet_width.
        applyDialogWidth()
        setupViews()

        // Active scanning makes the router discover routes matching the selector while the sheet
        // is open.
        router.addCallback(BluetoothButtonHelper.getSelector(), routerCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN)
        // Seeds the button and volume from the current state, since the receiver and callback
        // report only later changes.
        updateEnableButton(bluetoothAdapter?.isEnabled == true)
        updateVolume()

        // On Tiramisu and later the receiver is registered as not exported; earlier releases use
        // the call without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireContext().registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        }
    }

    override fun onDestroyView() {
        // Undoes both registrations from onViewCreated. unregisterReceiver throws for a receiver
        // that was not registered, so the two methods must stay paired.
        router.removeCallback(routerCallback)
        requireContext().unregisterReceiver(bluetoothStateReceiver)
        super.onDestroyView()
    }

    private fun applyDialogWidth() {
        // If the Material sheet container is not found, the whole block is skipped.
        dialog?.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
            val behavior = BottomSheetBehavior.from(this)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            if (requireContext().resources.getBoolean(R.bool.isTablet)) {
                layoutParams = layoutParams.apply {
                    width = requireContext().getDimensionPixelSize(R.dimen.bottom_sheet_width)
                }
            }
        }
    }

    private fun setupViews() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = routeAdapter
        // Sends progress as a volume request to whichever route is selected at that moment. The
        // display is then resynced when onRouteVolumeChanged fires.
        seekBarVolume.setConfirmingSeekBarListener { progress, _ ->
            router.selectedRoute.requestSetVolume(progress)
        }
        textViewEnableBluetooth.setOnClickListener { view ->
            onEnableClicked(view)
        }
    }

    private fun onEnableClicked(view: View) {
        // Below S no runtime permission is needed. From S on, a missing permission is requested
        // first, and enableBluetooth follows in onPermissionResult once it is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            enableBluetooth()
        } else if (hasConnectPermission) {
            enableBluetooth()
        } else {
            permissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
        }
    }

    private fun updateEnableButton(isEnabled: Boolean) {
        textViewEnableBluetooth.apply {
            // When Bluetooth is on, the text becomes a heading for the device list and taps are
            // ignored.
            this.isClickable = !isEnabled
            text = if (isEnabled) getString(R.string.audio2_bluetooth_available_devices) else getString(R.string.audio2_bluetooth_enable_bluetooth)
        }
    }

    private fun updateVolume() {
        router.selectedRoute.apply {
            seekBarVolume.apply {
                // max is set before progress so the new volume is not clamped against the previous
                // maximum.
                max = volumeMax
                progress = volume
            }

            // Integer division sets the thresholds. With volumeMax 15, volumeMax / 4 is 3, so 0 is
            // off, 1 to 3 is low and 4 to 15 is high.
            imageViewVolume.setImageResource(
                if (volume == 0) {
                    R.drawable.ic_volume_off
                } else if (volume <= volumeMax / 4) {
                    R.drawable.ic_volume_low
                } else {
                    R.drawable.ic_volume_high
                }
            )
        }
    }

    companion object {

        fun newInstance(backgroundColor: Int): BluetoothBottomSheetFragment {
            return BluetoothBottomSheetFragment().apply {
                // Uses the new instance's backgroundColorKey, the same key that backgroundColor
                // reads back.
                arguments = pairsToBundle(backgroundColorKey to backgroundColor)
            }
        }
    }
}

/*
 * A vertical menu of six bottom-sheet items inflated from a layout. Every tap goes through
 * dispatchClick, which maps the tapped view's id to an Action and passes it to the listener stored
 * by bindAudiobook. Until bindAudiobook has been called, taps do nothing because there is no
 * listener. bindAudiobook also sets which items are visible and whether the hidden toggle reads
 * archive or unarchive, so it should be called again whenever the audiobook's state changes.
 */
package com.lanvivan.app.audio2.ui.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.lanvivan.app.R
import com.lanvivan.app.views.BottomSheetMenuItemView
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.Audiobook

class Audio2MenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class Action {
        ADD, REMOVE, REMOVE_FROM_DEVICE, CHANGE_IS_HIDDEN, SHARE, SETTINGS
    }

    /**
     * This is null until bindAudiobook runs, and each later call replaces it.
     */
    private var itemClickListener: ((Action) -> Unit)? = null

    private val addButton: BottomSheetMenuItemView
    private val removeButton: BottomSheetMenuItemView
    private val removeFromDeviceButton: BottomSheetMenuItemView
    private val shareButton: BottomSheetMenuItemView
    private val hiddenToggleButton: BottomSheetMenuItemView
    private val settingsButton: BottomSheetMenuItemView

    init {
        orientation = VERTICAL
        // inflate attaches the layout to this view, so the button lookups below search this view's
        // own children.
        val root = inflate(context, R.layout.layout_audio2_menu, this)
        addButton = root.findViewById(R.id.audio2_menu_button_add)
        removeButton = root.findViewById(R.id.audio2_menu_button_remove)
        removeFromDeviceButton = root.findViewById(R.id.audio2_menu_button_remove_from_device)
        shareButton = root.findViewById(R.id.audio2_menu_button_share)
        hiddenToggleButton = root.findViewById(R.id.audio2_menu_button_hidden_toggle)
        settingsButton = root.findViewById(R.id.audio2_menu_button_settings)

        // All six buttons share one handler and are told apart only by their view id.
        addButton.setOnClickListener(::dispatchClick)
        removeButton.setOnClickListener(::dispatchClick)
        removeFromDeviceButton.setOnClickListener(::dispatchClick)
        shareButton.setOnClickListener(::dispatchClick)
        hiddenToggleButton.setOnClickListener(::dispatchClick)
        settingsButton.setOnClickListener(::dispatchClick)
    }

    /**
     * The safe call skips evaluating the when while no listener is set. Once a listener is set, an
     * id with no branch throws, so a new button needs both an Action and a branch here.
     */
    private fun dispatchClick(view: View) {
        itemClickListener?.invoke(
            when (view.id) {
                R.id.audio2_menu_button_add -> Action.ADD
                R.id.audio2_menu_button_remove -> Action.REMOVE
                R.id.audio2_menu_button_hidden_toggle -> Action.CHANGE_IS_HIDDEN
                R.id.audio2_menu_button_remove_from_device -> Action.REMOVE_FROM_DEVICE
                R.id.audio2_menu_button_share -> Action.SHARE
                R.id.audio2_menu_button_settings -> Action.SETTINGS
                else -> throw IllegalArgumentException("There is no action for this view.id ${view.id}")
            }
        )
    }

    fun bindAudiobook(
        audiobook: Audiobook,
        showRemoveFromDevice: Boolean,
        contentIsPrivate: Boolean,
        itemClickListener: (Action) -> Unit
    ) {
        // Add and remove never show together. A readable book shows only remove, and an
        // unreadable, unpublished book shows neither.
        addButton.setVisible(audiobook.isReadable.not() && audiobook.isPublished)
        removeButton.setVisible(audiobook.isReadable)
        hiddenToggleButton.setVisible(contentIsPrivate.not())
        // A missing card counts as not hidden, so the archive title is shown.
        if (audiobook.card?.isHidden == true) {
            hiddenToggleButton.setTitleAndIcon(R.string.audio2_contents_menu_unarchive, R.drawable.ic_lanvivan_unarchive)
        } else {
            hiddenToggleButton.setTitleAndIcon(R.string.audio2_contents_menu_archive, R.drawable.ic_lanvivan_archive)
        }
        removeFromDeviceButton.setVisible(showRemoveFromDevice)
        this.itemClickListener = itemClickListener
    }
}

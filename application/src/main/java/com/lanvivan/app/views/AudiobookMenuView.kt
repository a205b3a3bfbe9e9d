/*
 * Holds the views for the menu entries and one nullable callback that receives an Action value.
 * Nothing here assigns the lateinit item fields, so reading one before it is set throws
 * UninitializedPropertyAccessException.
 */
package com.lanvivan.app.views

import android.widget.FrameLayout

class AudiobookMenuView protected constructor() : FrameLayout(null) {

    /**
     * A single callback slot, so assigning a new listener replaces any earlier one.
     */
    var listener: ((Action) -> Unit)? = null

    enum class Action {
        ADD, CONTENTS, DOWNLOAD, ABOUT, REMOVE, REMOVE_FROM_DEVICE, ALREADY_LISTENED, LISTEN_PUBLIC,
        MOVE_TO_ADDED, SHARE, ADD_TO_BOOKSHELF, ADD_IMPRESSION
    }

    lateinit var itemAdd: TextImageItemView
    lateinit var itemDownload: TextImageItemView
    lateinit var itemRemove: TextImageItemView
    lateinit var itemRemoveFromDevice: TextImageItemView
    lateinit var itemAlreadyListen: TextImageItemView
    lateinit var itemListenPublic: TextImageItemView
    lateinit var itemMoveToAdded: TextImageItemView
    lateinit var itemAddImpression: TextImageItemView
}

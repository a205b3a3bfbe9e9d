/*
 * A menu view for one comic book that inflates its layout and turns clicks on its items into
 * Action values for a single listener. It also shows, hides and retitles items from the book's
 * state. Callers set listener, call bind and, where needed, the two visibility setters. Each of
 * these returns the view so the calls can be chained.
 */
package com.lanvivan.app.views

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.lanvivan.app.R
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.Impression

class ComicbookMenuView(context: Context) : FrameLayout(context) {

    /**
     * Each value matches exactly one view id in notifyListener, so adding an action needs a layout
     * item and a matching branch there.
     */
    enum class Action {
        ADD, DOWNLOAD, ABOUT, REMOVE, REMOVE_FROM_DEVICE, ALREADY_READ, READ_PUBLIC, MOVE_TO_ADDED, SHARE, ADD_IMPRESSION, ADD_TO_BOOKSHELF
    }

    /**
     * The listener is read at click time, so it can be set or replaced after construction; while
     * it is null, clicks are dropped.
     */
    var listener: ((Action) -> Unit)? = null
    /**
     * These fields are assigned once in init from the inflated layout. They are the items whose
     * visibility or title bind and the setters change.
     */
    @JvmField var itemDownload: TextImageItemView
    @JvmField var itemReadPrivately: TextImageItemView
    @JvmField var itemAlreadyRead: TextImageItemView
    @JvmField var itemMoveToAdded: TextImageItemView
    @JvmField var itemRemoveFromDevice: TextImageItemView
    @JvmField var itemRemove: TextImageItemView
    @JvmField var itemAdd: TextImageItemView
    @JvmField var itemAddImpression: TextImageItemView

    init {
        setBackgroundResource(android.R.color.transparent)
        // Passing this as the root attaches the layout to this FrameLayout, so the lookups below
        // search its children.
        val root = inflate(context, R.layout.view_menu_comicbook, this)
        itemDownload = root.findViewById(R.id.item_download)
        itemReadPrivately = root.findViewById(R.id.item_read_privately)
        itemAlreadyRead = root.findViewById(R.id.item_already_read)
        itemMoveToAdded = root.findViewById(R.id.item_move_to_added)
        itemRemoveFromDevice = root.findViewById(R.id.item_remove_from_device)
        itemRemove = root.findViewById(R.id.item_remove)
        itemAdd = root.findViewById(R.id.item_add)
        itemAddImpression = root.findViewById(R.id.item_add_impression)
        // About, add-to-bookshelf and share are never hidden or retitled here, so they are only
        // held locally to attach their click handlers.
        val comicsMenuAbout = root.findViewById<View>(R.id.item_about)
        val comicsMenuAddToBookshelf = root.findViewById<View>(R.id.item_add_to_bookshelf)
        val comicsMenuShare = root.findViewById<View>(R.id.item_share)

        // Every item passes itself to notifyListener, which picks the action from the view id, so
        // these handlers and onClick share one mapping.
        itemAdd.setOnClickListener {
            notifyListener(itemAdd)
        }

        itemDownload.setOnClickListener {
            notifyListener(itemDownload)
        }

        comicsMenuAbout.setOnClickListener {
            notifyListener(comicsMenuAbout)
        }

        comicsMenuAddToBookshelf.setOnClickListener {
            notifyListener(comicsMenuAddToBookshelf)
        }

        comicsMenuShare.setOnClickListener {
            notifyListener(comicsMenuShare)
        }

        itemReadPrivately.setOnClickListener {
            notifyListener(itemReadPrivately)
        }

        itemAlreadyRead.setOnClickListener {
            notifyListener(itemAlreadyRead)
        }

        itemRemove.setOnClickListener {
            notifyListener(itemRemove)
        }

        itemRemoveFromDevice.setOnClickListener {
            notifyListener(itemRemoveFromDevice)
        }

        itemMoveToAdded.setOnClickListener {
            notifyListener(itemMoveToAdded)
        }

        itemAddImpression.setOnClickListener {
            notifyListener(itemAddImpression)
        }
    }

    /**
     * Download and remove-from-device are left to their own setters. A FINISHED card shows
     * move-to-added instead of already-read, and a null card counts as not finished. Add shows
     * only for a published, unreadable book, while remove shows for any readable one. A book that
     * is unpublished and unreadable shows neither.
     */
    fun bind(comicbook: Comicbook, myImpression: Impression?, contentIsPrivate: Boolean): ComicbookMenuView {
        itemAlreadyRead.setVisible(comicbook.card?.state != ICard.State.FINISHED)
        itemMoveToAdded.setVisible(comicbook.card?.state == ICard.State.FINISHED)
        itemAdd.setVisible(comicbook.isPublished && !comicbook.isReadable)
        itemRemove.setVisible(comicbook.isReadable)
        // With private content the item is hidden, though its title is still set. A card with
        // isHidden true gives the unread title, while a null card or false gives the read title.
        itemReadPrivately.setVisible(!contentIsPrivate)
        itemReadPrivately.setTitle(if (comicbook.card?.isHidden == true) R.string.comicbook_unread_private else R.string.comicbook_read_private)
        // An existing impression switches the title from add to edit.
        itemAddImpression.setTitle(if (myImpression == null) R.string.impression_add else R.string.impression_edit)
        return this
    }

    /** The click handler of the binding. */
    fun onClick(view: View) = notifyListener(view)

    // Maps the clicked menu item to its action; unknown views are not supported
    fun notifyListener(view: View) {
        // With a null listener the when is never evaluated, because the safe call skips its
        // argument.
        listener?.invoke(when (view.id) {
            R.id.item_add -> Action.ADD
            R.id.item_download -> Action.DOWNLOAD
            R.id.item_remove -> Action.REMOVE
            R.id.item_about -> Action.ABOUT
            R.id.item_read_privately -> Action.READ_PUBLIC
            R.id.item_remove_from_device -> Action.REMOVE_FROM_DEVICE
            R.id.item_already_read -> Action.ALREADY_READ
            R.id.item_move_to_added -> Action.MOVE_TO_ADDED
            R.id.item_share -> Action.SHARE
            R.id.item_add_impression -> Action.ADD_IMPRESSION
            R.id.item_add_to_bookshelf -> Action.ADD_TO_BOOKSHELF
            else -> TODO("No action for view $view")
        })
    }

    /**
     * The view is returned for chaining after bind, for example bind(book, null,
     * false).setItemDownloadVisible(true).
     */
    fun setItemDownloadVisible(show: Boolean): ComicbookMenuView {
        itemDownload.setVisible(show)
        return this
    }

    fun setItemRemoveFromDeviceVisible(show: Boolean): ComicbookMenuView {
        itemRemoveFromDevice.setVisible(show)
        return this
    }
}

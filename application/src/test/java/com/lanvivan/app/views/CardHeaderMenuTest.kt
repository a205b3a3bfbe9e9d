/*
 * Checks CardHeaderView's popup menu for one card that is both the resource and the reportable.
 * The header is given type quote and the rights to edit and remove. A listener records each
 * callback as a string. TrackingAdapter gets a tracker that records control, type and id. Each
 * click on the menu button opens a popup that is read back through ShadowPopupMenu. An item is
 * chosen by calling that popup's item click listener directly.
 */
package com.lanvivan.app.views

import android.view.View
import android.widget.PopupMenu
import com.lanvivan.R
import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.domain.model.IResource
import com.lanvivan.domain.model.OpenableInBook
import com.lanvivan.domain.model.Reportable
import com.lanvivan.domain.model.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/**
 * A feed card's header menu offers edit and delete on the reader's own cards and report on
 * others', hands the chosen action to the screen and tracks it under the card's type.
 */
@RunWith(RobolectricTestRunner::class)
class CardHeaderMenuTest {

    /**
     * Implements both interfaces so one object can serve as the header's resource and its
     * reportable, under the same uuid.
     */
    private class Card(override val uuid: String) : IResource, Reportable

    @Test
    fun ownCardsOfferEditAndDeleteOthersOfferReport() {
        val tracked = mutableListOf<String>()
        // Only the first tracker records; the second ignores what it is given.
        TrackingAdapter.setTrackers({ control, type, id, _ -> tracked += "$control $type $id" }, { _, _ -> })
        val heard = mutableListOf<String>()
        val header = CardHeaderView(RuntimeEnvironment.getApplication())
        val card = Card("q1")
        header.resource = card
        header.reportable = card
        header.controlType = "quote"
        header.mine = true
        header.canBeEdited = true
        header.canBeRemoved = true
        header.menuListener = object : CardHeaderView.Listener {
            override fun openUserProfile(user: UserProfile) { heard += "user" }
            override fun copyResourceToClipboard(resource: IResource) { heard += "copy ${resource.uuid}" }
            override fun editImpression(resource: IResource) { heard += "edit ${resource.uuid}" }
            override fun onResourceMenuClick(resource: IResource) { heard += "delete ${resource.uuid}" }
            override fun onReportClick(reportable: Reportable) { heard += "report ${reportable.uuid}" }
            override fun onOpenInBookClick(openableInBook: OpenableInBook) { heard += "open" }
        }
        val menuButton = header.findViewById<View>(R.id.card_header_menu)

        menuButton.performClick()
        // An own card with edit and remove rights lists Copy, Edit and Delete, in that order.
        assertEquals(listOf("Copy", "Edit", "Delete"), titles())
        // Delete reaches onResourceMenuClick and is tracked as control, type and id.
        choose(R.string.menu_delete)
        assertEquals(listOf("delete q1"), heard)
        assertEquals(listOf("delete quote q1"), tracked)

        // Only mine changes, so the edit and remove rights set earlier must not bring Edit or
        // Delete back.
        header.mine = false
        menuButton.performClick()
        assertEquals(listOf("Copy", "Report"), titles())
        choose(R.string.menu_report)
        // heard still holds the earlier delete because the list is never cleared.
        assertEquals(listOf("delete q1", "report q1"), heard)
    }

    /**
     * Returns the popup shown last, so titles and choose act on the menu opened by the latest
     * click.
     */
    private fun popup(): PopupMenu = ShadowPopupMenu.getLatestPopupMenu()

    private fun titles(): List<String> = popup().menu.let { menu -> (0 until menu.size()).map { menu.getItem(it).title.toString() } }

    private fun choose(itemId: Int) {
        val menu = popup().menu
        // Chooses an item by calling the popup's item click listener with the item found by its
        // id.
        shadowOf(popup()).onMenuItemClickListener.onMenuItemClick(menu.findItem(itemId))
    }
}

/*
 * Decides what happens when the user asks to download a book. It runs checks in a fixed order and
 * either stops, sends the user to a paywall, shows a cellular-download prompt or calls the given
 * action at once. The order is publication, then access (per episode for serial books), device
 * access, network, and last the per-type cellular setting against the Wi-Fi state. Only the
 * prompt's positive button and the immediate path reach onDownloadClickedAction; the prompt's
 * other button opens offline settings instead.
 */
package com.lanvivan.app.views

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.lanvivan.R
import com.lanvivan.app.OfflineSettingsActivity
import com.lanvivan.app.access.DevicesLimitSettingsActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.subscription.PaywallActivity
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.app.subscription.salinas.SalinasPaywallActivity
import com.lanvivan.common.unreachable
import com.lanvivan.common.android.isNetworkAvailable
import com.lanvivan.common.android.isWifiConnected
import com.lanvivan.common.android.setNegativeButtonTextColorRes
import com.lanvivan.common.android.setPositiveButtonTextColorRes
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.injection.deviceAccessHelper
import com.lanvivan.injection.subscriptionManager
import com.lanvivan.utils.ErrorToast

object DownloadBookDialog {

    /**
     * Показывает диалог присноте закачки книги
     * @param context контекст
     * @param book книга
     * @param onDownloadClickedAction вызывается при выборе, параметр - разрешена ли закачка по 2G/3G/4G соединению
     */
    fun showDownloadDialog(context: Context, book: IBook, episodes: List<Book>? = null, onDownloadClickedAction: (allowCellular: Boolean) -> Unit) {
        // Unpublished books are only logged; no UI is shown.
        if (!book.isPublished) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "show(): book is unavailable, why you try to download?", null)
            }
            return
        }
        // A serial needs its episode list, and access to any single episode is enough to go on.
        if (book is Book && book.isSerial){
            if (episodes == null){
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "show(): book is a serial and episodes==null. Cancel download.", null)
                }
                return
            }

            val hasAccessForAtLeastOne = episodes.any { context.subscriptionManager.hasAccessTo(it) }
            if (!hasAccessForAtLeastOne) {
                val priority = Logger.Priority.INFO
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "show(): user has not access for this book, show paywall", null)
                }
                return showPaywall(context, book)
            }
        }else{
            if (!context.subscriptionManager.hasAccessTo(book)) {
                val priority = Logger.Priority.INFO
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "show(): user has not access for this book, show paywall", null)
                }
                return showPaywall(context, book)
            }
        }
        // Opens the device-limit settings screen; the network and cellular checks below still run
        // afterwards.
        if (!context.deviceAccessHelper.canAccess(book)) {
            DevicesLimitSettingsActivity.IntentBuilder(context).startActivity()
        }
        if (!context.isNetworkAvailable()) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "show(): no internet connection", null)
            }
            ErrorToast.showNoNetwork(context)
            return
        }
        // Each book type has its own offline preference; any other IBook type reaches
        // unreachable().
        val downloadOverCellular = when (book) {
            is Audiobook -> Preferences.audiobookOffline.downloadOverCellular
            is Book -> Preferences.bookOffline.downloadOverCellular
            is Comicbook -> Preferences.comicbookOffline.downloadOverCellular
            else -> unreachable()
        }
        // The prompt appears only when cellular downloads are off and Wi-Fi is not connected; on
        // Wi-Fi this check passes even with the setting off.
        if (!downloadOverCellular && !context.isWifiConnected()) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "show(): show dialog about cellular downloading", null)
            }
            AlertDialog.Builder(context, R.style.Theme_Lanvivan_MaterialCommon_AlertDialog)
                    .setTitle(R.string.dialog_download_title)
                    .setPositiveButton(R.string.all_download) { di, which -> onDownloadConfirmed(onDownloadClickedAction, di, which) }
                    .setNegativeButton(R.string.setting_title) { di, which -> onOpenSettings(context, di, which) }
                    .show()
                    .setPositiveButtonTextColorRes(R.color.common_red).setNegativeButtonTextColorRes(R.color.common_red_secondary)
            return
        }

        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "show(): don't show dialog, download immediately", null)
        }
        // Passes the stored setting, so on Wi-Fi with cellular off the action gets false, and with
        // cellular on it gets true.
        onDownloadClickedAction(downloadOverCellular)
    }

    /**
     * Confirming in the prompt allows cellular for this download only; the saved preference is not
     * changed here.
     */
    private fun onDownloadConfirmed(onDownloadClickedAction: (allowCellular: Boolean) -> Unit, di: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        onDownloadClickedAction(true)
    }

    /**
     * Closes the prompt before opening offline settings; no download starts on this path.
     */
    private fun onOpenSettings(context: Context, di: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        di.dismiss()
        context.startActivity(Intent(context, OfflineSettingsActivity::class.java))
    }

    private fun showPaywall(context: Context, book: IBook) {
        // Picks the paywall source from the book type, tested in this order.
        val fromMode = when {
            book is Audiobook -> PaywallInfo.FromMode.AUDIOBOOK_DOWNLOAD_BUTTON
            book is Book -> PaywallInfo.FromMode.BOOK_DOWNLOAD_BUTTON
            book is Comicbook -> PaywallInfo.FromMode.COMICBOOK_DOWNLOAD_BUTTON
            else -> unreachable()
        }
        val profile = ProfileInfoManager.getProfileOrNull()
        // Partner-company subscribers get a separate paywall that takes no source mode.
        if (profile!=null && (profile.isPartnerCompanySubscription)){
            SalinasPaywallActivity.start(context)
        }else {
            PaywallActivity.IntentBuilder(context)
                    .fromMode(fromMode)
                    .start()
        }
    }

    private const val TAG = "DownloadBookDialog"
}

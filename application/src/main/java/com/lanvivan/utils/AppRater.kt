/*
 * Shows the in-app rating prompt and decides when it may appear. showAppRaterDialog loads the
 * stored rating data and shows the dialog, while forceRate applies a like or dislike with no
 * dialog. Both paths stamp the data with the current time and version code, persist it through
 * Preferences and hide the rating banner. The companion's shouldShowAppRater gates the prompt on
 * that data, and onApplicationUpdated restarts the post-update wait.
 */
package com.lanvivan.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.lanvivan.R
import com.lanvivan.analytics.tracker.ScreenTracker
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.utils.ProfileInfoManager

import java.text.SimpleDateFormat

class AppRater(private val activity: Activity) {

    enum class RateType {
        LIKE, DISLIKE
    }

    /**
     * Set by forceRate or showAppRaterDialog before anything reads it; isFirstInstalledVersion and
     * the dismiss listener depend on it.
     */
    private lateinit var data: AppRater.Data

    fun forceRate(rateType: RateType, onPositiveClicked: () -> Unit, onNegativeClicked: () -> Unit) {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "forceRate()", null)
        }

        when (rateType) {
            RateType.LIKE -> onPositiveClicked()
            RateType.DISLIKE -> onNegativeClicked()
        }

        // Marks the prompt as handled for this version code, so isAlreadyRated stays true until
        // the version code changes.
        data = Preferences.appRaterData.copy(
                appRaterShownAt = System.currentTimeMillis(),
                lastRatedAppVersion = appVersionCode)
        Preferences.appRaterData = data
        hideAppRaterOnShowcase()
    }

    private fun hideAppRaterOnShowcase() {
        // Errors are turned into completion, so a failed hide never reaches the caller.
        Lanvivan.from(activity).applicationComponent.hideBanner().hide(BANNER_TAG).onErrorComplete().subscribe()

    }

    fun showAppRaterDialog(onPositiveClicked: () -> Unit, onNegativeClicked: () -> Unit, onDismissListener: () -> Unit) {
        data = Preferences.appRaterData
        showAppRater(onPositiveClicked, onNegativeClicked, onDismissListener)
    }

    private val isFirstInstalledVersion: Boolean
        get() {
            // True only while no rating has been recorded, because Data defaults
            // lastRatedAppVersion to FIRST_INSTALLED_VERSION.
            return FIRST_INSTALLED_VERSION == data.lastRatedAppVersion
        }

    @SuppressLint("InflateParams")
    private fun showAppRater(onPositiveClicked: () -> Unit, onNegativeClicked: () -> Unit, onDismissListener: () -> Unit) {
        trackAppRaterScreenShown()
        ScreenTracker.setEnabled(false)
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "showAppRater()", null)
        }

        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_app_rater, null)
        val titleText = dialogView.findViewById(R.id.title) as TextView
        val titleRes = if (isFirstInstalledVersion) R.string.appraiser_title_openned else R.string.appraiser_title_updated
        titleText.setText(titleRes)

        val dialogBuilder = AlertDialog.Builder(activity)
                .setView(dialogView)

        // On dismissal this writes back the field data, which by then holds the stamped copy made
        // below, so the shown time and version are saved once the dialog closes.
        val dialog = dialogBuilder.setOnDismissListener {
            ScreenTracker.setEnabled(true)
            onDismissListener()
            Preferences.appRaterData = data
        }.setOnCancelListener {
            ScreenTracker.setEnabled(true)
            onDismissListener()
        }.show()


        hideAppRaterOnShowcase()
        // Runs right after show(), on the same thread, before any button can dismiss the dialog,
        // so the dismiss listener reads this copy.
        data = data.copy(
                appRaterShownAt = System.currentTimeMillis(),
                lastRatedAppVersion = appVersionCode)

        dialogView.findViewById<View>(R.id.appraiser_yes).setOnClickListener({
            trackLike()
            onPositiveClicked()
            dialog.dismiss()
        })
        dialogView.findViewById<View>(R.id.appraiser_no).setOnClickListener({
            trackDislike()
            onNegativeClicked()
            dialog.dismiss()
        })
        dialogView.findViewById<View>(R.id.appraiser_later).setOnClickListener({
            val laterPriority = Logger.Priority.INFO
            if (laterPriority >= Logger.minPriority) {
                Logger.log(laterPriority, TAG, "onLaterClicked()", null)
            }
            // Later only closes the dialog, but the dismiss listener still saves the stamped data,
            // so the 30-day wait restarts.
            dialog.dismiss()
        })
    }

    companion object {
        private val TAG = "AppRater"
        private val appVersionCode = 2009010900
        private val MIN_BOOKS_COUNT = 2
        private val DELAY_TIME = 30 * 24 * 60 * 60 * 1000L
        private val BANNER_TAG = "banner_apprater"
        private val FIRST_INSTALLED_VERSION = 0
        private val DELAY_TIME_AFTER_NEW_VERSION = 7 * 24 * 60 * 60 * 1000L

        /**
         * нужно показыват апп-рейтел не более 1 раз в 30 дней юзеру
         * при апдейте версии сразу показывать не нужно, подождать 7 дней
         * не показывать, если в библиотеке меньше двух книг
         */
        fun shouldShowAppRater(data: AppRater.Data, activity: Activity): Boolean {
            // The checks short-circuit left to right, so the profile's library count is read only
            // after the version and time checks pass.
            return (!isAlreadyRated(data) &&
                    isEnoughTime(data)) &&
                    isEnoughBooks() &&
                    !activity.isFinishing()
        }

        private fun isAlreadyRated(data: Data): Boolean {
            // appVersionCode is fixed, so data rated under it blocks the prompt for this build.
            return appVersionCode == data.lastRatedAppVersion
        }

        private fun isEnoughBooks(): Boolean {
            return ProfileInfoManager.getProfile().counters.libraryCardsCount >= MIN_BOOKS_COUNT
        }

        private fun isEnoughTime(data: Data): Boolean {
            // Both gaps must be exceeded: 30 days is 2,592,000,000 ms and 7 days is 604,800,000
            // ms. A prompt shown 31 days ago still waits if the app was updated 3 days ago.
            val isOldAppraise = System.currentTimeMillis() - data.appRaterShownAt > DELAY_TIME
            val isOldVersionUpdated = System.currentTimeMillis() - data.appVersionUpdatedAt > DELAY_TIME_AFTER_NEW_VERSION
            return isOldAppraise && isOldVersionUpdated
        }

        @SuppressLint("SimpleDateFormat")
        private val DATE_FORMAT = SimpleDateFormat("dd.MM.yyyy HH:mm")

        internal fun onApplicationUpdated() {
            // Stamping the update time restarts the 7-day wait in isEnoughTime.
            Preferences.appRaterData = Preferences.appRaterData.copy(appVersionUpdatedAt = System.currentTimeMillis())
        }
    }

    /**
     * New data stamps both times with the current time, so the prompt cannot appear until 30 days
     * pass.
     */
    data class Data(val lastRatedAppVersion: Int = FIRST_INSTALLED_VERSION,
                    val appVersionUpdatedAt: Long = System.currentTimeMillis(),
                    val appRaterShownAt: Long = System.currentTimeMillis())

}

/*
 * Lets a user pick book files through the system document picker and reports upload progress as
 * notifications. A click first shows a one-time supported-formats dialog when asked to, then
 * launches an ACTION_OPEN_DOCUMENT request, either from an Activity or from a Fragment. The caller
 * must pass its own onActivityResult arguments to onActivityResult, which gathers the picked Uris
 * and hands them to the caller's upload callback. UploadEvents from UploadBookHelper go through
 * handleUploadEvent, which posts notifications or a toast. The ready-for-upload case goes back to
 * the caller, which opens the bottom sheet whose "upload more" action reopens the picker.
 */
package com.lanvivan.utils

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lanvivan.R
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.views.BooksUploadedBottomSheet
import com.lanvivan.common.android.NoConnectivityException
import com.lanvivan.common.android.isNetworkAvailable

object UploadBookUtils {
    private const val BOOK_UPLOAD_MIMETYPE = "application/*"
    private const val REQUEST_CODE_SELECT_BOOK_FOR_UPLOAD = 10222

    fun onUploadBookClick(activity: Activity, showTutorial: Boolean) {
        onUploadBookClick(
            activity,
            showTutorial,
            { openDocumentProvider(activity) },
        )
    }

    /**
     * requireActivity throws if the fragment is not attached, but the picker itself is started
     * through the fragment so the result reaches the fragment's onActivityResult.
     */
    fun onUploadBookClick(fragment: Fragment, showTutorial: Boolean) {
        onUploadBookClick(
            fragment.requireActivity(),
            showTutorial,
            { openDocumentProvider(fragment) },
        )
    }

    /**
     * Event types not matched by any branch are ignored. The ready-for-upload case is handed to
     * the caller because showing the bottom sheet needs an Activity or Fragment, which this method
     * does not have.
     */
    fun handleUploadEvent(
        context: Context,
        event: UploadBookHelper.UploadEvent,
        onBooksReadyForUpload: (Int, Int) -> Unit,
    ) {
        if (event is UploadBookHelper.UploadEvent.ShowBookUploadErrorEvent) {
            showBookUploadErrorNotification(context, event.fileName)
        } else if (event is UploadBookHelper.UploadEvent.ShowBookUploadedTotalEvent) {
            showBookUploadedTotalNotification(
                context,
                event.successfullyUploadedCount,
                event.totalCount,
            )
        } else if (event is UploadBookHelper.UploadEvent.ShowBooksReadyForUpload) {
            onBooksReadyForUpload(event.validBooksCount, event.totalBooksCount)
        } else if (event is UploadBookHelper.UploadEvent.ShowFileIsCorruptedEvent) {
            showFileIsCorruptedNotification(context, event.fileName)
        } else if (event is UploadBookHelper.UploadEvent.ShowError) {
            ErrorToast.show(context, R.string.general_error_message_v2)
        }
    }

    fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        onUploadBooks: (List<Uri>, ContentResolver) -> Unit,
    ) {
        // Results for other request codes, and cancelled picks, are ignored, so the caller can
        // forward every result here.
        if (requestCode == REQUEST_CODE_SELECT_BOOK_FOR_UPLOAD && resultCode == Activity.RESULT_OK) {
            val filesUri = arrayListOf<Uri>()
            val clipData = data?.clipData

            when {
                // With EXTRA_ALLOW_MULTIPLE the picker returns several files in clipData, for
                // example three items giving a list of three Uris, and a single file in data.data.
                data != null && clipData != null -> {
                    for (i in 0 until clipData.itemCount) {
                        val fileUri: Uri = clipData.getItemAt(i).uri
                        filesUri.add(fileUri)
                    }
                }
                data != null -> {
                    // When neither clipData nor data.data is set, nothing was picked, so the
                    // method returns without a toast.
                    val fileUri = data.data ?: return
                    filesUri.add(fileUri)
                }
            }

            if (filesUri.isNotEmpty()) {
                // The network is checked only after files are picked, so an offline user still
                // sees the picker and then gets the error toast instead of an upload.
                if (activity.isNetworkAvailable()) {
                    onUploadBooks(filesUri, activity.contentResolver)
                } else {
                    ErrorToast.showNetworkError(activity, NoConnectivityException())
                }
            }
        }
    }

    fun showBooksReadyForUploadBottomSheet(activity: Activity, validBooksCount: Int, totalBooksCount: Int): Dialog {
        return showBooksReadyForUploadBottomSheet(
            activity,
            validBooksCount,
            totalBooksCount,
            { openDocumentProvider(activity) },
        )
    }

    fun showBooksReadyForUploadBottomSheet(fragment: Fragment, validBooksCount: Int, totalBooksCount: Int): Dialog {
        val activity = fragment.requireActivity()
        return showBooksReadyForUploadBottomSheet(
            activity,
            validBooksCount,
            totalBooksCount,
            { openDocumentProvider(fragment) },
        )
    }

    private fun showBooksReadyForUploadBottomSheet(
        context: Context,
        validBooksCount: Int,
        totalBooksCount: Int,
        onUploadMore: () -> Unit,
    ): Dialog {
        return BooksUploadedBottomSheet.show(
            context,
            validBooksCount,
            totalBooksCount,
            onUploadMore,
        )
    }

    /**
     * The tutorial appears only while its preference flag is unset. Otherwise onUpload opens the
     * picker at once.
     */
    private fun onUploadBookClick(context: Context, showTutorial: Boolean, onUpload: () -> Unit) {
        if (showTutorial && !Preferences.isSupportedFormatsForBookUploadTutorialShown) {
            showSupportedBookFormatsTutorial(context, onTutorialEnd = onUpload)
        } else {
            onUpload()
        }
    }

    private fun showSupportedBookFormatsTutorial(context: Context, onTutorialEnd: () -> Unit) {
        // The picker opens from the dismiss listener, so it also opens when the dialog is closed
        // with back or an outside tap, not only with the positive button.
        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.book_upload_supported_formats))
            .setPositiveButton(R.string.book_upload_upload_confirm) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { onTutorialEnd() }
            .show()
        // The flag is set as soon as the dialog is shown, before it is dismissed, so the tutorial
        // is not shown again even if the app is killed while it is open.
        Preferences.isSupportedFormatsForBookUploadTutorialShown = true
    }

    private fun openDocumentProvider(activity: Activity) {
        IntentUtils.startActivityForResultSafely(
            activity,
            createDocumentProviderIntent(),
            REQUEST_CODE_SELECT_BOOK_FOR_UPLOAD,
        )
    }

    private fun openDocumentProvider(fragment: Fragment) {
        IntentUtils.startActivityForResultSafely(
            fragment,
            createDocumentProviderIntent(),
            REQUEST_CODE_SELECT_BOOK_FOR_UPLOAD,
        )
    }

    private fun createDocumentProviderIntent(): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = BOOK_UPLOAD_MIMETYPE
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
    }

    private fun showBookUploadErrorNotification(context: Context, fileName: String) {
        val message = context.getString(R.string.book_upload_error_notification_text, fileName)
        // This uses the same notification id as the corrupted-file notification, so a later error
        // of either kind replaces the earlier one instead of stacking.
        showNotification(
            context,
            context.getString(R.string.book_upload_error_notification_title),
            message,
            1720,
        )
    }

    private fun showFileIsCorruptedNotification(context: Context, fileName: String) {
        val message = context.getString(R.string.book_upload_file_is_corrupted_notification_text, fileName)
        showNotification(
            context,
            context.getString(R.string.book_upload_file_is_corrupted_notification_title),
            message,
            1720,
        )
    }

    private fun showBookUploadedTotalNotification(context: Context, successfullyUploadedCount: Int, totalCount: Int) {
        // The success count picks the plural form and is also the first format argument. For
        // example, 2 of 5 uploaded gives quantity 2 with arguments 2 and 5.
        val message = context.resources.getQuantityString(
            R.plurals.book_upload_result_notification_text,
            successfullyUploadedCount,
            successfullyUploadedCount,
            totalCount,
        )
        // A separate id keeps the result summary from replacing a file-error notification.
        showNotification(
            context,
            context.getString(R.string.book_upload_result_notification_title),
            message,
            1722,
        )
    }

    private fun showNotification(context: Context, title: String, message: String, notificationId: Int) {
        // On Android 8.0 and later the notification is shown only if a channel with this id
        // exists.
        val builder = NotificationCompat.Builder(
            context.applicationContext,
            "com_lanvivan_notification_channels_other_low_importance",
        )
            .setContentTitle(title)
            .setContentText(message)
            .setColor(ContextCompat.getColor(context, R.color.blue_news))
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_line_notification_24)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(message),
            )
        val notification = builder.build()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(notificationId, notification)
    }
}

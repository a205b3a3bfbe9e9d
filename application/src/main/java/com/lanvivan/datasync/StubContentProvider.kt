/*
 * A content provider that serves no data: every query, insert, update and delete returns null or
 * zero. On creation it registers for AccountManager updates, and when no account of type
 * com.lanvivan remains, it closes the session.
 */
package com.lanvivan.datasync

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.OnAccountsUpdateListener
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.lanvivan.common.logger.Logger
import com.lanvivan.injection.sessionManager

class StubContentProvider : ContentProvider(), OnAccountsUpdateListener {

    override fun onCreate(): Boolean {
        // With a null handler and updateImmediately false, the listener is not called with the
        // current accounts at registration, only on later changes.
        AccountManager.get(context)?.addOnAccountsUpdatedListener(this, null, false)
        return true
    }

    override fun onAccountsUpdated(accounts: Array<out Account>) {
        // An empty accounts array also yields true, since all() is true on empty input.
        val shouldCleanUp: Boolean? = accounts.all { it.type != "com.lanvivan" }
        if (shouldCleanUp?.takeIf { it } != null) {
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority()) {
                Logger.log(priority, TAG, "onAccountsUpdated(): shouldCleanUp = $shouldCleanUp", null)
            }
            context?.sessionManager()?.closeSession(fromApplication = true)?.subscribe()
        }
    }

    override fun getType(uri: Uri) = ""

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    companion object {

        private const val TAG = "StubContentProvider"
    }
}

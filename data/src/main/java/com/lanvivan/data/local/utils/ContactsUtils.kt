/*
 * Reads every email address or phone number stored in the device contacts through the contacts
 * content provider, each call wrapped in an RxJava Single so the query runs on subscription and
 * not when the method is called. Both methods follow the same path: query one data URI, walk the
 * cursor, drop blank values and collect the rest in cursor order, duplicates included. A null
 * cursor throws at the `!!`, and fromCallable hands that exception to the subscriber as an error.
 */
package com.lanvivan.data.local.utils

import android.content.Context
import android.provider.ContactsContract
import rx.Single

object ContactsUtils {

    fun getEmails(context: Context): Single<List<String>> = Single.fromCallable {
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            null,
            ContactsContract.Data.MIMETYPE + "=? OR " + ContactsContract.Data.MIMETYPE + "=?",
            arrayOf(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE),
            null
        )!!

        // use closes the cursor when the list is built or when reading throws.
        cursor.use {
            buildList {
                while (cursor.moveToNext()) {
                    val email =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))
                    // Null or empty values are skipped, so an empty string never reaches the list.
                    if (email.isNullOrEmpty()) {
                        continue
                    }
                    add(email)
                }
            }
        }
    }

    fun getPhones(context: Context): Single<List<String>> = Single.fromCallable {
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            ContactsContract.Data.MIMETYPE + "=? OR " + ContactsContract.Data.MIMETYPE + "=?",
            arrayOf(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE),
            null
        )!!

        cursor.use {
            buildList {
                while (cursor.moveToNext()) {
                    val phone =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA))
                    // Blank numbers are skipped, like blank emails in getEmails.
                    if (phone.isNullOrEmpty()) {
                        continue
                    }
                    add(phone)
                }
            }
        }
    }
}

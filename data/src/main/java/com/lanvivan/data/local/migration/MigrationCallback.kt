/*
 * Wraps an existing open-helper callback and passes every lifecycle call straight to it. The one
 * change is in onUpgrade, which first reports the old and new version numbers to onVersionUpgrade
 * and only then lets the wrapped callback run its upgrade. The version is taken from the wrapped
 * callback, so both agree.
 */
package com.lanvivan.data.local.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class MigrationCallback constructor(
    private val delegate: SupportSQLiteOpenHelper.Callback,
    private val onVersionUpgrade: (oldVersion: Int, newVersion: Int) -> Unit,
) : SupportSQLiteOpenHelper.Callback(delegate.version) {

    override fun onCreate(db: SupportSQLiteDatabase) {
        delegate.onCreate(db)
    }

    override fun onConfigure(db: SupportSQLiteDatabase) {
        delegate.onConfigure(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        delegate.onOpen(db)
    }

    override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        delegate.onDowngrade(db, oldVersion, newVersion)
    }

    override fun onCorruption(db: SupportSQLiteDatabase) {
        delegate.onCorruption(db)
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // The hook runs before the wrapped upgrade. If the hook throws, the wrapped migrations
        // never start.
        onVersionUpgrade(oldVersion, newVersion)
        delegate.onUpgrade(db, oldVersion, newVersion)
    }
}

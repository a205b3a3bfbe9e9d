/*
 * Wraps another open-helper factory. Each helper it creates gets a MigrationCallback around the
 * original callback, so version upgrades are reported to onVersionUpgrade.
 */
package com.lanvivan.data.local.migration

import androidx.sqlite.db.SupportSQLiteOpenHelper

class MigrationOpenHelperFactory constructor(
    private val delegate: SupportSQLiteOpenHelper.Factory,
    private val onVersionUpgrade: (Int, Int) -> Unit,
) : SupportSQLiteOpenHelper.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // Builds a new configuration from only the original context and name, with the original
        // callback wrapped, and hands it to the wrapped factory.
        return delegate.create(
            SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(
                    MigrationCallback(
                        delegate = configuration.callback,
                        onVersionUpgrade = onVersionUpgrade
                    )
                )
                .build()
        )
    }
}

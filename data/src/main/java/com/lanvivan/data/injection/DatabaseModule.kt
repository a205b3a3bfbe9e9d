/*
 * Creates the app's two databases from the Context passed to the module's constructor. That means
 * the module must be instantiated with a Context when the component is built.
 * LanvivanRoomDatabase.get also receives the preferences repository.
 */
package com.lanvivan.data.injection

import android.content.Context

import com.lanvivan.data.downloader.DownloaderDatabase
import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.LocalStoreTransactionRunner
import com.lanvivan.domain.repository.PrefsRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DatabaseModule(
    private val context: Context,
) {
    @Provides
    @Singleton
    fun provideLanvivanRoomDatabase(prefsRepository: PrefsRepository): LanvivanRoomDatabase =
        LanvivanRoomDatabase.get(context, prefsRepository)

    @Provides
    @Singleton
    fun provideDownloaderDatabase(): DownloaderDatabase = DownloaderDatabase.create(context)

    /**
     * The database itself is returned as the transaction runner, so LanvivanRoomDatabase must
     * implement LocalStoreTransactionRunner. Transactions therefore run on the same singleton that
     * supplies the DAOs.
     */
    @Provides
    @Singleton
    fun provideLocalStoreTransactionRunner(database: LanvivanRoomDatabase): LocalStoreTransactionRunner = database
}

/*
 * A Room database holding only the download tasks table, reached through taskDao.
 */
package com.lanvivan.data.downloader

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lanvivan.data.downloader.dao.TaskDao
import com.lanvivan.data.downloader.entity.TaskEntity

/** The download tasks' own database, apart from the library's. */
@Database(entities = [TaskEntity::class], version = 1, exportSchema = false)
abstract class DownloaderDatabase : RoomDatabase() {

    abstract fun taskDao(): TaskDao

    companion object {
        private const val NAME = "downloader.db"

        /**
         * Each call builds a new instance. The application context keeps it from holding an
         * Activity.
         */
        fun create(context: Context): DownloaderDatabase =
            Room.databaseBuilder(context.applicationContext, DownloaderDatabase::class.java, NAME).build()
    }
}

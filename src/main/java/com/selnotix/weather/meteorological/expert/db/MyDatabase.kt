/*
 * Declares the Room database: a single watch-history table at schema version 1, and its DAO.
 */
package com.selnotix.weather.meteorological.expert.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [VideoRecordHistoryBean::class], version = 1, exportSchema = false)
@TypeConverters(StringConverters::class)
abstract class MyDatabase : RoomDatabase() {
    abstract fun videoHistoryDao(): VideoHistoryDao
}

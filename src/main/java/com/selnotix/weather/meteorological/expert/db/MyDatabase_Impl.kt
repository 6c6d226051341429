/*
 * Implements MyDatabase for Room. It builds the SQLite open helper, creates the videoHistory table
 * and Room's master table on a fresh file, and hands out a single DAO created on first use.
 * RoomOpenHelper calls the delegate below: createAllTables runs on a new file, and onOpen stores
 * the database and starts invalidation tracking for videoHistory.
 */
@file:Suppress("ClassName", "RestrictedApi")

package com.selnotix.weather.meteorological.expert.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * What Room's compiler would generate for MyDatabase, written by hand: Room.databaseBuilder()
 * loads <Database>_Impl by name.
 */
class MyDatabase_Impl : MyDatabase() {
    /**
     * Created on first use and reused for every later videoHistoryDao call.
     */
    private val dao by lazy { VideoHistoryDao_Impl(this) }

    override fun videoHistoryDao(): VideoHistoryDao = dao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Used as both the identity hash and the legacy hash, and written into the master table,
        // so later opens find a matching hash.
        val hash = "videoHistory-v1"
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Columns mirror the history bean. videoId is the primary key, so each drama has
                // at most one row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `videoHistory` (`videoId` INTEGER NOT NULL, `title` TEXT, `coverImage` TEXT, `status` INTEGER NOT NULL, `total` INTEGER NOT NULL, `current` INTEGER NOT NULL, `type` TEXT, `desc` TEXT, `scriptName` TEXT, `scriptAuthor` TEXT, `lastPlayTime` INTEGER NOT NULL, `unlockedIndex` TEXT, `watchedIndex` TEXT, PRIMARY KEY(`videoId`))")
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                db.execSQL(RoomMasterTable.createInsertQuery(hash))
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `videoHistory`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, hash, hash)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, "videoHistory")

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            // The transaction runs on the same helper as the writable database, so the delete
            // commits only if setTransactionSuccessful is reached.
            beginTransaction()
            db.execSQL("DELETE FROM `videoHistory`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }
}

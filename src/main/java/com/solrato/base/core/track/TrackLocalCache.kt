/*
 * Stores tracking events in a SQLite table so they can be read back in batches and removed once
 * handled. saveEvent inserts one TrackData with its JSON payload stored as text. listEvents
 * returns up to 100 of the oldest rows by ts and attaches each row's _id to the returned
 * TrackData. deleteEvents removes rows by those ids. DatabaseHelper creates the table and a ts
 * index the first time the database is opened.
 */
package com.solrato.base.core.track

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.File
import org.json.JSONObject

class TrackLocalCache(context: Context) {

    private val db = DatabaseHelper(context, "track_db")

    fun saveEvent(data: TrackClient.TrackData): Boolean {
        val cv = ContentValues().apply {
            put(COLUMN_UUID, data.uuid)
            put(COLUMN_EVENT_CD, data.eventCd)
            put(COLUMN_EVENT_TYPE, data.eventType)
            put(COLUMN_TS, data.ts)
            put(COLUMN_DATA, data.data.toString())
        }
        val rowsId = db.writableDatabase.insert(TABLE_NAME, null, cv)
        // insert returns the new row id, or -1 on failure, so this returns true only when the row
        // was written.
        return rowsId > -1
    }

    fun deleteEvents(ids: List<Long>) {
        if (ids.isEmpty()) return
        if (ids.size == 1) {
            db.writableDatabase.delete(TABLE_NAME, "$COLUMN_ID = ?", arrayOf("${ids[0]}"))
        } else {
            // For ids [4, 7, 9] this builds "?,?,?,"; the trailing comma is cut off below, giving
            // "_id in (?,?,?)", with each id bound as a string.
            val placeholders = "?,".repeat(ids.size)
            db.writableDatabase.delete(
                TABLE_NAME,
                "$COLUMN_ID in (${placeholders.substring(0, placeholders.length - 1)})",
                ids.map { it.toString() }.toTypedArray()
            )
        }
    }

    fun listEvents(): List<TrackClient.TrackData> {
        val data = mutableListOf<TrackClient.TrackData>()
        // The query is ordered by ts ascending with a limit of "100". Repeated calls that delete
        // the returned rows therefore work through the backlog oldest first.
        val query = db.readableDatabase.query(
            false,
            TABLE_NAME,
            arrayOf(
                COLUMN_ID,
                COLUMN_EVENT_CD,
                COLUMN_EVENT_TYPE,
                COLUMN_DATA,
                COLUMN_TS,
                COLUMN_UUID
            ),
            null,
            null,
            null, null, "$COLUMN_TS asc", "100"
        )
        query?.use {
            while (it.moveToNext()) {
                // Column indexes follow the order of the projection array above, not the order in
                // which the table declares its columns.
                val id = it.getLong(0)
                val eventCd = it.getString(1)
                val eventType = it.getString(2)
                val jsonData = it.getString(3)
                val ts = it.getLong(4)
                val uuid = it.getString(5)
                // A row whose text fails to parse makes JSONObject throw JSONException, which ends
                // listEvents for the whole batch.
                val json = JSONObject(jsonData)
                val trackData = TrackClient.TrackData(uuid, eventCd, eventType, json, ts)
                trackData.id = id
                data.add(trackData)
            }
        }
        return data
    }

    companion object {
        const val DB_VERSION = 1
        const val TABLE_NAME = "track_local_cache"
        const val COLUMN_ID = "_id"
        const val COLUMN_UUID = "uuid"
        const val COLUMN_EVENT_CD = "event_cd"
        const val COLUMN_EVENT_TYPE = "event_type"
        const val COLUMN_TS = "ts"
        const val COLUMN_DATA = "data"
        const val CREATE_TABLE = """
               CREATE TABLE $TABLE_NAME (
                 $COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT,
                 $COLUMN_UUID TEXT NOT NULL,
                 $COLUMN_EVENT_CD TEXT NOT NULL,
                 $COLUMN_EVENT_TYPE TEXT NOT NULL,
                 $COLUMN_DATA TEXT NOT NULL,
                 $COLUMN_TS INTEGER NOT NULL
               ) 
            """
        const val CREATE_TS_IDX = """
               CREATE INDEX IF NOT EXISTS time_idx ON $TABLE_NAME($COLUMN_TS) 
            """
    }

    class DatabaseHelper(context: Context, name: String) :
        SQLiteOpenHelper(context, name, null, DB_VERSION) {
        private val dbFile: File = context.getDatabasePath(name)

        /**
         * This runs only when the database is first created, and builds both the table and the ts
         * index that listEvents sorts by.
         */
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(CREATE_TABLE)
            db.execSQL(CREATE_TS_IDX)
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    }

}

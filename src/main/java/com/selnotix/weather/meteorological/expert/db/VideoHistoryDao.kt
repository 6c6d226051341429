/*
 * Declares the watch-history operations: insert, update, list all, lists limited by a count, and
 * lookup by drama id passed as a string.
 */
package com.selnotix.weather.meteorological.expert.db

import androidx.room.Dao

@Dao
interface VideoHistoryDao {
    fun insertVideoHistory(vararg history: VideoRecordHistoryBean)

    fun update(histories: VideoRecordHistoryBean)

    fun queryAll(): List<VideoRecordHistoryBean>

    fun queryHomehistory(limit: Int): List<VideoRecordHistoryBean>

    fun queryById(videoId: String?): VideoRecordHistoryBean?

    fun queryByTime(limit: Int): List<VideoRecordHistoryBean>
}

package com.selnotix.weather.meteorological.expert.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

//类型转换器
class StringConverters {
    //将 JSON 字符串转换为 List<String>
    @TypeConverter
    fun stringToObject(value: String?): List<String> {
        // A NULL column reads as an empty list.
        value ?: return ArrayList()
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic List<String> type at runtime so Gson
        // can build the right list.
        val listType = object : TypeToken<List<String>>() {}.type
        return gson.fromJson(value, listType)
    }

    //将 List<String> 转换为 JSON 字符串
    @TypeConverter
    fun objectToString(list: List<String>): String {
        val gson = Gson()
        return gson.toJson(list)
    }
}

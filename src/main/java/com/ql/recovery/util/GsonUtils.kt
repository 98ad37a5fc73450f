/*
 * Thin wrappers over one shared Gson instance for turning objects into JSON and back.
 */
package com.ql.recovery.util

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * One shared Gson; null values are left out of the JSON.
 */
object GsonUtils {
    private val gson = Gson()

    fun toJson(any: Any?): String {
        return gson.toJson(any)
    }

    fun <T> fromJson(json: String, clazz: Class<T>): T? {
        return gson.fromJson(json, clazz)
    }

    /**
     * Use this overload for generic targets, such as a TypeToken's type for List<T>, which a Class
     * can't express.
     */
    fun <T> fromJson(json: String, type: Type): T? {
        return gson.fromJson(json, type)
    }
}

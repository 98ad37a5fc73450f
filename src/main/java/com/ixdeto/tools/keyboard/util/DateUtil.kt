/*
 * Turns a "yyyy-MM-dd HH:mm:ss" string into ISO-8601 UTC text with milliseconds, and returns an
 * empty string when parsing throws or yields null.
 */
package com.ixdeto.tools.keyboard.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object DateUtil {

    fun getISO8601Format(src: String): String {
        return try {
            // No time zone is set on this parser, so the input is read as device-local time and
            // then shifted to UTC by the output format.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = simpleDateFormat.parse(src) ?: return ""

            //设置需要转换为ISO8601的日期格式
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
//设置0时区
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")

            dateFormat.format(date)
        } catch (e: Exception) {
            ""
        }

    }
}

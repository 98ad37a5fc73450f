/*
 * Formats dates and builds age and zodiac text for the keyboard. Parsing uses a fresh format on
 * each call, and the arithmetic is left to DataManager.
 */
package com.ixdeto.tools.keyboard.utils

import com.ql.recovery.manager.DataManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ToolsUtils {

    fun formatDateUTF8(date: Date, format: SimpleDateFormat): String {
        return format.format(date)
    }

    /**
     * date is "yyyyMMddHHmm" in local time, e.g. "200001151200". Returns the age as "25岁" and
     * the zodiac sign, both from DataManager; an unreadable date gives two empty strings.
     */
    fun calculateAgeAndZodiac(date: String): Pair<String, String> {
        // A ParseException and a null parse result both fall through to the Elvis return, which
        // gives the empty pair.
        val time = try {
            SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA).parse(date)?.time
        } catch (e: ParseException) {
            null
        } ?: return Pair("", "")
        return Pair("${DataManager.getAgeFromTimestamp(time)}岁", DataManager.getZodiacSign(time))
    }
}

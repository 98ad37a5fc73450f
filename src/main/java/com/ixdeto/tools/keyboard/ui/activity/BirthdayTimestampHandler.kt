/*
 * Turns a picked birthday timestamp into three Compose states: the age, a label combining that age
 * with the zodiac sign, and a formatted date-time string.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.ql.recovery.manager.DataManager
import com.ql.recovery.util.AppUtil

internal class BirthdayTimestampHandler(
    private val ageDelegate: MutableIntState,
    private val constellationDelegate: MutableState<String>,
    private val birthdayDelegate: MutableState<String>,
) : (Long) -> Unit {
    override fun invoke(timestamp: Long) {
        val constellation = DataManager.getZodiacSign(timestamp)
        ageDelegate.intValue = DataManager.getAgeFromTimestamp(timestamp)
        // Reads the age written just above, so the age assignment must run first.
        constellationDelegate.value = "${ageDelegate.intValue}岁，$constellation"
        birthdayDelegate.value =
            AppUtil.timeStamp2Date(timestamp, "yyyy-MM-dd HH:mm:ss")
    }
}

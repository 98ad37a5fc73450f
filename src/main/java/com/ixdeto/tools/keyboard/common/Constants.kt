/*
 * Shared string constants: a date format pattern and a storage key.
 */
package com.ixdeto.tools.keyboard.common

object Constants {
    //年-月-日
    const val DATE_FORMAT_YMD_SPLIT = "yyyy-MM-dd"

    //MMKV中保存性别的key
    const val KEY_GENDER = "gender"
}

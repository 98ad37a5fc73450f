/*
 * Holds app-wide user, keyboard and mode state as Compose snapshot state, so any composable
 * reading these properties recomposes when they change. UserManager.logout and delete write most
 * of the user fields, keyMode, relationShip and likeList back to the initial values set here.
 */
package com.ixdeto.tools.keyboard.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.ql.recovery.bean.AccountStatus
import com.ql.recovery.bean.CharacterValue

object AppConstants {

    var keyMode: KeyMode by mutableStateOf(KeyMode.LOVE)//0:恋爱模式 1:工作模式
    var relationShip: RelationShip by mutableStateOf(RelationShip.STRANGER)
    /**
     * Snapshot list that UserManager clears in place on logout and delete, rather than replacing
     * it.
     */
    val likeList = mutableStateListOf<CharacterValue>()
    var USER_NAME: String by mutableStateOf("")
    /**
     * Zero is the signed-out value that logout and delete restore.
     */
    var USER_ID: Int by mutableIntStateOf(0)
    var USER_GENDER: Gender by mutableStateOf(Gender.MALE)
    var USER_BIRTHDAY: String by mutableStateOf("")
    var IS_MEMBER: Boolean by mutableStateOf(false)
    var MEMBER_INFO: AccountStatus? by mutableStateOf(null)
    var KEYBOARD_ADD: Boolean by mutableStateOf(false)

    var KEYBOARD_OPEN: Boolean by mutableStateOf(false)

    var REPLY_CONTENT: String by mutableStateOf("")//回复对话内容

    const val TERMS_PRIVATE_POLICY =
        "https://legal.example/static/keyboardPrivacyPolicy.html"
    const val TERMS_CUSTOMER_AGREEMENT =
        "https://legal.example/static/KeyboardUserAgreement.html"

    const val TERMS_SUB_SERVICE:String =
        "file:///android_asset/subscription.html"

}

/*
 * Keeps the signed-in user's profile in memory and mirrors it to the default MMKV store, so login
 * state survives restarts. Setters write to MMKV first, then set the field, and isLogin depends
 * only on the user info field. logout and delete clear the in-memory profile, the client token and
 * the shared user state in AppConstants. logout removes only the user_info and access_token keys,
 * while delete wipes every key in the store.
 */
package com.ixdeto.tools.keyboard.manager

import com.ql.recovery.bean.UserInfo
import com.ql.recovery.bean.UserInfoExt
import com.ql.recovery.config.Config
import com.tencent.mmkv.MMKV
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.common.Gender
import com.ixdeto.tools.keyboard.common.KeyMode
import com.ixdeto.tools.keyboard.common.RelationShip

object UserManager {

    private var _userInfo: UserInfo?
    private var _userInfoExt: UserInfoExt? = null


    init {
        //优先取缓存信息
        MMKV.defaultMMKV().run {
            // Runs on first access to the object, so a profile that setUserInfo saved in an
            // earlier run makes isLogin true at once.
            _userInfo = decodeParcelable("user_info", UserInfo::class.java)
        }
    }
    fun setUserInfo(userInfo: UserInfo){
        MMKV.defaultMMKV().encode("user_info", userInfo)
        _userInfo = userInfo
    }
    fun setUserInfoExt(userInfoExt: UserInfoExt){
        MMKV.defaultMMKV().encode("user_info_ext", userInfoExt)
        _userInfoExt = userInfoExt
    }
    fun getUserInfo(): UserInfo? = _userInfo

    fun getUserInfoExt(): UserInfoExt? = _userInfoExt

    fun isLogin(): Boolean = _userInfo != null

    fun logout() {
        _userInfo = null
        _userInfoExt = null
        Config.CLIENT_TOKEN = ""
        AppConstants.USER_ID = 0
        AppConstants.USER_NAME=""
        AppConstants.keyMode= KeyMode.LOVE
        AppConstants.relationShip = RelationShip.STRANGER
        AppConstants.likeList.clear()
        AppConstants.USER_GENDER = Gender.MALE
        AppConstants.USER_BIRTHDAY = ""
        AppConstants.IS_MEMBER = false

        MMKV.defaultMMKV().run {
            remove("user_info")
            remove("access_token")
        }
    }


    fun delete() {
        _userInfo = null
        _userInfoExt = null
        Config.CLIENT_TOKEN = ""
        AppConstants.USER_ID = 0
        AppConstants.USER_NAME=""
        AppConstants.keyMode= KeyMode.LOVE
        AppConstants.relationShip = RelationShip.STRANGER
        AppConstants.likeList.clear()
        AppConstants.USER_GENDER = Gender.MALE
        AppConstants.USER_BIRTHDAY = ""
        // Removes every stored key, user_info_ext included, which logout leaves in place.
        MMKV.defaultMMKV().allKeys()?.forEach { key ->
            MMKV.defaultMMKV().run {
                remove(key)
            }
        }
    }
}

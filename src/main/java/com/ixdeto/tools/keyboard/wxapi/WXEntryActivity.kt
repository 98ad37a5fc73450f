/*
 * Receives WeChat SDK callbacks for payment, login authorization and sharing, and finishes after
 * each response. onCreate and onNewIntent hand the intent to the shared Config.api, which calls
 * back onReq or onResp. A successful auth response starts a chain of callbacks. The chain
 * exchanges the code for a token, stores the token in Config and MMKV, and fetches the user
 * profile. It then fetches the extended profile, creating it if absent, and copies gender and
 * birthday into AppConstants.
 */
package com.ixdeto.tools.keyboard.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.reflect.TypeToken
import com.ql.recovery.config.Config
import com.ql.recovery.manager.DataManager
import com.ql.recovery.util.GsonUtils
import com.ql.recovery.util.JLog
import com.ql.recovery.util.ToastUtil
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mmkv.MMKV
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.common.Gender
import com.ixdeto.tools.keyboard.manager.SenEventManager
import com.ixdeto.tools.keyboard.manager.UserManager
import com.ixdeto.tools.keyboard.util.DateUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class WXEntryActivity : Activity(), CoroutineScope by MainScope(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    private var mmkv = MMKV.defaultMMKV()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = Config.api

        // finish() only marks the activity to close; execution still reaches the try below, whose
        // catch also covers a null api.
        if (api == null) finish()

        try {
            api!!.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent() pointing at the newest intent rather than the one that first launched
        // the activity.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    /**
     * No request type is handled; the activity simply closes.
     */
    override fun onReq(req: BaseReq) {
        when (req.type) {
        }
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Stays 0 on success; otherwise it holds the string resource of the error text. For
        // example, ERR_USER_CANCEL sets errcode_cancel, which is shown as a toast.
        var result = 0
        when (resp.errCode) {
            // A successful response of any other type does nothing here except finish below.
            BaseResp.ErrCode.ERR_OK -> when (resp.type) {
                ConstantsAPI.COMMAND_PAY_BY_WX ->
                    // 支付结果
                    paySuccess()
                ConstantsAPI.COMMAND_SENDAUTH -> getAuthSuccess(resp)
                ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                    //分享成功
                    ToastUtil.showShort(this, "分享成功")
                    finish()
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> result = R.string.errcode_cancel
            BaseResp.ErrCode.ERR_AUTH_DENIED -> result = R.string.errcode_deny
            BaseResp.ErrCode.ERR_UNSUPPORT -> result = R.string.errcode_unsupported
            else -> result = R.string.errcode_unknown
        }

        // An error answer shows its reason.
        if (result != 0) ToastUtil.showShort(this, getString(result))
        // Runs for every response, including a successful auth whose token exchange continues in
        // callbacks.
        this@WXEntryActivity.finish()
    }

    private fun paySuccess() {
        JLog.i("weChat pay success")
    }

    private fun getAuthSuccess(resp: BaseResp) {
        // The cast holds because only COMMAND_SENDAUTH responses are routed here.
        val code = (resp as SendAuth.Resp).code
        JLog.i("auth code received")
        getAccessToken(code)
    }

    private fun getAccessToken(code: String) {
        DataManager.getAuthFromWechat(this, code, { token ->
            val clientToken = token.type + " " + token.accessToken
            Config.CLIENT_TOKEN = clientToken
            // The null checks skip persisting when no default MMKV instance is returned.
            val tokenMmkv = MMKV.defaultMMKV()
            if (tokenMmkv != null) {
                tokenMmkv.encode("access_token", clientToken)
            }
            val timeMmkv = MMKV.defaultMMKV()
            if (timeMmkv != null) {
                // Stored as epoch milliseconds next to the token.
                timeMmkv.encode("login_time", System.currentTimeMillis())
            }
            // Called only after the token is stored, keeping the chain's order.
            getUserInfo()
        })
    }

    private fun getUserInfo() {
        DataManager.getUserInfo { userInfo ->
            if (userInfo == null) return@getUserInfo
            AppConstants.USER_ID = userInfo.id
            AppConstants.USER_NAME = userInfo.nickname
            SenEventManager.commonReport(
                "login",
                "login_page",
                "login_success",
                "wechat_login"
            )
            ToastUtil.showShort(this,"登录成功")
            UserManager.setUserInfo(userInfo)
            // Throws if the returned profile has no id.
            getUserExt(userInfo.id!!)
        }
    }

    private fun getUserExt(uid: Int) {
        DataManager.getUserInfoExt { userInfoExt ->
            if (userInfoExt == null) {
                val guide_info = mmkv.decodeString("guide_info")
                if (guide_info == null) {
                    // Without guide data, the defaults are a 2007-01-01 local-midnight birthday
                    // converted to UTC, gender true (read back as MALE) and no ids.
                    DataManager.updateUserInfoExt(
                        uid,
                        DateUtil.getISO8601Format("2007-01-01 00:00:00"),
                        true,
                        null
                    ) { isSuccess ->
                        if (!isSuccess) {
                            ToastUtil.show(this@WXEntryActivity,"用户信息更新失败")
                            return@updateUserInfoExt
                        }

                        // The refetch sets USER_GENDER and USER_BIRTHDAY, as a stored profile does.
                        DataManager.getUserInfoExt { ext ->
                            ext?.let {
                                // true maps to MALE; both false and null map to FEMALE.
                                AppConstants.USER_GENDER = if (it.gender == true) Gender.MALE else Gender.FEMALE
                                AppConstants.USER_BIRTHDAY = it.birthday
                            }
                        }
                    }
                } else {
                    val guide_map = GsonUtils.fromJson<MutableMap<String, Any>>(
                        guide_info,
                        object : TypeToken<Map<String, Any>>() {

                        }.type
                    )
                    // If the JSON parses to null, nothing is sent and AppConstants keep their
                    // previous values.
                    guide_map?.run {
                        // The casts throw unless "birthday" is a string and "gender" a Boolean.
                        // The birthday was stored already in ISO-8601 form by the guide.
                        val birthday = this["birthday"] as String
                        val gender = this["gender"] as Boolean
                        // The ids value is turned back into text with toString and reparsed as a
                        // list of Int; a missing key gives the text "null".
                        val setIds = GsonUtils.fromJson<List<Int>>(
                            this["ids"].toString(), object : TypeToken<List<Int>>() {

                            }.type
                        )
                        DataManager.updateUserInfoExt(
                            uid,
                            birthday,
                            gender,
                            setIds
                        ) { isSuccess ->
                            if (!isSuccess) {
                                ToastUtil.show(this@WXEntryActivity,"用户信息更新失败")
                                return@updateUserInfoExt
                            }
                            DataManager.getUserInfoExt { ext ->
                                ext?.let {
                                    AppConstants.USER_GENDER = if (it.gender == true) Gender.MALE else Gender.FEMALE
                                    AppConstants.USER_BIRTHDAY = it.birthday
                                }
                            }
                        }
                    }
                }
            } else {
                // An existing profile is copied as is, with no update sent.
                AppConstants.USER_GENDER = if (userInfoExt.gender == true) Gender.MALE else Gender.FEMALE
                AppConstants.USER_BIRTHDAY = userInfoExt.birthday
            }
        }
    }
}

/*
 * Turns app calls into requests on the base service from RetrofitServiceManager and returns each
 * Observable as the service gives it. Methods that take fields build an ArrayMap or take a bean,
 * serialize it with GsonUtils and wrap the JSON as a UTF-8 application/json body. Most methods
 * pass Config.accessToken, read at each call. getChannelList, getUIConfig, both auth methods,
 * getBasePrice, addLog, getVersion and getCustomerServiceList send no token. The two auth methods
 * share a device identity kept in the default MMKV under "uuid" and, for the code-based login,
 * "oaid", so repeated logins report the same ids.
 */
package com.ql.recovery.http.loader

import android.content.Context
import android.os.Build
import android.util.ArrayMap
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.ql.recovery.bean.AccountStatus
import com.ql.recovery.bean.BaseParam
import com.ql.recovery.bean.BasePrice
import com.ql.recovery.bean.Channel
import com.ql.recovery.bean.CharacterInfo
import com.ql.recovery.bean.CharacterValue
import com.ql.recovery.bean.CustomerService
import com.ql.recovery.bean.Feedback
import com.ql.recovery.bean.LabelValue
import com.ql.recovery.bean.Notification
import com.ql.recovery.bean.OrderParam
import com.ql.recovery.bean.OssParam
import com.ql.recovery.bean.Product
import com.ql.recovery.bean.Token
import com.ql.recovery.bean.UIConfig
import com.ql.recovery.bean.UserInfo
import com.ql.recovery.bean.UserInfoExt
import com.ql.recovery.bean.VLog
import com.ql.recovery.bean.Version
import com.ql.recovery.config.Config
import com.ql.recovery.http.response.Response
import com.ql.recovery.manager.RetrofitServiceManager
import com.ql.recovery.util.AppUtil
import com.ql.recovery.util.DeviceUtil
import com.ql.recovery.util.GsonUtils
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds no fields of its own; the only state it touches is the default MMKV store and
 * Config.accessToken, so a token replaced between calls is used by every later token-bearing
 * request.
 */
object BaseLoader {

    fun getChannelList(): Observable<Response<List<Channel>>> {
        return RetrofitServiceManager.get().baseService.getChannelList()
    }

    fun getUIConfig(): Observable<Response<UIConfig>> {
        return RetrofitServiceManager.get().baseService.getUIConfig()
    }

    /**
     * Sends brand, model, the persisted device id and an OS label; unlike getAuthFromWechat it
     * sends no channel, oaid or client flag.
     */
    fun getAuthFromGuest(context: Context): Observable<Response<Token>> {
        val brand = Build.BRAND
        val device_mode = Build.MODEL
        val version = Build.VERSION.RELEASE

        // Only a missing value triggers a new id, which is then saved so later logins reuse it; if
        // defaultMMKV() gives null, both safe calls are skipped, so each call generates an id that
        // is not kept.
        val mmKV = MMKV.defaultMMKV()
        var device_id = mmKV?.decodeString("uuid")
        if (device_id == null) {
            device_id = DeviceUtil.getUUID(context)
            mmKV?.encode("uuid", device_id)
        }

        val map = ArrayMap<String, Any?>()
        map["brand"] = brand
        map["device_id"] = device_id
        map["device_mode"] = device_mode
        // The OS label joins a platform word with the release string: release 12 gives "Android
        // 12", or "Harmony 12" when AppUtil reports HarmonyOS.
        if (AppUtil.isHarmonyOS()) {
            map["os"] = "Harmony $version"
        } else {
            map["os"] = "Android $version"
        }
        val str = GsonUtils.toJson(map)
        val body =
            str.toRequestBody("application/json; charset=utf-8".toMediaType())
        return RetrofitServiceManager.get().baseService.getAuthFromGuest(body)
    }

    /**
     * The code argument is forwarded untouched; the body adds the channel from AppUtil, an oaid
     * and a fixed client flag to the guest-login fields.
     */
    fun getAuthFromWechat(context: Context, code: String): Observable<Response<Token>> {
        val brand = Build.BRAND
        val device_mode = Build.MODEL
        val version = Build.VERSION.RELEASE
        // Sent under the key is_client, not is_app, and always true.
        val is_app = true

        // Same uuid lookup as getAuthFromGuest, so both logins report one device id when the store
        // is available.
        val mmKV = MMKV.defaultMMKV()
        var device_id = mmKV?.decodeString("uuid")
        if (device_id == null) {
            device_id = DeviceUtil.getUUID(context)
            mmKV?.encode("uuid", device_id)
        }

        // The oaid is resolved in order: stored value, then DeviceIdentifier.getOAID, then the
        // device id. Unlike the uuid check, a blank stored value is also fetched again.
        var oaid = mmKV?.decodeString("oaid")
        if (oaid.isNullOrBlank()) {
            oaid = DeviceIdentifier.getOAID(context)
            // When no OAID is available, the device id is used and cached as the oaid; since it is
            // not blank, later calls keep it and never query DeviceIdentifier again.
            if (oaid.isBlank()) {
                oaid = device_id
            }
            mmKV?.encode("oaid", oaid)
        }

        val map = ArrayMap<String, Any?>()
        map["brand"] = brand
        map["channel"] = AppUtil.getChannel(context)
        map["code"] = code
        map["device_id"] = device_id
        map["device_mode"] = device_mode
        map["oaid"] = oaid
        map["is_client"] = is_app
        if (AppUtil.isHarmonyOS()) {
            map["os"] = "Harmony $version"
        } else {
            map["os"] = "Android $version"
        }
        val str = GsonUtils.toJson(map)
        val body =
            str.toRequestBody("application/json; charset=utf-8".toMediaType())
        return RetrofitServiceManager.get().baseService.getAuthFromWechat(body)
    }

    fun getUserInfo(): Observable<Response<UserInfo>> {
        return RetrofitServiceManager.get().baseService.getUserInfo(Config.accessToken)
    }

    fun getUserInfoExt(): Observable<Response<UserInfoExt>> {
        return RetrofitServiceManager.get().baseService.getUserInfoExt(Config.accessToken)
    }

    fun deleteUserInfo(): Observable<Response<Boolean>> {
        return RetrofitServiceManager.get().baseService.deleteUserInfo(Config.accessToken)
    }

    fun deleteUserInfoExt(): Observable<Response<Boolean>> {
        return RetrofitServiceManager.get().baseService.deleteUserInfoExt(Config.accessToken)
    }

    /**
     * Builds the same body as updateUserInfoExt and differs only in the endpoint; mode is always 0
     * and img is always the same fixed text, whatever the caller passes.
     */
    fun createUserInfoExt(
        id: Int,
        birthDay: String?,
        gender: Boolean?,
        ids: List<Int>?
    ): Observable<Response<Boolean>> {
        val map = ArrayMap<String, Any?>()
        map["uid"] = id
        // Nullable arguments go into the map unchanged; whether a null key appears in the JSON
        // depends on how GsonUtils is configured.
        map["birthday"] = birthDay
        map["gender"] = gender
        map["mode"] = 0
        map["set_ids"] = ids
        map["img"] = "123"
        val str = GsonUtils.toJson(map)
        val body =
            str.toRequestBody("application/json; charset=utf-8".toMediaType())
        return RetrofitServiceManager.get().baseService.createUserInfoExt(Config.accessToken, body)
    }

    fun updateUserInfoExt(
        id: Int,
        birthDay: String?,
        gender: Boolean?,
        ids: List<Int>?
    ): Observable<Response<Boolean>> {
        val map = ArrayMap<String, Any?>()
        map["uid"] = id
        map["birthday"] = birthDay
        map["gender"] = gender
        map["mode"] = 0
        map["set_ids"] = ids
        map["img"] = "123"
        val str = GsonUtils.toJson(map)
        val body =
            str.toRequestBody("application/json; charset=utf-8".toMediaType())
        return RetrofitServiceManager.get().baseService.updateUserInfoExt(Config.accessToken, body)
    }

    /**
     * operation is sent as a plain number with the id list, and its values are not checked here.
     * Unlike the create and update calls, the response carries a UserInfoExt.
     */
    fun updateUsersSets(
        operation: Int,
        ids: List<Int>
    ): Observable<Response<UserInfoExt>> {
        val map = ArrayMap<String, Any?>()
        map["operation"] = operation
        map["set_ids"] = ids
        val str = GsonUtils.toJson(map)
        val body =
            str.toRequestBody("application/json; charset=utf-8".toMediaType())
        return RetrofitServiceManager.get().baseService.updateUsersSets(Config.accessToken, body)
    }

    /**
     * The whole Feedback bean is serialized, so its field names, as GsonUtils maps them, form the
     * request keys.
     */
    fun feedback(
        feedback: Feedback
    ): Observable<Response<Boolean>> {
        val str = GsonUtils.toJson(feedback)
        val body =
            str.toRequestBody("application/json; charset=utf-8".toMediaType())
        return RetrofitServiceManager.get().baseService.feedback(Config.accessToken, body)
    }

    fun getAccountStatus(): Observable<Response<AccountStatus>> {
        return RetrofitServiceManager.get().baseService.getStatus(Config.accessToken)
    }

    /**
     * The body holds just product_id; anything else about the order comes back in OrderParam.
     */
    fun createOrder(productId: Int): Observable<Response<OrderParam>> {
        val map = ArrayMap<String, Any?>()
        map["product_id"] = productId
        val str = GsonUtils.toJson(map)
        val body =
            str.toRequestBody("application/json; charset=utf-8".toMediaType())
        return RetrofitServiceManager.get().baseService.createOrder(Config.accessToken, body)
    }

    /**
     * aliPay and aliPaySign build an identical one-field body under order_no and differ only in
     * the service method called.
     */
    fun aliPay(orderSn: String): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["order_no"] = orderSn
        val str = GsonUtils.toJson(map)
        val body =
            str.toRequestBody("application/json; charset=utf-8".toMediaType())
        return RetrofitServiceManager.get().baseService.aliPay(Config.accessToken, body)
    }

    fun aliPaySign(orderSn: String): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["order_no"] = orderSn
        val str = GsonUtils.toJson(map)
        val body =
            str.toRequestBody("application/json; charset=utf-8".toMediaType())
        return RetrofitServiceManager.get().baseService.aliPaySign(Config.accessToken, body)
    }

    fun aliPayUnregister(): Observable<Response<Boolean>> {
        return RetrofitServiceManager.get().baseService.aliPayUnregister(Config.accessToken)
    }

    /**
     * Here the order number travels as a direct service argument rather than inside a JSON body,
     * unlike the two methods above.
     */
    fun getPayStatus(orderSn: String): Observable<Response<Boolean>> {
        return RetrofitServiceManager.get().baseService.getPayStatus(Config.accessToken, orderSn)
    }

    fun getProductList(channelId: Int): Observable<Response<List<Product>>> {
        return RetrofitServiceManager.get().baseService.getProductList(Config.accessToken, channelId)
    }

    fun getBasePrice(): Observable<Response<BasePrice>> {
        return RetrofitServiceManager.get().baseService.getBasePrice()
    }

    /**
     * The VLog bean is serialized whole and, unlike most requests, sent without the access token.
     */
    fun addLog(
        log: VLog
    ): Observable<Response<Boolean>> {
        val str = GsonUtils.toJson(log)
        val body =
            str.toRequestBody("application/json; charset=utf-8".toMediaType())
        return RetrofitServiceManager.get().baseService.addLog(body)
    }

    fun getOssToken(): Observable<Response<OssParam>> {
        return RetrofitServiceManager.get().baseService.getOSSToken(Config.accessToken)
    }

    /**
     * Needs no token; platform and the version string are handed to the service as they are.
     */
    fun getVersion(platform: Int, version: String): Observable<Response<Version>> {
        return RetrofitServiceManager.get().baseService.getVersion(platform, version)
    }

    /**
     * page and size are passed straight through; nothing here checks that they are positive.
     */
    fun getMessages(page: Int, size: Int): Observable<Response<BaseParam<Notification>>> {
        return RetrofitServiceManager.get().baseService.getMessages(Config.accessToken, page, size)
    }

    fun getUnreadMessagesCount(): Observable<Response<Int>> {
        return RetrofitServiceManager.get().baseService.getUnReadMessagesCount(Config.accessToken)
    }

    fun getCustomerServiceList(): Observable<Response<List<CustomerService>>> {
        return RetrofitServiceManager.get().baseService.getCustomerServiceList()
    }

    /**
     * Unlike the three getters below, mode goes in the JSON body as a number, and ids may be null.
     */
    fun getCharacterList(
        ids: List<Int>?,
        mode: Int
    ): Observable<Response<List<CharacterValue>>> {
        val map = ArrayMap<String, Any?>()
        map["ids"] = ids
        map["mode"] = mode
        val str = GsonUtils.toJson(map)
        val body =
            str.toRequestBody("application/json; charset=utf-8".toMediaType())
        return RetrofitServiceManager.get().baseService.getCharacterList(Config.accessToken, body)
    }

    /**
     * mode is turned into text before the call, so 2 becomes "2"; getLikeCharacterList and
     * getSelfCharacterList do the same.
     */
    fun getDefaultCharacterList(
        mode: Int
    ): Observable<Response<List<CharacterValue>>> {
        return RetrofitServiceManager.get().baseService.getDefaultCharacterList(Config.accessToken, mode.toString())
    }

    fun getLikeCharacterList(
        mode: Int
    ): Observable<Response<List<CharacterValue>>> {
        return RetrofitServiceManager.get().baseService.getLikeCharacterList(Config.accessToken, mode.toString())
    }

    fun getSelfCharacterList(
        mode: Int
    ): Observable<Response<List<CharacterValue>>> {
        return RetrofitServiceManager.get().baseService.getSelfCharacterList(Config.accessToken, mode.toString())
    }

    /**
     * Takes no arguments besides the token and returns a single CharacterInfo rather than a list.
     */
    fun fundCharacterList(): Observable<Response<CharacterInfo>> {
        return RetrofitServiceManager.get().baseService.fundCharacterList(Config.accessToken)
    }

    /**
     * All five fields are required, and the response is an Int rather than the Boolean that most
     * write calls return.
     */
    fun createCharacter(
        mode: Int, name: String, sceneName: String, tags: List<Int>, img: String
    ): Observable<Response<Int>> {
        val map = ArrayMap<String, Any?>()
        map["mode"] = mode
        map["name"] = name
        map["scene_name"] = sceneName
        map["tags"] = tags
        map["img"] = img
        val str = GsonUtils.toJson(map)
        val body = str.toRequestBody("application/json; charset=utf-8".toMediaType())
        return RetrofitServiceManager.get().baseService.createCharacter(Config.accessToken, body)
    }

    /**
     * Every field except id may be null and is placed in the map as given, under the same keys
     * createCharacter uses plus id.
     */
    fun updateCharacter(
        id: Int, mode: Int?, name: String?, sceneName: String?, tags: List<Int>?, img: String?
    ): Observable<Response<Boolean>> {
        val map = ArrayMap<String, Any?>()
        map["id"] = id
        map["mode"] = mode
        map["name"] = name
        map["scene_name"] = sceneName
        map["tags"] = tags
        map["img"] = img
        val str = GsonUtils.toJson(map)
        val body = str.toRequestBody("application/json; charset=utf-8".toMediaType())
        return RetrofitServiceManager.get().baseService.updateCharacter(Config.accessToken, body)
    }

    fun getCharacter(id: Int): Observable<Response<CharacterValue>> {
        return RetrofitServiceManager.get().baseService.getCharacter(Config.accessToken, id)
    }

    fun deleteCharacter(id: Int): Observable<Response<Boolean>> {
        return RetrofitServiceManager.get().baseService.deleteCharacter(Config.accessToken, id)
    }

    /**
     * The paging values and mode go to the service unchanged.
     */
    fun getLabels(page: Int, size: Int, mode: Int): Observable<Response<BaseParam<LabelValue>>> {
        return RetrofitServiceManager.get().baseService.getLabels(Config.accessToken, page, size, mode)
    }

    fun getLabelById(id: Int): Observable<Response<LabelValue>> {
        return RetrofitServiceManager.get().baseService.getLabelById(Config.accessToken, id)
    }

    /**
     * Sends name, description and mode in one JSON body; no field is checked or trimmed here.
     */
    fun createLabel(name: String, description: String, mode: Int): Observable<Response<Boolean>> {
        val map = ArrayMap<String, Any?>()
        map["name"] = name
        map["description"] = description
        map["mode"] = mode
        val str = GsonUtils.toJson(map)
        val body = str.toRequestBody("application/json; charset=utf-8".toMediaType())
        return RetrofitServiceManager.get().baseService.createLabel(Config.accessToken, body)
    }

    /**
     * The text is wrapped alone under the key text, and the String result is returned to the
     * caller without inspection.
     */
    fun chatCheck(text: String): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["text"] = text
        val str = GsonUtils.toJson(map)
        val body = str.toRequestBody("application/json; charset=utf-8".toMediaType())
        return RetrofitServiceManager.get().baseService.chatCheck(Config.accessToken, body)
    }

    /**
     * Maps nine arguments one-to-one onto body keys; only chatMode is renamed, to chat_mode. Here
     * mode is a String while chatMode is an Int, unlike the Int mode used by the character and
     * label calls.
     */
    fun chat(
        age: String,
        chatMode: Int,
        gender: String,
        mode: String,
        msg: String,
        relation: String,
        scenario: String,
        tags: List<Int>,
        zodiac: String
    ): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["age"] = age
        map["chat_mode"] = chatMode
        map["gender"] = gender
        map["mode"] = mode
        map["msg"] = msg
        map["relation"] = relation
        map["scenario"] = scenario
        map["tags"] = tags
        map["zodiac"] = zodiac
        val str = GsonUtils.toJson(map)
        val body = str.toRequestBody("application/json; charset=utf-8".toMediaType())
        return RetrofitServiceManager.get().baseService.chat(Config.accessToken, body)
    }

}

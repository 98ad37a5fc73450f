/*
 * Process-wide mutable settings shared by the whole app: debug flag, tokens, sales channel,
 * handlers, UI config and the WeChat API instance. Other code reads and assigns these fields
 * directly, so whatever runs first must set the nullable handlers, uiConfig and api before they
 * are used.
 */
package com.ql.recovery.config

import android.os.Handler
import com.ql.recovery.bean.UIConfig
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mmkv.MMKV

object Config {
    var isDebug = true
    var CLIENT_TOKEN = ""
    /**
     * Read from MMKV key channel_id once, when Config is first touched; it defaults to 12 when the
     * key is absent.
     */
    var CHANNEL_ID = MMKV.defaultMMKV().decodeInt("channel_id", 12)
    var WX_PACK_NAME = "com.tencent.mm"
    var WX_APP_ID = "YOUR_WX_APP_ID"
    var ROOM_DB_NAME = "common"
    var baseHandler: Handler? = null
    var mainHandler: Handler? = null
    var testKeyboardHandler: Handler? = null
    var uiConfig: UIConfig? = null
    var umengKey: String = "YOUR_UMENG_KEY"
    // API base URL: system property api.base.url, else the local stand-in server
    val BASE_URL: String = System.getProperty("api.base.url") ?: "http://localhost:8765/"

    val accessToken: String
        get() {
            // A non-blank CLIENT_TOKEN always wins; otherwise the stored access_token is read, and
            // a missing key gives "".
            if (CLIENT_TOKEN.isBlank()) {
                return MMKV.defaultMMKV().decodeString("access_token", "") ?: ""
            } else {
                return CLIENT_TOKEN
            }
        }

    /**
     * Maps a channel id to a display name, e.g. 5 gives "OPPO", and any id not listed, such as 1,
     * gives "unknown".
     */
    fun getChannelName(channelId: Int): String {
        return when (channelId) {
            3 -> "华为"
            4 -> "VIVO"
            5 -> "OPPO"
            6 -> "应用宝"
            7 -> "小米"
            12 -> "测试"
            15 -> "荣耀"
            else -> "unknown"
        }
    }

    var api: IWXAPI? = null
}

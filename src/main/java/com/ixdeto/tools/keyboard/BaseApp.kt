/*
 * Sets up process-wide services when the app starts. MMKV is initialized in attachBaseContext,
 * which Android calls before onCreate; onCreate then starts the Retrofit service manager and the
 * analytics SDK. Analytics setup waits for a channel list from DataManager and takes the channel
 * name from that list.
 */
package com.ixdeto.tools.keyboard

import android.app.Application
import android.content.Context
import com.ql.recovery.config.Config
import com.ql.recovery.manager.DataManager
import com.ql.recovery.manager.RetrofitServiceManager
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure

class BaseApp : Application() {

    /**
     * MMKV is initialized here rather than in onCreate, so it is ready before the steps in
     * onCreate run.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        initMMKV()
    }

    override fun onCreate() {
        super.onCreate()
        initHttpRequest()
        initUM()
    }

    /**
     * 初始化请求
     */
    private fun initHttpRequest() {
        RetrofitServiceManager.get().initRetrofitService(this)
    }

    private fun initMMKV() {
        MMKV.initialize(this)
    }

    private fun initUM() {
        try {
            // The list is matched by id against Config.CHANNEL_ID. A match passes its name to
            // preInit, and no match falls back to Config.getChannelName. A null or empty list
            // skips preInit and calls full init with DEVICE_TYPE_PHONE.
            DataManager.getChannelList {
                if (!it.isNullOrEmpty()) {
                    val channelId = Config.CHANNEL_ID
                    val channelBean = it.firstOrNull { item ->
                        item.id == channelId
                    }
                    if (channelBean == null) {
                        UMConfigure.preInit(this, Config.umengKey, Config.getChannelName(Config.CHANNEL_ID))
                        UMConfigure.setLogEnabled(false)
                    } else {
                        UMConfigure.preInit(this, Config.umengKey, channelBean.name)
                    }
                } else {
                    UMConfigure.init(this, Config.umengKey, Config.getChannelName(Config.CHANNEL_ID), UMConfigure.DEVICE_TYPE_PHONE, "")
                    UMConfigure.setLogEnabled(false)
                }
            }
        } catch (e: Exception) {

        }
    }
}

/*
 * Builds analytics event payloads as JSONObject instances: a page name plus optional object, type
 * and attribute fields for general events, fixed vip_page purchase details, and single
 * user-property pairs. Each method catches JSONException and logs it through JLog instead of
 * throwing. The object delegates CoroutineScope to MainScope, so coroutines started from it run on
 * the main dispatcher.
 */
package com.ixdeto.tools.keyboard.manager

import com.ql.recovery.util.JLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.json.JSONException
import org.json.JSONObject

object SenEventManager : CoroutineScope by MainScope() {
    /**
     * 通用上报
     *
     * @param eventName     预定义事件
     * @param pageName      页面名称
     * @param objectName    对象名称
     * @param objectType    对象类型
     * @param attribute     处理属性
     */
    fun commonReport(
        eventName: String,
        pageName: String,
        objectName: String? = null,
        objectType: String? = null,
        attribute: String? = null
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_name", pageName)
            // A null optional argument adds no key at all, so a call with only pageName yields a
            // single page_name entry.
            objectName?.let {
                jsonObject.put("object_name", it)
            }
            objectType?.let {
                jsonObject.put("object_type", it)
            }
            attribute?.let {
                jsonObject.put("processing_attributes", it)
            }
        } catch (e: JSONException) {
            JLog.e("e = $e")
        }
    }

    //价格，商品名称，商品编号
    fun purchaseReport(
        eventName: String,
        objectName: String,
        price: String,
        productId: Int,
        isFreeTrial: Boolean? = false
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_name", "vip_page")
            jsonObject.put("object_name", objectName)
            jsonObject.put("price", price)
            jsonObject.put("product_id", productId)
            jsonObject.put("is_free_trial", isFreeTrial)
        } catch (e: JSONException) {
            JLog.e("e = $e")
        }
    }

    //用户属性上报
    fun onceReport(propertyName: String, propertyValue: String) {
        try {
            val jsonObject = JSONObject()
            // The key is the caller's property name, so each call produces a one-entry object.
            jsonObject.put(propertyName, propertyValue)
        } catch (e: JSONException) {
            JLog.e("e = $e")
        }
    }
}

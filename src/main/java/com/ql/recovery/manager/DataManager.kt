/*
 * Sends every server call and does the birthday, age and zodiac arithmetic from one object that
 * keeps no state beyond its fixed zodiac table. Each public call builds its Observable from
 * BaseLoader and gives it, with a success and an error handler, to request. The date helpers are
 * what ToolsUtils and AppUtil use to turn a stored birthday into a timestamp, an age and a sign.
 */
package com.ql.recovery.manager

import android.content.Context
import com.ql.recovery.bean.AccountStatus
import com.ql.recovery.bean.BasePrice
import com.ql.recovery.bean.Channel
import com.ql.recovery.bean.CharacterInfo
import com.ql.recovery.bean.CharacterValue
import com.ql.recovery.bean.Feedback
import com.ql.recovery.bean.LabelValue
import com.ql.recovery.bean.OrderParam
import com.ql.recovery.bean.Product
import com.ql.recovery.bean.Token
import com.ql.recovery.bean.UIConfig
import com.ql.recovery.bean.UserInfo
import com.ql.recovery.bean.UserInfoExt
import com.ql.recovery.bean.Zodiac
import com.ql.recovery.config.Config
import com.ql.recovery.http.loader.BaseLoader
import com.ql.recovery.http.response.Response
import com.ql.recovery.http.response.ResponseTransformer
import com.ql.recovery.http.schedulers.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Every request runs as DeleteUserInfoAction shows: the response is unwrapped, delivered on the
 * main thread, and handed to the success or error piece of this package.
 */
object DataManager {

    /**
     * handleResult is composed before the schedulers, so unwrapping and the notifyError post
     * happen on the upstream thread. observeOn then delivers both the data and any ApiException to
     * the main thread.
     */
    private fun <T> request(observable: Observable<Response<T>>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        observable
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(Consumer { onSuccess(it) }, Consumer { onError(it) })
    }

    /**
     * Both handlers receive result here. Calls whose failure side is passed without arguments,
     * such as getAuthFromGuest or createOrder, give that side no way to reach the caller.
     */
    fun getChannelList(result: (List<Channel>?) -> Unit) {
        request(BaseLoader.getChannelList(), GetChannelListSuccess(result), GetChannelListFailure(result))
    }

    fun getUIConfig(result: (UIConfig?) -> Unit) {
        request(BaseLoader.getUIConfig(), UiConfigSuccessHandler(result), UiConfigErrorHandler(result))
    }

    /**
     * The failure handler gets no callback, so result is only ever called when a token arrives.
     */
    fun getAuthFromGuest(context: Context, result: (Token) -> Unit) {
        request(BaseLoader.getAuthFromGuest(context), GetAuthFromGuestSuccess(result), GetAuthFromGuestFailure)
    }

    fun getAuthFromWechat(context: Context, code: String, result: (Token) -> Unit) {
        request(BaseLoader.getAuthFromWechat(context, code), GetAuthFromWechatSuccess(result), GetAuthFromWechatFailure)
    }

    fun getUserInfo(result: (UserInfo?) -> Unit) {
        request(BaseLoader.getUserInfo(), UserInfoSuccessHandler(result), UserInfoErrorHandler(result))
    }

    fun getUserInfoExt(result: (UserInfoExt?) -> Unit) {
        request(BaseLoader.getUserInfoExt(), UserInfoExtSuccessHandler(result), UserInfoExtErrorHandler(result))
    }

    fun deleteUserInfo(result: (Boolean) -> Unit) {
        // Builds the action and invokes it at once, instead of going through request here.
        DeleteUserInfoAction(result)()
    }

    fun deleteUserInfoExt(result: (Boolean) -> Unit) {
        request(BaseLoader.deleteUserInfoExt(), DeleteUserInfoExtResult(result), DeleteUserInfoExtError(result))
    }

    fun createUserInfoExt(id: Int, birthday: String?, gender: Boolean?, ids: List<Int>?, result: (Boolean) -> Unit) {
        request(
            BaseLoader.createUserInfoExt(id, birthday, gender, ids),
            CreateUserInfoExtResult(result), CreateUserInfoExtError(result)
        )
    }

    fun updateUserInfoExt(id: Int, birthday: String?, gender: Boolean?, ids: List<Int>?, result: (Boolean) -> Unit) {
        request(
            BaseLoader.updateUserInfoExt(id, birthday, gender, ids),
            UpdateUserInfoExtSuccessHandler(result), UpdateUserInfoExtErrorHandler(result)
        )
    }

    /**
     * operation 1 adds the ids to the user's list, 2 removes them, 3 saves them as the new order.
     */
    fun updateUsersSets(operation: Int, ids: List<Int>, result: (UserInfoExt?) -> Unit) {
        request(BaseLoader.updateUsersSets(operation, ids), UpdateUsersSetsSuccessHandler(result), UpdateUsersSetsErrorHandler(result))
    }

    fun getAccountStatus(result: (AccountStatus?) -> Unit) {
        request(BaseLoader.getAccountStatus(), GetAccountStatusSuccess(result), GetAccountStatusFailure(result))
    }

    fun getProductList(result: (List<Product>) -> Unit) {
        // The product list is always requested for the app's own Config.CHANNEL_ID, never a
        // channel chosen by the caller.
        request(BaseLoader.getProductList(Config.CHANNEL_ID), ProductListSuccessHandler(result), ProductListErrorHandler)
    }

    fun getPayStatus(orderSn: String, result: (Boolean) -> Unit) {
        request(BaseLoader.getPayStatus(orderSn), GetPayStatusSuccess(result), PayStatusErrorHandler)
    }

    fun getBasePrice(result: (BasePrice) -> Unit) {
        request(BaseLoader.getBasePrice(), GetBasePriceSuccess(result), GetBasePriceFailure)
    }

    fun createOrder(productId: Int, result: (OrderParam) -> Unit) {
        request(BaseLoader.createOrder(productId), CreateOrderResult(result), CreateOrderIgnoreError)
    }

    fun aliPay(orderSn: String, result: (String) -> Unit) {
        request(BaseLoader.aliPay(orderSn), AlipayResult(result), AlipayIgnoreError)
    }

    fun aliPaySign(orderSn: String, result: (String) -> Unit) {
        request(BaseLoader.aliPaySign(orderSn), AlipaySignResult(result), AlipaySignIgnoreError)
    }

    fun feedback(feedback: Feedback, result: (Boolean) -> Unit) {
        request(BaseLoader.feedback(feedback), FeedbackResult(result), FeedbackIgnoreError)
    }

    /**
     * Fetches where to upload, uploads filePath there; result gets the file's address.
     */
    fun uploadFile(context: Context, uid: Int, filePath: String, result: (String) -> Unit) {
        // filePath reaches only OssParamHandler, which is wrapped in the token request's success
        // handler. If fetching the upload target fails, nothing is uploaded.
        request(BaseLoader.getOssToken(), GetOSSTokenSuccess(OssParamHandler(context, uid, filePath, result)), GetOSSTokenFailure)
    }

    fun getDefaultCharacterList(keyMode: Int, result: (List<CharacterValue>) -> Unit) {
        request(BaseLoader.getDefaultCharacterList(keyMode), GetDefaultCharacterListSuccess(result), GetDefaultCharacterListFailure)
    }

    fun getLikeCharacterList(mode: Int, result: (List<CharacterValue>) -> Unit) {
        request(BaseLoader.getLikeCharacterList(mode), GetLikeCharacterListSuccess(result), GetLikeCharacterListFailure)
    }

    fun getSelfCharacterList(mode: Int, result: (List<CharacterValue>?) -> Unit) {
        request(BaseLoader.getSelfCharacterList(mode), SelfCharacterListSuccessHandler(result), SelfCharacterListErrorHandler(result))
    }

    fun fundCharacter(result: (CharacterInfo?) -> Unit) {
        request(BaseLoader.fundCharacterList(), FundCharacterResult(result), FundCharacterError(result))
    }

    fun getCharacterList(ids: List<Int>?, mode: Int, result: (List<CharacterValue>?) -> Unit) {
        request(BaseLoader.getCharacterList(ids, mode), GetCharacterListSuccess(result), GetCharacterListFailure(result))
    }

    fun createCharacter(mode: Int, name: String, sceneName: String, tags: List<Int>, img: String, result: (Int) -> Unit) {
        request(BaseLoader.createCharacter(mode, name, sceneName, tags, img), CreateCharacterResult(result), CreateCharacterError(result))
    }

    fun deleteCharacter(id: Int, result: (Boolean) -> Unit) {
        request(BaseLoader.deleteCharacter(id), DeleteCharacterResult(result), DeleteCharacterError(result))
    }

    fun getLabels(page: Int, size: Int, mode: Int, result: (List<LabelValue>?) -> Unit) {
        request(BaseLoader.getLabels(page, size, mode), GetLabelsSuccess(result), GetLabelsFailure(result))
    }

    fun createLabel(name: String, description: String, mode: Int, result: (Boolean) -> Unit) {
        request(BaseLoader.createLabel(name, description, mode), CreateLabelResult(result), CreateLabelError(result))
    }

    /**
     * failure takes a nullable code and a message, the same shape as ApiException's code and
     * message.
     */
    fun chatCheck(text: String, success: (String?) -> Unit, failure: (Int?, String) -> Unit) {
        request(BaseLoader.chatCheck(text), ChatCheckSuccess(success), ChatCheckError(failure))
    }

    /**
     * age and zodiac are plain strings, the same shape ToolsUtils.calculateAgeAndZodiac returns.
     * All nine fields go to BaseLoader.chat in declared order.
     */
    fun chat(
        age: String, chatMode: Int, gender: String, mode: String, msg: String, relation: String,
        scenario: String, tags: List<Int>, zodiac: String,
        success: (String?) -> Unit, failure: (Int?, String) -> Unit
    ) {
        request(
            BaseLoader.chat(age, chatMode, gender, mode, msg, relation, scenario, tags, zodiac),
            ChatResult(success), ChatError(failure)
        )
    }

    /**
     * Each entry spans startMonth/startDate to endMonth/endDate, and Capricorn wraps from December
     * into January. Every month has exactly one sign ending and one starting in it, so the twelve
     * entries cover every day.
     */
    private val zodiacList = listOf(
        Zodiac("摩羯座", 12, 22, 1, 19),
        Zodiac("水瓶座", 1, 20, 2, 18),
        Zodiac("双鱼座", 2, 19, 3, 20),
        Zodiac("白羊座", 3, 21, 4, 19),
        Zodiac("金牛座", 4, 20, 5, 20),
        Zodiac("双子座", 5, 21, 6, 21),
        Zodiac("巨蟹座", 6, 22, 7, 22),
        Zodiac("狮子座", 7, 23, 8, 22),
        Zodiac("处女座", 8, 23, 9, 22),
        Zodiac("天秤座", 9, 23, 10, 23),
        Zodiac("天蝎座", 10, 24, 11, 22),
        Zodiac("射手座", 11, 23, 12, 21)
    )

    /**
     * The sign of the day the timestamp (ms) falls on in the device's time zone.
     */
    fun getZodiacSign(timestamp: Long): String {
        // Calendar.getInstance uses the default time zone, so the same timestamp can give a
        // different day, and so a different sign, on a device set to another zone.
        val calendar = Calendar.getInstance().apply { timeInMillis = timestamp }
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // A day matches either the sign that starts in its month (day at or after startDate) or
        // the one that ends in it (day at or before endDate). E.g. month 1, day 20 is past
        // Capricorn's end of 19 and matches Aquarius's start of 20. Since every day is covered,
        // first never throws.
        return zodiacList.first {
            (month == it.startMonth && day >= it.startDate) || (month == it.endMonth && day <= it.endDate)
        }.name
    }

    /**
     * Full years from the timestamp (ms) to today; negative for a date in the future.
     */
    fun getAgeFromTimestamp(timestamp: Long): Int {
        val birth = Calendar.getInstance().apply { timeInMillis = timestamp }
        val now = Calendar.getInstance()
        // Starts from the plain year difference and takes one off below if this year's birthday
        // has not come yet.
        var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH)
        // E.g. birth month 3 day 15 with today month 3 day 10: the month difference is 0 and 10 <
        // 15, so one year is taken off. On day 15 itself the age stays as is.
        if (month < 0 || (month == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age -= 1
        return age
    }

    /**
     * Reads a birthday as sent by DateUtil.getISO8601Format (UTC), or "yyyy-MM-dd HH:mm:ss" in
     * local time; 0 when it is neither.
     */
    fun getTimestampByDate(date: String): Long {
        // Formats are built on each call because SimpleDateFormat is not thread-safe. The ISO one
        // is pinned to UTC because the quoted Z is matched as a literal and carries no zone of its
        // own.
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        // The ISO form is tried first; a ParseException moves on to the local "yyyy-MM-dd
        // HH:mm:ss" form.
        for (format in listOf(iso, SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US))) {
            try {
                return format.parse(date)?.time ?: continue
            } catch (e: ParseException) {
            }
        }
        // Reached only when both formats fail, so AppUtil.date2TimeStamp also returns 0 then.
        return 0L
    }
}

/*
 * Declares the HTTP API as a Retrofit interface. Each method maps to one relative path with its
 * verb, and Retrofit generates an implementation that turns the arguments into query strings, path
 * segments, headers and request bodies. Every method returns an RxJava Observable of the shared
 * Response wrapper, so callers subscribe and then read code, message and data from the result.
 * Calls made for a user take the token as a per-call Authorization header argument, while the
 * guest and WeChat login calls take no token and return a Token. Bodies arrive as prebuilt
 * RequestBody values, so the caller chooses how they are encoded.
 */
package com.ql.recovery.http.request

import com.ql.recovery.bean.AccountStatus
import com.ql.recovery.bean.BaseParam
import com.ql.recovery.bean.BasePrice
import com.ql.recovery.bean.Channel
import com.ql.recovery.bean.CharacterInfo
import com.ql.recovery.bean.CharacterValue
import com.ql.recovery.bean.CustomerService
import com.ql.recovery.bean.LabelValue
import com.ql.recovery.bean.Notification
import com.ql.recovery.bean.OrderParam
import com.ql.recovery.bean.OssParam
import com.ql.recovery.bean.Product
import com.ql.recovery.bean.Token
import com.ql.recovery.bean.UIConfig
import com.ql.recovery.bean.UserInfo
import com.ql.recovery.bean.UserInfoExt
import com.ql.recovery.bean.Version
import com.ql.recovery.http.response.Response
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * With Retrofit's RxJava adapter, no request is sent until the returned Observable is subscribed,
 * and each new subscription sends the request again.
 */
interface BaseService {
    /**
     * Both arguments go into the query string, so type 1 and version "x" request
     * app/version?platform_type=1&version=x.
     */
    @GET("app/version")
    fun getVersion(
        @Query("platform_type") type: Int,
        @Query("version") version: String
    ): Observable<Response<Version>>

    @GET("common/uiMode")
    fun getUIConfig(): Observable<Response<UIConfig>>

    @GET("app/channel")
    fun getChannelList(): Observable<Response<List<Channel>>>

    @GET("product")
    fun getProductList(
        @Header("Authorization") token: String,
        @Query("channel") channel: Int
    ): Observable<Response<List<Product>>>

    @POST("order/create")
    fun createOrder(
        @Header("Authorization") token: String,
        @Body params: RequestBody
    ): Observable<Response<OrderParam>>

    /**
     * If orderSn is null, Retrofit leaves order_no out of the query string rather than sending an
     * empty value.
     */
    @GET("order/pay/status")
    fun getPayStatus(
        @Header("Authorization") token: String,
        @Query("order_no") orderSn: String?
    ): Observable<Response<Boolean>>

    @POST("order/pay/ali")
    fun aliPay(@Header("Authorization") token: String, @Body params: RequestBody): Observable<Response<String>>

    @POST("order/pay/aliSign")
    fun aliPaySign(
        @Header("Authorization") token: String,
        @Body params: RequestBody
    ): Observable<Response<String>>

    @GET("product/base")
    fun getBasePrice(): Observable<Response<BasePrice>>

    @GET("oss/token")
    fun getOSSToken(@Header("Authorization") token: String): Observable<Response<OssParam>>

    @GET("user")
    fun getUserInfo(@Header("Authorization") token: String): Observable<Response<UserInfo>>

    @DELETE("user")
    fun deleteUserInfo(@Header("Authorization") token: String): Observable<Response<Boolean>>

    /**
     * This call and the WeChat login below take no token argument, so they send no per-call
     * Authorization header from this interface.
     */
    @POST("auth/login/guest")
    fun getAuthFromGuest(@Body desc: RequestBody): Observable<Response<Token>>

    @POST("auth/login/wechat")
    fun getAuthFromWechat(@Body desc: RequestBody): Observable<Response<Token>>

    @GET("user/vip")
    fun getStatus(@Header("Authorization") token: String): Observable<Response<AccountStatus>>

    @POST("user/vip/unsign")
    fun aliPayUnregister(@Header("Authorization") token: String): Observable<Response<Boolean>>

    @POST("func/chat")
    fun chat(@Header("Authorization") token: String, @Body params: RequestBody?): Observable<Response<String>>

    @POST("func/chat/check")
    fun chatCheck(@Header("Authorization") token: String, @Body params: RequestBody): Observable<Response<String>>

    /**
     * If token is null, Retrofit sends no Authorization header at all. The same holds for the
     * other nullable token parameters below.
     */
    @GET("func/useSupp")
    fun getUserInfoExt(@Header("Authorization") token: String?): Observable<Response<UserInfoExt>>

    @PUT("func/useSupp/updateUsersSets")
    fun updateUsersSets(
        @Header("Authorization") token: String?,
        @Body params: RequestBody?
    ): Observable<Response<UserInfoExt>>

    @DELETE("func/useSupp")
    fun deleteUserInfoExt(@Header("Authorization") token: String?): Observable<Response<Boolean>>

    @POST("func/useSupp")
    fun createUserInfoExt(
        @Header("Authorization") token: String,
        @Body userInfoExt: RequestBody?
    ): Observable<Response<Boolean>>

    @PUT("func/useSupp")
    fun updateUserInfoExt(
        @Header("Authorization") token: String?,
        @Body params: RequestBody?
    ): Observable<Response<Boolean>>

    @GET("func/set/fundSets")
    fun fundCharacterList(@Header("Authorization") token: String?): Observable<Response<CharacterInfo>>

    /**
     * If modeId is null, the modeId parameter is omitted. The three set-list lookups here share
     * this signature and differ only in their path.
     */
    @GET("func/set/getDefaultSets")
    fun getDefaultCharacterList(
        @Header("Authorization") token: String,
        @Query("modeId") modeId: String?
    ): Observable<Response<List<CharacterValue>>>

    @GET("func/set/getusersCreatedSets")
    fun getSelfCharacterList(
        @Header("Authorization") token: String,
        @Query("modeId") modeId: String?
    ): Observable<Response<List<CharacterValue>>>

    @GET("func/set/getusersSets")
    fun getLikeCharacterList(
        @Header("Authorization") token: String,
        @Query("modeId") modeId: String?
    ): Observable<Response<List<CharacterValue>>>

    /**
     * page and size are sent exactly as given, so page 2 and size 20 request
     * message?page=2&size=20. The page comes back wrapped in BaseParam.
     */
    @GET("message")
    fun getMessages(
        @Header("Authorization") token: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<Response<BaseParam<Notification>>>

    /**
     * This call takes no token, so no per-call Authorization header is attached.
     */
    @POST("log/add")
    fun addLog(@Body desc: RequestBody): Observable<Response<Boolean>>

    @GET("customerService/accounts")
    fun getCustomerServiceList(): Observable<Response<List<CustomerService>>>

    @POST("user/usage")
    fun usage(@Header("Authorization") token: String, @Body params: RequestBody): Observable<Response<Boolean>>

    @GET("message/unreadCount")
    fun getUnReadMessagesCount(@Header("Authorization") token: String): Observable<Response<Int>>

    @POST("user/feedback")
    fun feedback(@Header("Authorization") token: String, @Body params: RequestBody): Observable<Response<Boolean>>

    /**
     * The id fills the {id} segment, so id 42 requests func/set/42.
     */
    @GET("func/set/{id}")
    fun getCharacter(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Observable<Response<CharacterValue>>

    @POST("func/set/list")
    fun getCharacterList(
        @Header("Authorization") token: String,
        @Body desc: RequestBody
    ): Observable<Response<List<CharacterValue>>>

    /**
     * On the same func/set path, create returns an Int in data, while update and delete return a
     * Boolean.
     */
    @POST("func/set")
    fun createCharacter(
        @Header("Authorization") token: String,
        @Body desc: RequestBody
    ): Observable<Response<Int>>

    @PUT("func/set")
    fun updateCharacter(
        @Header("Authorization") token: String,
        @Body desc: RequestBody
    ): Observable<Response<Boolean>>

    /**
     * Unlike getCharacter, delete sends the id as a query parameter, so id 42 becomes DELETE
     * func/set?id=42.
     */
    @DELETE("func/set")
    fun deleteCharacter(
        @Header("Authorization") token: String,
        @Query("id") id: Int
    ): Observable<Response<Boolean>>

    @GET("func/tag/{id}")
    fun getLabelById(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Observable<Response<LabelValue>>

    /**
     * All three values are query parameters, so page 1, size 10 and mode 0 give
     * func/tag?page=1&size=10&mode=0.
     */
    @GET("func/tag")
    fun getLabels(
        @Header("Authorization") token: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("mode") mode: Int
    ): Observable<Response<BaseParam<LabelValue>>>

    @POST("func/tagWish")
    fun createLabel(
        @Header("Authorization") token: String,
        @Body desc: RequestBody
    ): Observable<Response<Boolean>>
}

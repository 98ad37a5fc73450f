/*
 * Holds one Retrofit BaseService for the app. Calls go to Config.BASE_URL through an OkHttp client
 * with its own timeouts. Bodies are mapped with Gson, and service methods may return RxJava2
 * types. The service is cached in a field that baseService fills on first use.
 */
package com.ql.recovery.manager

import android.app.Application
import com.ql.recovery.config.Config
import com.ql.recovery.http.request.BaseService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit service against Config.BASE_URL. A service asked for before
 * initRetrofitService is built then.
 */
class RetrofitServiceManager private constructor() {

    private var service: BaseService? = null

    /**
     * Returns the cached service, creating and storing one when initRetrofitService has not run
     * yet.
     */
    val baseService: BaseService
        get() = service ?: create().also { service = it }

    fun initRetrofitService(app: Application) {
        // Replaces any service already cached with a newly built one.
        service = create()
    }

    private fun create(): BaseService {
        // A connect gives up after 15 s, and a read after 30 s without data.
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(Config.BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(BaseService::class.java)
    }

    companion object {
        private val instance by lazy { RetrofitServiceManager() }

        fun get(): RetrofitServiceManager = instance
    }
}

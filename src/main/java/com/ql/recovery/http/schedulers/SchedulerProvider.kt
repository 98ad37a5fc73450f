/*
 * A lazily created single instance supplies a transformer that subscribes on the io pool and
 * observes on the main thread, so subscriber callbacks may touch views.
 */
package com.ql.recovery.http.schedulers

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Requests run on the io scheduler and deliver on the main thread.
 */
class SchedulerProvider private constructor() {

    fun <T> applySchedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    companion object {
        /**
         * by lazy is synchronized by default, so only one instance is ever created.
         */
        private val provider by lazy { SchedulerProvider() }

        fun getInstance(): SchedulerProvider = provider
    }
}

/*
 * When invoked, starts a delete-user-info request through BaseLoader and delivers its Boolean
 * outcome to the caller's result callback, with failures reported as false.
 */
package com.ql.recovery.manager

import com.ql.recovery.http.loader.BaseLoader
import com.ql.recovery.http.response.ResponseTransformer
import com.ql.recovery.http.schedulers.SchedulerProvider

import io.reactivex.functions.Consumer

internal class DeleteUserInfoAction(private val result: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        // Both wrappers hold the same callback, so a success value and an error both arrive
        // through result.
        val onSuccess = DeleteUserInfoResult(result)
        val onError = DeleteUserInfoError(result)
        BaseLoader.deleteUserInfo()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(Consumer { onSuccess(it) }, Consumer { onError(it) })
    }
}

/*
 * Forwards the update flag; a null flag throws NullPointerException before result runs.
 */
package com.ql.recovery.manager

internal class UpdateUserInfoExtSuccessHandler(private val result: (Boolean) -> Unit) :
    (Boolean?) -> Unit {
    override fun invoke(t: Boolean?) {
        result.invoke(t!!)
    }
}

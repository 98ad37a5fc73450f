/*
 * Reports any error in updating the extended info to result as false.
 */
package com.ql.recovery.manager

internal class UpdateUserInfoExtErrorHandler(private val result: (Boolean) -> Unit) :
    (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        result.invoke(false)
    }
}

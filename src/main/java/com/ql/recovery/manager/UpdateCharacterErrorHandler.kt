/*
 * Reports a failed character update to result as null, not as false.
 */
package com.ql.recovery.manager

internal class UpdateCharacterErrorHandler(private val result: (Boolean?) -> Unit) :
    (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        result.invoke(null)
    }
}

/*
 * Passes the label creation outcome straight to the result callback.
 */
package com.ql.recovery.manager

internal class CreateLabelResult(private val result: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(createResult: Boolean) {
        result(createResult)
    }
}

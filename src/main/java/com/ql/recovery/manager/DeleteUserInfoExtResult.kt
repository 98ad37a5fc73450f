/*
 * Forwards the Boolean via this.result, since the parameter shadows the property.
 */
package com.ql.recovery.manager

internal class DeleteUserInfoExtResult(private val result: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        this.result(result)
    }

}

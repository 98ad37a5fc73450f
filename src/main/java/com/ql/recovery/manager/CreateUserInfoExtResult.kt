/*
 * Forwards the Boolean to the stored callback; this.result refers to the property, since the
 * parameter shadows it.
 */
package com.ql.recovery.manager

internal class CreateUserInfoExtResult(private val result: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        this.result(result)
    }
}

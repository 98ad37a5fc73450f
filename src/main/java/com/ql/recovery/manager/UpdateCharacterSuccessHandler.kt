/*
 * Forwards the character-update flag to result unchanged, including null.
 */
package com.ql.recovery.manager

internal class UpdateCharacterSuccessHandler(private val result: (Boolean?) -> Unit) :
    (Boolean?) -> Unit {
    override fun invoke(t: Boolean?) {
        result.invoke(t)
    }
}

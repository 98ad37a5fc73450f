/*
 * Forwards the character list unchanged, null included, and the error handler also sends null.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.CharacterValue

internal class SelfCharacterListSuccessHandler(private val result: (List<CharacterValue>?) -> Unit) :
    (List<CharacterValue>?) -> Unit {
    override fun invoke(t: List<CharacterValue>?) {
        result.invoke(t)
    }
}

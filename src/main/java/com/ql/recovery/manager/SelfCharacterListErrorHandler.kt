/*
 * Reports any character-list error to result as null and does not pass the throwable on.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.CharacterValue

internal class SelfCharacterListErrorHandler(private val result: (List<CharacterValue>?) -> Unit) :
    (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        result.invoke(null)
    }
}

/*
 * Forwards the possibly null CharacterInfo unchanged to the wrapped result callback.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.CharacterInfo

internal class FundCharacterResult(private val result: (CharacterInfo?) -> Unit) : (CharacterInfo?) -> Unit {
    override fun invoke(character: CharacterInfo?) {
        result(character)
    }
}

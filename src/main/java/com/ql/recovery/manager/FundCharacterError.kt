/*
 * Reports null to result for any throwable, so callers get no character.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.CharacterInfo

internal class FundCharacterError(private val result: (CharacterInfo?) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        result(null)
    }
}

/*
 * Turns any error into a call to the character-list callback with null, so callers see failure as
 * null.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.CharacterValue

/**
 * @描述: get character list fail
 */
internal class GetCharacterListFailure(
  private val result: (List<CharacterValue>?) -> Unit
) : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    result.invoke(null)
  }
}

/*
 * Forwards the liked character list unchanged to the wrapped callback; both sides take a non-null
 * list.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.CharacterValue

/**
 * @描述: like character list success
 */
internal class GetLikeCharacterListSuccess(
  private val result: (List<CharacterValue>) -> Unit
) : (List<CharacterValue>) -> Unit {
  override fun invoke(list: List<CharacterValue>) {
    result.invoke(list)
  }
}

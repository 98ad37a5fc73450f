/*
 * Forwards the received character list unchanged to the wrapped callback, so a null list also
 * passes through.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.CharacterValue

/**
 * @描述: get character list
 */
internal class GetCharacterListSuccess(
  private val result: (List<CharacterValue>?) -> Unit
) : (List<CharacterValue>?) -> Unit {
  override fun invoke(list: List<CharacterValue>?) {
    result.invoke(list)
  }
}

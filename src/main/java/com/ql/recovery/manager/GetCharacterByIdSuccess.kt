/*
 * Forwards the character value fetched by id unchanged to the wrapped callback, so null also
 * passes through.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.CharacterValue

/**
 * @描述: get character by id
 */
internal class GetCharacterByIdSuccess(
  private val result: (CharacterValue?) -> Unit
) : (CharacterValue?) -> Unit {
  override fun invoke(value: CharacterValue?) {
    result.invoke(value)
  }
}

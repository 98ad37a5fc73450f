package com.ql.recovery.manager

import com.ql.recovery.bean.CharacterValue

/**
 * @描述: get character by id fail
 */
internal class GetCharacterByIdFailure(
  private val result: (CharacterValue?) -> Unit
) : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    // Any throwable becomes null, so callers cannot tell failure from absence.
    result.invoke(null)
  }
}

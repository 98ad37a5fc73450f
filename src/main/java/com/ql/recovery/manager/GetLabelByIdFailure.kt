package com.ql.recovery.manager

import com.ql.recovery.bean.LabelValue

/**
 * @描述: get label by id fail
 */
internal class GetLabelByIdFailure(
  private val result: (LabelValue?) -> Unit
) : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    // Throwable discarded; result gets null, matching a null success value.
    result.invoke(null)
  }
}

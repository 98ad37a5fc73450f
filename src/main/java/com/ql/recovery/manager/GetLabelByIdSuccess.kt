package com.ql.recovery.manager

import com.ql.recovery.bean.LabelValue

/**
 * @描述: get label by id success
 */
internal class GetLabelByIdSuccess(
  private val result: (LabelValue?) -> Unit
) : (LabelValue?) -> Unit {
  override fun invoke(value: LabelValue?) {
    // Forwards the label value unchanged; null is allowed through.
    result.invoke(value)
  }
}

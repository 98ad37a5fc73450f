/*
 * Turns any error into a call to the label-list callback with null, ignoring the throwable.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.LabelValue

/**
 * @描述: get label list fail
 */
internal class GetLabelsFailure(
  private val result: (List<LabelValue>?) -> Unit
) : (Throwable) -> Unit {
  override  fun invoke(e: Throwable) {
    result.invoke(null)
  }
}

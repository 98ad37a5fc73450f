/*
 * Receives a BaseParam of labels and passes only its list property on to the wrapped result
 * callback.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.BaseParam
import com.ql.recovery.bean.LabelValue

/**
 * @描述: get label list
 */
internal class GetLabelsSuccess(
  private val result: (List<LabelValue>?) -> Unit
) : (BaseParam<LabelValue>) -> Unit {
  override fun invoke(param: BaseParam<LabelValue>) {
    result.invoke(param.list)
  }
}

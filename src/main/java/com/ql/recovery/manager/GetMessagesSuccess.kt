/*
 * Receives a BaseParam of notifications and passes only its list property on to the wrapped result
 * callback.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.BaseParam
import com.ql.recovery.bean.Notification

/**
 * @描述: message success
 */
internal class GetMessagesSuccess(
  private val result: (List<Notification>?) -> Unit
) : (BaseParam<Notification>) -> Unit {
  override fun invoke(param: BaseParam<Notification>) {
    result.invoke(param.list)
  }
}

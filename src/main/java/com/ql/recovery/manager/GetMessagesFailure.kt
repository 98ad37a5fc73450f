/*
 * Turns any error into a call to the message-list callback with null, ignoring the throwable.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.Notification

/**
 * @描述: message fail
 */
internal class GetMessagesFailure(
  private val result: (List<Notification>?) -> Unit
) : (Throwable) -> Unit {
  override  fun invoke(e: Throwable) {
    result.invoke(null)
  }
}

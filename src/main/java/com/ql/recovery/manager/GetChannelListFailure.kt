/*
 * Turns any error into a call to the channel-list callback with null, ignoring the throwable.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.Channel

/**
 * @描述: get channel list fail
 */
internal class GetChannelListFailure(
  private val result: (List<Channel>?) -> Unit
) : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    result.invoke(null)
  }
}

/*
 * Forwards the received channel list unchanged to the wrapped callback, so a null list also
 * reaches it.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.Channel

/**
 * @描述: get channel list
 */
internal class GetChannelListSuccess(
  private val result: (List<Channel>?) -> Unit
) : (List<Channel>?) -> Unit {
  override  fun invoke(list: List<Channel>?) {
    result.invoke(list)
  }
}

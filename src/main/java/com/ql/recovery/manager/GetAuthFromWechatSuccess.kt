/*
 * Passes the WeChat token to a callback that needs a non-null Token; a null token throws
 * NullPointerException first.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.Token

/**
 * @描述: wechat login success
 */

internal class GetAuthFromWechatSuccess(
  private val result: (Token) -> Unit
) : (Token?) -> Unit {
  override fun invoke(token: Token?) {
    result.invoke(token!!)
  }
}

/*
 * Passes the guest token to a callback that needs a non-null Token; a null token throws
 * NullPointerException first.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.Token

/**
 * @描述: guest login success
 */
internal class GetAuthFromGuestSuccess(
  private val result: (Token) -> Unit
) : (Token?) -> Unit {
  override fun invoke(token: Token?) {
    result.invoke(token!!)
  }
}

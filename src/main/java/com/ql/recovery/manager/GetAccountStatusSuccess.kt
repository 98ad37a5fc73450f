/*
 * Forwards the received account status unchanged to the wrapped callback, so a null status also
 * reaches it.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.AccountStatus

/**
 * @描述: account status success
 */
internal class GetAccountStatusSuccess(
  private val result: (AccountStatus?) -> Unit
) : (AccountStatus?) -> Unit {
  override fun invoke(status: AccountStatus?) {
    result.invoke(status)
  }
}

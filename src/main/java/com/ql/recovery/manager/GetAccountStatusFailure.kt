/*
 * Turns any error into a call to the account-status callback with null, ignoring the throwable.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.AccountStatus

/**
 * @描述: account status failure
 */
internal class GetAccountStatusFailure(
  private val result: (AccountStatus?) -> Unit
) : (Throwable) -> Unit {
  override
  fun invoke(e: Throwable) {
    result.invoke(null)
  }
}

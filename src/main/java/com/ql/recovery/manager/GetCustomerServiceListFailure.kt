package com.ql.recovery.manager

/**
 * @描述: customer service list fail
 */
internal object GetCustomerServiceListFailure : (Throwable) -> Unit {
  /**
   * Stateless object reused for every call; the throwable is not used.
   */
  override fun invoke(e: Throwable) {

  }
}

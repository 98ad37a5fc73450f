package com.ql.recovery.manager

/**
 * @描述: oss fail
 */
internal object GetOSSTokenFailure : (Throwable) -> Unit {
  /**
   * Stateless singleton; the throwable passed in is not used.
   */
  override fun invoke(e: Throwable) {
  }
}
